package app.diagram;

import alvotor.metamodel.ModelContext;

/** A wireframe of a screen of an Android phone: drawn inside the device's frame (app.raci.WireframePopupMenu). */
public class AndroidPhoneDiagram extends WireframeDiagram {

    public static final String DIAGRAM_TYPE_NAME = "WFAndroidPhoneDiagram";

    public AndroidPhoneDiagram(ModelContext context) {
        super(context);
    }

    /** The device's screen in points, portrait, which the frame is drawn around. */
    @Override
    public java.awt.Dimension getScreenSize() {
        return new java.awt.Dimension(360, 640);
    }
}
