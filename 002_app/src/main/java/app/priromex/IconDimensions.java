package app.priromex;

import app.util.UiScale;

/** Icon and button sizes of the legend panels at the screen's scale. */
final class IconDimensions {
    private IconDimensions() {
    }

    static int scaled(int size) {
        return UiScale.getInstance().scale(size);
    }
}
