package app.merge;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.HashSet;
import java.util.Set;

import app.project.Project;
import app.workitem.transit.IdMap;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.ModelRepository;

/**
 * Merges the merged project's elements into the project's: a property takes the source's value,
 * its elements replaced by their counterparts in the project (made there when missing, unless the
 * merge brings the element itself); elements the merged project threw away are not brought back.
 * Each element copied is kept in the table.
 */
class ContainerMerger implements ElementMerger {
    private final ModelRepository targetModel;
    private final ModelMerger merger;
    private final ElementMapping mapping;
    private final Hashtable copiedElements;
    private final Set<String> trashed;
    private final IdMap idMap;

    ContainerMerger(ModelRepository targetModel, ModelMerger merger, ElementMapping mapping, Hashtable copiedElements,
            Project target, Project source, String[] trashedElements, ModelRepository sourceModel) {
        this.targetModel = targetModel;
        this.merger = merger;
        this.mapping = mapping;
        this.copiedElements = copiedElements;
        this.trashed = new HashSet<>(trashedElements == null ? Arrays.<String>asList() : Arrays.asList(trashedElements));
        this.idMap = new IdMap(sourceModel, targetModel);
    }

    public void mergeProperty(ModelProperty target, ModelProperty source, DuplicateFilter filter) {
        Object value = source.getValueAsObject();
        if (value instanceof ModelElement2) {
            ModelElement2 element = (ModelElement2) value;
            if (trashed.contains(element.getId())) {
                return;
            }
            ModelElement2 counterpart = findTarget(element);
            if (counterpart == null && mapping.getState().sourceElements.get(element.getId()) == element) {
                counterpart = element; // the merged project's own element comes over itself (mergeBranches)
            } else if (counterpart == null) {
                counterpart = idMap.map(element, true);
                copiedElements.put(counterpart, element);
            }
            target.getModelPropertyOwner().setModelPropertyAsMetaModelElement(target.getName(), counterpart);
        } else if (filter.isIncluded(target.getModelPropertyOwner().getId())) {
            source.copyTo(target, idMap);
        }
    }

    public ModelElement2 findTarget(ModelElement2 source) {
        ModelElement2 mapped = mapping.getMappedElement(source);
        if (mapped != null && mapped != source && mapped.getModelRepository() == targetModel) {
            return mapped;
        }
        return targetModel.findById(source.getId());
    }
}
