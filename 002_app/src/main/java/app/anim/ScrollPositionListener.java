package app.anim;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * A listener which remembers the latest vertical scroll position of the workflow, for a given artifact key
 */
final class ScrollPositionListener implements AdjustmentListener {

    /**
     * The panel this controls
     */
    final ProcessStepsPanel panel;

    /**
     * The key of the artifact to record the position
     */
    private String key;


    /**
     * Creates this listener
     *
     * @param panel The panel controlled by this listener
     */
    ScrollPositionListener(ProcessStepsPanel panel) {
        this.panel = panel;
    }

    /**
     * Set the key which this listener is scrolling for
     *
     * @param key The key of the artifact to record position
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Nothing is recorded until a key is set. Every adjustment, including the deferred restore,
     * overwrites the stored value for the current key.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {

        if (key != null)
            ProcessStepsPanel.scrollPositions.put(key, e.getValue());

    }

}
