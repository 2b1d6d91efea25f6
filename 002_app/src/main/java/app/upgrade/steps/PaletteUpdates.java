package app.upgrade.steps;

import app.storage.ModelContext;
import app.upgrade.UpgradeOptions;

/** Adds shape types to the palette the project data keeps. */
final class PaletteUpdates {
    private PaletteUpdates() {
    }

    /**
     * Puts the shape type into the palette at the index (at the end for -1 or an index past it),
     * unless it is there already. The palette keeps one group, so the group and tool names and the
     * separator flag of a step are not used.
     */
    static void addShape(ModelContext ctx, UpgradeOptions options, String shapeType, String group, String tool, int index,
            boolean separator) {
        java.util.List<String> palette = ctx.getPaletteShapes();
        if (!palette.contains(shapeType)) {
            palette.add(index < 0 || index > palette.size() ? palette.size() : index, shapeType);
        }
    }
}
