package app.style;

import java.awt.Color;

import app.workitem.transit.ModelElement3;
import app.workitem.transit.ModelRepository;

/** Reads the style of a stereotype and writes it to another, as its fill colour ("fillColor", #rrggbb). */
public class StereotypeApplier {
    public static final String FILL_COLOR = "fillColor";

    private ProfileColors style;

    /** Reads the style of the stereotype; one without a fill colour has no style. */
    public void read(ModelRepository profile, ModelElement3 stereotype) {
        String fill = stereotype.getModelPropertyAsString(FILL_COLOR);
        style = (fill == null || fill.isEmpty()) ? null : ProfileColors.fromColor(Color.decode(fill));
    }

    public ProfileColors getStyle() {
        return style;
    }

    public static void apply(ProfileColors style, ModelRepository model, ModelElement3 stereotype) {
        if (style != null && style.getFill() != null) {
            stereotype.setModelPropertyAsString(FILL_COLOR, String.format("#%06x", style.getFill().getRGB() & 0xFFFFFF));
        }
    }
}
