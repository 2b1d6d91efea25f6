package app.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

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
        relationship.addGenericValue((IGenericValue) ModelElementWrapper.wrap(model.createElement("GenericValue", "owners")));
        IGenericValue owners = relationship.getGenericValueByIndex(0);
        owners.addValue(ModelElementWrapper.wrap(model.createModelElement("PMStatus", "Done")));
        owners.addGenericValue((IGenericValue) ModelElementWrapper.wrap(model.createElement("GenericValue", "backup")));
        owners.addStereotype("Derived");

        File file = dir.resolve("values.vpp").toFile();
        assertTrue(project.saveToProjectFile(file, null));
        Project opened = new Project();
        assertTrue(opened.openProject(file, false));
        SimpleRelationshipImpl reopened = (SimpleRelationshipImpl) ModelElementWrapper.wrap(opened.getProjectModel().findElement(flow.getId()));
        IGenericValue read = reopened.toGenericValueArray()[0];
        assertEquals(1, read.valueCount());
        assertEquals("Done", ((ModelElementWrapper) read.getValueByIndex(0)).getModelElement().getName());
        assertEquals("backup", ((ModelElementWrapper) read.getGenericValueByIndex(0)).getModelElement().getName());
        assertTrue(read.hasStereotype("Derived"));
        read.removeValueByIndex(0);
        assertEquals(0, read.valueCount());

        ((ModelElementWrapper) read).getModelElement().setModelPropertyAsBoolean(TicketedElement.LOCKED, true);
        assertThrows(IllegalStateException.class, () -> read.removeGenericValueByIndex(0));
        assertEquals(1, read.genericValueCount());
    }
}
