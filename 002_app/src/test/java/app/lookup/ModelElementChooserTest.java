package app.lookup;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** The Select Model Element dialog hands back the element the user picked. */
class ModelElementChooserTest {

    /** Tank, Pump and Pump offered; the second Pump picked in the combo and OK: that second Pump. */
    @Test
    void theSecondOfTwoElementsOfOneNameIsTheOnePicked() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ModelElement2 tank = model.createModelElement("Class", "Tank");
        model.createModelElement("Class", "Pump");
        ModelElement2 second = model.createModelElement("Class", "Pump");
        AtomicReference<ModelElement2> chosen = new AtomicReference<>();
        SwingUtilities.invokeLater(() -> chosen.set(ModelElementChooser.choose(null, model, tank, false)));

        JDialog dialog = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "Select Model Element".equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        onEdt(() -> {
            JComboBox<?> combo = find(dialog, JComboBox.class);
            combo.setSelectedIndex(2);
            for (AbstractButton b : all(dialog)) {
                if ("OK".equals(b.getText())) {
                    b.doClick();
                }
            }
            return null;
        });
        app.chooser.OnEdt.waitFor(() -> chosen.get() != null);
        assertSame(second, chosen.get(), "the element picked, " + second.getId());
    }

    private static <T> T find(Container in, Class<T> type) {
        for (java.awt.Component c : in.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static java.util.List<AbstractButton> all(Container in) {
        java.util.List<AbstractButton> found = new java.util.ArrayList<>();
        for (java.awt.Component c : in.getComponents()) {
            if (c instanceof AbstractButton) {
                found.add((AbstractButton) c);
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c));
            }
        }
        return found;
    }
}
