package app.contextmenu;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.filter.ObjectTableModel;
import app.filter.SearchRecord;
import app.i18n.Translator;
import app.workitem.transit.ModelElement2;
import app.box.Dialogs;

/**
 * Merge terms dialog bundles all discovered entries so that they can be merged
 * with a single term, and returns by invocation of the static method show.
 *
 * Form of the dialog requires accessing the Filter Grid Panel so as to filter
 * for all possible terms.
 */
class MergeTermsDialog extends AbstractDialog
{
    /**
     * Set through applyArguments and read by createTermTable to exclude these terms from the
     * choices.
     */
    private ModelElement2[] terms;
    GlossaryMenu menu;
    private SearchRecord selectedTerm;
    JTextField filterField;
    JTable termTable;

    /**
     * Shows the dialog over the menu's view and returns the chosen term, or null.
     */
    public static SearchRecord show(ModelElement2[] terms, GlossaryMenu menu)
    {
        DialogBuilder builder = DialogBuilder.create(
            SwingUtilities.getRoot(menu.getView()), true,
            DialogBuilder.OK_CANCEL
        );

        MergeTermsDialog panel = new MergeTermsDialog(terms, menu);

        builder.setContent(panel);
        builder.setSize(400, 450);
        builder.setTitle(Translator.getInstance().translate("Merge Terms"));
        builder.open();

        // Only result OK, set by onConfirm after a row is chosen, returns a term. A cancel (CANCEL) or
        // any other close gives null.
        if (panel.getResult() == OK)
            return panel.selectedTerm;
        else
            return null;
    }

    private MergeTermsDialog(ModelElement2[] terms, GlossaryMenu menu)
    {
        // The terms and menu pass through the argument array, and applyArguments stores them in
        // the fields that the table and filter code read.
        super(
            Translator.getInstance().translate("Merge"),
            Translator.getInstance().translate(
                "Select the term with which this term should be merged. "
                + "After merge, this term will no longer exist in project, so as its views. "
                + "Besides, merge will only carry this term's name, alias and label to the "
                + "term selected below, with the other properties, if defined, discarded."
            ),
            container,
            new Object[] { terms, menu });
    }

    @Override
    protected void applyArguments(Object[] arguments)
    {
        super.applyArguments(arguments);
        terms = (ModelElement2[]) arguments[0];
        menu = (GlossaryMenu) arguments[1];
    }

    @Override
    public Component createFilterPanel()
    {
        JLabel label = new JLabel(Translator.getInstance().translate("Filter:"));
        JTextField tf = new JTextField();

        JPanel panel = new JPanel();
        GridBagLayout theLayout = new GridBagLayout();
        panel.setLayout(theLayout);

        //for both components
        GridBagConstraints C = new GridBagConstraints();
        C.anchor = GridBagConstraints.WEST;
        C.insets.bottom = 5;

        //the label
        theLayout.setConstraints(label, C);

        //the text field
        C.insets.left =  2;
        C.fill = GridBagConstraints.HORIZONTAL;
        C.weightx = 1.0;
        C.gridwidth = GridBagConstraints.REMAINDER;
        theLayout.setConstraints(tf, C);

        //adding both components to the panel
        panel.add(label);
        panel.add(tf);

        tf.getDocument().addDocumentListener(new FilterDocumentListener(this));

        filterField = tf;

        return panel;
    }

    @Override
    public Component createTermTable()
    {
        //create the excluded entry set
        Collection<String> ids = new HashSet<String>();
        ModelElement2[] elements = terms;
        if (elements != null)
            for (ModelElement2 element : elements)
                ids.add(element.getId());

        //admit records
        Collection<TermItem> col = new ArrayList<TermItem>();

        ObjectTableModel tableModel = menu.getView().getTableModel();
        for (int i = 0, sz = tableModel.getRowCount(); i < sz; ++i)
        {
            SearchRecord row = tableModel.getRow(i);
            // Header rows, removed rows and rows whose element cannot be modified are left out
            // too.
            if (row.isGroupRow() || ids.contains(row.getSource().getId()) || row.isRemoved())
                continue;

            ModelElement2 e = row.getElement();
            if (!e.canModify())
                continue;

            col.add(new TermItem(row));
        }

        TermItem[] items = new TermItem[col.size()];
        col.toArray(items);

        JTable table = new JTable(new TermTableModel(items));
        // Single selection, because exactly one survivor is chosen.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        termTable = table;

        return new JScrollPane(table);
    }

    @Override
    protected void onConfirm()
    {
        super.onConfirm();

        // The index is checked against the visible rows, since filtering can shrink the table.
        // Column 0 holds a TermItem.
        int row = termTable.getSelectedRow();
        if (row >= 0 && row < termTable.getRowCount())
        {
            selectedTerm = ((TermItem) termTable.getModel().getValueAt(row, 0)).term;

            setResult(OK);
            close();
        }
        else
        {
            // With no row selected, the dialog stays open and shows an error.
            Dialogs.showMessage(
                SwingUtilities.getRoot(this),
                Translator.getInstance().translate("Please select a term to be merged."),
                Translator.getInstance().translate("Error"),
                JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    protected void onCancel()
    {
        super.onCancel();

        // Result CANCEL makes show return null.
        setResult(CANCEL);
        close();
    }
}
