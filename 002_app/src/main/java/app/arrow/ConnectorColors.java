package app.arrow;

import java.awt.Color;

/** The colour of the fishbone's connector lines: the cause arrows and the badge connector. */
final class ConnectorColors {
    private static final Color LINE_COLOR = Color.DARK_GRAY;

    private ConnectorColors() {
    }

    static Color getLineColor() {
        return LINE_COLOR;
    }
}
