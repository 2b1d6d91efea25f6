/*
 * Keeps an ordered chain of model type combo boxes, each placed in one shared container as a group
 * of four components: glue, combo, remove button, add button. Combos add copies through addCombo
 * and drop out through removeCombo, and both calls route here so the list and the container stay
 * in the same order. setConstraints must run before any insert, because every container add uses
 * the stored constraints. setValues and setChoices rebuild the chain from a value array, and
 * getValues reads the distinct selections back.
 */
package app.modelcombo;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ComboBoxEditor;

import app.project.Project;
import app.filter.ElementFilter;

public class ComboChain {
	/**
	 * Seeded with one combo by the constructor; index 0 is the first combo, whose glue is kept out
	 * of the container.
	 */
	private final ArrayList<ModelTypeComboBox> combos = new ArrayList<ModelTypeComboBox>();
	private GridBagConstraints glueConstraints;
	private GridBagConstraints comboConstraints;
	private GridBagConstraints addConstraints;
	private GridBagConstraints removeConstraints;

	public ComboChain(Project dataSource, ElementFilter filter) {
		ModelTypeComboBox combo = new ModelTypeComboBox(this, dataSource, filter);
		combos.add(combo);
	}

	/**
	 * Places combo after prev if given, else at next's position, else at the end; a prev or next
	 * that is not in the list also means the end. Example: for chain [A, B] with prev A, idx
	 * becomes 1 and the order becomes [A, new, B].
	 */
	void insertCombo(ModelTypeComboBox combo, ModelTypeComboBox prev, ModelTypeComboBox next,
			Container container) {
		int idx;
		if (prev != null) {
			idx = combos.indexOf(prev);
			if (idx > -1)
				idx++;
		} else if (next != null)
			idx = combos.indexOf(next);
		else
			idx = -1;
		if (idx == -1)
			idx = combos.size();
		combos.add(idx, combo);
		// A new first combo goes in front of the old first one, found by its glue or by the combo
		// itself, because the first combo's glue is normally absent from the container.
		if (idx == 0) {
			int newIdx = -1;
			ModelTypeComboBox nextCombo = getNextCombo(combo);
			Component[] components = container.getComponents();
			for (int c = 0, cLen = components.length; c < cLen; c++)
				if (components[c] == nextCombo.getGlue() || components[c] == nextCombo) {
					newIdx = c;
					break;
				}
			int currIdx = newIdx;
			container.add(combo.getGlue(), glueConstraints, currIdx++);
			container.add(combo, comboConstraints, currIdx++);
			container.add(combo.getRemoveButton(), removeConstraints, currIdx++);
			container.add(combo.getAddButton(), addConstraints, currIdx++);
		} else {
			int newIdx = -1;
			ModelTypeComboBox prevCombo = getPreviousCombo(combo);
			Component[] components = container.getComponents();
			for (int c = 0, cLen = components.length; c < cLen; c++)
				if (components[c] == prevCombo.getAddButton()) {
					newIdx = c + 1;
					break;
				}

			int currIdx = newIdx;
			container.add(combo.getGlue(), glueConstraints, currIdx++);
			container.add(combo, comboConstraints, currIdx++);
			container.add(combo.getRemoveButton(), removeConstraints, currIdx++);
			container.add(combo.getAddButton(), addConstraints, currIdx++);
		}
		// The first and second positions may have changed, so the glue and the remove button
		// states are corrected here.
		updateLayout(container);
	}

	/**
	 * A combo without a parent is only dropped from the list, and the layout is left alone.
	 */
	void removeCombo(ModelTypeComboBox combo) {
		combos.remove(combo);
		Container container = combo.getParent();
		if (container != null) {
			container.remove(combo.getGlue());
			container.remove(combo);
			container.remove(combo.getRemoveButton());
			container.remove(combo.getAddButton());
		}
		if (container != null)
			updateLayout(container);
	}

	/**
	 * Keeps two rules after any change: no glue in front of the first combo, and glue in front of
	 * the second. The first combo's remove button is disabled when that combo is alone; otherwise
	 * the first and second combos follow the enabled state of their add buttons. Example: removing
	 * A from [A, B] makes B first, so B's glue is removed and B's remove button is disabled.
	 */
	private void updateLayout(Container container) {

		int len = combos.size();

		if (len > 0) {
			ModelTypeComboBox combo = combos.get(0);
			container.remove(combo.getGlue());
			if (len == 1) {
				combo.getRemoveButton().setEnabled(false);
			} else
				combo.getRemoveButton().setEnabled(combo.getAddButton().isEnabled());
		}

		if (len > 1) {
			ModelTypeComboBox combo = combos.get(1);
			if (combo.getGlue().getParent() != container) {
				int newIdx = -1;
				Component[] components = container.getComponents();
				for (int c = 0, cLen = components.length; c < cLen; c++)
					if (components[c] == combo) {
						newIdx = c;
						break;
					}
				// The glue is inserted directly in front of the second combo, at the index where
				// that combo was found.
				container.add(combo.getGlue(), glueConstraints, newIdx);
			}
			combo.getRemoveButton().setEnabled(combo.getAddButton().isEnabled());
		}
	}

	public ModelTypeComboBox[] getCombos() {
		// Returns a copy, so callers can remove combos while they iterate.
		return combos.toArray(new ModelTypeComboBox[combos.size()]);
	}

	public ModelTypeComboBox getFirstCombo() {
		return combos.get(0);
	}

	public ModelTypeComboBox getPreviousCombo(ModelTypeComboBox combo) {
		int idx = combos.indexOf(combo);
		if (idx > 0)
			return combos.get(idx - 1);

		return null;
	}

