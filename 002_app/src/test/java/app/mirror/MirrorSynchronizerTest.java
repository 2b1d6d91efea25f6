package app.mirror;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import app.diagram.ChildElement;
import app.tree.ModelElementNode;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A class shape's attribute nodes follow only an attribute replaced by one of the same type and
 * name at the same place (app.chooser.ImportProjectTest shows that through Project > Import
 * Project...); a renamed one, or a shape type the registry has no finder for, is left alone.
 */
class MirrorSynchronizerTest {

    private static ChildElement classShape(ModelElement2 type) {
        ChildElement shape = new ChildElement("Class");
        shape.setModelElement(type);
        return shape;
    }

    @Test
    void renamedAttributeOrShapeWithoutFinderIsLeftAlone() {
        ModelRepository repository = new ModelRepository();
        ModelElement2 type = repository.createElement("Class");
        ModelElement2 before = type.createChild("Attribute", "size");
        ChildElement shape = classShape(type);
        shape.setNodes(new ModelElementNode[] { new ModelElementNode(shape, before.getId(), "12", null, null) });

        MirrorSynchronizer synchronizer = new MirrorSynchronizer();
        synchronizer.capture(shape);
        type.removeChild(before);
        ModelElement2 renamed = type.createChild("Attribute", "width");
        synchronizer.apply(shape);
        assertNull(shape.findNode(renamed.getId(), false));

        ChildElement phase = new ChildElement("EAPhase");
        phase.setModelElement(type);
        assertNull(new ProxyRegistry().find(phase));
        assertEquals("Class", new ProxyRegistry().find(shape).getName());
    }
}
