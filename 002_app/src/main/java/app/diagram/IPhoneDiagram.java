package app.diagram;

import alvotor.metamodel.ModelContext;

/** A wireframe of a screen of an iPhone: drawn inside the device's frame (app.raci.WireframePopupMenu). */
public class IPhoneDiagram extends WireframeDiagram {

    public static final String DIAGRAM_TYPE_NAME = "WFIPhoneDiagram";

    public IPhoneDiagram(ModelContext context) {
        super(context);
    }

    /** The device's screen in points, portrait, which the frame is drawn around. */
    @Override
    public java.awt.Dimension getScreenSize() {
        return new java.awt.Dimension(375, 667);
    }
}
