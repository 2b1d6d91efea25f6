package app.diagram;

import java.awt.Color;
import java.awt.Font;

import app.workitem.transit.ModelElement2;

/**
 * One attribute of an element as an export writes and reads it (app.attribute's writers): its
 * name, the type of the element that owns it and its value, read back in the form each writer
 * keeps: text, a colour, a font, a referred element or a list of element ids.
 */
public class ElementAttribute {

    private final String ownerType;
    private final String name;
    private Object value;

    public ElementAttribute(String ownerType, String name, Object value) {
        this.ownerType = ownerType;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** The value as text; null for none. */
    private String text() {
        return value == null ? null : value.toString();
    }

    public String getDisplayName() {
        return text();
    }

    public String getDocumentation() {
        return text();
    }

    public String getHyperlink() {
        return text();
    }

    public String getLabel() {
        return text();
    }

    public String getType() {
        return text();
    }

    public String getVisibility() {
        return text();
    }

    public Color getColor() {
        return value instanceof Color ? (Color) value : null;
    }

    public Font getFont() {
        return value instanceof Font ? (Font) value : null;
    }

    /** The id of the element the value refers to (a model element, or its id as text). */
    public String getReferenceName() {
        return value instanceof ModelElement2 ? ((ModelElement2) value).getId() : text();
    }

    /** The ids of the elements the value lists, in their order; null for none. */
    public String[] getSortOrderValue() {
        return value instanceof String[] ? ((String[]) value).clone() : null;
    }

    /** The ids of the elements the extra order lists (the value, as for getSortOrderValue). */
    public String[] getExtraSortOrderValue() {
        return getSortOrderValue();
    }
}
