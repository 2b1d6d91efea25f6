package app.merge;

import app.workitem.transit.ModelElement2;

/** Merge keys of database schema lookups: the lookup's name, as the database compares it (case aside). */
class DBSchemaKeys implements KeyResolver {
    private final ModelMerger merger;

    DBSchemaKeys(ModelMerger merger) {
        this.merger = merger;
    }

    public String resolveKey(ModelElement2 element) {
        String name = element.getName();
        return name == null ? null : name.trim().toUpperCase();
    }
}
