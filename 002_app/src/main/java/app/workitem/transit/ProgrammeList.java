package app.workitem.transit;

import java.util.Arrays;

/**
 * The programmes of a migration roadmap, read as a list.
 */
public class ProgrammeList extends ModelElementList2 {

    public ProgrammeList(ElementCollection source) {
        super(source);
    }

    public boolean add(MigrationRoadmapProgrammeModel element) {
        return addMetaModelElement(element);
    }

    public MigrationRoadmapProgrammeModel[] toArray() {
        return getItems();
    }


    /** The entries as elements; proxies whose element is gone are left out. */
    public MigrationRoadmapProgrammeModel[] getItems() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, MigrationRoadmapProgrammeModel[].class);
    }
}
