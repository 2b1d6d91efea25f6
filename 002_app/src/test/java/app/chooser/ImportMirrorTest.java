package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.element.ModelObject;
import app.project.Project;
import app.startup.Workbench;
import app.tree.ModelElementNode;
import app.workitem.transit.ModelElement2;

/**
 * Project > Import Project... of a project whose class had its attribute replaced (one of the same
 * type and name at the same place): the class's shape in the open project keeps its element node,
 * now for the new attribute (app.mirror.MirrorSynchronizer, run by app.merge.ModelMerger).
 */
class ImportMirrorTest {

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
    void theShapesNodeFollowsTheReplacedAttribute(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File billing = dir.resolve("billing.vpp").toFile();
        String total = onEdt(() -> {
            Project other = new Project();
            ModelElement2 invoice = other.getProjectModel().createModelElement("Class", "Invoice");
            String id = invoice.createChild("Attribute", "total").getId();
            Diagram diagram = other.getDiagramSet().createDiagram("ClassDiagram", "Billing", false, false);
            DiagramElement2 shape = diagram.createShape("Class");
            shape.setModelElement(invoice);
            diagram.addElement(shape);
            other.saveToProjectFile(billing, null);
            other.closeProject();
            return id;
        });
        onEdt(() -> context.saveProjectAs(dir.resolve("shop.vpp").toFile()));
        onEdt(() -> {
            context.importProject(billing);
            return null;
        });
        ModelObject shape = (ModelObject) context.getProject().getDiagramSet().getDiagramByName("Billing").getDiagramElements()[0];
        ModelElementNode node = shape.findNode(total, true);
        node.setValue("12");
        node.setPart("part");
        node.setOwner("owner");

        // in the linked file, the attribute is replaced by a new one of the same name
        String replaced = onEdt(() -> {
            Project other = new Project();
            other.openProject(billing, false);
            ModelElement2 invoice = other.getProjectModel().findChild("Class", "Invoice");
            invoice.removeChild(invoice.toChildrenArray()[0]);
            String id = invoice.createChild("Attribute", "total").getId();
            other.saveToProjectFile(billing, null);
            other.closeProject();
            return id;
        });
        onEdt(() -> {
            context.importProject(billing);
            return null;
        });

        DiagramElement2 after = context.getProject().getDiagramSet().getDiagramByName("Billing").getDiagramElements()[0];
        assertSame(shape, after);
        assertEquals(replaced, after.getModelElement().toChildrenArray()[0].getId());
        ModelElementNode followed = shape.findNode(replaced, false);
        assertEquals("12", followed.getValue());
        assertEquals("part", followed.getPart());
        assertEquals("owner", followed.getOwner());
    }
}
