package app.filter;

import app.diagram.DiagramIcons;

/** The types the workbench keeps from its lists: those it has no name to show for. */
public final class HiddenTypes {

    private HiddenTypes() {
    }

    public static boolean isHidden(String type) {
        return DiagramIcons.getDisplayNames().get(type) == null;
    }
}
