package app.priromex;

import app.diagram.ResultHolder;

/**
 * A diagram as a window of the workbench shows it.
 */
public interface DiagramView {

    ResultHolder getDiagram();
}
