package app.merge;

import app.workitem.transit.ModelElement2;

/** Merge keys where a BMM category is matched by its name, case and outer blanks aside. */
class BmmCategoryKeys implements KeyResolver {
    private final ModelMerger merger;

    BmmCategoryKeys(ModelMerger merger) {
        this.merger = merger;
    }

    public String resolveKey(ModelElement2 element) {
        String name = element.getName();
        return name == null ? null : name.trim().toLowerCase();
    }
}
