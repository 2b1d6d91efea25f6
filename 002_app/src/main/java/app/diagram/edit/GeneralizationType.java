package app.diagram.edit;

import app.graph.Arrow;
import app.priromex.DecorationPair;
import app.priromex.LinkType;

/** The connector type of a generalization: its connectors end in a hollow triangle at the general end. */
public class GeneralizationType extends LinkType {

    public GeneralizationType(String name, String diagramName) {
        super(name, diagramName);
        setDefaultDecorations(new DecorationPair(null, new Arrow(4)));
    }
}
