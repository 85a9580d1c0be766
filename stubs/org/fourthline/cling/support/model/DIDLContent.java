/* Stand-in for Cling's org.fourthline.cling.support.model.DIDLContent (Cling is not served). */
package org.fourthline.cling.support.model;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.support.model.item.Item;

/**
 * Holds items only; Cling's also holds containers.
 */
public class DIDLContent {
    private final List<Item> items = new ArrayList<Item>();

    public List<Item> getItems() {
        return items;
    }

    public DIDLContent addItem(Item item) {
        items.add(item);
        return this;
    }
}
