package app.shape;

import java.awt.Insets;

/** The free room around something inside an area: from its edges to the area's edges. */
public class Padding extends Insets {
    public Padding(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
}
