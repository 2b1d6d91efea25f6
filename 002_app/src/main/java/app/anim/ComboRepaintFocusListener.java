package app.anim;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * A listener which will cause a combo box panel to be re-painted when it gains or loses focus,
 * so that it will update the state marking it as the selected component
 */
class ComboRepaintFocusListener implements FocusListener {

    final ChoicePropertyPanel panel;


    /**
     * Creates a new listener to repaint the focus
     *
     * @param panel The panel which contains the combo
     */
    ComboRepaintFocusListener(ChoicePropertyPanel panel) {
        this.panel = panel;
    }

    /**
     * Repainting on both focus changes is needed because paintComponent draws the outline only
     * while the panel owns focus.
     */
    public void focusLost(FocusEvent e) {
        panel.repaint();
    }

    public void focusGained(FocusEvent e) {
        panel.repaint();
    }

}
