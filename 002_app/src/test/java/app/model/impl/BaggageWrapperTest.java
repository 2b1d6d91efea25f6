/*
 * Builds a baggage schema transform with one element schema mapping, and gives that mapping a
 * tagged value container, all through the plug-in wrappers. It also makes a baggage owner that
 * points at the mapping. The project is then saved to a temporary file and opened into a second
 * Project, where each element is found again by the id of the one saved. The last step clears the
 * tagged values to show that null is taken and read back as null.
 */
package app.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vp.plugin.model.ITaggedValueContainer;

import app.project.Project;
import app.workitem.transit.ModelRepository;

/** A baggage schema transform with its mappings and tagged values, and a baggage owner, through the wrappers. */
class BaggageWrapperTest {

    /**
     * JUnit gives each test a new temporary directory, so the saved project file does not clash
     * between runs.
     */
    @TempDir
    Path dir;

    @Test
    void transformKeepsItsMappingsAndTaggedValuesThroughSaveAndOpen() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        BaggageSchemaTransformImpl transform = (BaggageSchemaTransformImpl) ModelElementWrapper.wrap(
                model.createElement("BaggageSchemaTransform"));
        transform.setFromId("as-is");
        transform.setToId("to-be");
        // The transform makes the mapping itself, which is why the reopened transform counts it as
        // its own child.
        BaggageElementSchemaMappingImpl mapping = (BaggageElementSchemaMappingImpl) transform.createBaggageElementSchemaMapping();
        mapping.setFromId("server");
        ITaggedValueContainer values = (ITaggedValueContainer) ModelElementWrapper.wrap(model.createElement("TaggedValueContainer"));
        mapping.setTaggedValues(values);
        // Wrappers are compared by the element they wrap, since the getter may hand out a
        // different wrapper object for the same element.
        assertSame(((ModelElementWrapper) values).getModelElement(),
                ((ModelElementWrapper) mapping.getTaggedValues()).getModelElement());

        BaggageOwnerContainerImpl owners = (BaggageOwnerContainerImpl) ModelElementWrapper.wrap(
                model.createElement("BaggageOwnerContainer"));
        BaggageOwnerImpl owner = (BaggageOwnerImpl) owners.createBaggageOwner();
        owner.setDiagramId("d1");
        // The owner keeps a reference to the mapping, and that reference must resolve again after
        // the reload.
        owner.setEaArtifactDefinition(mapping);

        File file = dir.resolve("baggage.vpp").toFile();
        project.saveToProjectFile(file, null);
        Project opened = new Project();
        opened.openProject(file, false);
        // The reopened project holds new element objects, so the transform is looked up by the id
        // of the one that was saved.
        BaggageSchemaTransformImpl reopened = (BaggageSchemaTransformImpl) ModelElementWrapper.wrap(
                opened.getProjectModel().findElement(transform.getModelElement().getId()));
        assertEquals("to-be", reopened.getToId());
        assertEquals(1, reopened.baggageElementSchemaMappingCount());
        BaggageElementSchemaMappingImpl openedMapping = (BaggageElementSchemaMappingImpl) reopened.getBaggageElementSchemaMappingByIndex(0);
        assertEquals("server", openedMapping.getFromId());
        assertEquals(((ModelElementWrapper) values).getModelElement().getId(),
                ((ModelElementWrapper) openedMapping.getTaggedValues()).getModelElement().getId());
        BaggageOwnerImpl openedOwner = (BaggageOwnerImpl) ModelElementWrapper.wrap(
                opened.getProjectModel().findElement(owner.getModelElement().getId()));
        assertEquals("d1", openedOwner.getDiagramId());
        // Within the opened project the owner's reference resolves to the same element object that
        // is reached through the transform.
        assertSame(openedMapping.getModelElement(), ((ModelElementWrapper) openedOwner.getEaArtifactDefinition()).getModelElement());
        openedMapping.setTaggedValues(null);
        assertNull(openedMapping.getTaggedValues());
    }
}
