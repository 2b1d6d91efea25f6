/*
 * Checks how ValueResolver fills a form row in three cases on one fresh project model: an
 * element's own string property, a property that points at another element, and a row name that is
 * no property of the element, whose value comes from a display value set on the context. Each case
 * wraps its element in a ValueContext whose first two arguments are null and asks for one name.
 */
package app.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.tagging.ValueContext;
import app.tagging.ValueResult;
import app.workitem.transit.EAWorkItemDiagramWithDetailRowDefinitionModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The values a form page shows for its rows: an element's own property as its text, an element
 * it refers to by that element's nickname (flagged, shown in bold), anything else as the tagged
 * value of the row's name.
 */
class ValueResolverTest {

    @Test
    void rowsShowPropertiesReferencesAndTaggedValues() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ValueResolver resolver = new ValueResolver(project);

        ModelElement2 attribute = model.createElement("Attribute");
        attribute.setModelPropertyAsString("visibility", "private");
        // visibility was set as a plain string, so it comes back as the value and the result is
        // not flagged.
        ValueResult visibility = resolver.resolve(new ValueContext(null, null, attribute), "visibility");
        assertEquals("private", visibility.value);
        assertFalse(visibility.flagged);

        ModelElement2 dataObject = model.createElement("BPDataObject");
        ModelElement2 deliverable = model.createElement("EADeliverable");
        deliverable.setNickname("Plan");
        dataObject.setModelPropertyAsMetaModelElement("artifact", deliverable);
        // artifact holds the deliverable element itself, so the result is flagged and carries the
        // nickname Plan while its value stays empty.
        ValueResult artifact = resolver.resolve(new ValueContext(null, null, dataObject), "artifact");
        assertTrue(artifact.flagged);
        assertEquals("Plan", artifact.nickname);
        assertEquals("", artifact.value);

        // Risk is no property of the schema element; the row definition whose property name is
        // Risk is given High as its display value on this context, and resolving Risk reads it
        // back.
        ValueContext context = new ValueContext(null, null, model.createElement("BaggageElementSchema"));
        EAWorkItemDiagramWithDetailRowDefinitionModel row = (EAWorkItemDiagramWithDetailRowDefinitionModel)
                model.createElement("EAWorkItemDiagramWithDetailArtifactRowDefinition");
        row.setPropertyName("Risk");
        context.setResolver(resolver);
        context.setDisplayValue(row, "High");
        assertEquals("High", resolver.resolve(context, "Risk").value);
    }
}
