/* Stand-in for Cling's org.fourthline.cling.model.action.ActionInvocation (Cling is not served): one call of an
   action of a service, with its input and output arguments by name. */
package org.fourthline.cling.model.action;

import java.util.LinkedHashMap;
import java.util.Map;

import org.fourthline.cling.model.meta.Service;

/**
 * Accepts any argument name and keeps values as strings, with null stored as empty, whereas Cling
 * binds arguments to the declared arguments of an Action.
 */
public class ActionInvocation {
    private final Service service;
    private final String actionName;
    private final Map<String, String> input = new LinkedHashMap<String, String>();
    private final Map<String, String> output = new LinkedHashMap<String, String>();

    public ActionInvocation(Service service, String actionName) {
        this.service = service;
        this.actionName = actionName;
    }

    public Service getService() {
        return service;
    }

    public String getActionName() {
        return actionName;
    }

    public void setInput(String name, Object value) {
        input.put(name, value == null ? "" : value.toString());
    }

    public String getInput(String name) {
        return input.get(name);
    }

    public Map<String, String> getInputMap() {
        return input;
    }

    public void setOutput(String name, Object value) {
        output.put(name, value == null ? "" : value.toString());
    }

    public String getOutput(String name) {
        return output.get(name);
    }

    public Map<String, String> getOutputMap() {
        return output;
    }
}
