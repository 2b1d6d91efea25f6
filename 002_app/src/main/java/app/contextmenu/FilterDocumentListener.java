/*
 * Keeps the merge dialog's term list in step with its filter text. Every insert, remove or
 * attribute change of the field's document rebuilds the table filter.
 */
package app.contextmenu;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import app.filter.CellValue;

class FilterDocumentListener implements DocumentListener
{
    final MergeTermsDialog dialog;

    FilterDocumentListener(MergeTermsDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public void changedUpdate(DocumentEvent e)
    {
        updateFilter();
    }

    public void insertUpdate(DocumentEvent e)
    {
        updateFilter();
    }

    public void removeUpdate(DocumentEvent e)
    {
        updateFilter();
    }

    /**
     * Builds a CellValue from the whole current text through the view's action group, and the
     * table model then recomputes its visible rows from it.
     */
    private void updateFilter()
    {
        TermTableModel tableModel = (TermTableModel) dialog.termTable.getModel();
        CellValue filter = dialog.menu.getView().getActionGroup().createCellValue(
            dialog.filterField.getText()
        );

        tableModel.setFilter(filter);
    }
}
