/*
 * Tests the Generalization link tool on a class diagram opened through the running workbench, plus
 * the static check GeneralizationEditPart uses to accept a link. The GUI tests start the workbench
 * on the event thread and build and open a diagram with two class shapes. They then find its
 * DiagramEditor in the selected internal frame, arm the tool, and press a source shape and then a
 * target shape. The resulting connector, its model element and its figure are checked, and a
 * reverse gesture that would close a cycle must add nothing. A third test checks that a
 * generalization between stereotyped classes passes a stereotype to the target. After each test
 * the main window is disposed and the application context is reset.
 */
package app.diagram.edit;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.classifiers.ClassifierShape;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.hierarchy.InheritanceUtil;
import app.model.GeneralizableElement;
import app.model.Generalization;
import app.priromex.DiagramEditor;
import app.priromex.LinkType;
import app.priromex.SelectedShape;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;

/**
 * On a diagram opened from the workbench, the Generalization tool joins two classes: the model
 * gets a generalization from the specific class to the general one, its connector shows as a
 * GeneralizationEditPart; the way back, which would close a cycle, is not drawn.
 */
class GeneralizationConnectorTest {

    /**
     * Set only by the tests that start the workbench; it stays null for the pure model test, which
     * is why close() checks it.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        if (context != null) {
            // The window is disposed on the event thread, as Swing requires.
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /**
     * Sends a left-button press at (5, 5) inside the figure, on the event thread. With a link tool
     * armed, the first press is taken as the source and the second as the target.
     */
    private static void press(SelectedShape figure) throws Exception {
        onEdt(() -> {
            figure.dispatchEvent(new MouseEvent(figure, MouseEvent.MOUSE_PRESSED, 0L, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false,
                    MouseEvent.BUTTON1));
            return null;
        });
    }

