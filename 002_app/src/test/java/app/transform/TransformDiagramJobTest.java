package app.transform;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.baggage.BaggageHelper;
import app.baggage.BaggageSource;
import app.chooser.ProjectContext;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.project.Project;
import app.startup.Workbench;
import app.workitem.transit.BaggageModel;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ModelRule;

/**
 * Transform... of a diagram's context menu: the wizard takes a diagram type to transform to and a
 * transformation defined between the two; Transform makes a new diagram of that type, named as the
 * diagram, carries the tasks over by the transformation's rule, places them and opens it.
 */
class TransformDiagramJobTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void transformMakesTheDiagramOfTheChosenTypeWithTheMappedElements() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        ModelRepository model = project.getProjectModel();
        onEdt(() -> {
            BaggageSource processes = new BaggageSource("BusinessProcessDiagram", model);
            ModelRule transform = BaggageHelper.getRelationship(processes, processes);
            transform.setName("Tasks");
            BaggageModel from = BaggageHelper.createBaggage(processes);
            from.setElementType("BPTask");
            BaggageModel to = BaggageHelper.createBaggage(processes);
            to.setElementType("BPTask");
            BaggageHelper.createBaggageRelationship(transform, from, to);
            DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Order", false, true);
            for (String name : new String[] {"Take order", "Ship"}) {
                ChildElement shape = (ChildElement) diagram.createShape("BPTask");
                shape.setModelElement(model.createModelElement("BPTask", null, name, false));
                shape.setBounds(10, 10, 100, 40);
                diagram.addElement(shape);
            }
            return null;
        });
        JComponent surface = onEdt(() -> find(context.getMainWindow().getDesktop().getSelectedFrame(), app.priromex.DiagramEditor.class, null));

        // cancelled, the wizard makes nothing
        Thread canceller = new Thread(() -> {
            JDialog wizard = waitForDialog();
            run(() -> find(wizard, AbstractButton.class, "Cancel").doClick());
        });
        canceller.start();
        SwingUtilities.invokeAndWait(() -> item(surface.getComponentPopupMenu(), "Transform...").doClick());
        canceller.join(10000);
        assertEquals(1, onEdt(() -> project.getDiagramSet().getDiagramsOfType("BusinessProcessDiagram")).length);

        Thread user = new Thread(() -> {
            JDialog wizard = waitForDialog();
            run(() -> {
                JTree tree = find(wizard, JTree.class, null);
                DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
                for (int i = 0; i < root.getChildCount(); i++) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
                    if ("BusinessProcessDiagram".equals(node.getUserObject())) {
                        tree.setSelectionPath(new TreePath(node.getPath()));
                    }
                }
                find(wizard, AbstractButton.class, "Next").doClick();
            });
            run(() -> {
                JList<?> transforms = find(wizard, JList.class, null);
                transforms.setSelectedIndex(0);
                find(wizard, AbstractButton.class, "Transform").doClick();
            });
        });
        user.start();
        SwingUtilities.invokeAndWait(() -> item(surface.getComponentPopupMenu(), "Transform...").doClick());
        user.join(10000);

        Diagram[] diagrams = onEdt(() -> project.getDiagramSet().getDiagramsOfType("BusinessProcessDiagram"));
        assertEquals(2, diagrams.length);
        Diagram made = diagrams[1];
        assertEquals("Order", made.getName());
        List<String> names = new ArrayList<>();
        for (ChildElement shape : made.getChildElements()) {
            names.add(shape.getModelElement().getName());
            assertTrue(shape.getWidth() > 0, "placed");
        }
        assertEquals(List.of("Take order", "Ship"), names);
        assertSame(made, onEdt(() -> project.getDiagramSet().getActiveDiagram()));
    }

    private static void run(Runnable r) {
        try {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JDialog waitForDialog() {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        throw new AssertionError("no dialog");
    }

    private static JMenuItem item(MenuElement menu, String text) {
        for (MenuElement child : menu.getSubElements()) {
            if (child instanceof JMenuItem && text.equals(((JMenuItem) child).getText())) {
                return (JMenuItem) child;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private static <T> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && c.isShowing() && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
