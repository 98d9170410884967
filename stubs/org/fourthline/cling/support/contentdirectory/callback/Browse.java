// Stands in for Cling's Browse callback (org.fourthline.cling.support.contentdirectory.callback),
// which no registry serves: the ContentDirectory's Browse action; the result comes as DIDLContent.
package org.fourthline.cling.support.contentdirectory.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.SortCriterion;

public abstract class Browse extends ActionCallback {

    public enum Status {
        NO_CONTENT, LOADING, OK
    }

    /** A null maxResults asks for up to 999 entries, Cling's default. */
    public Browse(Service service, String objectID, BrowseFlag flag, String filter, long firstResult, Long maxResults, SortCriterion... orderBy) {
        super(new ActionInvocation(service, "Browse"));
        actionInvocation.setInput("ObjectID", objectID);
        actionInvocation.setInput("BrowseFlag", flag);
        actionInvocation.setInput("Filter", filter);
        actionInvocation.setInput("StartingIndex", firstResult);
        actionInvocation.setInput("RequestedCount", maxResults == null ? 999L : maxResults);
        actionInvocation.setInput("SortCriteria", orderBy);
    }

    @Override
    public void run() {
        updateStatus(Status.LOADING);
        super.run();
    }

    @Override
    public void success(ActionInvocation invocation) {
        // The result is taken as a ready DIDLContent object, while Cling parses DIDL-Lite XML and
        // reports a parse error as a failure. Here NO_CONTENT means the content is empty.
        DIDLContent didl = (DIDLContent) invocation.getOutput("Result");
        received(invocation, didl);
        updateStatus(didl.getContainers().isEmpty() && didl.getItems().isEmpty() ? Status.NO_CONTENT : Status.OK);
    }

    public abstract void received(ActionInvocation actionInvocation, DIDLContent didl);

    public abstract void updateStatus(Status status);
}
