package app.alvotor;

import app.stencils.SearchLabel;
import app.graph.Arrow;
import app.graph.EdgePainter;

// Figure for the AlvoTor network element.
public class NetworkFigure extends SearchLabel {
    public NetworkFigure(){
        super("AlvoTorNetwork");
        EdgePainter k = getPainter();
        // Each end gets its own Arrow instance, so the source and target heads are
        // never the same object.
        Arrow s = new Arrow(2);
        k.setSourceArrow(s);
        s=new Arrow(2);
        k.setTargetArrow(s);
    }
}
