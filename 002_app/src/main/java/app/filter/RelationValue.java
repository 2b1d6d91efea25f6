package app.filter;

import app.htmlutil.HtmlUtils;

/**
 * The value of a grid cell that shows related elements (references, parent, transit ends,
 * collections of elements). Relation columns are sorted and searched by its text.
 */
public abstract class RelationValue {

    /** The plain text of the cell. */
    public abstract String text();

    /** The cell as HTML; the plain text escaped unless a kind of value shows more. */
    public String toHtml() {
        return HtmlUtils.escape(text());
    }

    @Override
    public String toString() {
        return text();
    }
}
