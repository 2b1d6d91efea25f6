package app.node;

import app.diagram.DiagramElement2;

/** A shape that shows a model element as a node, which a container diagram nests by connectors. */
public interface ElementNode extends DiagramElement2 {
}
