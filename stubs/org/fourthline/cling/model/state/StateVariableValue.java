// Stands in for Cling's StateVariableValue (org.fourthline.cling.model.state), which no registry
// serves: the value of one evented state variable.
package org.fourthline.cling.model.state;

public class StateVariableValue {

    private final Object value;

    public StateVariableValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value == null ? "" : value.toString();
    }
}
