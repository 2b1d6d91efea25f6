package app.style;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * The borders the dialogs put inside their titled groups.
 */
public final class BorderDefaults {

    /** The gap between a titled group's frame and its content. */
    public static final Border DEFAULT_BORDER = BorderFactory.createEmptyBorder(4, 4, 4, 4);

    private BorderDefaults() {
    }
}
