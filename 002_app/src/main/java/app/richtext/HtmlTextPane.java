package app.richtext;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLEditorKit;

/**
 * The text area of a RichTextPane: it shows its content as HTML once HTML is switched on, else as
 * plain text.
 */
public class HtmlTextPane extends JTextPane {

    void setHtml(boolean html) {
        String content = getContent(false);
        if (html) {
            setEditorKit(new HTMLEditorKit());
        } else {
            setContentType("text/plain");
        }
        try {
            getDocument().remove(0, getDocument().getLength());
            getDocument().insertString(0, content, null);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows the given content; null shows nothing. */
    public void setContent(String content) {
        setText(content == null ? "" : content);
        setCaretPosition(0);
    }

    /**
     * The content: the whole document as its kit writes it (HTML when HTML is on) with
     * asDocument, else only the text a reader sees.
     */
    public String getContent(boolean asDocument) {
        if (asDocument) {
            return getText();
        }
        try {
            return getDocument().getText(0, getDocument().getLength());
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }
}
