/*
 * Keeps ConfigureDialog's Rename button enabled only while exactly one row is selected and Delete
 * while at least one is; two selected rows enable Delete but not Rename.
 */
package app.modelmenu;

class ListSelectionEnabler
    implements javax.swing.event.ListSelectionListener
{

    public void valueChanged(javax.swing.event.ListSelectionEvent e)
    {
        int selectedIndices[] = dialog.list.getSelectedIndices();
        renameButton.setEnabled(selectedIndices != null && selectedIndices.length == 1);
        deleteButton.setEnabled(selectedIndices != null && selectedIndices.length >= 1);
    }

    final javax.swing.JButton renameButton;
    final javax.swing.JButton deleteButton;
    final ConfigureDialog dialog;

    ListSelectionEnabler(ConfigureDialog dialog, javax.swing.JButton renameButton, javax.swing.JButton jbutton1)
    {
        this.dialog = dialog;
        this.renameButton = renameButton;
        deleteButton = jbutton1;
    }
}
