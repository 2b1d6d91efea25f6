package app.widgets;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

/**
 * A search box of a tool bar: a text field whose changes go to the given listener.
 */
public class PanelGroup extends JPanel {
    private final JTextField textField = new JTextField();

    public PanelGroup(DocumentListener listener) {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        add(textField, BorderLayout.CENTER);
        textField.getDocument().addDocumentListener(listener);
    }

    public JTextField getTextField() {
        return textField;
    }
}
