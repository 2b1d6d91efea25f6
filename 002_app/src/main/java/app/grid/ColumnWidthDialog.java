/*
 * Modal dialog that sets each column's share of a table's width as a percentage, with one spinner
 * per entry of the layout's width distribution. createContent turns the distribution into
 * fractions, builds a numbered, titled spinner for each one and keeps the spinners in the spinners
 * field, which the listeners in this package read and change. On OK, applyChanges checks that the
 * fractions add up to about 100% and offers to rescale them if they do not. Otherwise it writes
 * them back to the layout in units of 1/10000.
 */
package app.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatterFactory;

import app.box.Dialogs;
import datatable.model.ColumnLayout;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.ui.ClientProperties;
import app.layout.BorderFactory2;
import app.layout.ConstraintsBuilder;
import app.workitem.transit.DataTableColumn;

public class ColumnWidthDialog extends AbstractDialog {
		
	/**
	 * Returns true only when the dialog closes with OK, a result that applyChanges sets only after
	 * it has written the widths.
	 */
	public static boolean showDialog(ColumnLayout layout, Component parent) {
		DialogBuilder builder = DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
		final ColumnWidthDialog dialog = new ColumnWidthDialog(layout);
		builder.setContent(dialog);
		dialog.setDialogTitle(Messages.get("Resize Columns"));
		// Preferred sizes are cleared so pack sizes the dialog from its contents.
		for (Component comp : dialog.getComponents()) {
			comp.setPreferredSize(null);
		}
		builder.pack();
		if (builder.showModal() == JOptionPane.OK_OPTION) {
			return true;
		}
		else return false;
	}
	

	public ColumnWidthDialog(ColumnLayout layout) {
		super(null, null, DEFAULT_OPTIONS, new Object[]{layout});
	}
	
	@Override
	protected void init(Object[] args) {
		super.init(args);
		this.tableModel = (ColumnLayout)args[0];
	} // end of init()

	@Override
	public Component createContent() {
		// Get current width distribution
		double[] widths = tableModel.getDistribution();
		final double[] percents = new double[widths.length];
		double total = 0;
		for (double w :widths) {
			total += w;
		}
		// Each width becomes its fraction of the sum, e.g. widths 2, 1, 1 give a total of 4 and
		// fractions 0.5, 0.25, 0.25. An all-zero distribution gives NaN fractions, which the
		// spinner setup below replaces with 5%.
		int i = -1;
		for (double w : widths) {
			i++;
			percents[i] = w / total;
		}

		// Any specific treatment?
		String [] columnNames = null;
		switch (tableModel.getMode()) {
			// Details mode labels exactly two rows, and spinners[0] and spinners[1] are used
			// below, so the distribution needs at least two entries here.
			case Details:
				columnNames = new String[] {
						Messages.get("Name"),
						Messages.get("Value"),
				};
				break;
			default: {
				final DataTableColumn[] columns = tableModel.getColumns();
				columnNames = new String[percents.length];
				i = -1;
				for (DataTableColumn col : columns) {
					i++;
					columnNames[i] = col.getName();
				}

				// the trailing extra column
				if (i < percents.length-1) {
					// When the distribution has one entry more than there are columns, that last
					// entry is named after the table title and is later saved through setPosition.
					i++;
					columnNames[i] = tableModel.getTitle();
				}
				break;
			}
		} // end of switch

		// UI
		JPanel panel = new JPanel();
		Collection<JComponent> config_nums = new ArrayList<JComponent>();
		Collection<JComponent> config_names = new ArrayList<JComponent>();
		Collection<JComponent> config_inputs = new ArrayList<JComponent>();
		Collection<JSpinner> config_spinners = new ArrayList<JSpinner>();
		
		GridBagLayout gbl = new GridBagLayout();
		panel.setLayout(gbl);		
		ConstraintsBuilder cb = new ConstraintsBuilder();
		cb.vertical();
		cb.insets.setRight(1);
		cb.fillBoth();
		
		i=-1;
		// Rows alternate between the two background colours by index parity, so the first row gets
		// the first colour and the second row gets white.
		final Color[] bgColor = new Color[] { Color.decode("#FFFCE0"), Color.white};
		final Color[] fontColor = new Color[] { Color.black, Color.black};
		for (double w : percents) {
			i++;
			final String colTitle = columnNames[i];
			JLabel nameLabel = new JLabel(String.valueOf(i+1));
			nameLabel.setHorizontalAlignment(JLabel.CENTER);
			JLabel nameLabel2 = new JLabel(colTitle);
			nameLabel2.setHorizontalAlignment(JLabel.CENTER);

			// The range is 5% to 100% in 1% steps. A starting fraction outside it, or NaN,
			// is brought into the range so SpinnerNumberModel accepts it.
			final double start = Double.isNaN(w) ? .05 : Math.min(1.0, Math.max(.05, w));
			JSpinner numInput = new JSpinner(new SpinnerNumberModel(start, .05, 1.0, 0.01));
			DecimalFormat df = new DecimalFormat("0.##%");
			// Each spinner gets its own PercentFormatter, so a value can be typed with or without
			// the % sign and 0.25 shows as 25%.
			DefaultFormatterFactory factory = new DefaultFormatterFactory(new PercentFormatter(this, df));
			JSpinner.NumberEditor editor = new JSpinner.NumberEditor(numInput);
			editor.getTextField().setFormatterFactory(factory);
			numInput.setEditor(editor);
			JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
			numPanel.add(numInput);
			numPanel.putClientProperty("OpaqueNotChange", ClientProperties.ON);

			// Borders
			nameLabel2.setBorder(BorderFactory2.emptyBorder(10,10,0,10));
			numPanel.setBorder(BorderFactory2.emptyBorder(0,10,10,10));
			
			// color
			final int colorSeed = i%fontColor.length;
			nameLabel.setOpaque(true);
			nameLabel2.setOpaque(true);
			numPanel.setOpaque(true);
			nameLabel.setBackground(bgColor[colorSeed]);
			nameLabel2.setBackground(bgColor[colorSeed]);
			numPanel.setBackground(bgColor[colorSeed]);
			nameLabel.setForeground(fontColor[colorSeed]);
			nameLabel2.setForeground(fontColor[colorSeed]);
			
			// UI layout
			if (i==percents.length-1) cb.lastInLine();
			// The number label gets a bottom inset of 1 to separate it from the title; the inset
			// is reset to 0 so the title and spinner panel sit together.
			cb.insets.setBottom(1);
			gbl.setConstraints(nameLabel, cb.build());
			cb.insets.setBottom(0);
			gbl.setConstraints(nameLabel2, cb.build());
			gbl.setConstraints(numPanel, cb.build());
			
			config_names.add(nameLabel);
			config_nums.add(nameLabel2);
			config_inputs.add(numPanel);
			config_spinners.add(numInput);
			// The panel's minimum size is pinned to its preferred size so the layout does not
			// shrink the spinner.
			numPanel.setMinimumSize(numPanel.getPreferredSize());
		}

		// Add all number labels first, then the name labels, then the inputs
		for (Collection<JComponent> comps: new Collection[] { config_names, config_nums, config_inputs}) {
			for (JComponent o : comps) {
				panel.add(o);
			}
		}
		// The array keeps row order, so spinners[i] matches percents[i] and, outside Details mode,
		// columns[i].
		spinners = config_spinners.toArray(new JSpinner[config_spinners.size()]);
		

		// Special handling
		switch (tableModel.getMode()) {
		case Details:
			// Text display only
			spinners[1].setEnabled(false);
			// Whenever the first spinner changes, the second is set to 1 minus its value.
			spinners[0].getModel().addChangeListener(new SpinnerComplementListener(this));
			break;

		case Summary:
			// Summary mode adds a full-width button that splits the width evenly across all
			// spinners.
			JButton btnDistribute = new JButton("Distribute Columns Evenly");
			btnDistribute.addActionListener(new EvenDistributeListener(this));
			ConstraintsBuilder dsb = new ConstraintsBuilder();
			dsb.insets.setTop(5);
			dsb.lastInLine();
			dsb.spanAll();
			panel.add(btnDistribute, dsb.build());
			break;
		} // end of switch

		return panel;
	} // end of createContent()

