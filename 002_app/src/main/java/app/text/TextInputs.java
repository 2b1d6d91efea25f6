/*
 * Caps the length of a text component's content and, when asked, keeps it on one line. A filter
 * installed on the component's document sends every insert through replace, which drops carriage
 * returns, turns line feeds into spaces and then cuts the new text to the room left. The cast
 * requires the document to be an AbstractDocument.
 */
package app.text;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/** Input rules for a text field: at most so many characters, and with singleLine no line breaks. */
public final class TextInputs {
    private TextInputs() {
    }

    public static void install(JTextComponent field, boolean singleLine, int maxLength) {
        ((AbstractDocument) field.getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs)
                    throws BadLocationException {
                // Routing inserts through replace applies both rules on a single path.
                replace(fb, offset, 0, text, attrs);
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                    throws BadLocationException {
                String insert = text == null ? "" : text;
                if (singleLine) {
                    insert = insert.replace("\r", "").replace('\n', ' ');
                }
                // The replaced characters free their room: with maxLength 10, a length of 8 and 2
                // selected, room is 4, so pasting "abcdef" keeps "abcd"; a negative room inserts
                // nothing, though the selection is still removed.
                int room = maxLength - (fb.getDocument().getLength() - length);
                if (insert.length() > room) {
                    insert = insert.substring(0, Math.max(0, room));
                }
                super.replace(fb, offset, length, insert, attrs);
            }
        });
    }
}
