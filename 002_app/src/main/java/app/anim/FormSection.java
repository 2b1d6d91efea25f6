package app.anim;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.dataview.DateKind;
import app.tagging.ModelValues;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.Viewpoint;

/**
 * The panel of one form table: a row of fields per table row, bound to the model elements.
 */
public class FormSection extends JPanel {

    /** The veil over a disabled field: white at half strength. */
    private static final Color DIM = new Color(255, 255, 255, 128);

    /**
     * Covers a disabled field with a translucent veil, so it looks greyed whatever it holds.
     */
    public static void paintDimOverlay(JComponent field, Graphics g) {
        Color old = g.getColor();
        g.setColor(DIM);
        g.fillRect(0, 0, field.getWidth(), field.getHeight());
        g.setColor(old);
    }

    /**
     * Writes a field's text into the element. A property of that name takes it as its own kind
     * (number, flag or text); otherwise it becomes the element's tagged value of that name, a flag
     * (checkbox), a date or time in the given format, or text, typed by the viewpoint's attribute
     * definition where it has one. A value of a row in a summary table under a column element is
     * kept for that column.
     */
    public static void storeValue(ModelElement2 element, String key, String value, boolean checkbox,
                                  DateKind dateKind, String dateFormat, Viewpoint viewpoint, ModelElement2 column) {
        int type = checkbox ? 3 : dateKind == DateKind.date ? 8 : dateKind == DateKind.time ? 9 : 4;
        if (column != null) {
            ModelValues.setRowColumnValue(element, column, key, value, type, dateFormat);
            return;
        }
        ModelProperty property = element.getModelPropertyByName(key);
        if (property == null) {
            ModelValues.setValueWithType(element, viewpoint, key, value, type, dateFormat);
        } else if (property.getPropertyType() == ModelProperty.TYPE_NUMBER) {
            element.setModelPropertyAsInt(key, value == null || value.trim().length() == 0 ? 0 : Integer.parseInt(value.trim()));
        } else if (property.getPropertyType() == ModelProperty.TYPE_FLAG) {
            element.setModelPropertyAsBoolean(key, Boolean.parseBoolean(value));
        } else {
            element.setModelPropertyAsString(key, value);
        }
    }
}
