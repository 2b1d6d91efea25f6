package app.stencils;

import app.graph.EdgeFigure;
import app.notation.EdgeType;
import app.types.BaseEdgeFigure;
import app.view.Owner;

/**
 * A connector type drawn as a plain line with the heads its painter holds (set by the type, such
 * as a network's heads at both ends); its connectors are drawn by that painter.
 */
public class SearchLabel extends EdgeType {

    public SearchLabel(String name) {
        super(name);
    }

    @Override
    public EdgeFigure createConnector(Owner owner) {
        return new BaseEdgeFigure(owner, this);
    }
}
