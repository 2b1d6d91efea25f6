package app.baggage.ui;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.baggage.BaggageHelper;
import app.baggage.BaggageSource;
import app.project.Project;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.BaggageModel;

/**
 * The baggage editor's grid reads a baggage's attributes as its columns (a name column first
 * where the baggage keeps no name attribute) and writes the columns back as its attributes.
 */
class BaggageAdapterTest {

    @Test
    void columnsAreTheBaggagesAttributesAndSetBackReplaceThem() {
        Project project = new Project();
        BaggageSource source = new BaggageSource("BusinessProcessDiagram", project.getProjectModel());
        BaggageModel baggage = BaggageHelper.createBaggage(source);
        BaggageAdapter grid = new BaggageAdapter(source, baggage, null);

        // no type chosen: the diagram type's first element type is taken
        assertArrayEquals(new String[] {"BPPool"}, grid.getModelTypes());
        assertEquals("BPPool", baggage.getType());

        AttributeDefinition[] columns = grid.getBizItems();
        assertEquals(1, columns.length);
        assertEquals("name", columns[0].getKey());
        int elements = project.getProjectModel().getElementsByType(AttributeDefinition.MODEL_TYPE).length;
        assertEquals(0, elements, "the passing columns are not added to the model");

        columns[0].setDefaultValue("  ");
        AttributeDefinition owner = (AttributeDefinition) project.getProjectModel().newElement(AttributeDefinition.MODEL_TYPE, false);
        owner.setFieldName("owner");
        owner.setKind(1);
        owner.setDefaultValue("$lead");
        grid.setBizItems(new AttributeDefinition[] {columns[0], owner});

        // a name without a value is not kept; the other attribute is, with its value
        assertEquals(1, baggage.getProperties(false).getProperties().length);
        assertEquals("$lead", baggage.getProperties(false).getProperty("owner").getKey());
        AttributeDefinition[] again = grid.getBizItems();
        assertEquals(2, again.length);
        assertEquals("owner", again[1].getKey());
        assertEquals("$lead", again[1].getDefaultValue());
        assertEquals(1, again[1].getKind(), "an attribute the element type does not declare is a tagged value column");

        grid.setBizItems(null);
        assertNull(baggage.getProperties(false));
    }
}
