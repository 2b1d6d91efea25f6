/*
 * Shows an editable, auto-completing combo box of all known model types, sorted by name, inside an
 * OK/Cancel panel dialog. On OK the chosen name is wrapped in a ModelTypeEntry and added to the
 * dialog's model type list, then selected. Nothing is added if an entry with the same type name is
 * already there.
 */
package app.selection;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.MetaModel;
import app.box.Dialogs;
import app.list.ComboItemRenderer;
import app.combo.ComboTextEditor;
import app.combo.TypeComboModel;
import app.filter.FilterType;
import app.i18n.Messages;
import app.crm.ElementNames;

class AddModelTypeAction
	implements ActionListener
{
	final ArtifactConfigDialog dialog;

	AddModelTypeAction (final ArtifactConfigDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed (ActionEvent e)
	{
		String anyText = null;
		String dialogTitle = null;
		anyText = ElementNames.ANY_LABEL;
		dialogTitle = Messages.get ("Select Model Type");

		final TypeComboModel model = new TypeComboModel (anyText, FilterType.Any);
		final JComboBox comboBox = new JComboBox (model);
		comboBox.setEditor (new ComboTextEditor (comboBox));
		comboBox.setRenderer (new ComboItemRenderer (anyText));
		comboBox.setEditable (true);

		//NOTE: auto-complete helper
		final ComboTextEditor component = (ComboTextEditor) comboBox.getEditor ();
		final JTextField textEditor = (JTextField) component.getEditorComponent ();
		final ModelTypeAutoComplete helper =
			new ModelTypeAutoComplete (this, component, textEditor, comboBox, model, null, this.dialog.provider.getDefinitionSet ());
		textEditor.addKeyListener (helper);
		comboBox.addPopupMenuListener (helper);

		//fill box
		final String[] typeNames = MetaModel.instance.getAllModelTypes ();
		// Sorting keeps the combo in the same alphabetical order that ModelTypeAutoComplete
		// supplies, and makes the first name the initial pick.
		Arrays.sort (typeNames);
		model.setItems (typeNames);
		// Reading typeNames[0] requires at least one model type to exist.
		comboBox.setSelectedItem (typeNames[0]);

		final JPanel view = new JPanel (new BorderLayout ());
		view.add (new JLabel (Messages.get ("Select Model Type:")), BorderLayout.NORTH);
		view.add (comboBox, BorderLayout.SOUTH);
		comboBox.addAncestorListener (new ComboAncestorListener (this));

		final int result = Dialogs.showPanelDialog (this.dialog, view, dialogTitle, JOptionPane.OK_CANCEL_OPTION);
		// Only OK adds the chosen type.
		if (result == JOptionPane.OK_OPTION)
		{
			final String username = (String) comboBox.getSelectedItem ();
			if (username != null)
			{
				// ModelTypeEntry equality compares only type names, so contains finds an existing
				// entry even though this instance is new.
				final ModelTypeEntry entry = new ModelTypeEntry (username, true);
				if (!this.dialog.modelListModel.contains (entry))
				{
					this.dialog.modelListModel.addElement (entry);
					this.dialog.modelList.setSelectedValue (entry, true);
				}
			}
		}
	}
}
