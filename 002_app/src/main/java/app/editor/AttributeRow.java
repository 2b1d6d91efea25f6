package app.editor;

import app.workitem.transit.ModelElement2;

/**
 * One row of the property table editor as its property's dialog refreshes it
 * (PropertyDialogListener): the name it shows, and an attribute's visibility and initial value,
 * kept as the row shows them (read from the property when the row is first shown).
 */
final class AttributeRow {

    private final PropertyEditorPanel.RowModel rows;

    private final ModelElement2 property;

    String visibility;

    String initialValue;

    AttributeRow(PropertyEditorPanel.RowModel rows, ModelElement2 property) {
        this.rows = rows;
        this.property = property;
        visibility = property.getModelPropertyAsStringSelection("visibility");
        initialValue = property.getModelPropertyAsString("initialValue");
    }

    /** Shows the name in the row, as a name typed into it (kept until Apply where it differs). */
    void setName(String name) {
        int row = rows.indexOf(property);
        if (row >= 0) {
            rows.setValueAt(name, row, 0);
        }
    }

    void setVisibility(String visibility) {
        this.visibility = visibility;
        rows.rowChanged(property);
    }

    void setInitialValue(String initialValue) {
        this.initialValue = initialValue;
        rows.rowChanged(property);
    }
}
