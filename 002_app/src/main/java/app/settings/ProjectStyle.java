package app.settings;

import java.awt.Color;

import app.project.Project;
import app.stroke.StrokeStyle;
import app.style.StyleResolver;

/**
 * The style a shape legend takes when it keeps none of its own: that of a plain new shape (no
 * shape type) in the project.
 */
public final class ProjectStyle {
    private ProjectStyle() {
    }

    private static StrokeStyle plain(Project project) {
        return StyleResolver.strokeStyle(project, null, true);
    }

    public static Color getLegendForeground(Project project) {
        return plain(project).textColor();
    }

    public static Color getLegendBackground(Project project) {
        return plain(project).color();
    }

    public static Color getLegendLineColor(Project project) {
        return plain(project).lineColor();
    }

    public static boolean isLegendLineHidden(Project project) {
        return plain(project).isHidden();
    }

    /** The dash pattern of the legend line; null for a solid line. */
    public static float[] getLegendLineDash(Project project) {
        return plain(project).getDashes();
    }

    public static float getLegendLineWidth(Project project) {
        return plain(project).getWidth();
    }
}
