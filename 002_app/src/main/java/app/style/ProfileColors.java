package app.style;

import java.awt.Color;

/** The colours of a stereotype's style: its fill colour. */
public class ProfileColors {
    private final Color fill;

    public ProfileColors(Color fill) {
        this.fill = fill;
    }

    public static ProfileColors fromColor(Color fill) {
        return new ProfileColors(fill);
    }

    public Color getFill() {
        return fill;
    }
}
