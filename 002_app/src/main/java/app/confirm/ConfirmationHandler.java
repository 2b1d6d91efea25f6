package app.confirm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import app.i18n.Translator;
import app.workitem.transit.ModelElement2;

/**
 * Asks the user to confirm going on with an element that needs it (see {@link ConfirmationPolicy})
 * and runs the waiting listeners of the element once confirmed. A listener is kept until it is
 * removed (it removes itself when it runs).
 */
public class ConfirmationHandler {

    private final Map<ModelElement2, List<ElementListener>> waiting = new HashMap<ModelElement2, List<ElementListener>>();

    public void confirm(ModelElement2 element, ElementListener listener) {
        waiting.computeIfAbsent(element, e -> new ArrayList<ElementListener>()).add(listener);
        Translator translator = Translator.getInstance();
        int answer = JOptionPane.showConfirmDialog(null,
                translator.translate("{0} is locked. Go on with it?", element.getName()),
                translator.translate("Confirm"), JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            for (ElementListener waitingListener : new ArrayList<ElementListener>(waiting.get(element))) {
                waitingListener.execute();
            }
        }
    }

    public void removeListener(ModelElement2 element, ElementListener listener) {
        List<ElementListener> listeners = waiting.get(element);
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                waiting.remove(element);
            }
        }
    }
}
