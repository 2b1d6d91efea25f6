/*
 * Auto-complete handler for the Add Model Type combo box, whose candidate names are all model
 * types known to MetaModel, sorted.
 */
package app.selection;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import app.MetaModel;
import app.combo.AutoCompleteHandler;
import app.combo.ComboTextEditor;
import app.combo.TypeComboModel;
import app.filter.ItemMouseListener;
import app.project.Project;

class ModelTypeAutoComplete
	extends AutoCompleteHandler
{
	final AddModelTypeAction owner;

	ModelTypeAutoComplete (final AddModelTypeAction dialog, final ComboTextEditor component, final JTextField textEditor,
						   final JComboBox comboBox, final TypeComboModel model, final ItemMouseListener inner, final Project defs)
	{
		super (component, textEditor, comboBox, model, inner, defs);
		owner = dialog;
	}

	@Override
	protected String[] getAllModelTypes ()
	{
		// Sorted on each call, so suggestions follow the same alphabetical order that
		// AddModelTypeAction fills the combo with.
		final String[] typeNames = MetaModel.instance.getAllModelTypes ();
		Arrays.sort (typeNames);
		return typeNames;
	}
}
