package app.bridge;

/**
 * What the element creation dialog offers for a set of sources: the model types they share (in
 * order of first appearance) and whether new elements can be made from them (all sources have a
 * model type).
 */
public class CreationOptions {

    private final String[] sourceTypes;

    private final boolean creatable;

    public CreationOptions(String[] sourceTypes, boolean creatable) {
        this.sourceTypes = sourceTypes;
        this.creatable = creatable;
    }

    public String[] getSourceTypes() {
        return sourceTypes.clone();
    }

    public boolean isCreatable() {
        return creatable;
    }
}
