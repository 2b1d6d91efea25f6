package app.sizing;

import java.awt.Dimension;

import app.util.UiScale;

/**
 * A size given at the normal screen scale, taken at the scale the screen is shown at.
 */
public class SizeHint {

    private final int width;
    private final int height;

    public SizeHint(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Dimension toSize() {
        return UiScale.getInstance().scale(width, height);
    }
}
