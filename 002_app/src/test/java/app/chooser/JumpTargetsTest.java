/*
 * Checks the jump-to-target feature in two ways. First it asks a DiagramTypeProvider directly for
 * the diagram types and the names they show. Then it drives Edit > Jump to Target... through its
 * dialogs. Fixture diagrams are built on the event thread with show, which binds a BPGroup shape
 * to a named Viewpoint element. A Swing timer answers the modal dialogs the menu item opens, while
 * the test thread polls for the ElementChooser and reads the name it was opened on.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;

/**
 * Edit > Jump to Target... (DiagramTypeProvider with its ElementCollector over the model walk):
 * a diagram type, then a name its diagrams show, and the element chooser searches for it.
 */
class JumpTargetsTest {

    private ProjectContext context;

    /**
     * The same name shown on several diagrams reuses one Viewpoint element, so "Contracts" on two
     * diagrams is one target, and it is listed once.
     */
    private final java.util.Map<String, ModelElement2> elements = new java.util.HashMap<>();

    @AfterEach
    void close() throws Exception {
        // Every window is disposed, including any dialog the timer did not close.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void aTypeThenANameOpenTheChooserOnIt() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> {
            show("BusinessProcessDiagram", "Overview", "Contracts");
            show("BusinessProcessDiagram", "Detail", "Contracts");
            show("BusinessProcessDiagram", "Detail 2", "Invoices");
            show("ActivityDiagram", "Flow", "Shipping");
            // A wireframe diagram with no shapes, so the provider's types can be checked to leave
            // it out.
            context.getProject().getDiagramSet().createDiagram("WFWebDiagram", "Login", false, false);
            return null;
        });
        DiagramTypeProvider provider = new DiagramTypeProvider(context);
        List<String> types = Arrays.asList(onEdt(provider::getDiagramTypes));
        assertTrue(types.contains("BusinessProcessDiagram") && types.contains("ActivityDiagram"), types.toString());
        // a storyboard's wireframes and the fixed list (charts, tables ...) are no jump targets
        assertFalse(types.contains("WFWebDiagram") || types.contains("ChartDiagram"), types.toString());
        // the names the diagrams of the type show, each once, in the order found
        assertArrayEquals(new String[] {"Contracts", "Invoices"}, onEdt(() -> provider.getTargetNames("BusinessProcessDiagram")));
        // A type with no diagrams gives null, not an empty array.
        assertEquals(null, onEdt(() -> provider.getTargetNames("UseCaseDiagram")));

        // The first dialog gets the diagram type and the second the name. next is an array so the
        // timer's lambda can advance it.
        String[] answers = {"BusinessProcessDiagram", "Invoices"};
        int[] next = {0};
        // The menu item opens modal dialogs that block the event thread's caller. The timer fires
        // on the event thread every 100 ms and fills in whichever dialog is showing at the time.
        Timer timer = new Timer(100, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                // Only a showing dialog that holds a combo is answered, and only while answers
                // remain.
                JComboBox<?> combo = w instanceof JDialog && w.isShowing() && next[0] < answers.length ? Components.find((JDialog) w, JComboBox.class) : null;
                if (combo != null) {
                    combo.setSelectedItem(answers[next[0]++]);
                    Components.find((JDialog) w, JButton.class, "OK").doClick();
                    // Stops after one dialog, so each tick gives at most one answer.
                    break;
                }
            }
            if (next[0] == answers.length) {
                timer.stop();
            }
        });
        timer.start();
        JMenuItem jump = onEdt(() -> {
            javax.swing.JMenu edit = context.getMainWindow().getJMenuBar().getMenu(1);
            for (int i = 0; i < edit.getItemCount(); i++) {
                // The item is matched by its component name, not its text.
                if (edit.getItem(i) != null && "Jump to Target...".equals(edit.getItem(i).getName())) {
                    return edit.getItem(i);
                }
            }
            return null;
        });
        // invokeLater keeps the test thread free, since the click does not return while the modal
        // dialogs are open.
        SwingUtilities.invokeLater(jump::doClick);
        ElementChooser chooser = null;
        // Polls up to 100 times at 100 ms, so it waits about ten seconds for the chooser.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(100);
            chooser = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof ElementChooser && w.isShowing()) {
                        return (ElementChooser) w;
                    }
                }
                return null;
            });
        }
        // Stopped here as well, in case a tick was still pending when the chooser appeared.
        timer.stop();
        ElementChooser shown = chooser;
        assertEquals("Invoices", onEdt(() -> shown.getField().getText()));
    }

    /**
     * Creates a diagram of the type, adds one BPGroup shape to it and binds the shape to the
     * Viewpoint element of that name, which is created on first use.
     */
    private void show(String diagramType, String diagramName, String elementName) {
        ModelElement2 element = elements.computeIfAbsent(elementName,
            name -> context.getProject().getProjectModel().createModelElement("Viewpoint", name));
        DiagramElement diagram = (DiagramElement) context.getProject().getDiagramSet().createDiagram(diagramType, diagramName, false, false);
        ChildElement shape = (ChildElement) diagram.createShape("BPGroup");
        shape.setModelElement(element);
        diagram.addElement(shape);
    }
}
