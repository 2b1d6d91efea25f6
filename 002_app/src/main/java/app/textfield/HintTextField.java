package app.textfield;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field that shows a hint (its placeholder, in grey) while it is empty and not focused;
 * each change of its text is told to its listener.
 */
public class HintTextField extends JTextField {

    private final String placeholder;

    public HintTextField(TextChangeListener listener, String placeholder) {
        super(placeholder);
        this.placeholder = placeholder;
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                listener.onTextChanged(getText());
            }

            public void removeUpdate(DocumentEvent e) {
                listener.onTextChanged(getText());
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (placeholder.equals(getText())) {
                    setText("");
                }
                refreshHint();
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (getText().isEmpty()) {
                    setText(placeholder);
                }
                refreshHint();
            }
        });
        refreshHint();
    }

    public String getPlaceholder() {
        return placeholder;
    }

    /** Greys the text while it is the hint. */
    public void refreshHint() {
        Color normal = UIManager.getColor("TextField.foreground");
        setForeground(placeholder.equals(getText()) ? Color.GRAY : normal == null ? Color.BLACK : normal);
    }
}
