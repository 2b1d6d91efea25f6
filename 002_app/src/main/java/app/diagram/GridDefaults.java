/*
 * Supplies the first and second grid option values for any Diagram. A GridDefaults instance
 * answers from its own getFirstValue or getSecondValue. Any other diagram falls back to a depth
 * read from its owning project's grid options. When no owning project can be found, the depth
 * comes from the application preferences instead. The fallback maps depths 0 to 3 onto the same
 * option values and keeps 2 for any other depth.
 */
package app.diagram;

import app.context.AppContext;
import app.options.ProjectOptions;
import app.project.Project;

/**
 * GridDefaults provides the values of options common to all Grids.
 */
public abstract class GridDefaults extends BaseDiagramItem {

    /**
     * Option codes: NONE and NONE_VALUE are -1, the others run from 0 to 3, and each *_VALUE
     * constant repeats the plain one with the same number.
     */
    @Deprecated
    public static final int NONE = -1;

    @Deprecated
    public static final int ZERO = 0;

    @Deprecated
    public static final int ONE  = 1;

    @Deprecated
    public static final int TWO  = 2;

    @Deprecated
    public static final int THREE = 3;

    @Deprecated
    public static final int NONE_VALUE = -1;

    @Deprecated
    public static final int ZERO_VALUE = 0;

    @Deprecated
    public static final int ONE_VALUE = 1;

    @Deprecated
    public static final int TWO_VALUE = 2;

    @Deprecated
    public static final int THREE_VALUE = 3;

    // Section - Construction

    /**
     * Standard constructor for GridDefaults.
     */
    public GridDefaults(final String categoryName, final String[] propertyList, final boolean e) {
        super(categoryName, propertyList, e);
    }

    // Section - Functions

    public static int getFirstOption(final Diagram grid) {
        int opt1;
        if (grid instanceof GridDefaults) {
            opt1 = ((GridDefaults) grid).getFirstValue();
        } else {
            opt1 = defaultFirstOption(grid);
        }
        return opt1;
    }

    private static int defaultFirstOption(final Diagram grid) {
        int opt1 = TWO_VALUE;

        // Both branches below overwrite this, so its starting value never reaches the mapping;
        // only opt1's starting value of 2 survives as the default.
        int depth = TWO_VALUE;
        Project project = findDiagram(grid);

        if (project != null) {
            depth = ProjectOptions.of(project).getGridOptions().getFirstDepth();
        } else {
            depth = AppContext.getInstance().getPreferences().getDefaultFirstDepth();
        }

        // Example: a depth of 5 matches no branch, so opt1 keeps TWO_VALUE and 2 is returned;
        // depths 0, 1, 2 and 3 come back unchanged.
        if (depth == 1) {
            opt1 = ONE_VALUE;
        } else if (depth == 0) {
            opt1 = ZERO_VALUE;
        } else {
            if (depth == 2) {
                opt1 = TWO_VALUE;
            } else if (depth == 3) {
                opt1 = THREE_VALUE;
            }
        }

        return opt1;
    }

    public static int getSecondOption(final Diagram grid) {
        int opt2;
        if (grid instanceof GridDefaults) {
            opt2 = ((GridDefaults) grid).getSecondValue();
        } else {
            opt2 = defaultSecondOption(grid);
        }
        return opt2;
    }

    private static int defaultSecondOption(final Diagram grid) {
        int opt2 = TWO_VALUE;

        int depth = TWO_VALUE;
        Project project = findDiagram(grid);

        if (project != null) {
            // The second option mirrors the first but reads the second depth, from the project or
            // from the preferences.
            depth = ProjectOptions.of(project).getGridOptions().getSecondDepth();
        } else {
            depth = AppContext.getInstance().getPreferences().getDefaultSecondDepth();
        }

        // Same mapping as the first option: 0 to 3 pass through, and any other depth, for example
        // -1, yields 2.
        if (depth == 1) {
            opt2 = ONE_VALUE;
        } else if (depth == 0) {
            opt2 = ZERO_VALUE;
        } else {
            if (depth == 2) {
                opt2 = TWO_VALUE;
            } else if (depth == 3) {
                opt2 = THREE_VALUE;
            }
        }

        return opt2;
    }

    /**
     * Walks from grid to holder to owning project. A null grid, or a grid without a holder, yields
     * null, which sends both callers to the application preferences.
     */
    private static Project findDiagram(final Diagram grid) {
        Project diagram = null;
        if (grid != null) {
            DiagramHolder container = grid.getDiagramHolder();
            if (container != null) {
                diagram = container.getOwnerProject();
            }
        }
        return diagram;
    }
}
