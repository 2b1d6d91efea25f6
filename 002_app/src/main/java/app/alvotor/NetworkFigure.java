package app.alvotor;

import app.stencils.SearchLabel;
import app.view.Decoration;
import app.view.EdgeStyle;

// Figure for the AlvoTor network element.
public class NetworkFigure extends SearchLabel {
    public NetworkFigure(){
        super("AlvoTorNetwork");
        EdgeStyle k = getEdgeStyle();
        // Each end gets its own Decoration instance, so the source and target decorations are
        // never the same object.
        Decoration s = new Decoration(2);
        k.setSourceDecoration(s);
        s=new Decoration(2);
        k.setTargetDecoration(s);
    }
}
