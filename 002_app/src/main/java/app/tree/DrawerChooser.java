package app.tree;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.i18n.Messages;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.ModelElement2;

/**
 * Picks a drawer of the documentation cabinets ("DocumentationCabinetDrawer") in the project of a
 * process, for an artifact whose files go into a drawer.
 */
public final class DrawerChooser {

    static final String DRAWER_TYPE = "DocumentationCabinetDrawer";

    private DrawerChooser() {
    }

    /**
     * Asks for a drawer, offering the current one first. Returns the chosen drawer; the current
     * one when the user cancels or the project holds no drawer.
     */
    public static DiagramElement select(Component parent, DiagramElement current, ArchitectureElement process) {
        DiagramElement[] drawers = drawersOf(process);
        if (drawers.length == 0) {
            JOptionPane.showMessageDialog(parent, Messages.get("The project has no drawer."),
                    Messages.get("Select Drawer"), JOptionPane.INFORMATION_MESSAGE);
            return current;
        }
        Object chosen = JOptionPane.showInputDialog(parent, Messages.get("Drawer:"), Messages.get("Select Drawer"),
                JOptionPane.PLAIN_MESSAGE, null, drawers, current != null ? current : drawers[0]);
        return chosen != null ? (DiagramElement) chosen : current;
    }

    /** The drawers of the process's project; none without a process. */
    static DiagramElement[] drawersOf(ArchitectureElement process) {
        if (process == null || process.getModelRepository() == null) {
            return new DiagramElement[0];
        }
        ModelElement2[] found = process.getModelRepository().getElementsByType(DRAWER_TYPE);
        DiagramElement[] drawers = new DiagramElement[found.length];
        for (int i = 0; i < found.length; i++) {
            drawers[i] = (DiagramElement) found[i];
        }
        return drawers;
    }
}
