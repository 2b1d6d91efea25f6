package app.panels;

import java.util.LinkedHashMap;
import java.util.Map;

/** The dockable panels of the main window by key; the layout is reset to their default places. */
public class PanelRegistry {

    private final Map<String, DockablePanel> panels = new LinkedHashMap<>();

    public void register(DockablePanel panel) {
        panels.put(panel.getKey(), panel);
    }

    public DockablePanel getPanel(String key) {
        return panels.get(key);
    }

    public void resetLayout() {
        for (DockablePanel panel : panels.values()) {
            if (panel instanceof DockPanel) {
                ((DockPanel) panel).resetBounds();
            }
        }
    }
}
