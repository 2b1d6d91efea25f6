package app.relation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRelationship;
import app.workitem.transit.ModelRepository;

/**
 * Brings an element's relationships over to another project: each relationship of the element in
 * the source whose two ends the target holds (by id), and that the target lacks, is made again in
 * the target between those ends, under the same id, type and name.
 */
public final class RelationCopier {

    private RelationCopier() {
    }

    public static void copyRelations(Project source, Project target, ModelElement2 element) {
        List<ModelElement2> relationships = new ArrayList<>(Arrays.asList(element.toFromRelationshipArray()));
        relationships.addAll(Arrays.asList(element.toToRelationshipArray()));
        ModelRepository repository = target.getProjectModel();
        for (ModelElement2 relationship : relationships) {
            ModelRelationship original = (ModelRelationship) relationship;
            ModelElement2 from = original.getFromModelElement() == null ? null : repository.findElement(original.getFromModelElement().getId());
            ModelElement2 to = original.getToModelElement() == null ? null : repository.findElement(original.getToModelElement().getId());
            if (from != null && to != null && repository.findElement(original.getId()) == null) {
                ModelElement2 copy = repository.createModelElement(original.getModelType(), original.getId(), original.getName(), false);
                copy.setModelPropertyAsMetaModelElement(ModelRelationship.FROM, from);
                copy.setModelPropertyAsMetaModelElement(ModelRelationship.TO, to);
            }
        }
    }

    /** The relationships of the element the shape shows. */
    public static void copyRelations(Project source, Project target, DiagramElement2 element) {
        if (element.getModelElement() != null) {
            copyRelations(source, target, element.getModelElement());
        }
    }

    /** The relationships of the elements the diagram's shapes and connectors show. */
    public static void copyRelations(Project source, Project target, Diagram diagram) {
        for (DiagramElement2 element : diagram.getDiagramElements()) {
            copyRelations(source, target, element);
        }
    }
}
