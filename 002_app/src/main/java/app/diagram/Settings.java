package app.diagram;

/**
 * The spacing a diagram editor's layout keeps: whether it is set, the horizontal and vertical
 * spacing between shapes and the gap above what is laid out, at zoom 1.
 */
public final class Settings {
    private final boolean enabled;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int topGap;

    public Settings(boolean enabled, int horizontalSpacing, int verticalSpacing, int topGap) {
        this.enabled = enabled;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.topGap = topGap;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public int getTopGap() {
        return topGap;
    }
}
