package app.proxy;

import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/** Small pieces of the chart's tool bar and tables. */
public final class SwingHelpers {

    private SwingHelpers() {
    }

    /** The component after its label, the label's mnemonic given. */
    public static JPanel labeled(JComponent component, String label, char mnemonic) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        JLabel text = new JLabel(label);
        text.setDisplayedMnemonic(mnemonic);
        text.setLabelFor(component);
        panel.add(text);
        panel.add(component);
        return panel;
    }

    /** The font tables are shown in. */
    public static Font tableFont() {
        Font font = UIManager.getFont("Table.font");
        return font != null ? font : new JLabel().getFont();
    }

    /** The combo's chosen number; 0 when nothing or no number is chosen. */
    public static int selectedInt(JComboBox combo) {
        Object selected = combo.getSelectedItem();
        return selected instanceof Integer ? (Integer) selected : 0;
    }
}
