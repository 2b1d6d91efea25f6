package app.workitem.transit;

import java.awt.Color;

/** Colours of the standard stereotypes. */
public final class ColorConstants {
    public static final Color CONTEXT_COLOR = new Color(255, 242, 204);

    private ColorConstants() {
    }
}
