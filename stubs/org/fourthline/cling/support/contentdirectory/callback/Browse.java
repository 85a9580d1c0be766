/* Stand-in for Cling's org.fourthline.cling.support.contentdirectory.callback.Browse (Cling is not served): the
   ContentDirectory Browse action, its DIDL-Lite result handed to received(). */
package org.fourthline.cling.support.contentdirectory.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.SortCriterion;

/**
 * An empty answer is handled differently: Cling's Browse reports Status.NO_CONTENT with empty
 * content when the result has no items, and this enum has no such status; here a missing Result
 * ends in failure().
 */
public abstract class Browse extends ActionCallback {

    public enum Status {
        LOADING,
        OK
    }

    public Browse(Service service, String objectId, BrowseFlag flag, String filter, long firstResult,
            Long maxResults, SortCriterion... orderBy) {
        super(new ActionInvocation(service, "Browse"));
        StringBuilder sort = new StringBuilder();
        for (SortCriterion criterion : orderBy) {
            sort.append(sort.length() > 0 ? "," : "").append(criterion);
        }
        actionInvocation.setInput("ObjectID", objectId);
        actionInvocation.setInput("BrowseFlag", flag);
        actionInvocation.setInput("Filter", filter);
        actionInvocation.setInput("StartingIndex", firstResult);
        actionInvocation.setInput("RequestedCount", maxResults == null ? 0L : maxResults);
        actionInvocation.setInput("SortCriteria", sort);
    }

    @Override
    public void run() {
        updateStatus(Status.LOADING);
        super.run();
    }

    @Override
    public void success(ActionInvocation invocation) {
        try {
            received(invocation, new DIDLParser().parse(invocation.getOutput("Result")));
            updateStatus(Status.OK);
        } catch (Exception e) {
            failure(invocation, null, "Can't parse DIDL XML response: " + e);
        }
    }

    public abstract void received(ActionInvocation actionInvocation, DIDLContent didl);

    public abstract void updateStatus(Status status);

    @Override
    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
