package app.dialog;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

import app.diagram.Diagram;
import app.properties.PropertiesDialog;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** The settings of a diagram: its properties, shown over the component's window. */
public final class SettingsDialog {

    private SettingsDialog() {
    }

    /**
     * Shows the diagram's properties (the row of the named setting chosen first; none for null)
     * where it belongs to the model.
     */
    public static void show(Component parent, ModelRepository model, Diagram diagram, String setting) {
        if (diagram instanceof ModelElement2 && ((ModelElement2) diagram).getModelRepository() == model) {
            Window window = parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
            PropertiesDialog.getInstance().show(window, (ModelElement2) diagram, setting);
        }
    }
}
