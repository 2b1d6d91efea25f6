/*
 * Builds classes with attributes, operations and parameters, and renames them with a naming style
 * in two ways. The first test goes through the workbench: Project > Apply Naming Style..., the
 * dialog found by its title, and the first style chosen. The second test calls NamingConverter
 * directly on a bare Project with the pascal style. In both tests only the class is passed in, and
 * the expected names show its members renamed as well.
 */
package app.chooser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.project.NamingConverter;
import app.project.Project;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Project > Apply Naming Style renames the project's classes and their members: upper case
 * capitalizes classes, lowers members and writes constants in capitals; camel and pascal
 * capitalize classes, operations and public attributes and lower private attributes and
 * parameters; an operation keeps its name where a sibling of the same parameters has the new one.
 */
class NamingStyleTest {

    @Test
    void upperCaseStyleFromTheWorkbench() throws Exception {
        AtomicReference<ProjectContext> context = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> context.set(Workbench.start(new String[0])));
        try {
            ModelRepository model = context.get().getProject().getProjectModel();
            // The class holds a constant attribute, a plain attribute and two operations, Add and
            // add, each taking one Item parameter. Remove takes a parameter named Item.
            ModelElement2 order = named(model.createElement("Class"), "order");
            ModelElement2 max = named(order.createChild("Attribute"), "maxItems");
            ((app.workitem.transit.AttributeElement) max).setModelPropertyAsBoolean("constant", true);
            ModelElement2 total = named(order.createChild("Attribute"), "Total");
            ModelElement2 add = named(order.createChild("Operation"), "Add");
            // Add and add take the same parameter types, so lowering Add would clash with its
            // sibling; Add is expected to keep its name.
            named(add.createChild("Parameter"), "Item").setModelPropertyAsString("type", "Item");
            ModelElement2 clash = named(order.createChild("Operation"), "add");
            named(clash.createChild("Parameter"), "other").setModelPropertyAsString("type", "Item");
            ModelElement2 remove = named(order.createChild("Operation"), "Remove");
            ModelElement2 item = named(remove.createChild("Parameter"), "Item");

            // Project > Apply Naming Style..., the first of the styles offered
            javax.swing.JMenu project = context.get().getMainWindow().getJMenuBar().getMenu(0);
            // The menu item opens a modal dialog, so it is clicked later from the queue instead of
            // waited on.
            SwingUtilities.invokeLater(() -> {
                for (int i = 0; i < project.getItemCount(); i++) {
                    if (project.getItem(i) != null && "Apply Naming Style...".equals(project.getItem(i).getName())) {
                        project.getItem(i).doClick();
                    }
                }
            });
            // A holder the polling lambda can fill, since a local variable it captures cannot be
            // assigned.
            javax.swing.JDialog[] chooser = new javax.swing.JDialog[1];
            OnEdt.waitFor(() -> {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof javax.swing.JDialog && w.isShowing() && "Apply Naming Style".equals(((javax.swing.JDialog) w).getTitle())) {
                        chooser[0] = (javax.swing.JDialog) w;
                    }
                }
                return chooser[0] != null;
            });
            SwingUtilities.invokeAndWait(() -> {
                // Index 0 is the first style offered; the expected names below are those of upper
                // case.
                Components.find(chooser[0], javax.swing.JComboBox.class).setSelectedIndex(0);
                Components.find(chooser[0], javax.swing.JButton.class, "OK").doClick();
            });
            // An empty invokeAndWait returns only after the events queued before it have run, so
            // the renames started by OK are done before the checks.
            SwingUtilities.invokeAndWait(() -> { });

            assertEquals("Order", order.getName());
            // The constant is written in capitals, maxItems becoming MAXITEMS, while the plain
            // attribute Total and the operation Remove are lowered.
            assertEquals("MAXITEMS", max.getName());
            assertEquals("total", total.getName());
            assertEquals("Add", add.getName());
            assertEquals("remove", remove.getName());
            assertEquals("item", item.getName());
        }
        finally {
            SwingUtilities.invokeAndWait(() -> context.get().getMainWindow().dispose());
        }
    }

    @Test
    void pascalStyleFollowsTheAttributesVisibility() {
        // A bare Project with no workbench is enough for calling the converter directly.
        ModelRepository model = new Project().getProjectModel();
        ModelElement2 order = named(model.createElement("Class"), "order");
        ModelElement2 secret = named(order.createChild("Attribute"), "Secret");
        // Marked private so the pascal style lowers it. shown has no visibility set and is
        // expected to be capitalized.
        secret.setModelPropertyAsString("visibility", "private");
        ModelElement2 shown = named(order.createChild("Attribute"), "shown");
        ModelElement2 send = named(order.createChild("Operation"), "send");
        ModelElement2 to = named(send.createChild("Parameter"), "To");

        // Only the class is passed, yet the checks cover its attributes, its operation and that
        // operation's parameter.
        new NamingConverter().applyToElements(new ModelElement2[] {order}, NamingConverter.STYLE_PASCAL);

        assertEquals("Order", order.getName());
        assertEquals("secret", secret.getName());
        assertEquals("Shown", shown.getName());
        assertEquals("Send", send.getName());
        assertEquals("to", to.getName());
    }

    /**
     * Sets the name and returns the same element, so creation and naming fit in one expression.
     */
    private static ModelElement2 named(ModelElement2 element, String name) {
        element.setName(name);
        return element;
    }
}
