package app.edit;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

/**
 * Ties a view's text fields to its edit context: a field can be typed into only while the context
 * allows changes, checked again each time it gains the focus.
 */
public final class EditBindings {

    private EditBindings() {
    }

    public static void bind(final JTextComponent field, final EditContext context) {
        context.bind(field);
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                field.setEditable(context.isAllowed());
            }
        });
    }
}
