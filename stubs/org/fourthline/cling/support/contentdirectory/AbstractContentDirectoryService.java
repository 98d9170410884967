// Stands in for Cling's AbstractContentDirectoryService (org.fourthline.cling.support.contentdirectory),
// which no registry serves: a ContentDirectory that answers Browse with what browse() returns.
package org.fourthline.cling.support.contentdirectory;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.SortCriterion;

import java.util.Collections;
import java.util.Map;

public abstract class AbstractContentDirectoryService implements Service.Implementation {

    @Override
    public void invoke(ActionInvocation invocation) throws ActionException {
        // Only Browse is answered here. Cling's ContentDirectory also serves other actions, such
        // as Search and GetSystemUpdateID, but this stub rejects them with 401.
        if (!"Browse".equals(invocation.getActionName())) {
            throw new ActionException(401, "Invalid action " + invocation.getActionName());
        }
        invocation.setOutput("Result", browse((String) invocation.getInput("ObjectID"),
                (BrowseFlag) invocation.getInput("BrowseFlag"), (String) invocation.getInput("Filter"),
                (Long) invocation.getInput("StartingIndex"), (Long) invocation.getInput("RequestedCount"),
                (SortCriterion[]) invocation.getInput("SortCriteria")));
    }

    @Override
    public Map<String, ?> getEventedValues() {
        return Collections.emptyMap();
    }

    public abstract DIDLContent browse(String objectID, BrowseFlag browseFlag, String filter, long firstResult, long maxResults, SortCriterion[] orderby) throws ActionException;
}
