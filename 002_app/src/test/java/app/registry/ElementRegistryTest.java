package app.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.ModelRepository;
import v.cgr.ExportSession;
import v.che.StateHandler;
import v.dpi.PropertyNode;

/**
 * The registry finds a handler by version pair and element name (a new one each time, kept under
 * the name it is stored by); a handler writes an element of its type with its properties and what
 * it holds, and reads the name and properties back into another element.
 */
class ElementRegistryTest {

    @Test
    void handlersByVersionPairAndName() {
        ElementRegistry registry = new ElementRegistry();
        ElementHandler state = registry.createAndStore("s", "1.x", "2.x", "ConcurrentState");
        assertTrue(state instanceof StateHandler);
        assertEquals("1.x", state.getVersion());
        assertSame(state, registry.getHandler("s"));
        assertNotSame(state, registry.createAndStore("t", "1.x", "2.x", "ConcurrentState"));
        // states are only carried from 1.x to 2.x
        assertNull(registry.createHandler("2.x", "2.x", "State"));
        assertNull(registry.getHandler(null));
        assertEquals(2, registry.getAllHandlers().length);
    }

    @Test
    void handlerWritesItsTypeAndReadsItBack() {
        ModelRepository model = new ModelRepository();
        ModelElement2 useCase = model.createElement("UseCase");
        useCase.setName("Checkout");
        ModelElement2 held = useCase.createChild("UseCase");
        held.setName("Pay");
        ModelProperty text = null;
        for (ModelProperty property : useCase.toModelPropertyArray()) {
            if (text == null && property.getPropertyType() == ModelProperty.TYPE_TEXT && property.isEditable()
                    && !"name".equals(property.getName())) {
                text = property;
            }
        }
        useCase.setModelPropertyAsString(text.getName(), "written");

        ElementHandler handler = new ElementRegistry().createHandler("2.x", "2.x", "UseCase");
        PropertyNode node = new PropertyNode("Element");
        List<ModelElement2> all = new ArrayList<>();
        handler.writeElements(useCase, node, null, new ExportSession(), all, new HashMap<>());
        assertEquals(List.of(useCase, held), all);
        assertEquals("Checkout", node.getValue("name"));
        assertEquals("Pay", node.getChild("Element", 0).getValue("name"));
        // an element of another type is left to its own handler
        assertFalse(handler.shouldWrite(node, model.createElement("Stereotype"), null, null));

        ModelElement2 read = model.createElement("UseCase");
        handler.readElement(node, read, null, null);
        assertEquals("Checkout", read.getName());
        assertEquals("written", read.getModelPropertyAsString(text.getName()));
    }
}
