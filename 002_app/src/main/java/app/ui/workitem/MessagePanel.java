/*
 * Shows one line of text in a titled border, with a warning icon for warnings. showWarning and
 * showMessage set the text and go through setWarning, which adds or removes the icon.
 */
package app.ui.workitem;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.i18n.Translator;
import app.icons.IconLoader;

public class MessagePanel extends JPanel {
    /**
     * Loaded once when the class is initialised and shared by all panels.
     */
    private final static Icon WARNING_ICON = IconLoader.load("icons/toolbar/Warning.png");

    private boolean warning;

    private JLabel label;

    public MessagePanel() {
        buildLayout();
    }

    private void buildLayout() {
        label = new JLabel();
        int pad = 5;
        label.setBorder(BorderFactory.createEmptyBorder(pad, pad, pad, pad));
        // The preferred height holds the warning icon plus both vertical pads, so the panel keeps
        // the same height whether or not the icon is shown.
        label.setPreferredSize(new Dimension(WARNING_ICON.getIconWidth(), pad*2 + WARNING_ICON.getIconHeight()));

        setBorder(BorderFactory.createTitledBorder(Translator.getInstance().translate("Message")));
        setLayout(new BorderLayout());
        add(label);
    }

    /**
     * The icon is changed only when the flag changes, so repeated calls with the same value do
     * nothing.
     */
    public void setWarning(boolean warning) {
        if (this.warning != warning) {
            this.warning = warning;

            if (this.warning)
                label.setIcon(WARNING_ICON);
            else
                label.setIcon(null);
        }
    }

    public void showWarning(String message) {
        setWarning(true);
        label.setText(message);
    }

    public void showMessage(String message) {
        setWarning(false);
        label.setText(message);
    }
}
