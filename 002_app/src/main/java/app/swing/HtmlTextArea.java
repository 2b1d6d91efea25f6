package app.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import app.util.UiScale;

/**
 * Text shown as a wrapping, read-only area that looks like a label, sized to its text; with the
 * small component helpers the text panels use.
 */
public final class HtmlTextArea {

    private HtmlTextArea() {
    }

    /** A read-only area showing the text, wrapped at word boundaries, in the label's look. */
    public static JTextArea create(String text) {
        JTextArea area = new JTextArea(text);
        area.setEditable(false);
        area.setFocusable(false);
        area.setOpaque(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setBorder(null);
        if (UIManager.getFont("Label.font") != null) {
            area.setFont(UIManager.getFont("Label.font"));
        }
        if (UIManager.getColor("Label.foreground") != null) {
            area.setForeground(UIManager.getColor("Label.foreground"));
        }
        area.setCaretPosition(0);
        return area;
    }

    /** An empty area, its text set later. */
    public static JTextArea create() {
        return create("");
    }

    public static JTextArea createTextArea(String text) {
        return create(text);
    }

    /**
     * Sizes the area to show the text wrapped at width (base pixels), no larger than max (base
     * pixels); taller text then scrolls in the area's scroll pane.
     */
    public static void fit(String text, JTextArea area, int width, Dimension max) {
        UiScale s = UiScale.getInstance();
        int w = s.scale(width);
        area.setText(text);
        area.setSize(new Dimension(w, Short.MAX_VALUE));
        int h = area.getPreferredSize().height;
        area.setPreferredSize(new Dimension(Math.min(w, s.scale(max.width)), Math.min(h, s.scale(max.height))));
    }

    public static void fitToText(String text, JTextArea area, int width, Dimension max) { fit(text, area, width, max); }
    public static void configure(String text, JTextArea area, int width, Dimension max) { fit(text, area, width, max); }
    public static void adjustSize(String text, JTextArea area, int width, Dimension max) { fit(text, area, width, max); }

    /** The place of the component among the container's components, or -1. */
    public static int indexOf(Container container, Component component) {
        Component[] all = container.getComponents();
        for (int i = 0; i < all.length; i++) {
            if (all[i] == component) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfComponent(Container container, Component component) {
        return indexOf(container, component);
    }

    /** Where the text position shows in the component; an empty rectangle where it cannot. */
    public static Rectangle modelToView(JTextComponent c, int pos) {
        try {
            return c.modelToView2D(Math.max(0, pos)).getBounds();
        } catch (BadLocationException e) {
            return new Rectangle();
        }
    }

    /** Widens the table's column to show the text in the header font. */
    public static void setColumnWidthForText(JTable table, int column, String text) {
        FontMetrics m = table.getFontMetrics(table.getTableHeader() != null ? table.getTableHeader().getFont() : table.getFont());
        int w = m.stringWidth(text) + UiScale.getInstance().scale(8);
        TableColumn col = table.getColumnModel().getColumn(column);
        col.setPreferredWidth(w);
        col.setMinWidth(w);
    }
}