	@Override
	protected void applyChanges() {
		super.applyChanges();
		// The spinner values are fractions, so a total of 1.0 means 100%; totals within one
		// percentage point of it are accepted.
		double total = 0;
		for (JSpinner spinner : spinners) {
			total += (Double)spinner.getValue();
		}
		// Check
		if (total < 0.99 || total > 1.01) {
			int yes = Dialogs.showConfirm(this, 
					Messages.format("The sum of column widths is not equals to 100% ({0}%). \nDo you want to adjust the column wdiths in 100%?",
							new String[]{String.valueOf(total*100.0)}),
					getDialogTitle(), JOptionPane.YES_NO_OPTION);
			if (yes != JOptionPane.YES_OPTION) {
				return;
			}
			else {
				// On yes, every spinner is divided by the total, e.g. 0.6 and 0.6 (total 1.2)
				// become 0.5 and 0.5. Either way the method returns without closing, so the dialog
				// stays open until OK is pressed again.
				for (JSpinner spinner : spinners) {
					final Double percent = ((Double)spinner.getValue());
					spinner.setValue(percent/total);
				}
			}
			return;
		} // end if

		// Apply values
		switch (tableModel.getMode()) {
		case Details:
			// Details stores only the first row's normalised share in 1/10000 units, e.g. 0.3 of a
			// total of 1.0 becomes 3000.
			final Double value = ((Double)spinners[0].getValue())/total;
			tableModel.setCount((int)(value*10000));
			break;
		default:
			final DataTableColumn[] columns = tableModel.getColumns();
			double percent;
			int i=-1;
			for (JSpinner spinner : spinners) {
				i++;
				// Each share is normalised by the total and truncated to an int in 1/10000 units,
				// e.g. 0.25 / 1.0 * 10000 = 2500; spinners past the last column go to setPosition
				// instead.
				percent = ((Double)spinner.getValue())/total*10000;
				if (i<columns.length)// Common column
					columns[i].setColumnWidth((int)percent);
				else // Extra column
					tableModel.setPosition((int)percent);
			}
			break;
			
		} // end of switch
		setResult(JOptionPane.OK_OPTION);
		closeDialog();
	}

	/**
	 * Spinners in row order, filled by createContent and read or changed by applyChanges,
	 * EvenDistributeListener and SpinnerComplementListener.
	 */
	JSpinner[] spinners;

	@Override
	protected void cancelChanges() {
		super.cancelChanges();
		setResult(JOptionPane.CANCEL_OPTION);
		closeDialog();
	}

private ColumnLayout tableModel; // The model under edition

}
