package app.attachment;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ModelElement2;

/**
 * The listeners a view has attached to model elements, kept so that all of them can be taken off
 * their elements at once when the view goes.
 */
public class AttachmentSet {

    private final List<Object[]> attachments = new ArrayList<>();

    /** Notes that the listener listens to the element. */
    public void attach(PropertyChangeListener listener, ModelElement2 element) {
        attachments.add(new Object[] { listener, element });
    }

    /** Forgets that the listener listens to the element (the caller has taken it off). */
    public void detach(PropertyChangeListener listener, ModelElement2 element) {
        attachments.removeIf(pair -> pair[0] == listener && pair[1] == element);
    }

    /** Takes every listener noted off its element, and forgets them. */
    public void clear() {
        for (Object[] pair : attachments) {
            ((ModelElement2) pair[1]).removePropertyChangeListener((PropertyChangeListener) pair[0]);
        }
        attachments.clear();
    }
}
