package app.figure;

import java.awt.BasicStroke;
import java.awt.Color;

import app.workitem.transit.DiagramAddressHolder;
import app.workitem.transit.ModelElement2;

/**
 * Reads the figure style a legend keeps (as app.viewpoint.RelationType writes it): the text
 * ("fontColor"), fill ("fillColor") and line ("outlineColor") colours as "#rrggbb", and the line
 * ("borderStroke") as its width followed by its dashes ("1.0 4.0,2.0"). What is not set reads as
 * null.
 */
public final class FigureSupport {
    private FigureSupport() {
    }

    public static Color getForeground(DiagramAddressHolder holder) {
        return color(holder, "fontColor");
    }

    public static Color getBackground(DiagramAddressHolder holder) {
        return color(holder, "fillColor");
    }

    public static Color getLineColor(DiagramAddressHolder holder) {
        return color(holder, "outlineColor");
    }

    public static BasicStroke getStroke(DiagramAddressHolder holder) {
        return parseStroke(text(holder, "borderStroke"));
    }

    /** The legend's style is no longer followed: the holder drops its listeners, telling them first when fire. */
    public static void detach(DiagramAddressHolder holder, boolean fire) {
        holder.detach(fire);
    }

    private static String text(DiagramAddressHolder holder, String name) {
        ModelElement2 element = holder.getElement();
        return element == null ? null : element.getModelPropertyAsString(name);
    }

    private static Color color(DiagramAddressHolder holder, String name) {
        String text = text(holder, name);
        try {
            return text == null || text.isEmpty() ? null : Color.decode(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static BasicStroke parseStroke(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String[] parts = text.trim().split(" ", 2);
        try {
            float width = Float.parseFloat(parts[0]);
            if (parts.length < 2) {
                return new BasicStroke(width);
            }
            String[] dashText = parts[1].split(",");
            float[] dashes = new float[dashText.length];
            for (int i = 0; i < dashes.length; i++) {
                dashes[i] = Float.parseFloat(dashText[i]);
            }
            return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dashes, 0f);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
