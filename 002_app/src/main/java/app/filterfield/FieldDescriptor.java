/*
 * Builds a filter text field with an apply button placed inside it at its right end, and listens
 * to both. Enter in the field and a click on the button call apply; when applyWhileTyping is set,
 * each insert into or removal from the field's document calls it too. apply first asks the
 * FilterListener whether filtering is enabled and only then asks it to apply the filter, so the
 * owner decides when the text takes effect.
 */
package app.filterfield;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import app.i18n.Messages;

/**
 * A filter field: its text field carries an apply button at its end. Enter or the button applies
 * the text (while typing too, when asked for), but only while the listener allows filtering.
 */
public class FieldDescriptor implements ActionListener, DocumentListener {
    public final JTextField textField;
    public final AbstractButton button;
    /** The component the field's row shows (hidden with the row). */
    public final JComponent component;
    private final FilterListener listener;
    private final boolean applyWhileTyping;

    public FieldDescriptor(String text, FilterListener listener, boolean applyWhileTyping) {
        this.listener = listener;
        this.applyWhileTyping = applyWhileTyping;
        this.textField = new JTextField(text);
        this.button = new JButton("\u21b5");
        this.button.setToolTipText(Messages.get("Apply Filter"));
        this.button.setMargin(new Insets(0, 2, 0, 2));
        // Not focusable, so a click on the button leaves the keyboard focus and caret in the text
        // field.
        this.button.setFocusable(false);
        // Without a cursor of its own, the button would show the text cursor it inherits from the
        // field.
        this.button.setCursor(Cursor.getDefaultCursor());
        // A BorderLayout on the field itself places the button inside the field's bounds, at its
        // east edge.
        this.textField.setLayout(new BorderLayout());
        this.textField.add(this.button, BorderLayout.EAST);
        this.textField.addActionListener(this);
        this.button.addActionListener(this);
        this.textField.getDocument().addDocumentListener(this);
        this.component = this.textField;
    }

    public String getText() {
        return textField.getText();
    }

    public void setText(String text) {
        textField.setText(text);
    }

    public void actionPerformed(ActionEvent e) {
        apply();
    }

    private void apply() {
        if (listener.isFilterEnabled()) {
            listener.applyFilter();
        }
    }

    public void insertUpdate(DocumentEvent e) {
        if (applyWhileTyping) {
            apply();
        }
    }

    public void removeUpdate(DocumentEvent e) {
        if (applyWhileTyping) {
            apply();
        }
    }

    /**
     * Attribute changes leave the text as it is, so they never apply the filter.
     */
    public void changedUpdate(DocumentEvent e) {
    }
}
