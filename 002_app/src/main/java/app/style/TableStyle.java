package app.style;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.styles.importer.Named;

/**
 * A table style of a Word document or template (w:style of type table): its id, name, text and
 * background colours (hex digits, "auto" or null), its borders and cell margins, and the
 * formatting of its regions (heading row, bands ...), in the order the style lists them.
 */
public class TableStyle implements Named {
    private final String key;
    private final String name;
    private final String textColor;
    private final String backgroundColor;
    private final TableStyleBorders borders;
    private final List<TableStyleProperty> properties;
    private StyleScope scope = StyleScope.Template;

    public TableStyle(String key, String name, String textColor, String backgroundColor, TableStyleBorders borders,
            Collection<TableStyleProperty> properties) {
        this.key = key;
        this.name = name;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.borders = borders;
        this.properties = properties == null ? null : new ArrayList<>(properties);
    }

    /** Whether two styles format alike: same key, name, colours, borders and region formatting. */
    public static boolean isEquivalent(TableStyle a, TableStyle b) {
        if (!Objects.equals(a.key, b.key) || !Objects.equals(a.name, b.name) || !Objects.equals(a.textColor, b.textColor)
                || !Objects.equals(a.backgroundColor, b.backgroundColor) || !TableStyleBorders.isEquivalent(a.borders, b.borders)) {
            return false;
        }
        if (a.properties == null || b.properties == null) {
            return a.properties == b.properties;
        }
        if (a.properties.size() != b.properties.size()) {
            return false;
        }
        Iterator<TableStyleProperty> other = b.properties.iterator();
        for (TableStyleProperty property : a.properties) {
            if (!TableStyleProperty.isEquivalent(property, other.next())) {
                return false;
            }
        }
        return true;
    }

    public TableStyle copy() {
        List<TableStyleProperty> copies = null;
        if (properties != null) {
            copies = new ArrayList<>();
            for (TableStyleProperty property : properties) {
                copies.add(property.copy());
            }
        }
        TableStyle copy = new TableStyle(key, name, textColor, backgroundColor, borders == null ? null : borders.copy(), copies);
        copy.scope = scope;
        return copy;
    }

    /** Marks the style as kept in the document rather than in the template it came from. */
    public void applyDocumentScope() {
        scope = StyleScope.Document;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /** The name, or the key of a style without one. */
    public String getDisplayName() {
        return name != null && name.length() > 0 ? name : key;
    }

    /** As a list or combo shows the style: its display name. */
    @Override
    public String toString() {
        return getDisplayName();
    }

    public String textColor() {
        return textColor;
    }

    public String backgroundColor() {
        return backgroundColor;
    }

    /** The text colour; null for none or "auto". */
    public Color getForeground() {
        return ParagraphStyle.toColor(textColor);
    }

    /** The background colour; null for none or "auto". */
    public Color getBackground() {
        return ParagraphStyle.toColor(backgroundColor);
    }

    public TableStyleBorders borders() {
        return borders;
    }

    /** The region formatting, null for a style that has none. */
    public Collection<TableStyleProperty> properties() {
        return properties;
    }
}
