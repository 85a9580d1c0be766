/* Stand-in for Cling's org.fourthline.cling.support.model.item.Item (Cling is not served): a DIDL-Lite item. */
package org.fourthline.cling.support.model.item;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.support.model.Res;

public class Item {
    private final String id;
    private final String parentID;
    private final String title;
    private final String creator;
    private final String clazz;
    private final List<Res> resources = new ArrayList<Res>();

    public Item(String id, String parentID, String title, String creator, String clazz) {
        this.id = id;
        this.parentID = parentID;
        this.title = title;
        this.creator = creator;
        this.clazz = clazz;
    }

    public String getId() {
        return id;
    }

    public String getParentID() {
        return parentID;
    }

    public String getTitle() {
        return title;
    }

    public String getCreator() {
        return creator;
    }

    /** The UPnP class, such as object.item.videoItem. */
    public String getClazz() {
        // This stub gives the class as a plain string, where Cling's getClazz returns a
        // DIDLObject.Class whose getValue holds that string.
        return clazz;
    }

    public List<Res> getResources() {
        return resources;
    }

    public Item addResource(Res res) {
        resources.add(res);
        return this;
    }

    public Res getFirstResource() {
        return resources.isEmpty() ? null : resources.get(0);
    }
}
