package app.workitem.transit;

/** A database column's foreign key constraints ("foreignKeyConstraints"), in their order. */
public class ForeignKeyRanges extends ModelElementList2 {

    public ForeignKeyRanges(ElementCollection source) {
        super(source);
    }

    /** The constraints; entries of another kind are left out. */
    public ForeignKeyConstraint[] getConstraints() {
        return java.util.Arrays.stream(toMetaModelElementArray()).filter(e -> e instanceof ForeignKeyConstraint)
                .toArray(ForeignKeyConstraint[]::new);
    }
}
