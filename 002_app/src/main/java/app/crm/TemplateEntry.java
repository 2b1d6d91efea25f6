package app.crm;

/**
 * A matrix template the settings panel offers (UseCase to Requirement by sub diagram ...): the
 * source type fills the rows, the target type the columns, with the kind of matrix; the blank one
 * fills none.
 */
record TemplateEntry(String source, String target, byte byType) implements MatrixOption {

    public String getRowType() {
        return source;
    }

    public String getColumnType() {
        return target;
    }

    public Byte getByType() {
        return Byte.valueOf(byType);
    }

    @Override
    public String toString() {
        if (source.length() == 0 && target.length() == 0) {
            return "";
        }
        return ElementNames.toDisplayName(source, ElementNames.DEFAULT) + " - " + ElementNames.toDisplayName(target, ElementNames.DEFAULT)
                + " (" + ElementNames.getMatrixTypeName(byType) + ")";
    }
}
