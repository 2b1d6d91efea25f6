package app.workitem.transit;

import java.awt.Color;

/**
 * How a lane of a migration roadmap's timeline is drawn: in the colour of the programme its
 * project belongs to. A bar that follows its lane takes this colour.
 */
public class TrackTheme {
    /** The colour of a lane whose programme has none. */
    static final Color DEFAULT_COLOR = new Color(0x4F81BD);

    private final MigrationRoadmapProgrammeModel programme;

    public TrackTheme(MigrationRoadmapProgrammeModel programme) {
        this.programme = programme;
    }

    /** The theme of the lane of the bar: that of the programme above the bar's project. */
    public static TrackTheme of(ProjectBarModel bar) {
        for (ModelElement2 up = bar.getParent(); up != null; up = up.getParent()) {
            if (up instanceof MigrationRoadmapProgrammeModel) {
                return new TrackTheme((MigrationRoadmapProgrammeModel) up);
            }
        }
        return new TrackTheme(null);
    }

    public Color getColor() {
        int rgb = programme == null ? 0 : programme.getColor();
        return rgb == 0 ? DEFAULT_COLOR : new Color(rgb);
    }
}
