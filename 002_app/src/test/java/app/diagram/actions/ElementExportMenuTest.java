/*
 * Drives a shape's Export Element... and Import Elements... menu entries end to end in a started
 * workbench, then checks one handler on its own. The first test builds a diagram with two use case
 * shapes and exports the first element's tree to a temporary file through the file chooser. It
 * then imports that file under the second element, checks the copy's children, and undoes the
 * import from the Edit menu. The choose helper clicks a menu entry off the calling thread so that
 * its modal chooser can be answered, then waits for the chooser to close. The second test writes a
 * default tagged value into a PropertyNode and reads it back into a fresh instance.
 */
package app.diagram.actions;

import static app.chooser.Components.menuItem;
import static app.chooser.OnEdt.onEdt;
import static app.diagram.actions.DiagramActionsTest.find;
import static app.diagram.actions.DiagramActionsTest.item;
import static app.diagram.actions.DiagramActionsTest.openMenu;
import static app.diagram.actions.DiagramActionsTest.shownDialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.priromex.DiagramEditor;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRegistry;
import v.chd.DefaultTaggedValueHandler;
import v.dpi.PropertyNode;

/**
 * Export Element... and Import Elements... on a shape's menu (app.registry.ElementExport through
 * the ElementRegistry's handlers): a use case with the use case and the tagged value definition it holds is written to a file and
 * read back under another element as new elements, taken back by Undo.
 */
class ElementExportMenuTest {

    /**
     * JUnit gives each test a fresh temporary directory here; the exported file is created inside
     * it.
     */
    @TempDir
    Path folder;

    /**
     * Set only by the test that starts the workbench; it stays null in the handler-only test, so
     * close then skips disposing a window.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Resets the application context and any open menu path so the next test starts from a
        // clean state; a menu left selected would otherwise stay in the shared
        // MenuSelectionManager.
        ApplicationContext.getInstance().reset();
        MenuSelectionManager.defaultManager().clearSelectedPath();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void aUseCaseIsExportedAndImportedUnderAnotherElementUndoably() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ChildElement[] shapes = onEdt(() -> {
            // All model and diagram building runs inside one onEdt call, and the two shapes are
            // handed back to the test thread.
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ModelElement2 checkout = flow.getModelRepository().createElement("UseCase");
            checkout.setName("Checkout");
            checkout.createChild("UseCase").setName("Pay");
            // an element of another type it holds is written by its own type's handler
            checkout.createChild("TaggedValueDefinition").setName("priority");
            ModelElement2 target = flow.getModelRepository().createElement("UseCase");
            target.setName("Shop");
            ChildElement[] made = new ChildElement[2];
            ModelElement2[] elements = {checkout, target};
            // Index 0 is Checkout and index 1 is Shop; their x is 10 and 130, and each shape is 80
            // by 40, so they sit side by side without overlapping.
            for (int i = 0; i < 2; i++) {
                made[i] = (ChildElement) flow.createShape("UseCase");
                made[i].setModelElement(elements[i]);
                made[i].setBounds(10 + 120 * i, 10, 80, 40);
                flow.addElement(made[i]);
            }
            diagrams.openDiagram(flow);
            return made;
        });
        DiagramEditor surface = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        File file = folder.resolve("checkout.xml").toFile();

        choose(item(openMenu(surface.figureOf(shapes[0])), "Export Element..."), file);
        // the action goes on once its chooser is closed: wait for what it does
        for (int i = 0; i < 100 && file.length() == 0; i++) {
            Thread.sleep(50);
        }
        // A non-empty file shows that the export finished; if 100 polls of 50 ms (about 5 s) pass
        // first, this assertion fails.
        assertTrue(file.length() > 0);
        ModelElement2 shop = shapes[1].getModelElement();
        choose(item(openMenu(surface.figureOf(shapes[1])), "Import Elements..."), file);
        // The import can also finish after the chooser closes, so Shop's child count is polled on
        // the event thread, again for up to about 5 s.
        for (int i = 0; i < 100 && onEdt(() -> shop.toChildrenArray().length) == 0; i++) {
            Thread.sleep(50);
        }
        // One more round trip through onEdt runs before the assertions read the model.
        onEdt(() -> null);

        assertEquals(1, shop.toChildrenArray().length);
        ModelElement2 copy = shop.toChildrenArray()[0];
        assertEquals("Checkout", copy.getName());
        // The imported element is a new object, not the exported Checkout moved under Shop.
        assertNotSame(shapes[0].getModelElement(), copy);
        assertEquals(2, copy.toChildrenArray().length);
        assertEquals("Pay", copy.toChildrenArray()[0].getName());
        // Children keep their export order: Pay comes first and the tagged value definition
        // second.
        assertEquals("TaggedValueDefinition", copy.toChildrenArray()[1].getModelType());
        assertEquals("priority", copy.toChildrenArray()[1].getName());

        // Undo is found in the menu bar by the Z key; one click removes the whole import, both
        // nested children included.
        JMenuItem undo = menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z);
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals(0, shop.toChildrenArray().length);
    }

    @Test
    void aDefaultTaggedValuesTypeIsWrittenAndReadBackThroughItsWriter() {
        // No menus are involved here: the handler is called directly, with null and an empty list
        // for the arguments this round trip leaves unused.
        ModelElement2 value = ModelRegistry.getInstance().getContext("DefaultTaggedValue").newInstance();
        value.setName("priority");
        value.setModelPropertyAsString("type", "Text");
        PropertyNode node = new PropertyNode("Element");
        new DefaultTaggedValueHandler().writeElements(value, node, null, null, new java.util.ArrayList<>(), null);
        ModelElement2 copy = ModelRegistry.getInstance().getContext("DefaultTaggedValue").newInstance();
        // The node is read into a second fresh instance, so the name and type can only come from
        // the node.
        new DefaultTaggedValueHandler().readElement(node, copy, null, null);
        assertEquals("priority", copy.getName());
        assertEquals("Text", copy.getModelPropertyAsString("type"));
    }

    /** Clicks the item, whose file chooser opens modal, and approves the file in it. */
    private static void choose(JMenuItem item, File file) throws Exception {
        // The click is queued for later because the modal chooser blocks its caller until it is
        // closed; clearing the selected path first closes the popup that holds the entry.
        SwingUtilities.invokeLater(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            item.doClick();
        });
        JFileChooser chooser = (JFileChooser) shownDialog(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
        // Waits up to about 2 s (100 polls of 20 ms) for the chooser to go away before the caller
        // looks for the action's result.
        for (int i = 0; i < 100 && onEdt(chooser::isShowing); i++) {
            Thread.sleep(20);
        }
    }
}
