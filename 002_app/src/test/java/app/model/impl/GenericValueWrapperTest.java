/*
 * Builds generic values on a sequence flow relationship, and a generic model with a reference
 * value, setting their contents and stereotypes through the plug-in interfaces. Each is checked
 * after a save and reopen in a new Project. The first test also removes a value, then locks the
 * element and shows that removing a nested value is refused. The second test checks the type
 * string, an escaped HTML description and a resolved reference.
 */
package app.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vp.plugin.model.IGenericModel;
import com.vp.plugin.model.IGenericRefValue;
import com.vp.plugin.model.IGenericValue;

import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TicketedElement;

/** A plug-in reads and writes the generic values of a relationship: their values, nested values and stereotypes. */
class GenericValueWrapperTest {

    @Test
    void aRelationshipsGenericValuesKeepTheirValuesAndStereotypes(@TempDir Path dir) {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ModelElement2 flow = model.createElement("BPSequenceFlow");
        SimpleRelationshipImpl relationship = (SimpleRelationshipImpl) ModelElementWrapper.wrap(flow);
        // The generic value is created on its own, added to the relationship, then fetched back by
        // index so the test can go on through the interface.
        relationship.addGenericValue((IGenericValue) ModelElementWrapper.wrap(model.createElement("GenericValue", "owners")));
        IGenericValue owners = relationship.getGenericValueByIndex(0);
        // The value added is itself a model element, and after the reload it is read back as an
        // element still named Done.
        owners.addValue(ModelElementWrapper.wrap(model.createModelElement("PMStatus", "Done")));
        owners.addGenericValue((IGenericValue) ModelElementWrapper.wrap(model.createElement("GenericValue", "backup")));
        owners.addStereotype("Derived");

        File file = dir.resolve("values.vpp").toFile();
        assertTrue(project.saveToProjectFile(file, null));
        Project opened = new Project();
        assertTrue(opened.openProject(file, false));
        // The relationship is found in the opened project by the id of the flow that was saved.
        SimpleRelationshipImpl reopened = (SimpleRelationshipImpl) ModelElementWrapper.wrap(opened.getProjectModel().findElement(flow.getId()));
        IGenericValue read = reopened.toGenericValueArray()[0];
        assertEquals(1, read.valueCount());
        assertEquals("Done", ((ModelElementWrapper) read.getValueByIndex(0)).getModelElement().getName());
        assertEquals("backup", ((ModelElementWrapper) read.getGenericValueByIndex(0)).getModelElement().getName());
        assertTrue(read.hasStereotype("Derived"));
        // The wrapper of a generic value must not also pass as a message trigger.
        assertFalse(read instanceof com.vp.plugin.model.IMessageTrigger, "a generic value is no message trigger");
        // Removing the only value by index leaves the count at zero.
        read.removeValueByIndex(0);
        assertEquals(0, read.valueCount());

        ((ModelElementWrapper) read).getModelElement().setModelPropertyAsBoolean(TicketedElement.LOCKED, true);
        // With LOCKED set on the unwrapped element, removing the nested value throws and the
        // nested count stays at one.
        assertThrows(IllegalStateException.class, () -> read.removeGenericValueByIndex(0));
        assertEquals(1, read.genericValueCount());
    }

    @Test
    void aGenericModelKeepsItsTypeDescriptionAndReferenceValues(@TempDir Path dir) {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        IGenericModel change = (IGenericModel) ModelElementWrapper.wrap(model.createElement("GenericModel", "CR-1"));
        change.setGenericModelType("ITSMChangeControlRequest");
        change.setDescription("a < b");
        IGenericRefValue approval = (IGenericRefValue) ModelElementWrapper.wrap(model.createElement("GenericRefValue", "approval"));
        approval.setRef((IGenericModel) ModelElementWrapper.wrap(model.createElement("GenericModel", "Board")));
        change.addRefValue(approval);
        change.addStereotype("Urgent");

        File file = dir.resolve("generic.vpp").toFile();
        assertTrue(project.saveToProjectFile(file, null));
        Project opened = new Project();
        assertTrue(opened.openProject(file, false));
        // Generic models are searched by name because the project holds two of them: the change
        // and the referenced Board.
        IGenericModel read = null;
        for (ModelElement2 element : opened.getProjectModel().getElementsByType("GenericModel")) {
            if ("CR-1".equals(element.getName())) {
                read = (IGenericModel) ModelElementWrapper.wrap(element);
            }
        }
        assertEquals("ITSMChangeControlRequest", read.getGenericModelType());
        // The description comes back wrapped in html and body tags with the less-than sign
        // escaped; the text a < b becomes a &lt; b.
        assertEquals("<html><body>a &lt; b</body></html>", read.getHTMLDescription(true));
        assertEquals("Board", ((ModelElementWrapper) read.getRefValueByIndex(0).getRef()).getModelElement().getName());
        assertTrue(read.hasStereotype("Urgent"));
    }
}
