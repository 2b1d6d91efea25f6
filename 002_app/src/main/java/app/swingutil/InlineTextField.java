package app.swingutil;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * A text field that looks like the text around it: no border, no background of its own, and
 * read-only until made editable.
 */
public class InlineTextField extends JTextField {

    public InlineTextField() {
        this("");
    }

    public InlineTextField(String text) {
        super(text);
        setEditable(false);
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    }
}
