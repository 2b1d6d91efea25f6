/*
 * Drives two Swing scenarios end to end. In the first, a helper thread answers the Configure Copy
 * From dialog and the transformation wizard, while the test thread opens them from a work item's
 * step window. In the second, a standalone BaseTransformer panel has its baggage editor and Map
 * button driven from the test thread. Dialogs are found by scanning Window.getWindows() and
 * components by the recursive collect, which find, named and labels build on. Each click that
 * opens a dialog is answered by a thread started beforehand, and the test thread joins it for up
 * to ten seconds before checking the model.
 */
package app.transform;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.ArtifactElement;
import app.workitem.WorkItemBuilder;
import app.workitem.transit.ChildItem;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRule;
import app.workitem.transit.TransitMapping;

/**
 * Configure Copy From of an artifact in a process of kind 4 (from the workbench: Project > Work
 * Items, the work item's step window, the artifact button's right-click menu): Add opens the transformation wizard,
 * which offers the work item's artifacts, then the transforms between the two; a new transform is
 * named (the wizard's OK and Cancel wait meanwhile) and OK on both dialogs keeps the copy with it.
 * The transform's panel defines the baggages of both sides in the baggage editor and maps them.
 */
class TransformWizardJobTest {

    @Test
    void addCopyFromDefinesATransformThroughTheWizard() throws Exception {
        app.chooser.ProjectContext context = app.chooser.OnEdt.onEdt(() -> app.startup.Workbench.start(new String[0]));
        Project project = context.getProject();
        // The project gets a file under a fresh temporary directory, so it has a location on disk
        // before the work item is created.
        project.setFile(java.nio.file.Files.createTempDirectory("wizard").resolve("Process.vpp").toFile());
        // Project > Work Items > Create Work Item "Design"; its two diagram artifacts
        EAProcessStepModel step = app.export.WorkItemListTest.create(context, "Create Work Item", "Design").getWorkItem();
        // The test takes definitions[0] as the ClassDiagram artifact and definitions[1] as the
        // ActivityDiagram one, as the diagram-type assertions at the end expect; both come from
        // the working revision of the first detail step's work item.
        ArtifactElement[] made = app.chooser.OnEdt.onEdt(() -> {
            ChildItem detail = step.getDetailStepsCreating(false).getItems()[0];
            WorkItemBuilder builder = new WorkItemBuilder(step, detail.getWorkItem(), null);
            builder.addDiagramArtifact("ClassDiagram");
            builder.addDiagramArtifact("ActivityDiagram");
            ModelElement2[] definitions = detail.getWorkItem().getWorkingRevision().getDefinitions(false).toMetaModelElementArray();
            return new ArtifactElement[] { (ArtifactElement) definitions[0], (ArtifactElement) definitions[1] };
        });
        // target is the artifact whose Copy From is configured; from is the one picked in the
        // wizard's tree as the source.
        ArtifactElement target = made[0];
        ArtifactElement from = made[1];

        // Set by the user thread to whether the wizard's OK was disabled right after New, while
        // the transform is being named; read only after the thread is joined.
        AtomicBoolean waitedWhileNaming = new AtomicBoolean();
        // The user is played from a separate thread so it can wait for dialogs while the test
        // thread is busy opening them; every UI step it takes is posted back to the EDT.
        Thread user = new Thread(() -> {
            JDialog shown = waitFor(null);
            // The first dialog found may be another one; waitFor(shown) moves to a showing dialog
            // other than the last one found, up to 200 times, until the one titled Configure Copy
            // From is reached.
            for (int i = 0; i < 200 && !"Configure Copy From".equals(shown.getTitle()); i++) {
                shown = waitFor(shown);
            }
            JDialog copy = shown;
            // invokeLater rather than onEdt, so this thread is not held inside the Add click and
            // can go on to look for the wizard it opens.
            SwingUtilities.invokeLater(() -> find(copy, AbstractButton.class, "Add").doClick());
            JDialog wizard = waitForTree(copy);
            onEdt(() -> {
                List<JTree> trees = new ArrayList<>();
                collect(wizard, JTree.class, trees);
                // Only a tree that is showing is used, since the wizard's component tree can also
                // hold hidden ones.
                JTree tree = trees.stream().filter(Component::isShowing).findFirst().orElseThrow();
                TreePath path = pathOf(tree, from);
                assertNotNull(path, "the work item's other artifact is offered");
                // The row is a check box inside the tree's cell editor: editing starts at the row,
                // the editor component is fetched for that node (selected false, expanded false,
                // leaf true, row 0), its JCheckBox is checked, and stopEditing hands the value
                // back to the tree before Next is pressed.
                tree.startEditingAtPath(path);
                JCheckBox box = find((Container) tree.getCellEditor().getTreeCellEditorComponent(tree, path.getLastPathComponent(), false, false, true, 0), JCheckBox.class, null);
                box.setSelected(true);
                tree.stopEditing();
                find(wizard, AbstractButton.class, "Next").doClick();
            });
            onEdt(() -> {
                find(wizard, AbstractButton.class, "New").doClick();
                AbstractButton ok = find(wizard, AbstractButton.class, "OK");
                // OK is read right after New; the assertion at the end expects it disabled while
                // the name is being entered.
                waitedWhileNaming.set(!ok.isEnabled());
                // The name field lives in the wizard itself and is found by its component name.
                JTextField name = named(wizard, "transformName");
                name.setText("Class to activity");
                // postActionEvent fires the field's action listeners as Enter would, committing
                // the typed name before OK is clicked.
                name.postActionEvent();
                ok.doClick();
            });
            // Last, OK on the Configure Copy From dialog keeps the new copy with its transform.
            onEdt(() -> find(copy, AbstractButton.class, "OK").doClick());
        });
        user.start();
        // Project > Work Items, the work item's card opened: its step window's artifact button's
        // right-click menu, Configure Copy From...
        app.chooser.OnEdt.onEdt(() -> {
            // The Work Items entry of the first menu is matched by its component name, not its
            // label; null entries such as separators are skipped.
            javax.swing.JMenu menu = context.getMainWindow().getJMenuBar().getMenu(0);
            for (int i = 0; i < menu.getItemCount(); i++) {
                if (menu.getItem(i) != null && "Work Items".equals(menu.getItem(i).getName())) {
                    menu.getItem(i).doClick();
                }
            }
            List<app.export.ActivityCard> cards = new ArrayList<>();
            collect(context.getMainWindow().getDesktop(), app.export.ActivityCard.class, cards);
            // A press and release with a click count of 2 at (5,5) act as a double click on the
            // first card, opening its step window, which the next search reaches as the desktop's
            // selected frame.
            cards.get(0).dispatchEvent(new java.awt.event.MouseEvent(cards.get(0), java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false));
            cards.get(0).dispatchEvent(new java.awt.event.MouseEvent(cards.get(0), java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false));
            List<javax.swing.JButton> buttons = new ArrayList<>();
            collect(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane(), javax.swing.JButton.class, buttons);
            // The artifact button is found by its EaWorkItemArtifact client property, which holds
            // either the target artifact itself or an ArtifactDefinition wrapping it.
            javax.swing.JButton artifact = buttons.stream().filter(b -> b.getClientProperty("EaWorkItemArtifact") == target
                    || b.getClientProperty("EaWorkItemArtifact") instanceof app.workitem.ArtifactDefinition
                    && ((app.workitem.ArtifactDefinition) b.getClientProperty("EaWorkItemArtifact")).getArtifact() == target).findFirst().orElseThrow();
            // The final true marks this press as a popup trigger, which opens the button's
            // right-click menu.
            artifact.dispatchEvent(new java.awt.event.MouseEvent(artifact, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true));
            for (Window w : Window.getWindows()) {
                List<javax.swing.JMenuItem> items = new ArrayList<>();
                collect(w, javax.swing.JMenuItem.class, items);
                // Every window is searched for the showing Configure Copy From... item; its click
                // is posted with invokeLater so this EDT task returns first and the dialog it
                // opens can be answered by the user thread.
                items.stream().filter(i -> "Configure Copy From...".equals(i.getText()) && i.isShowing()).forEach(i -> SwingUtilities.invokeLater(i::doClick));
            }
            return null;
        });
        // Waits at most ten seconds; the assertions below run whether or not the user thread has
        // finished.
        user.join(10000);
        app.chooser.OnEdt.onEdt(() -> {
            context.getMainWindow().dispose();
            return null;
        });

        // One Copy From is expected on target, coming from the other artifact; its transform
        // carries the typed name, with the activity diagram on its from side and the class diagram
        // on its to side.
        assertTrue(waitedWhileNaming.get());
        TransitMapping[] copies = target.getCopyFroms(false).toTransitMappingArray();
        assertEquals(1, copies.length);
        assertSame(from, copies[0].getFromDefinition());
        ModelRule transform = copies[0].getBaggageOwnerRelationship();
        assertEquals("Class to activity", transform.getName());
        assertEquals("ActivityDiagram", ((app.workitem.transit.BaggageOwnerElement) transform.getFromModelElement()).getDiagramType());
        assertEquals("ClassDiagram", ((app.workitem.transit.BaggageOwnerElement) transform.getToModelElement()).getDiagramType());
    }

