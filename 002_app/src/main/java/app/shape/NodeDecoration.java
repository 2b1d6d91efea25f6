package app.shape;

import javax.swing.Icon;

/** A mark drawn over a node of a process diagram at its top left (app.shapes.TaskShape). */
public interface NodeDecoration extends Icon {
}
