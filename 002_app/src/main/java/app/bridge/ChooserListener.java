package app.bridge;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

/**
 * Prepares a diagram chooser before it opens: the diagrams selected at first, then the panel, at
 * the place and size the chooser opens with.
 */
public interface ChooserListener {

    void prepare(ListSelectionModel selection);

    void configure(JComponent panel, Point location, Dimension size, ChooserContext context);
}
