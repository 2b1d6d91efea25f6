/*
 * Resolves each selected table row to its model element and passes the array, in selection order,
 * to the panel's selectElements.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.model.ElementResolver;
import app.workitem.transit.ModelElement2;

class SelectedElementsAction implements ActionListener {
    final PropertyEditorPanel owner;

    SelectedElementsAction(PropertyEditorPanel propertyEditorPanel) {
        super();
        owner = propertyEditorPanel;
    }

    public void actionPerformed(ActionEvent e) {
        int[] rows = owner.table.getSelectedRows();

        ElementResolver resolver =
          new ElementResolver();
        // There is one slot per selected row, so an empty selection passes an empty array; the
        // loop runs backwards but fills index i from rows[i], keeping getSelectedRows order.
        ModelElement2[] elems =
          new ModelElement2[rows.length];
        for (int i = elems.length - 1; i >= 0; --i) {
            elems[i] = resolver.resolve(owner.tableModel.getRowObject(rows[i]));
        }

        owner.selectElements(elems);
    }
}
