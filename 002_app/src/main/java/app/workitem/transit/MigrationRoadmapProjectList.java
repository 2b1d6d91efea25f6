package app.workitem.transit;

import java.util.Arrays;

/**
 * The projects of a migration roadmap programme, read as a list.
 */
public class MigrationRoadmapProjectList extends ModelElementList2 {

    /** The collection the list was read from; adding writes to it as well. */
    private final ElementCollection source;

    public MigrationRoadmapProjectList(ElementCollection source) {
        super(source);
        this.source = source;
    }

    public boolean add(MigrationRoadmapProjectModel element) {
        if (source != null) {
            source.addMetaModelElement(element);
        }
        return addMetaModelElement(element);
    }


    /** The entries as elements; proxies whose element is gone are left out. */
    public MigrationRoadmapProjectModel[] getItems() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, MigrationRoadmapProjectModel[].class);
    }
}
