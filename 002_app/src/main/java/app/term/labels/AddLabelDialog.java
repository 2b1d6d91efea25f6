/*
 * Modal dialog that lists label terms in a checkable table. showDialog builds the content, pins
 * the first column and shows the dialog. It returns the checked terms on OK and the labels passed
 * in otherwise. applyChanges collects the checked rows, adds new non-existing rows to the project
 * under the scope provider's root, and records undo events when the context allows, then closes.
 * createTerm runs the term creator with the same scope provider.
 */
package app.term.labels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import app.context.ApplicationContext;
import app.diagram.GridContract;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.ui.TermCreation;
import app.ui.TermCreator;
import app.undo.ElementAddedEvent;
import app.undo.UndoTransaction;
import app.util.UiScale;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

public class AddLabelDialog extends AbstractDialog {

	private ModelRepository project;
	private GridContract scopeProvider;
	/**
	 * Holds the input labels until applyChanges replaces them with the checked terms, which
	 * showDialog then returns.
	 */
	private MetaModelProxy[] labels;
	private JTable table;
	private LabelTableModel tableModel;
	/**
	 * Snapshot of the rows taken when the content panel was built. applyChanges treats any row not
	 * in this snapshot as new.
	 */
	private LabelRow[] rows;

	public static MetaModelProxy[] showDialog(Component container, ModelRepository project, GridContract scopeProvider, MetaModelProxy[] labels)
	{
		DialogBuilder builder = DialogBuilder.create(container, true, DialogBuilder.OK_CANCEL);

		AddLabelDialog dialog = new AddLabelDialog(project, scopeProvider, labels);
		builder.setTitle(Messages.get("Add Label(s) to Selected Term"));
		builder.setSize(400, 300);
		// dialog.table must already be set here, so the content panel is built now (the builder's
		// later build finds it made). Column 0 is pinned to a scaled 24 px.
		dialog.initializeDialog();
		TableColumn column = dialog.table.getColumnModel().getColumn(0);
		int width = UiScale.instance().scale(24);
		column.setMaxWidth(width);
		column.setMinWidth(width);

		builder.setContent(dialog);
		builder.show();
		if (dialog.getResult() == JOptionPane.OK_OPTION)
		{
			return dialog.labels;
		}
		// On cancel the caller's own array is returned as given.
		return labels;
	}


	public AddLabelDialog(ModelRepository project, GridContract scopeProvider, MetaModelProxy[] labels)
	{
		super(Messages.get("Add Label(s) to Selected Term"), Messages.get("Check the label(s) below to add to selected terms."),
			DEFAULT_OPTIONS, new Object[] { project, scopeProvider, labels });
	}

	@Override
	protected void setParameters(Object[] parameters)
	{
		super.setParameters(parameters);
		this.project = (ModelRepository)parameters[0];
		this.scopeProvider = (GridContract)parameters[1];
		// The indices follow the order of the array passed to the superclass constructor.
		this.labels = (MetaModelProxy[])parameters[2];
	}

	@Override
	public Component getButtonPanel()
	{
		// Returns no buttons of its own. The builder was created with OK_CANCEL.
		return null;
	}

	@Override
	public Component createContentPanel()
	{
		JPanel panel = new JPanel(new BorderLayout(5, 5));

		LabelTableModel tableModel = new LabelTableModel(project, labels);
		JTable table = new JTable(tableModel);
		table.setRowHeight(UiScale.instance().scale(table.getRowHeight()));
		// Column 1 shows each term's colour swatch.
		TableColumn swatchColumn = table.getColumnModel().getColumn(1);
		swatchColumn.setCellRenderer(new LabelCellRenderer(this));

		JScrollPane scrollPane = new JScrollPane(table);
		panel.add(scrollPane, BorderLayout.CENTER);

		this.table = table;
		this.tableModel = tableModel;
		this.rows = tableModel.getRows();

		return panel;
	}


	@Override
	protected void applyChanges()
	{
		super.applyChanges();

		// log undo-event
		ApplicationContext context = ApplicationContext.current();
		UndoTransaction ut = null;
		// Undo is recorded only when the context is open and not busy. Otherwise terms are still
		// added, but no events fire.
		if (context != null && context.isOpen() && !context.isBusy())
		{
			ut = new UndoTransaction();
			ut.setMode(0);
		}
		Collection list = new ArrayList();
		try {
			// LabelRow does not override equals, so this set matches rows by identity. Only row
			// objects created after the snapshot count as new.
			Collection oldLabels = new HashSet();
			{
				if (this.rows != null) {
					for (int i = 0; i < this.rows.length; i++) {
						oldLabels.add(this.rows[i]);
					}
				}
			}
			LabelRow[] rows = this.tableModel.getRows();
			if (rows != null) {
				for (LabelRow r : rows) {
					if (r.isSelected()) {
						list.add(r.getTerm());
					}
					if (oldLabels.contains(r)) {
						oldLabels.remove(r);
					}
					else if (!r.isExisting()) {
						// A new row that is not marked existing is added whether or not it is
						// checked, and it is placed under the scope root when one is provided.
						ModelElement2 term = r.getTerm().getMetaModelElement();
						this.project.add(term);

						// set scope
						if (this.scopeProvider != null) {
							ModelElement2 root = this.scopeProvider.getRootBnq();
							if (root != null) {
								root.addChild(term);
							}
						}
						if (ut != null) {
							context.fire(new ElementAddedEvent(term, true));
						}
					}
				}

			}
		}
		finally {
			// The transaction is closed even if adding a term throws.
			if (ut != null) {
				ut.close();
			}
		}

		this.labels = new MetaModelProxy[list.size()];
		list.toArray(this.labels);

		// The result is set before closing so that showDialog sees OK.
		setResult(JOptionPane.OK_OPTION);
		updateView();
		// the content closes its dialog (the builder leaves that to it)
		closeDialog();
	}

	@Override
	protected void refreshView()
	{
		super.refreshView();
		updateView();
	}

	public final int createTerm(ModelElement2 m)
	{
		// Returns the creator's result, or CANCEL_OPTION when no creation can be made for the
		// element. The table is repainted only after OK.
		Component root = SwingUtilities.getRoot(this);
		TermCreator creator = TermCreator.instance();
		TermCreation creation = creator.create(this.project, m, null);
		if (creation != null) {
			creation.getOptions().setScopeProvider(this.scopeProvider);
			int result = creator.run(creation, root, null, null, null, true);
			if (result == JOptionPane.OK_OPTION) {
				this.table.repaint();
			}
			return result;

		}

		return JOptionPane.CANCEL_OPTION;
	}
}
