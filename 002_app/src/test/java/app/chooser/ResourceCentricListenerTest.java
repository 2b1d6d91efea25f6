/*
 * Feeds property change events straight to ResourceCentricListener and checks their effects on an
 * open diagram editor. The auto-hide option must set ResourceCentric's delay to the options'
 * delay, after which the strip's label is cleared. Turning the connector highlight option off must
 * remove the selected connector from the selection and keep the shape. The test builds an Activity
 * diagram with two EAPhase shapes joined by an AlvoTorAccess line and shows the main window.
 * Afterwards it resets the static delay and ApplicationContext, since both outlive the test.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.PropertyChangeEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.DiagramElement;
import app.priromex.Port;
import app.priromex.SelectedShape;
import app.shape.ResourceCentric;
import app.startup.Workbench;

/**
 * The resource-centric options (ResourceCentricListener; no option dialog fires them yet): the
 * auto-hide option lets the strip's element go after the options' delay while the strip shows; the
 * connector highlight option lets go of the connectors marked on the open diagrams.
 */
class ResourceCentricListenerTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // The delay is static, so it is set back to -1 before the next test.
        ResourceCentric.setAutoHideDelay(-1);
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void autoHideAndConnectorHighlightOptions() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();
        // Built directly on the editors instead of being fired by an option dialog.
        ResourceCentricListener listener = new ResourceCentricListener(editors);
        Object[] made = onEdt(() -> {
            DiagramElement flow = (DiagramElement) context.getProject().getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setBounds(10, 20, 80, 40);
            // Only shape a gets a model element, named Design, which the strip label is checked
            // for later.
            a.setModelElement(context.getProject().getProjectModel().createElement("EAPhase"));
            a.getModelElement().setName("Design");
            flow.addElement(a);
            ChildElement b = (ChildElement) flow.createShape("EAPhase");
            b.setBounds(200, 20, 80, 40);
            flow.addElement(b);
            // The line object from createShape is joined from a to b and added like the shapes.
            DeployedObject line = (DeployedObject) flow.createShape("AlvoTorAccess");
            line.setFrom(a);
            line.setTo(b);
            flow.addElement(line);
            editors.openDiagram(flow);
            // The window is made visible so that the strip's isShowing can be true.
            context.getMainWindow().setVisible(true);
            return new Object[] {a};
        });
        app.priromex.DiagramEditor surface = editors.getActiveSurface();
        SelectedShape shape = null;
        Port port = null;
        // Walks the surface's nodes: the last Port found is the connector, and the node whose
        // child element is a is the shape.
        for (SelectedShape node : surface.getNodes()) {
            if (node instanceof Port) {
                port = (Port) node;
            } else if (node.getChildElement() == made[0]) {
                shape = node;
            }
        }
        // Copied into locals the lambda can use, since shape and port are assigned in the loop.
        SelectedShape figure = shape;
        Port connector = port;
        onEdt(() -> {
            // Old value false, new value true: the auto-hide option turned on.
            listener.propertyChange(new PropertyChangeEvent(this, "AutoHideResourceCentric", false, true));
            surface.select(figure);
            surface.select(connector);
            return null;
        });
        assertTrue(editors.centricPanel.isShowing());
        assertEquals(app.context.AppContext.getInstance().getOptions().getAutoHideDelay(), ResourceCentric.getAutoHideDelay());
        // the connector was selected last: the strip names its element, then the highlight option lets go of it
        onEdt(() -> {
            // Old value true, new value false: the highlight option turned off.
            listener.propertyChange(new PropertyChangeEvent(this, "HighlightConnectorsOfSelectedOrMouseOverShape", true, false));
            return null;
        });
        assertFalse(surface.getSelection().contains(connector));
        assertTrue(surface.getSelection().contains(figure));
        onEdt(() -> {
            // Shows the shape's model element in the strip, so its label starts with Design before
            // the delay runs out.
            editors.centricPanel.show(figure.getModelElement());
            return null;
        });
        assertTrue(onEdt(() -> ((javax.swing.JLabel) editors.centricPanel.getComponent(1)).getText()).startsWith("Design"));
        // Polls up to 80 times, every 100 ms, until the label at component index 1 holds a single
        // space, the text left after the delay.
        for (int i = 0; i < 80 && !" ".equals(onEdt(() -> ((javax.swing.JLabel) editors.centricPanel.getComponent(1)).getText())); i++) {
            Thread.sleep(100);
        }
        assertEquals(" ", onEdt(() -> ((javax.swing.JLabel) editors.centricPanel.getComponent(1)).getText()), "let go after the delay");
    }
}
