package app.notifications;

/**
 * Posted on the event bus when a diagram element changes in a way its views must follow: the
 * element, and whether it is still part of its diagram (false once it has been replaced, as a
 * converted wireframe shape is).
 */
public class ElementNotification {

    private final Object element;
    private final boolean present;

    public ElementNotification(Object element, boolean present) {
        this.element = element;
        this.present = present;
    }

    public Object getElement() {
        return element;
    }

    public boolean isPresent() {
        return present;
    }
}
