// Stands in for Cling's ActionCallback (org.fourthline.cling.controlpoint), which no registry serves:
// runs the invocation against its service and answers success or failure, as Cling does.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public abstract class ActionCallback implements Runnable {

    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    @Override
    public void run() {
        try {
            actionInvocation.getService().invoke(actionInvocation);
        } catch (ActionException e) {
            actionInvocation.setFailure(e);
        } catch (RuntimeException e) {
            actionInvocation.setFailure(new ActionException(501, "Action failed: " + e));
        }
        if (actionInvocation.getFailure() != null) {
            // The response is always null here, since no HTTP exchange takes place. In Cling, a
            // failed remote call can pass its response status.
            failure(actionInvocation, null, createDefaultFailureMessage(actionInvocation, null));
        } else {
            success(actionInvocation);
        }
    }

    protected String createDefaultFailureMessage(ActionInvocation invocation, UpnpResponse operation) {
        String message = "Error: " + invocation.getFailure().getMessage();
        if (operation != null) {
            message += " (HTTP response was: " + operation.getResponseDetails() + ")";
        }
        return message;
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
