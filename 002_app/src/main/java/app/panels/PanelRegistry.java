package app.panels;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JInternalFrame;

/**
 * The dockable panels of the main window by key, each made by its factory when first asked for
 * (and again after they were dropped); the layout is reset to their default places.
 */
public class PanelRegistry {

    private final Map<String, Supplier<DockablePanel>> factories = new LinkedHashMap<>();

    private final Map<String, DockablePanel> made = new LinkedHashMap<>();

    public void register(String key, Supplier<DockablePanel> factory) {
        factories.put(key, factory);
    }

    /** The panel of the key, made where it isn't yet; null for a key with no panel. */
    public DockablePanel getPanel(String key) {
        DockablePanel panel = made.get(key);
        if (panel == null && factories.containsKey(key)) {
            panel = factories.get(key).get();
            made.put(key, panel);
        }
        return panel;
    }

    /** The panels made so far. */
    public DockablePanel[] getPanels() {
        return made.values().toArray(new DockablePanel[0]);
    }

    /** Drops the panels made (the project they showed is gone); they are made again when asked for. */
    public void dropPanels() {
        for (DockablePanel panel : made.values()) {
            if (panel instanceof JInternalFrame) {
                ((JInternalFrame) panel).dispose();
            }
        }
        made.clear();
    }

    public void resetLayout() {
        for (DockablePanel panel : made.values()) {
            if (panel instanceof DockPanel) {
                ((DockPanel) panel).resetBounds();
            }
        }
    }
}
