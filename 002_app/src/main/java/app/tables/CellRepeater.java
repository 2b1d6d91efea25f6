package app.tables;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.xml.XmlElement;

/**
 * Repeats a table cell of the template once per element that an ELEMENT_COLUMNS tag selects, the
 * elements side by side: the cell holding the tag stays for the first element and a copy is put
 * after it for each further one. The last cell of each other row of the table seen so far spans
 * the columns added.
 */
public class CellRepeater {
    private int maxIndex = -1;
    private int started;
    private final Set<XmlElement> copies = new HashSet<XmlElement>();
    private final Map<XmlElement, XmlElement> lastCells = new LinkedHashMap<XmlElement, XmlElement>();

    /** No element selected: no cell repeats. */
    public void clear() {
        maxIndex = -1;
        started = 0;
        copies.clear();
    }

    /** The index of the last element to repeat the cell for. */
    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    /** The element of the cell being filled in. */
    public int getIndex() {
        return Math.max(0, started - 1);
    }

    public boolean isActive() {
        return maxIndex >= 0;
    }

    /** A cell to fill in for the next element; the first one is copied for the others. */
    public void start(XmlElement cell) {
        if (copies.contains(cell)) {
            started++;
            return;
        }
        started = 1;
        XmlElement row = cell.getParent();
        XmlElement after = row.getChildAt(row.indexOf(null, cell) + 1);
        for (int i = 0; i < maxIndex; i++) {
            XmlElement copy = cell.copy();
            row.insertBefore(copy, after);
            copies.add(copy);
        }
        for (XmlElement last : lastCells.values()) {
            if (last.getParent() != null && !last.getParent().equals(row) && maxIndex > 0) {
                XmlElement properties = last.getChild("w:tcPr", 0);
                if (properties == null) {
                    properties = last.addChild("w:tcPr");
                    last.insertFirst(properties);
                }
                XmlElement span = properties.getChild("w:gridSpan", 0);
                if (span == null) {
                    span = properties.addChild("w:gridSpan");
                }
                span.setAttribute("w:val", String.valueOf(span.getIntAttribute("w:val", 1) + maxIndex));
            }
        }
    }

    /** The element columns begun so far in the row. */
    public int getColumnCount() {
        return started;
    }

    /** A cell of the table outside the repeated columns; the last of each row is kept. */
    public void addCell(XmlElement table, XmlElement cell) {
        lastCells.put(cell.getParent(), cell);
    }
}
