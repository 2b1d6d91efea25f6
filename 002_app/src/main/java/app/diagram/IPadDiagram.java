package app.diagram;

import alvotor.metamodel.ModelContext;

/** A wireframe of a screen of an iPad: drawn inside the device's frame (app.raci.WireframePopupMenu). */
public class IPadDiagram extends WireframeDiagram {

    public static final String DIAGRAM_TYPE_NAME = "WFIPadDiagram";

    public IPadDiagram(ModelContext context) {
        super(context);
    }

    /** The device's screen in points, portrait, which the frame is drawn around. */
    @Override
    public java.awt.Dimension getScreenSize() {
        return new java.awt.Dimension(768, 1024);
    }
}
