package app.diagram;

import alvotor.metamodel.ModelContext;

/** A wireframe of a screen of an Android tablet: drawn inside the device's frame (app.raci.WireframePopupMenu). */
public class AndroidTabletDiagram extends WireframeDiagram {

    public static final String DIAGRAM_TYPE_NAME = "WFAndroidTabletDiagram";

    public AndroidTabletDiagram(ModelContext context) {
        super(context);
    }

    /** The device's screen in points, portrait, which the frame is drawn around. */
    @Override
    public java.awt.Dimension getScreenSize() {
        return new java.awt.Dimension(800, 1280);
    }
}
