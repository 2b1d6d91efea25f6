/*
 * Drives the "Transform..." wizard opened from a diagram surface's context menu. The menu click is
 * made in invokeAndWait on the test thread, which waits until that click returns. So each test
 * first starts a user thread that waits for the dialog and clicks through it, then joins that
 * thread with a timeout. The run helper pauses, then runs one step on the event thread. The find
 * helper matches showing components only. Tests read the resulting diagrams from the project
 * afterwards, and close disposes the workbench window that a test or orderSurface created.
 */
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
 * diagram, carries the lanes and tasks over by the transformation's rules, a task of a lane into its
 * lane by the relationship rule, places them and opens it. An architecture diagram is made so, by a
 * transform whose baggages take the element types chosen in the baggage editor (a lane carried as
 * a stakeholder). New's name field and Done show whole in a process-to-process wizard; a baggage's
 * name typed in the baggage editor is kept when OK is clicked straight after.
 */
class TransformDiagramJobTest {

    /**
     * Set by each test, either directly or through orderSurface.
     */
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
            // The transformation maps BusinessProcessDiagram to itself with three rules: lanes,
            // tasks, and a Parent/Child rule. The Parent/Child rule's ends are the lane and task
            // baggages, taken side for side.
            BaggageSource processes = new BaggageSource("BusinessProcessDiagram", model);
            ModelRule transform = BaggageHelper.getRelationship(processes, processes);
            transform.setName("Tasks");
            BaggageModel[] lanes = rule(transform, processes, "BPLane", null, null);
            BaggageModel[] tasks = rule(transform, processes, "BPTask", null, null);
            // a relationship rule: the tasks of a lane go into the lane they were carried into
            rule(transform, processes, "Parent/Child", lanes, tasks);
            DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Order", false, true);
            ChildElement lane = (ChildElement) diagram.createShape("BPLane");
            lane.setModelElement(model.createModelElement("BPLane", null, "Sales", false));
            // The lane is placed apart from the tasks, which all sit at (10, 10).
            lane.setBounds(300, 10, 200, 100);
            diagram.addElement(lane);
            for (String name : new String[] {"Take order", "Ship"}) {
                ChildElement shape = (ChildElement) diagram.createShape("BPTask");
                shape.setModelElement(model.createModelElement("BPTask", null, name, false));
                shape.setBounds(10, 10, 100, 40);
                diagram.addElement(shape);
            }
            // Child 0 is the lane and child 1 is "Take order", so only "Take order" belongs to
            // "Sales" and "Ship" stays in no lane.
            lane.getModelElement().addChild(diagram.getChildElements()[1].getModelElement());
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
        // After Cancel, only "Order" exists.
        assertEquals(1, onEdt(() -> project.getDiagramSet().getDiagramsOfType("BusinessProcessDiagram")).length);

        Thread user = new Thread(() -> {
            JDialog wizard = waitForDialog();
            run(() -> {
                JTree tree = find(wizard, JTree.class, null);
                // Only the root's direct children are checked, by their user object.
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
                // Index 0 is the only transformation defined above.
                transforms.setSelectedIndex(0);
                find(wizard, AbstractButton.class, "Transform").doClick();
            });
        });
        user.start();
        SwingUtilities.invokeAndWait(() -> item(surface.getComponentPopupMenu(), "Transform...").doClick());
        user.join(10000);

