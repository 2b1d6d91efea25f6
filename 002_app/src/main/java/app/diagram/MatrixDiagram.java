/*
 * Stores every matrix setting as a string link on the diagram element. Texts are stored directly,
 * and numbers and flags as String.valueOf text. Lists and number arrays go through the inherited
 * getTexts, setTexts, getNumber, getNumbers and setNumbers. The dialog-facing setters in the first
 * section write into the same links as the settings in the second, so a value set under one name
 * is read back under another. Nothing is cached, so each getter reads its link afresh.
 */
package app.diagram;

import alvotor.metamodel.ModelContext;

/**
 * A matrix diagram: the elements of its rows against those of its columns, with their relations.
 * Its settings (the axes' types, stereotypes and elements, the scope, filters, header sizes,
 * selections and scroll position) are kept as the diagram's links, saved with it; a list is one
 * text, its entries separated by a unit separator.
 */
public class MatrixDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "MatrixDiagram";

    public MatrixDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /**
     * Falls back to the given default only when the link is unset. Any stored text other than
     * "true" (ignoring case) reads false, so "yes" gives false even where the default is true.
     */
    private boolean getFlag(String name, boolean unset) {
        String text = getLink(name);
        return text == null ? unset : Boolean.parseBoolean(text);
    }

    // ---- the names the matrix diagram dialog sets them by

    /** The row axis's model types (the dialog's row names). */
    /** The row axis's model types (the matrix's rows are elements of these types). */
    public void setRowNames(String[] names) {
        // Row names and row element ids share the rowElementIds link, so getRowElementIds and
        // getRowModelType return what this stores.
        setRowElementIds(names);
    }

    public void setColumnNames(String[] names) {
        // Shares the columnElementIds link in the same way.
        setColumnElementIds(names);
    }

    /** The kind of matrix: what makes a cell (see ElementNames.getMatrixTypeName). */
    public void setByType(Byte type) {
        // The Byte is unboxed here, so a null type throws NullPointerException before anything is
        // stored.
        setMatrixType(type.byteValue());
    }

    /** The relationship type a matrix by relationship shows (its first filter). */
    public void setRelationship(String relationshipType) {
        // The relationship and the primary filter are one link, so setting either changes what
        // getRelationshipType returns.
        setPrimaryFilter(relationshipType);
    }

    public void setIncludeChildren(boolean include) {
        // Written under includeChildElements, the key that isIncludeChildElements reads; the
        // stored text is "true" or "false".
        setLink("includeChildElements", String.valueOf(include));
    }

    public void setIncludeView(boolean include) {
        // Pairs with isIncludeViewElements through the includeViewElements key.
        setLink("includeViewElements", String.valueOf(include));
    }

    /** The row axis's model types as one text, ", " between them; null without any. */
    public String getRowModelType() {
        String[] types = getRowElementIds();
        // An empty list counts as unset. For example, {"Actor", "UseCase"} gives "Actor, UseCase",
        // while {} and a missing link both give null.
        return types == null || types.length == 0 ? null : String.join(", ", types);
    }

    public String getColumnModelType() {
        String[] types = getColumnElementIds();
        return types == null || types.length == 0 ? null : String.join(", ", types);
    }

    // ---- the settings

    public String getPrimaryFilter() {
        return getLink("primaryFilter");
    }

    public void setPrimaryFilter(String value) {
        setLink("primaryFilter", value);
    }

    public String getSecondaryFilter() {
        return getLink("secondaryFilter");
    }

    public void setSecondaryFilter(String value) {
        setLink("secondaryFilter", value);
    }

    public String getRelationshipType() {
        // Returns the primary filter, so a matrix's relationship type and its first filter cannot
        // disagree.
        return getPrimaryFilter();
    }

    public String getColumnFilterText() {
        return getLink("columnFilterText");
    }

    public String getRowFilterText() {
        return getLink("rowFilterText");
    }

    public String getColumnSearchText() {
        return getLink("columnSearchText");
    }

    public void setColumnSearchText(String value) {
        setLink("columnSearchText", value);
    }

    public String getRowSearchText() {
        return getLink("rowSearchText");
    }

    public void setRowSearchText(String value) {
        setLink("rowSearchText", value);
    }

    public String[] getTagFilter() {
        // Each list has its own key, used by a getTexts and setTexts pair; a getter and setter
        // must name the same key or the value will not round-trip.
        return getTexts("tagFilter");
    }

    public void setTagFilter(String[] values) {
        setTexts("tagFilter", values);
    }

    public String[] getColumnExcluded() {
        return getTexts("columnExcluded");
    }

    public String[] getRowExcluded() {
        return getTexts("rowExcluded");
    }

    public String[] getDiagramNames() {
        return getTexts("diagramNames");
    }

    public void setDiagramNames(String[] values) {
        setTexts("diagramNames", values);
    }

    public String[] getModelElementIds() {
        return getTexts("modelElementIds");
    }

    public void setModelElementIds(String[] values) {
        setTexts("modelElementIds", values);
    }

    public String[] getRowElementIds() {
        // Reads the same link that the dialog's setRowNames writes.
        return getTexts("rowElementIds");
    }

    public void setRowElementIds(String[] values) {
        setTexts("rowElementIds", values);
    }

    public String[] getColumnElementIds() {
        return getTexts("columnElementIds");
    }

    public void setColumnElementIds(String[] values) {
        setTexts("columnElementIds", values);
    }

    public String[] getRowTypeIds() {
        // Type ids, meta types and stereotypes each have separate row and column keys, so the two
        // axes never share a link.
        return getTexts("rowTypeIds");
    }

    public void setRowTypeIds(String[] values) {
        setTexts("rowTypeIds", values);
    }

    public String[] getColumnTypeIds() {
        return getTexts("columnTypeIds");
    }

    public void setColumnTypeIds(String[] values) {
        setTexts("columnTypeIds", values);
    }

    public String[] getRowMetaTypes() {
        return getTexts("rowMetaTypes");
    }

    public void setRowMetaTypes(String[] values) {
        setTexts("rowMetaTypes", values);
    }

    public String[] getColumnMetaTypes() {
        return getTexts("columnMetaTypes");
    }

    public void setColumnMetaTypes(String[] values) {
        setTexts("columnMetaTypes", values);
    }

    public String[] getRowStereotypes() {
        return getTexts("rowStereotypes");
    }

    public void setRowStereotypes(String[] values) {
        setTexts("rowStereotypes", values);
    }

    public String[] getColumnStereotypes() {
        return getTexts("columnStereotypes");
    }

    public void setColumnStereotypes(String[] values) {
        setTexts("columnStereotypes", values);
    }

    public void setSelectedRowIds(String[] values) {
        setTexts("selectedRowIds", values);
    }

    public void setSelectedColumnIds(String[] values) {
        setTexts("selectedColumnIds", values);
    }

    public void setScopeIds(String[] values) {
        setTexts("scopeIds", values);
    }

    public int getScope() {
        // The setters store numbers as decimal text with String.valueOf; what an unset link reads
        // as depends on getNumber.
        return getNumber("scope");
    }

    public void setScope(int value) {
        setLink("scope", String.valueOf(value));
    }

    public int getMatrixType() {
        return getNumber("matrixType");
    }

    public void setMatrixType(byte value) {
        // The byte is stored as its decimal text (3 becomes "3") and read back as an int by
        // getMatrixType.
        setLink("matrixType", String.valueOf(value));
    }

    public void setMatrixMode(int value) {
        setLink("matrixMode", String.valueOf(value));
    }

    public int getColumnHeaderHeight() {
        // Header sizes are stored as given; nothing here checks that they are positive.
        return getNumber("columnHeaderHeight");
    }

    public void setColumnHeaderHeight(int value) {
        setLink("columnHeaderHeight", String.valueOf(value));
    }

    public int getRowHeaderWidth() {
        return getNumber("rowHeaderWidth");
    }

    public void setRowHeaderWidth(int value) {
        setLink("rowHeaderWidth", String.valueOf(value));
    }

    public int getColumnSorting() {
        return getNumber("columnSorting");
    }

    public int getRowSorting() {
        return getNumber("rowSorting");
    }

    public int getLayoutHint() {
        return getNumber("layoutHint");
    }

    public void setLayoutHint(int value) {
        setLink("layoutHint", String.valueOf(value));
    }

    public int getLayoutMode() {
        return getNumber("layoutMode");
    }

    public int getScrollX() {
        // The scroll offsets are two separate links, so setting one leaves the other as it was.
        return getNumber("scrollX");
    }

    public void setScrollX(int value) {
        setLink("scrollX", String.valueOf(value));
    }

    public int getScrollY() {
        return getNumber("scrollY");
    }

    public void setScrollY(int value) {
        setLink("scrollY", String.valueOf(value));
    }

    public int[] getColumnWidths() {
        // Column widths are kept as one number list, and its length is not tied here to the number
        // of columns.
        return getNumbers("columnWidths");
    }

    public void setColumnWidths(int[] values) {
        setNumbers("columnWidths", values);
    }

    public int[] getRowHeights() {
        return getNumbers("rowHeights");
    }

    public void setRowHeights(int[] values) {
        setNumbers("rowHeights", values);
    }

    public boolean isColumnHeaderVisible() {
        // The header flags are the only ones that default to true, so unset links show the
        // headers, while every other flag below is off until set.
        return getFlag("columnHeaderVisible", true);
    }

    public void setColumnHeaderVisible(boolean value) {
        setLink("columnHeaderVisible", String.valueOf(value));
    }

    public boolean isRowHeaderVisible() {
        return getFlag("rowHeaderVisible", true);
    }

    public void setRowHeaderVisible(boolean value) {
        setLink("rowHeaderVisible", String.valueOf(value));
    }

    public boolean isShowCounts() {
        // Reads false when unset, as showLegend and showNotes do.
        return getFlag("showCounts", false);
    }

    public void setShowCounts(boolean value) {
        setLink("showCounts", String.valueOf(value));
    }

    public boolean isShowLegend() {
        return getFlag("showLegend", false);
    }

    public void setShowLegend(boolean value) {
        setLink("showLegend", String.valueOf(value));
    }

    public boolean isShowNotes() {
        return getFlag("showNotes", false);
    }

    public void setShowNotes(boolean value) {
        setLink("showNotes", String.valueOf(value));
    }

    public boolean isDirectoryLayout() {
        return getFlag("directoryLayout", false);
    }

    public void setDirectoryLayout(boolean value) {
        setLink("directoryLayout", String.valueOf(value));
    }

    public boolean isPrimaryScope() {
        // Primary and secondary scope are independent flags, and both may be true at once.
        return getFlag("primaryScope", false);
    }

    public void setPrimaryScope(boolean value) {
        setLink("primaryScope", String.valueOf(value));
    }

    public boolean isSecondaryScope() {
        return getFlag("secondaryScope", false);
    }

    public void setSecondaryScope(boolean value) {
        setLink("secondaryScope", String.valueOf(value));
    }

    public boolean isIncludeChildElements() {
        // Reads the link that setIncludeChildren writes; this class has no setter of this name.
        return getFlag("includeChildElements", false);
    }

    public boolean isIncludeViewElements() {
        return getFlag("includeViewElements", false);
    }

    public void setNonMaster(boolean value) {
        setLink("nonMaster", String.valueOf(value));
    }

    public void setDerived(boolean value) {
        setLink("derived", String.valueOf(value));
    }

    public void setRecursive(boolean value) {
        // As with nonMaster and derived, the value is stored as text and this class has no getter
        // for it.
        setLink("recursive", String.valueOf(value));
    }
}
