package app.workitem.transit;

import java.util.Arrays;

/**
 * The projects of a migration roadmap programme, read as a list.
 */
public class MigrationRoadmapProjectList extends ModelElementList2 {

    public MigrationRoadmapProjectList(ElementCollection source) {
        super(source);
    }

    public boolean add(MigrationRoadmapProjectModel element) {
        return addMetaModelElement(element);
    }


    /** The entries as elements; proxies whose element is gone are left out. */
    public MigrationRoadmapProjectModel[] getItems() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, MigrationRoadmapProjectModel[].class);
    }
}