        Diagram[] diagrams = onEdt(() -> project.getDiagramSet().getDiagramsOfType("BusinessProcessDiagram"));
        assertEquals(2, diagrams.length);
        // Both diagrams are named "Order". Index 1 is taken as the new one, with the original
        // first.
        Diagram made = diagrams[1];
        assertEquals("Order", made.getName());
        List<String> names = new ArrayList<>();
        for (ChildElement shape : made.getChildElements()) {
            names.add(shape.getModelElement().getName());
            assertTrue(shape.getWidth() > 0, "placed");
        }
        assertEquals(List.of("Sales", "Take order", "Ship"), names);
        ChildElement[] shapes = made.getChildElements();
        // Task "Take order" now has the carried lane as its model parent, and its shape is owned
        // by the lane's shape. "Ship" has no lane in the source, so it is not put under the lane.
        assertSame(shapes[0].getModelElement(), shapes[1].getModelElement().getParent(), "the task carried into its lane");
        assertSame(shapes[0], shapes[1].getOwner(), "its shape placed in the lane's");
        assertNotSame(shapes[0].getModelElement(), shapes[2].getModelElement().getParent(), "a task of no lane stays out");
        assertSame(made, onEdt(() -> project.getDiagramSet().getActiveDiagram()));
    }

    @Test
    void transformMakesAnArchitectureDiagramByATransformDefinedInTheWizard() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        onEdt(() -> {
            DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Order", false, true);
            ChildElement lane = (ChildElement) diagram.createShape("BPLane");
            lane.setModelElement(project.getProjectModel().createModelElement("BPLane", null, "Sales", false));
            diagram.addElement(lane);
            return null;
        });
        JComponent surface = onEdt(() -> find(context.getMainWindow().getDesktop().getSelectedFrame(), app.priromex.DiagramEditor.class, null));
        Thread user = new Thread(() -> {
            JDialog wizard = waitForDialog();
            try {
                run(() -> {
                    JTree tree = find(wizard, JTree.class, null);
                    for (int i = 0; i < tree.getRowCount(); i++) {
                        // Rows are matched by the text of their last path component. The assertion
                        // then checks that exactly one row was selected.
                        if ("AlvoTorDiagram".equals(tree.getPathForRow(i).getLastPathComponent().toString())) {
                            tree.setSelectionRow(i);
                        }
                    }
                    assertEquals(1, tree.getSelectionCount(), "the architecture diagram type is offered");
                    find(wizard, AbstractButton.class, "Next").doClick();
                });
                run(() -> {
                    find(wizard, AbstractButton.class, "New").doClick();
                    List<javax.swing.JTextField> fields = new ArrayList<>();
                    TransformWizardJobTest.collect(wizard, javax.swing.JTextField.class, fields);
                    // Firing the action event on the field named "transformName" is the same as
                    // pressing Enter in it, for a transformation with no name typed.
                    fields.stream().filter(f -> "transformName".equals(f.getName())).findFirst().orElseThrow().postActionEvent();
                });
                // each side's baggage takes the element type checked with the "..." beside Model Element
                defineBaggage(wizard, 0, "BP Lane", "BP Pool");
                defineBaggage(wizard, 1, "Alvo Tor Stakeholder", "Alvo Tor Business Actor");
                run(() -> {
                    List<BaggageItemPanel> items = new ArrayList<>();
                    TransformWizardJobTest.collect(wizard, BaggageItemPanel.class, items);
                    for (BaggageItemPanel item : items) {
                        // dispatchEvent delivers the press at once, not through the event queue,
                        // so every item panel is pressed before Map is clicked in the same step.
                        item.dispatchEvent(new java.awt.event.MouseEvent(item, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
                    }
                    find(wizard, AbstractButton.class, "Map").doClick();
                    find(wizard, AbstractButton.class, "Transform").doClick();
                });
            } finally {
                // The wizard is disposed even when a step fails, so the menu click on the test
                // thread can return and the join does not wait out its timeout.
                run(wizard::dispose);
            }
        });
        user.start();
        SwingUtilities.invokeAndWait(() -> item(surface.getComponentPopupMenu(), "Transform...").doClick());
        user.join(20000);

        Diagram[] made = onEdt(() -> project.getDiagramSet().getDiagramsOfType("AlvoTorDiagram"));
        assertEquals(1, made.length);
        assertEquals("Order", made[0].getName());
        // the lane carried as a stakeholder, a motivation element with its name
        ChildElement stakeholder = made[0].getChildElements()[0];
        // The lane "Sales" arrives as an AlvoTorStakeholder element with the lane's name.
        assertEquals("AlvoTorStakeholder", stakeholder.getModelElement().getModelType());
        assertEquals("Sales", stakeholder.getModelElement().getName());
        assertSame(made[0], onEdt(() -> project.getDiagramSet().getActiveDiagram()));
    }

    @Test
    void theNewTransformsNameFieldAndDoneShowInAProcessToProcessWizard() throws Exception {
        JComponent surface = orderSurface();
        // For the name field and then Done, the visible size and the full size are stored in turn.
        List<java.awt.Dimension> shown = new ArrayList<>();
        Thread user = new Thread(() -> {
            JDialog wizard = waitForDialog();
            try {
                toProcessTransforms(wizard);
                run(() -> find(wizard, AbstractButton.class, "New").doClick());
                // what of the name field and of Done shows, against their whole size
                run(() -> {
                    for (JComponent c : new JComponent[] {find(wizard, javax.swing.JTextField.class, null), find(wizard, AbstractButton.class, "Done")}) {
                        // getVisibleRect is the part not clipped by ancestors. It equals getSize
                        // only when the component shows whole.
                        shown.add(c.getVisibleRect().getSize());
                        shown.add(c.getSize());
                    }
                    find(wizard, javax.swing.JTextField.class, null).setText("Copy tasks");
                    find(wizard, AbstractButton.class, "Done").doClick();
                });
            } finally {
                // Cancel closes the wizard after Done, and also after a failure, so the menu click
                // can return.
                run(() -> find(wizard, AbstractButton.class, "Cancel").doClick());
            }
        });
        user.start();
        SwingUtilities.invokeAndWait(() -> item(surface.getComponentPopupMenu(), "Transform...").doClick());
        user.join(20000);

        // Four entries mean both pairs were recorded before the step ended.
        assertEquals(4, shown.size());
        assertEquals(shown.get(1), shown.get(0), "the new transform's name field shows whole");
        assertEquals(shown.get(3), shown.get(2), "Done shows whole");
    }

    @Test
    void aBaggagesNameTypedAndOkClickedAtOnceIsKept() throws Exception {
        JComponent surface = orderSurface();
        Project project = context.getProject();
        List<String> names = new ArrayList<>();
        Thread user = new Thread(() -> {
            JDialog wizard = waitForDialog();
            try {
                toProcessTransforms(wizard);
                run(() -> find(wizard, AbstractButton.class, "New").doClick());
                // Confirms the new transformation's name field, the first showing text field, as
                // in the test above.
                run(() -> find(wizard, javax.swing.JTextField.class, null).postActionEvent());
                // New Baggage...: the name typed over "Baggage" in the editor, OK clicked straight after
                Thread editor = new Thread(() -> {
                    JDialog baggage = waitForDialog(wizard);
                    run(() -> {
                        List<javax.swing.JTextField> fields = new ArrayList<>();
                        TransformWizardJobTest.collect(baggage, javax.swing.JTextField.class, fields);
                        // The field holding the default text "Baggage" is the name field. OK is
                        // clicked in the same step, right after the text is set.
                        fields.stream().filter(f -> "Baggage".equals(f.getText())).findFirst().orElseThrow().setText("Steps");
                        find(baggage, AbstractButton.class, "OK").doClick();
                    });
                });
                editor.start();
                run(() -> {
                    List<app.widgets.LinkButton> links = new ArrayList<>();
                    TransformWizardJobTest.collect(wizard, app.widgets.LinkButton.class, links);
                    app.widgets.LinkButton link = links.stream().filter(l -> "New Baggage...".equals(l.getText())).findFirst().orElseThrow();
                    // A MOUSE_CLICKED event is dispatched straight to the link rather than calling
                    // a click method on it.
                    link.dispatchEvent(new java.awt.event.MouseEvent(link, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
                });
                editor.join(10000);
                // the baggage as the wizard shows it, and in the model
                run(() -> {
                    List<BaggageItemPanel> items = new ArrayList<>();
                    TransformWizardJobTest.collect(wizard, BaggageItemPanel.class, items);
                    List<javax.swing.JLabel> labels = new ArrayList<>();
                    TransformWizardJobTest.collect(items.get(0), javax.swing.JLabel.class, labels);
                    // The first item panel's first label, then the first baggage stored for
                    // business process diagrams. Both must read "Steps".
                    names.add(labels.get(0).getText());
                    names.add(BaggageHelper.getBaggages(new BaggageSource("BusinessProcessDiagram", project.getProjectModel()))[0].getName());
                });
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            } finally {
                run(() -> find(wizard, AbstractButton.class, "Cancel").doClick());
            }
        });
        user.start();
        SwingUtilities.invokeAndWait(() -> item(surface.getComponentPopupMenu(), "Transform...").doClick());
        user.join(20000);

        assertEquals(List.of("Steps", "Steps"), names);
    }

    /** The workbench started with a new business process diagram "Order" in front: its surface. */
    private JComponent orderSurface() throws Exception {
        // Assigns context, so close disposes this workbench after the test.
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> context.getProject().getDiagramSet().createDiagram("BusinessProcessDiagram", "Order", false, true));
        return onEdt(() -> find(context.getMainWindow().getDesktop().getSelectedFrame(), app.priromex.DiagramEditor.class, null));
    }

    /** In the wizard: Business Process Diagram as the type to transform to, Next. */
    private static void toProcessTransforms(JDialog wizard) {
        run(() -> {
            JTree tree = find(wizard, JTree.class, null);
            for (int i = 0; i < tree.getRowCount(); i++) {
                if ("BusinessProcessDiagram".equals(tree.getPathForRow(i).getLastPathComponent().toString())) {
                    tree.setSelectionRow(i);
                }
            }
            find(wizard, AbstractButton.class, "Next").doClick();
        });
    }

    /** New Baggage... of the side (0 left, 1 right): "..." checks the one type, unchecks the other, OK. */
    private static void defineBaggage(JDialog wizard, int side, String check, String uncheck) {
        // The editor thread must run before the link click, since the click opens the baggage
        // editor from inside run on this thread.
        Thread editor = new Thread(() -> {
            JDialog baggage = waitForDialog(wizard);
            try {
                // "..." is opened once per type, and every showing button in any window whose text
                // equals the type is clicked. The first pass ticks one type and the second unticks
                // the other.
                for (String type : new String[] {check, uncheck}) {
                    run(() -> find(baggage, AbstractButton.class, "...").doClick());
                    run(() -> {
                        for (Window w : Window.getWindows()) {
                            List<AbstractButton> items = new ArrayList<>();
                            TransformWizardJobTest.collect(w, AbstractButton.class, items);
                            items.stream().filter(i -> i.isShowing() && type.equals(i.getText())).forEach(AbstractButton::doClick);
                        }
                    });
                }
                run(() -> find(baggage, AbstractButton.class, "OK").doClick());
            } finally {
                // The baggage editor is disposed even if a step fails.
                run(baggage::dispose);
            }
        });
        editor.start();
        run(() -> {
            List<app.widgets.LinkButton> links = new ArrayList<>();
            TransformWizardJobTest.collect(wizard, app.widgets.LinkButton.class, links);
            // Links are found depth-first, and skip(side) picks the first "New Baggage..." link
            // for side 0 and the second for side 1.
            app.widgets.LinkButton link = links.stream().filter(l -> "New Baggage...".equals(l.getText())).skip(side).findFirst().orElseThrow();
            link.dispatchEvent(new java.awt.event.MouseEvent(link, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
        });
        try {
            editor.join(10000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A rule of the transform from a side to a side of the same kind (a relationship rule where ends are given). */
    private static BaggageModel[] rule(ModelRule transform, BaggageSource side, String type, BaggageModel[] from, BaggageModel[] to) {
        // Makes one baggage of the type per side. When ends are given, side i takes from[i] as its
        // source and to[i] as its target. For example, the Parent/Child rule gives the left
        // baggage lanes[0] and tasks[0], and the right baggage lanes[1] and tasks[1]. The pair is
        // returned so it can serve as ends of a later rule.
        BaggageModel[] sides = new BaggageModel[2];
        for (int i = 0; i < 2; i++) {
            sides[i] = BaggageHelper.createBaggage(side);
            sides[i].setElementType(type);
            if (from != null) {
                sides[i].setSource(from[i]);
                sides[i].setTarget(to[i]);
            }
        }
        BaggageHelper.createBaggageRelationship(transform, sides[0], sides[1]);
        return sides;
    }

    private static void run(Runnable r) {
        // Waits 200 ms, then runs the step on the event thread and waits for it. Any failure, an
        // assertion error thrown inside the step included, reaches the calling thread as an
        // AssertionError.
        try {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JDialog waitForDialog() {
        return waitForDialog(null);
    }

    /**
     * Asks OnEdt.shown for a showing JDialog other than the given one, returning the first such
     * window found. A null result fails with "no dialog".
     */
    private static JDialog waitForDialog(JDialog other) {
        JDialog found = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w != other && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        if (found != null) {
            return found;
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Looks only at the menu's direct items and matches their text exactly. A missing item fails
     * the test rather than returning null.
     */
    private static JMenuItem item(MenuElement menu, String text) {
        for (MenuElement child : menu.getSubElements()) {
            if (child instanceof JMenuItem && text.equals(((JMenuItem) child).getText())) {
                return (JMenuItem) child;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /**
     * Only showing components match, and the root itself is not checked. A text, when given, is
     * compared by casting the match to AbstractButton, so text is passed only when looking for
     * buttons.
     */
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
