package app.text;

import java.io.IOException;
import java.io.StringReader;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

import app.diagram.Diagram;
import app.util.Logger2;
import app.workitem.transit.HtmlText;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TicketedElement;

/**
 * An element's documentation (its description) as text: kept as HTML, read as HTML or as the
 * plain text it shows, and set from plain text.
 */
public final class TextFormatter {

    public static final String DOCUMENTATION = "documentation";

    private TextFormatter() {
    }

    /** The documentation as the plain text it shows, or null when there is none. */
    public static String getText(ModelElement2 element) {
        String html = getText(element, true);
        if (html == null) {
            return null;
        }
        HTMLEditorKit kit = new HTMLEditorKit();
        Document document = kit.createDefaultDocument();
        try {
            kit.read(new StringReader(html), document, 0);
            return document.getText(0, document.getLength()).trim();
        } catch (IOException | BadLocationException e) {
            Logger2.error(e);
            return html;
        }
    }

    /** The documentation as HTML; with convertPlain, documentation kept as plain text is given as HTML. */
    public static String getText(ModelElement2 element, boolean convertPlain) {
        return element.getModelPropertyAsHTMLString(DOCUMENTATION, convertPlain);
    }

    /** Sets the documentation from plain text: as HTML where the element keeps it so, else as the text. */
    public static void setText(ModelElement2 element, String text) {
        if (element instanceof TicketedElement
                && ((TicketedElement) element).setModelPropertyAsHTMLString(DOCUMENTATION, HtmlText.toHtml(text))) {
            return;
        }
        element.setModelPropertyAsString(DOCUMENTATION, text);
    }

    /** Whether the element shows a nickname of its own under the model's current nickname set. */
    public static boolean isLocalized(ModelElement2 element) {
        String nickname = element.getNickname();
        return nickname != null && !nickname.equals(element.getName());
    }

    public static boolean isLocalized(Diagram diagram) {
        return diagram instanceof ModelElement2 && isLocalized((ModelElement2) diagram);
    }

    /** The diagram's documentation as HTML, as getText gives an element's. */
    public static String getText(Diagram diagram, boolean convertPlain) {
        return diagram instanceof ModelElement2 ? getText((ModelElement2) diagram, convertPlain) : null;
    }

    /** Sets the documentation the element keeps as HTML. */
    public static void setDocumentation(ModelElement2 element, String html) {
        if (element instanceof TicketedElement) {
            ((TicketedElement) element).setModelPropertyAsHTMLString(DOCUMENTATION, html);
        }
    }

    public static void setDiagramDocumentation(Diagram diagram, String html) {
        if (diagram instanceof ModelElement2) {
            setDocumentation((ModelElement2) diagram, html);
        }
    }
}
