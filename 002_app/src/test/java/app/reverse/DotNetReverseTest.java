/*
 * Writes a one-class instant-reverse file for a .NET project with no package, reverses it into an
 * empty ModelRepository, and reads back what the engine stored on the class's members.
 * ReverseEngine fills the model and counts classes, and the returned ReversedPackages lists the
 * packages. DotNetDetailUpdater, built on the same engine, judges whether an operation is a
 * destructor.
 */
package app.reverse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.workitem.transit.AttributeModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.OperationCodeDetail;
import app.workitem.transit.OperationModel;

/**
 * An instant-reverse file of a .NET project: the details go to the .NET code details (an
 * operation's kind and abstract flag, a property attribute's kind); classes outside any package
 * stay at the top, and a file without packages reverses none.
 */
class DotNetReverseTest {

    @TempDir
    Path dir;

    @Test
    void dotNetDetailsFromAnInstantReverseFile() throws Exception {
        File file = dir.resolve("shop.xml").toFile();
        // The class has a property attribute, a destructor named ~Cart and a function marked
        // abstract. No IRPackage wraps the class.
        Files.writeString(file.toPath(), "<InstantReverse><IRProject language=\".NET\">"
            + "<IRClass name=\"Cart\"><IRAttribute name=\"Count\" type=\"int\" kind=\"property\"/>"
            + "<IROperation name=\"~Cart\" kind=\"destructor\"/>"
            + "<IROperation name=\"Total\" kind=\"function\" abstract=\"true\"/></IRClass>"
            + "</IRProject></InstantReverse>");
        ModelRepository model = new ModelRepository();
        ReverseEngine engine = new ReverseEngine(model);
        ReversedPackages packages = engine.reverse(file);

        // No package is reversed, yet the class is counted and is found directly under the model.
        assertEquals(0, packages.getPackages().length);
        assertEquals(1, engine.getClassCount());
        ModelElement2 cart = model.findChild("Class", "Cart");
        assertEquals(1, ((AttributeModel) cart.getChildByName("Attribute", "Count")).getDotNetDetail().getKind());
        OperationModel destructor = (OperationModel) cart.getChildByName("Operation", "~Cart");
        assertTrue(new DotNetDetailUpdater(engine).isDestructor(destructor));
        // The attribute's kind sits only in its .NET detail; its Java detail stays null.
        assertNull(((AttributeModel) cart.getChildByName("Attribute", "Count")).getJavaDetail());
        OperationCodeDetail total = ((OperationModel) cart.getChildByName("Operation", "Total")).getDotNetDetail();
        assertTrue(total.isAbstract());
        assertEquals(0, total.getKind());
        // The destructor has no abstract attribute in the file, so its flag is false.
        assertFalse(destructor.getDotNetDetail().isAbstract());
    }
}