    @Test
    void theTransformsBaggagesAreDefinedInTheBaggageEditorAndMapped() throws Exception {
        // No workbench here: a bare Project supplies the model for one BaggageSource per diagram
        // type, getRelationship gives the transform between them, and its BaseTransformer panel is
        // shown in a plain JDialog on the EDT.
        Project project = new Project();
        app.baggage.BaggageSource classes = new app.baggage.BaggageSource("ClassDiagram", project.getProjectModel());
        app.baggage.BaggageSource activities = new app.baggage.BaggageSource("ActivityDiagram", project.getProjectModel());
        ModelRule transform = app.baggage.BaggageHelper.getRelationship(classes, activities);
        BaseTransformer transformer = new BaseTransformer(classes, activities);
        transformer.setTransform(transform);
        JDialog frame = new JDialog();
        SwingUtilities.invokeAndWait(() -> {
            frame.add(transformer.getPanel());
            frame.pack();
            frame.setVisible(true);
        });
        try {
            // New Baggage... of each side opens the baggage editor; Cancel drops the new baggage, OK keeps it
            edit(frame, "New Baggage...", 0, "Cancel");
            assertEquals(0, app.baggage.BaggageHelper.getBaggages(classes).length);
            edit(frame, "New Baggage...", 0, "As a Reference");
            edit(frame, "New Baggage...", 1, "Elements of the Type");
            app.workitem.transit.BaggageModel[] from = app.baggage.BaggageHelper.getBaggages(classes);
            app.workitem.transit.BaggageModel[] to = app.baggage.BaggageHelper.getBaggages(activities);
            assertEquals(1, from.length);
            assertEquals(1, to.length);
            // The editor's method buttons map to transform types as asserted here and below: As a
            // Reference 2, Elements of the Type 0, Specified Elements 1.
            assertEquals(2, from[0].getTransformType());
            assertEquals(0, to[0].getTransformType());

            // the two items chosen are mapped by a rule of the transform, drawn as a connector
            onEdt(() -> {
                List<BaggageItemPanel> items = new ArrayList<>();
                collect(frame, BaggageItemPanel.class, items);
                assertEquals(2, items.size());
                // The second label of the first item panel shows the method chosen for its
                // baggage.
                assertEquals("As a Reference", labels(items.get(0)).get(1));
                AbstractButton map = find(frame, AbstractButton.class, "Map");
                // Map starts disabled; a press on each of the two item panels selects one item per
                // side before Map is clicked.
                assertFalse(map.isEnabled());
                for (BaggageItemPanel item : items) {
                    item.dispatchEvent(new java.awt.event.MouseEvent(item, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
                }
                map.doClick();
                List<ConnectorLine> lines = new ArrayList<>();
                collect(frame, ConnectorLine.class, lines);
                assertEquals(1, lines.size());
            });
            // The mapping is stored in the transform's rule set, running from the class-side
            // baggage to the activity-side one.
            app.workitem.transit.MappingRule[] rules = transform.getRuleSet(false).getMappings();
            assertEquals(1, rules.length);
            assertSame(from[0], rules[0].getSource());
            assertSame(to[0], rules[0].getTarget());

            // Details... of an item edits its baggage in the editor
            edit(frame, "Details...", 1, "Specified Elements");
            assertEquals(1, to[0].getTransformType());
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    /** Clicks the link of the text (the side's or item's by index), picks the transform method in the editor and presses OK. */
    private static void edit(JDialog frame, String text, int index, String method) throws Exception {
        // The answering thread is started before the click so it is already looking for the
        // editor, taken as any showing dialog other than frame. With Cancel it presses only
        // Cancel; otherwise it presses the method button and then OK.
        Thread user = new Thread(() -> {
            JDialog editor = waitFor(frame);
            onEdt(() -> {
                if ("Cancel".equals(method)) {
                    find(editor, AbstractButton.class, "Cancel").doClick();
                    return;
                }
                find(editor, AbstractButton.class, method).doClick();
                find(editor, AbstractButton.class, "OK").doClick();
            });
        });
        user.start();
        SwingUtilities.invokeAndWait(() -> {
            List<app.widgets.LinkButton> links = new ArrayList<>();
            collect(frame, app.widgets.LinkButton.class, links);
            // skip(index) picks the index-th link carrying the text, in component order.
            app.widgets.LinkButton link = links.stream().filter(l -> text.equals(l.getText())).skip(index).findFirst().orElseThrow();
            // invokeAndWait keeps the test thread here until the click's handling returns; the
            // join below then waits up to ten seconds for the answering thread.
            link.dispatchEvent(new java.awt.event.MouseEvent(link, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
        });
        user.join(10000);
    }

    /**
     * Texts of every JLabel under the item in depth-first order, so index 1 is the second label
     * met.
     */
    private static List<String> labels(Container item) {
        List<javax.swing.JLabel> labels = new ArrayList<>();
        collect(item, javax.swing.JLabel.class, labels);
        List<String> texts = new ArrayList<>();
        labels.forEach(l -> texts.add(l.getText()));
        return texts;
    }

    /**
     * Gives the UI 200 ms before each step; any failure, including an exception thrown by r and
     * wrapped by invokeAndWait, is rethrown as an AssertionError.
     */
    private static void onEdt(Runnable r) {
        try {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Walks the tree model depth-first from its root and returns the path of the first node whose
     * user object is a MetaModelProxy with the artifact's id; null when no node matches. The root
     * and all nodes must be DefaultMutableTreeNodes for the casts to hold.
     */
    private static TreePath pathOf(JTree tree, ArtifactElement artifact) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (java.util.Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (node.getUserObject() instanceof MetaModelProxy && artifact.getId().equals(((MetaModelProxy) node.getUserObject()).getId())) {
                return new TreePath(node.getPath());
            }
        }
        return null;
    }

    /** The showing dialog, other than the one given, that shows a tree (the wizard's artifact tree). */
    private static JDialog waitForTree(JDialog other) {
        // Only showing dialogs other than other are searched for trees; for the rest the list
        // stays empty and anyMatch is false. A null result means no such dialog was found.
        JDialog found = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                List<JTree> trees = new ArrayList<>();
                if (w instanceof JDialog && w != other && w.isShowing()) {
                    collect(w, JTree.class, trees);
                }
                if (trees.stream().anyMatch(Component::isShowing)) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        if (found != null) {
            return found;
        }
        throw new AssertionError("no dialog with a tree");
    }

    /**
     * Same search without the tree condition: the first showing JDialog other than other, in
     * Window.getWindows() order; passing null accepts any showing dialog.
     */
    private static JDialog waitFor(JDialog other) {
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

    private static JTextField named(Container root, String name) {
        List<JTextField> fields = new ArrayList<>();
        collect(root, JTextField.class, fields);
        // Matches the component name set with setName, not the text; throws NoSuchElementException
        // when no field has it.
        return fields.stream().filter(f -> name.equals(f.getName())).findFirst().orElseThrow();
    }

    /**
     * Depth-first over the children of root, adding each match before descending into it; root
     * itself is never added.
     */
    static <T extends Component> void collect(Container root, Class<T> type, List<T> out) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                out.add(type.cast(c));
            }
            if (c instanceof Container) {
                collect((Container) c, type, out);
            }
        }
    }

    /**
     * Returns the first component of type, in collect's order, whose button text equals text, or
     * simply the first of the type when text is null; null when nothing matches. A non-null text
     * casts each candidate to AbstractButton, so type must then be a button type.
     */
    static <T extends Component> T find(Container root, Class<T> type, String text) {
        List<T> all = new ArrayList<>();
        collect(root, type, all);
        for (T c : all) {
            if (text == null || text.equals(((AbstractButton) c).getText())) {
                return c;
            }
        }
        return null;
    }
}
