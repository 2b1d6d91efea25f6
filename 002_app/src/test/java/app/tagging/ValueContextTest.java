package app.tagging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.transit.EAWorkItemDiagramWithDetailRowDefinitionModel;
import app.workitem.transit.ModelElement2;

/**
 * A form row's value is written back to the element as a tagged value of the row's type, and read
 * again through the context's lookup; an empty value of a row that has none writes nothing.
 */
class ValueContextTest {

    @Test
    void rowValueIsWrittenAsATaggedValueAndReadBack() {
        Project project = new Project();
        ModelElement2 element = project.getProjectModel().createElement("BaggageElementSchema");
        EAWorkItemDiagramWithDetailRowDefinitionModel row = (EAWorkItemDiagramWithDetailRowDefinitionModel)
                project.getProjectModel().createElement("EAWorkItemDiagramWithDetailArtifactRowDefinition");
        row.setPropertyName("Risk");
        row.setIndex(4);
        ValueContext context = new ValueContext(null, null, element);
        context.setResolver((c, name) -> ModelValues.getValueOrGeneric(c.element, null, name, null));

        assertNull(context.resolve(row));
        context.setDisplayValue(row, "");
        assertNull(context.resolve(row));

        context.setDisplayValue(row, "High");
        assertEquals("High", context.resolve(row).value);
        assertEquals(4, context.indexOf(row));
    }
}
