package app.framework;

import java.awt.Component;
import java.awt.Container;

/**
 * A value a property panel refuses to save: its message, the component that holds the value, the
 * field to focus and the container to show it in.
 */
public class ValidationProblem {

    private Component component;
    private String message;
    private Component focusField;
    private Container container;

    public Component getComponent() {
        return component;
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Component getFocusField() {
        return focusField;
    }

    public void setFocusField(Component focusField) {
        this.focusField = focusField;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }
}
