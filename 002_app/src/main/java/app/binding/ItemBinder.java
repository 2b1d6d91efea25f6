package app.binding;

import javax.swing.JComponent;

import app.diagram.Diagram;

/** What a view is made for: a diagram and the editing surface it is drawn on. */
public interface ItemBinder {

    Diagram getDiagram();

    JComponent getSurface();
}
