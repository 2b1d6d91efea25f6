package app.dataview;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the tags of one table row of a template stand: the row's leading tags (target: an
 * ELEMENT, DIAGRAM or TEXT tag that the row repeats for), which PROPERTY and TEMPLATE tags must
 * follow in the same row, and how many such tags joined it. A TEXT tag closes the row's section:
 * the tags before it lead no more.
 */
public class SectionScope extends ElementContext {

    /** The leading tags of the row, the latest the current one. */
    public final Target target = new Target();

    private int joinedCount;

    public SectionScope(ElementContext parent) {
        super(parent, null);
    }

    /** The row is the scope of the tags written in it. */
    @Override
    public Object getScope() {
        return this;
    }

    /**
     * Whether a PROPERTY (or PROP) tag may stand here: after an ELEMENT or DIAGRAM tag of the row,
     * or (PROP) inside an ELEMENT_SUMMARY or ELEMENT_DETAILS list.
     */
    public boolean acceptsProperty() {
        return isAfterElementInRow() || target.current() instanceof ElementSummary || target.current() instanceof ElementDetails;
    }

    /** Whether the row's current leading tag is an ELEMENT or DIAGRAM tag. */
    public boolean isAfterElementInRow() {
        Element current = target.current();
        return current != null && (current.kind() == Keywords.ELEMENT || current.kind() == Keywords.DIAGRAM);
    }

    /** A row led by a summary or details list is compact: its cells' paragraphs line up at one indent. */
    @Override
    public boolean isCompact() {
        return target.current() instanceof ElementSummary || target.current() instanceof ElementDetails;
    }

    public void addProperty() {
        joinedCount++;
    }

    public void consumeTemplate() {
        joinedCount++;
    }

    /** The PROPERTY and TEMPLATE tags of the row, placed right or not. */
    public int getJoinedCount() {
        return joinedCount;
    }

    /** A TEXT tag takes the row: the tags before it lead no more. */
    public void consumeText() {
        target.clear();
    }

    /** Closes the row's section: no tag leads it any more. */
    public void endSection() {
        target.clear();
    }

    /** The leading tags of a row. */
    public static class Target {
        private final List<Element> elements = new ArrayList<>();

        public void add(Element element) {
            elements.add(element);
        }

        /** The latest leading tag; null when none leads the row. */
        public Element current() {
            return elements.isEmpty() ? null : elements.get(elements.size() - 1);
        }

        void clear() {
            elements.clear();
        }
    }
}
