/*
 * Writes two small Java sources into a temporary folder, starts the workbench, runs instant
 * reverse on that folder and then walks the resulting model to check packages, the dependency
 * between them, classes, attributes, operations, parameters and their Java details. Each call into
 * the workbench goes through invokeAndWait, so the model is read only after the event thread has
 * finished the work. The reverse is run a second time to check that nothing is added twice. The
 * main window is disposed in finally, so a failed assertion does not leave it open.
 */
package app.chooser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.startup.Workbench;
import app.workitem.transit.JavaOperationCodeDetail;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.OperationModel;
import app.workitem.transit.ParameterModel;
import app.workitem.transit.SimpleRelationshipModel;

/**
 * Project > Instant Reverse... on a folder of Java sources: a package per Java package with a
 * dependency where one package's classes use another's, the classes with their attributes,
 * operations and parameters, a constructor and a final parameter marked in their Java details.
 */
class InstantReverseTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards; it is the root handed to
     * instant reverse, so the paths under it follow the package names.
     */
    @TempDir
    Path dir;

    /**
     * Creates any missing parent folders before writing, since Files.writeString fails when the
     * directory does not exist.
     */
    private void source(String path, String text) throws Exception {
        Path file = dir.resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    @Test
    void javaSourcesBecomePackagesDependenciesAndClasses() throws Exception {
        // Item has a constructor with a final parameter and a getter. Order imports Item, which is
        // what should yield the dependency from order to model, and has a varargs int parameter.
        source("shop/model/Item.java", "package shop.model;\npublic class Item {\n  private String name;\n"
            + "  public Item(final String name) { this.name = name; }\n  public String getName() { return name; }\n}\n");
        source("shop/order/Order.java", "package shop.order;\nimport shop.model.Item;\nimport java.util.List;\n"
            + "public class Order {\n  private List<Item> items;\n  public void add(Item item, int... counts) { }\n}\n");

        // The context is made on the event thread, and a lambda can only assign through a holder
        // like this.
        AtomicReference<ProjectContext> context = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> context.set(Workbench.start(new String[0])));
        try {
            File folder = dir.toFile();
            SwingUtilities.invokeAndWait(() -> context.get().instantReverse(folder));
            ModelRepository model = context.get().getProject().getModelRepository();

            ModelElement2 shop = model.findChild("Package", "shop");
            assertNotNull(shop);
            ModelElement2 modelPackage = shop.getChildByName("Package", "model");
            ModelElement2 orderPackage = shop.getChildByName("Package", "order");
            // Exactly one relationship leaves the order package, it points at model, and model has
            // none, so the dependency runs from the user to the used package only.
            SimpleRelationshipModel[] uses = orderPackage.toFromRelationshipArray();
            assertEquals(1, uses.length);
            assertEquals(modelPackage, uses[0].getToModelElement());
            assertEquals(0, modelPackage.toFromRelationshipArray().length);

            ModelElement2 item = modelPackage.getChildByName("Class", "Item");
            assertNotNull(item.getChildByName("Attribute", "name"));
            // The attribute's type is kept as the simple name written in the source.
            assertEquals("String", item.getChildByName("Attribute", "name").getModelPropertyAsString("type"));
            OperationModel constructor = (OperationModel) item.getChildByName("Operation", "Item");
            JavaOperationCodeDetail detail = constructor.getJavaDetail();
            assertTrue(detail.isConstructor());
            ParameterModel name = (ParameterModel) constructor.getChildByName("Parameter", "name");
            // The final modifier on the constructor's parameter shows up as the flag in its Java
            // detail.
            assertTrue(name.getJavaDetail().isFlag());
            // A plain method has nothing Java-specific to record, so its detail stays null.
            assertNull(((OperationModel) item.getChildByName("Operation", "getName")).getJavaDetail());
            assertEquals("String", item.getChildByName("Operation", "getName").getModelPropertyAsString("type"));

            ModelElement2 add = orderPackage.getChildByName("Class", "Order").getChildByName("Operation", "add");
            ParameterModel counts = (ParameterModel) add.getChildByName("Parameter", "counts");
            assertEquals("int", counts.getModelPropertyAsString("type"));
            // The varargs parameter keeps its element type, int, and is marked by the option in
            // its Java detail.
            assertTrue(counts.getJavaDetail().isOption());
            assertNull(((ParameterModel) add.getChildByName("Parameter", "item")).getJavaDetail());

            // A second reverse of the same source adds nothing.
            SwingUtilities.invokeAndWait(() -> context.get().instantReverse(folder));
            // After the second reverse there is still one relationship and one class, and the
            // constructor's detail from the first run is not marked deleted.
            assertEquals(1, orderPackage.toFromRelationshipArray().length);
            assertEquals(1, orderPackage.toChildrenArray("Class").length);
            assertFalse(detail.isDeleted());
        }
        finally {
            SwingUtilities.invokeAndWait(() -> context.get().getMainWindow().dispose());
        }
    }
}
