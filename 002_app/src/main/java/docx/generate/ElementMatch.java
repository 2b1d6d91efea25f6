package docx.generate;

import app.dataview.Element;

/**
 * A tag already generated in this document, that later tags of its name link to: the tag, the
 * row of its list it stood in (-1 outside a repeated row) and the rows of its list.
 */
class ElementMatch {
    final Element element;
    final int index;
    final int count;

    ElementMatch(Element element, int index, int count) {
        this.element = element;
        this.index = count > 1 ? index : -1;
        this.count = count;
    }

    /** Whether the tag was generated for at least one item. */
    boolean isMatched() {
        return count > 0;
    }

    Element getMatchedElement() {
        return element;
    }

    /** The tag, as a row repeated for its list reads it. */
    Element getIndexedElement() {
        return element;
    }
}