    /**
     * Depth-first search of the component tree for the first DiagramEditor; returns null if there
     * is none. When a subtree holds one, the recursive search runs again to return it.
     */
    private static DiagramEditor find(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof DiagramEditor) {
                return (DiagramEditor) child;
            }
            if (child instanceof Container && find((Container) child) != null) {
                return find((Container) child);
            }
        }
        return null;
    }

    @Test
    void generalizationToolJoinsClassesAndRefusesACycle() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        DiagramElement diagram = onEdt(() -> {
            // Both shapes are 80 by 40, placed at x 10 and x 160 (10 + 150), so they do not
            // overlap and each press at (5, 5) hits only its own shape.
            DiagramElement classes = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Classes", false, false);
            int x = 10;
            for (String name : new String[] {"Order", "Document"}) {
                ModelElement2 type = classes.getModelRepository().createElement("Class");
                type.setName(name);
                ChildElement shape = (ChildElement) classes.createShape("Class");
                shape.setModelElement(type);
                shape.setBounds(x, 10, 80, 40);
                classes.addElement(shape);
                x += 150;
            }
            diagrams.openDiagram(classes);
            return classes;
        });
        // Opening the diagram makes its frame the selected one on the desktop, and the editor sits
        // somewhere inside that frame's content pane.
        DiagramEditor editor = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        SelectedShape order = null;
        SelectedShape document = null;
        // The diagram holds exactly two nodes, so any node not named Order is Document.
        for (SelectedShape figure : editor.getNodes()) {
            if ("Order".equals(figure.getModelElement().getName())) {
                order = figure;
            } else {
                document = figure;
            }
        }
        assertTrue(order instanceof ClassifierShape);
        // Uses the registered "Generalization" link type if there is one, and otherwise builds one
        // for class diagrams.
        LinkType tool = LinkType.forName("Generalization") != null ? LinkType.forName("Generalization")
                : new GeneralizationType("Generalization", "ClassDiagram");

        onEdt(() -> {
            editor.setLinkTool(tool);
            return null;
        });
        // Order is pressed first, so it becomes the specific end (from) and Document the general
        // end (to), as the assertions below check.
        press(order);
        press(document);
        DeployedObject connector = diagram.getConnectors()[0];
        Generalization generalization = (Generalization) connector.getModelElement();
        assertSame(order.getModelElement(), generalization.getFromModelElement());
        assertSame(document.getModelElement(), generalization.getToModelElement());
        // figureOf maps the model connector to its on-screen figure, which must be the
        // generalization edit part.
        assertTrue(editor.figureOf(connector) instanceof GeneralizationEditPart);
        assertTrue(InheritanceUtil.isDerivedFrom((GeneralizableElement) order.getModelElement(),
                (GeneralizableElement) document.getModelElement()));

        // Document generalized to Order would close a cycle: nothing is drawn
        onEdt(() -> {
            editor.setLinkTool(tool);
            return null;
        });
        // Reverse gesture: Document as source, Order as target. Order already derives from
        // Document, so the link would close a cycle; the connector count stays at one and Document
        // does not become derived from Order.
        press(document);
        press(order);
        assertEquals(1, diagram.getConnectors().length);
        assertFalse(InheritanceUtil.isDerivedFrom((GeneralizableElement) document.getModelElement(),
                (GeneralizableElement) order.getModelElement()));
    }

    /** A class may not generalize to a class it is nested in, nor to one deriving from the top class it is nested under. */
    @Test
    void nestedClassesMayNotGeneralizeToTheirContainers() {
        // Pure model setup with no GUI: outer holds inner as a nested class, other is unrelated,
        // and derived generalizes to outer through an explicit FROM/TO link.
        app.workitem.transit.ModelRepository model = new app.project.Project().getProjectModel();
        ModelElement2 outer = model.createElement("Class");
        ModelElement2 inner = outer.createChild("Class");
        ModelElement2 other = model.createElement("Class");
        ModelElement2 derived = model.createElement("Class");
        Generalization link = (Generalization) model.createElement("Generalization");
        link.setModelPropertyAsMetaModelElement(Generalization.FROM, derived);
        link.setModelPropertyAsMetaModelElement(Generalization.TO, outer);

        // The first argument is the candidate general class and the second the specific one. Inner
        // may not generalize to outer, since it is nested in it, nor to derived, since derived
        // derives from outer. It may generalize to the unrelated class.
        assertFalse(GeneralizationEditPart.isValidGeneralization(outer, (GeneralizableElement) inner));
        assertFalse(GeneralizationEditPart.isValidGeneralization(derived, (GeneralizableElement) inner));
        assertTrue(GeneralizationEditPart.isValidGeneralization(other, (GeneralizableElement) inner));
    }

    /** A generalization from an «Interface» to an «interface» hands the source's stereotype on. */
    @Test
    void anInterfaceHandsItsStereotypeOn() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ModelElement2[] types = onEdt(() -> {
            DiagramElement classes = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Interfaces", false, false);
            app.workitem.transit.ModelRepository model = classes.getModelRepository();
            ModelElement2[] made = new ModelElement2[2];
            int x = 10;
            // The first class gets a stereotype named "Interface" and the second one named
            // "interface", each based on Class, so both classes carry a stereotype before the link
            // is drawn.
            for (int i = 0; i < 2; i++) {
                made[i] = model.createElement("Class");
                ModelElement2 stereotype = model.createElement("Stereotype");
                stereotype.setName(i == 0 ? "Interface" : "interface");
                stereotype.setModelPropertyAsString("baseType", "Class");
                made[i].getModelPropertyAsMetaModelElementCollection("stereotypes", true).addMetaModelElement(stereotype);
                ChildElement shape = (ChildElement) classes.createShape("Class");
                shape.setModelElement(made[i]);
                shape.setBounds(x, 10, 80, 40);
                classes.addElement(shape);
                x += 150;
            }
            diagrams.openDiagram(classes);
            return made;
        });
        DiagramEditor editor = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        SelectedShape[] figures = new SelectedShape[2];
        for (SelectedShape figure : editor.getNodes()) {
            // Figures are matched to classes by model identity: slot 0 holds the first class's
            // shape and slot 1 the other.
            figures[figure.getModelElement() == types[0] ? 0 : 1] = figure;
        }
        // The first class's stereotype makes it show as an InterfaceEditPart and not a plain class
        // shape.
        assertTrue(figures[0] instanceof app.classes.InterfaceEditPart);
        LinkType tool = LinkType.forName("Generalization") != null ? LinkType.forName("Generalization")
                : new GeneralizationType("Generalization", "ClassDiagram");
        onEdt(() -> {
            editor.setLinkTool(tool);
            return null;
        });
        // The first class is the source and the second the target, so the stereotype passes from
        // the "Interface" class to the "interface" one.
        press(figures[0]);
        press(figures[1]);
        java.util.List<String> names = new java.util.ArrayList<>();
        // Collects the nicknames in the target's extension collection in iteration order. The
        // expected order is the target's own "interface" first, followed by "Interface" from the
        // source.
        for (java.util.Iterator it = ((app.model.ClassifierElement) types[1]).getExtension().metaModelElementIterator(); it.hasNext();) {
            names.add(((ModelElement2) it.next()).getNickname());
        }
        assertEquals(java.util.List.of("interface", "Interface"), names);
    }
}
