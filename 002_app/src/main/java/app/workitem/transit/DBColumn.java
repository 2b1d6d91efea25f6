package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import app.generation.IdentitySettings;

/**
 * A column of a database table. Its properties are those its descriptor declares, kept by DescribedElement:
 * among them a primary key column's ID generator ("idGenerator", a choice kept as its name), the key
 * the generator takes its values out of ("idGeneratorKey": the name of a table or sequence) and the
 * identity and sequence settings, -1 where none is set.
 */
public class DBColumn extends DescribedElement implements IdentitySettings {

    public static final String FOREIGN_KEY_CONSTRAINTS = "foreignKeyConstraints";

    public DBColumn(ModelContext context) {
        super(context);
    }

    /** The column's foreign key constraints; an empty list where it has none. */
    public ForeignKeyRanges getForeignKeyRanges() {
        ElementCollection constraints = getModelPropertyAsMetaModelElementCollection(FOREIGN_KEY_CONSTRAINTS, false);
        return constraints instanceof ForeignKeyRanges ? (ForeignKeyRanges) constraints
                : new ForeignKeyRanges(constraints == null ? new ModelElementList2() : constraints);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return FOREIGN_KEY_CONSTRAINTS.equals(name) ? new ForeignKeyRanges(list) : super.r_typedList(name, list);
    }

    /**
     * Whether two generator keys are the same: both none, or naming the same table or sequence (a
     * key given as a table or sequence of the model stands for its name, as the column keeps it).
     */
    public static boolean areEqual(Object key, Object other) {
        return key == null || other == null ? key == other : keyText(key).equals(keyText(other));
    }

    private static String keyText(Object key) {
        return key instanceof ModelElement2 ? String.valueOf(((ModelElement2) key).getName()) : key.toString();
    }

    @Override
    public String getModelPropertyAsStringSelection(String name) {
        return getModelPropertyAsString(name);
    }

    @Override
    public boolean setModelPropertyAsStringSelection(String name, String value) {
        return setModelPropertyAsString(name, value);
    }

    /** Keeps a key given as text, or a table or sequence of the model under its name. */
    @Override
    public boolean setModelPropertyAsTextMetaModelElementForObject(String name, Object value) {
        return setModelPropertyAsString(name, value == null ? null : keyText(value));
    }

    private int getSetting(String name) {
        return getModelPropertyAsString(name) == null ? -1 : Integer.parseInt(getModelPropertyAsString(name));
    }

    private void setSetting(String name, int value) {
        setModelPropertyAsString(name, value == -1 ? null : String.valueOf(value));
    }

    public int getIdentitySeed() {
        return getSetting("identitySeed");
    }

    public void setIdentitySeed(int seed) {
        setSetting("identitySeed", seed);
    }

    public int getIdentityIncrement() {
        return getSetting("identityIncrement");
    }

    public void setIdentityIncrement(int increment) {
        setSetting("identityIncrement", increment);
    }

    public int getAllocationSize() {
        return getSetting("sequenceAllocationSize");
    }

    public void setAllocationSize(int size) {
        setSetting("sequenceAllocationSize", size);
    }
}
