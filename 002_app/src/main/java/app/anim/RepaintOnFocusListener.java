package app.anim;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * A listener which repaints its panel whenever it gains or loses focus. This triggers
 * the panel's painter method which may change its graphical appearance
 */
class RepaintOnFocusListener implements FocusListener {

    final RelationPropertyPanel panel;


    /**
     * Creates a new focus listener which will repaint its panel when it changes focus
     *
     * @param panel The panel to be repainted by this listener
     */
    RepaintOnFocusListener(RelationPropertyPanel panel) {
        this.panel = panel;
    }

    /**
     * Repainting on both focus changes is needed because the panel's outline depends on whether it
     * currently owns focus.
     */
    public void focusLost(FocusEvent e) {
        panel.repaint();
    }

    public void focusGained(FocusEvent e) {
        panel.repaint();
    }

}
