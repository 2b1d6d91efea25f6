/*
 * Builds a header, a check box per offered value and OK/Cancel. OK calls apply, which reads the
 * boxes, writes a filter to each given row of the owner's list, repaints the list and hides the
 * popup. Cancel only hides it.
 */
package app.ui.export;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import app.browser.LabelProvider;
import app.crm.StereotypeSpec;
import app.crm.TypeSpec;
import app.i18n.Messages;

/**
 * The stereotype filter popup of a StereotypeFilterList: a check box per offered stereotype,
 * checked where the rows already filter by it. OK gives each of the rows a filter of the checked
 * names (keeping its AND/OR mode), or none when nothing is checked.
 */
class Scenario extends JPopupMenu {

	final StereotypeFilterList owner;
	final int[] rows;
	/**
	 * Parallel to values: box i stands for values[i], which getChecked relies on.
	 */
	final List<JCheckBox> boxes = new ArrayList<JCheckBox>();
	final String[] values;

	Scenario(StereotypeFilterList owner, String title, Icon icon, String[] values, String[] selected,
			LabelProvider<String> labels, int... rows) {
		this.owner = owner;
		this.rows = rows;
		this.values = values;
		setLayout(new BorderLayout());
		JLabel header = new JLabel(title, icon, JLabel.LEFT);
		header.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
		add(header, BorderLayout.NORTH);

		JPanel list = new JPanel(new GridLayout(0, 1));
		// A box starts checked when its value is among the selected names; selected must not be
		// null.
		List<String> checked = Arrays.asList(selected);
		for (String value : values) {
			JCheckBox box = new JCheckBox(labels.getLabel(value), labels.getIcon(value), checked.contains(value));
			boxes.add(box);
			list.add(box);
		}
		add(list, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton(Messages.get("OK"));
		ok.addActionListener(e -> { apply(); setVisible(false); });
		JButton cancel = new JButton(Messages.get("Cancel"));
		cancel.addActionListener(e -> setVisible(false));
		buttons.add(ok);
		buttons.add(cancel);
		add(buttons, BorderLayout.SOUTH);
	}

	/** The names whose boxes are checked. */
	String[] getChecked() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < boxes.size(); i++) {
			// Names come back in the order of values, not in the order they were checked.
			if (boxes.get(i).isSelected()) names.add(values[i]);
		}
		return names.toArray(new String[names.size()]);
	}

	void apply() {
		String[] names = getChecked();
		for (int row : rows) {
			// Rows are indexes into the owner's model; items that are not a TypeSpec are skipped.
			Object item = owner.getModel().getElementAt(row);
			if (item instanceof TypeSpec) {
				TypeSpec spec = (TypeSpec) item;
				StereotypeSpec old = spec.getStereotypeFilter();
				// The AND/OR mode carries over from the row's old filter; a row with none gets
				// matchAll false.
				boolean matchAll = old != null && old.isMatchAll();
				// Nothing checked clears the row's filter. With "entity" checked over an old AND
				// filter, the row gets StereotypeSpec(["entity"], true).
				spec.setStereotypeFilter(names.length == 0 ? null : new StereotypeSpec(names, matchAll));
			}
		}
		owner.repaint();
	}

	@Override
	public void show(Component invoker, int x, int y) {
		// Packs at each showing so the popup takes the size its boxes need.
		pack();
		super.show(invoker, x, y);
	}
}