	public ModelTypeComboBox getNextCombo(ModelTypeComboBox combo) {
		int idx = combos.indexOf(combo);
		if (idx < combos.size() - 1)
			return combos.get(idx + 1);

		return null;
	}

	/**
	 * Distinct selected values in chain order, with nulls skipped; selections A, B, A, null give
	 * [A, B].
	 */
	public String[] getValues() {
		ModelTypeComboBox[] combos = getCombos();
		Collection<String> values = new ArrayList<String>();
		for (ModelTypeComboBox combo : combos) {
			String v = (String) combo.getSelectedItem();
			if (v != null && !values.contains(v))
				values.add(v);
		}
		return values.toArray(new String[values.size()]);
	}

	void setConstraints(GridBagConstraints cbc, GridBagConstraints abc, GridBagConstraints rbc,
			GridBagConstraints gbc) {
		this.comboConstraints = cbc;
		this.addConstraints = abc;
		this.removeConstraints = rbc;
		this.glueConstraints = gbc;
	}

	/**
	 * The option list for each value is the choices in order, then the value if it is not among
	 * them, then the "More..." entry; choices [X, Y] with value Z give [X, Y, Z, More...].
	 */
	public void setChoices(String[] values, String[] choices) {
		ModelTypeComboBox combo0 = getFirstCombo();
		ModelTypeComboBox[] combos = getCombos();

		int vLen = values == null ? 0 : values.length;

		String[][] c_choices = new String[vLen][];

		// Returns early only when there is one combo per value and each combo already lists
		// exactly the computed options, in order, with its value selected.
		boolean rebuild = vLen == combos.length;

		for (int c = 0; c < vLen; c++) {
			String value = values[c];

			ArrayList<String> c_opts = new ArrayList<String>();
			if (choices != null)
				for (String opt : choices)
					c_opts.add(opt);

			if (!c_opts.contains(value))
				c_opts.add(value);

			c_opts.add("More...");

			c_choices[c] = c_opts.toArray(new String[c_opts.size()]);

			if (c < combos.length) {
				ModelTypeComboBox combo = combos[c];

				// A combo matches when its items equal the computed list element by element and
				// its selection equals the value.
				String[] t_choices = combo.getComboModel().getItems();

				boolean rebuild0;

				int t_optsLen = t_choices == null ? 0 : t_choices.length;

				if (t_optsLen == c_opts.size()) {
					rebuild0 = false;

					for (int c_opts_i = 0; c_opts_i < t_optsLen; c_opts_i++) {
						if (!t_choices[c_opts_i].equals(c_opts.get(c_opts_i))) {
							rebuild0 = true;
							break;
						}
					}

				} else {
					rebuild0 = true;
				}

				if (!rebuild0 && !value.equals(combo.getComboModel().getSelectedItem()))
					rebuild0 = true;

				if (rebuild0)
					rebuild = false;
			}
		}

		if (rebuild)
			return;

		// Otherwise all combos except the first are removed and the chain is grown again: the
		// first combo is reused and each later one is appended after the previous one. A null or
		// empty values array leaves only the first combo, unchanged.
		for (int c = 1; c < combos.length; c++)
			combos[c].removeCombo();

		ModelTypeComboBox lastCombo;

		if (values != null) {
			lastCombo = null;
			int c = -1;
			for (String value : values) {
				c++;
				ModelTypeComboBox combo = c == 0 ? combo0 : lastCombo.addCombo();

				String[] c_opts = c_choices[c];

				// The copy made by addCombo carries the previous combo's items and selection, so
				// both are overwritten here.
				combo.getComboModel().setItems(c_opts);
				if (!value.equals(combo.getComboModel().getSelectedItem()))
					combo.getComboModel().setSelectedItem(value);
				lastCombo = combo;
			}
		}
	}

	/**
	 * Resets the chain to the first combo, then sets one value per combo through setModelValue,
	 * which also records that value as the last real selection. Null or empty values only remove
	 * the extra combos.
	 */
	public void setValues(String[] values) {
		ModelTypeComboBox combo0 = getFirstCombo();
		ModelTypeComboBox[] combos = getCombos();

		for (int c = 1; c < combos.length; c++)
			combos[c].removeCombo();

		int vLen = values == null ? 0 : values.length;
		if (vLen > 0) {
			ModelTypeComboBox combo = combo0;
			combo.setModelValue(values[0]);

			for (int c = 1; c < vLen; c++) {
				combo = combo.addCombo();
				combo.setModelValue(values[c]);
			}
		}
	}

	public void hidePopups() {
		ModelTypeComboBox[] combos = getCombos();
		for (ModelTypeComboBox combo : combos)
			if (combo.isPopupVisible())
				combo.hidePopup();
	}

	public boolean isAnyPopupVisible() {
		ModelTypeComboBox[] combos = getCombos();
		for (ModelTypeComboBox combo : combos)
			if (combo.isPopupVisible())
				return true;

		return false;
	}

	/**
	 * True for any combo in the chain, its buttons, its glue, its editor, or the editor's
	 * component.
	 */
	public boolean containsComponent(Component component) {
		ModelTypeComboBox[] combos = getCombos();
		for (ModelTypeComboBox combo : combos) {
			if (combo == component || combo.getAddButton() == component
					|| combo.getRemoveButton() == component
					|| combo.getGlue() == component)
				return true;

			ComboBoxEditor editor = combo.getEditor();
			if (editor != null)
				if (editor == component || editor.getEditorComponent() == component)
					return true;
		}

		return false;
	}
}
