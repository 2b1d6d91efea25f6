package app.merge;

import app.project.Project;
import app.workitem.transit.IdMap;
import app.workitem.transit.ModelElement2;

/** The id map of a merge into a new project: each copy it records is also kept in the merge's copy container. */
class MergeIdMap extends IdMap {
    private final ModelMerger merger;
    private final ElementMapping mapping;

    MergeIdMap(ModelMerger merger, Project source, Project target, ElementMapping mapping) {
        super(source, target);
        this.merger = merger;
        this.mapping = mapping;
    }

    @Override
    public void put(ModelElement2 element, ModelElement2 copy) {
        super.put(element, copy);
        mapping.getCopyContainer().put(element, copy);
    }
}
