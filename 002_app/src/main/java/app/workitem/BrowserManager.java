package app.workitem;

import app.diagram.DiagramIcons;

/** Which diagram types the workbench's diagram browser lists: those with a display name. */
final class BrowserManager {
    private BrowserManager() {
    }

    static boolean isSupported(String diagramType) {
        return diagramType != null && DiagramIcons.getDisplayNames().containsKey(diagramType);
    }
}
