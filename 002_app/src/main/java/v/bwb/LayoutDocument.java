package v.bwb;

import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * The HTML document of a text editor. Its editable region is its body: what lies before the
 * body's start is not the user's text.
 */
public class LayoutDocument extends HTMLDocument {

    public LayoutDocument(StyleSheet styles) {
        super(styles);
    }

    public Element getRootElement() {
        return getDefaultRootElement();
    }

    /** The element the editable text starts with: the body, or the root where there is none. */
    public Element getEditableStart() {
        Element root = getDefaultRootElement();
        for (int i = 0; i < root.getElementCount(); i++) {
            Element e = root.getElement(i);
            if (e.getAttributes().getAttribute(javax.swing.text.StyleConstants.NameAttribute) == HTML.Tag.BODY) {
                return e;
            }
        }
        return root;
    }
}
