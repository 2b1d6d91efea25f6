/*
 * An editable combo box for choosing a model type, with its own add button, remove button and glue
 * component, which ComboChain places beside it. Every structural change is passed to the owning
 * chain. The constructor gives it a filtered model, a custom editor and renderer, completion over
 * the project, and a SelectionListener that reacts to choices. Copies made by addCombo share the
 * owner, data source and filter, and start from this combo's items, selection and enabled state.
 */
package app.modelcombo;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;

import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import v.ahw.AddIcon;
import v.ahw.RemoveIcon;
import app.widget.HelpButton;
import app.util.ListenerList;
import app.i18n.Messages;
import app.project.Project;
import app.filter.ElementFilter;
import app.crm.ElementNames;
import v.crt.ModelTypeComboEditor;
import v.crt.ModelTypeComboModel;
import v.crt.ModelTypeCompletion;
import v.crt.ModelTypeRenderer;

public class ModelTypeComboBox extends JComboBox {
	final ComboChain owner;
	final Project dataSource;
	final ModelTypeComboModel model;
	private final JButton addButton;
	private final JButton removeButton;
	private final Component glue;
	private SelectionListener selectionHandler;

	public ModelTypeComboBox(ComboChain owner, Project dataSource, ElementFilter filter) {
		this.owner = owner;
		this.dataSource = dataSource;

		ModelTypeComboModel model = new ModelTypeComboModel(ElementNames.DEFAULT, filter);
		setModel(model);
		this.model = model;
		setEditor(new ModelTypeComboEditor(this));
		setRenderer(new ModelTypeRenderer(ElementNames.DEFAULT));
		setEditable(true);

		ModelTypeCompletion.install(this, dataSource);
		// The listener registers itself as this combo's action listener and selection handler;
		// setModelValue depends on that handler.
		new SelectionListener(this, model);

		JButton addButton = new HelpButton(new CachedIcon(SvgIconUtils.resizeDefault(new AddIcon())));
		addButton.setToolTipText(Messages.translate("Add More Model Type"));
		this.addButton = addButton;

		JButton removeButton = new HelpButton(new CachedIcon(SvgIconUtils.resizeDefault(new RemoveIcon())));
		removeButton.setToolTipText(Messages.translate("Remove Model Type"));
		this.removeButton = removeButton;
		this.glue = Box.createGlue();

		addButton.addActionListener(new AddButtonListener(this));
		removeButton.addActionListener(new RemoveButtonListener(this));
	}

	/**
	 * Selects the value and records it as the last real selection, which a later "More..." choice
	 * restores.
	 */
	void setModelValue(String value) {
		setSelectedItem(value);
		this.selectionHandler.setLastSelected(value);
	}

	public String getValue() {
		return (String) getSelectedItem();
	}

	/**
	 * The copy is inserted right after this combo, in the container this combo currently sits in.
	 */
	public ModelTypeComboBox addCombo() {
		ModelTypeComboBox combo = createCopy();
		owner.insertCombo(combo, this, null, getParent());
		return combo;
	}

	public void insertIntoContainer(ModelTypeComboBox prev, ModelTypeComboBox next, Container container) {
		owner.insertCombo(this, prev, next, container);
	}

	public void removeCombo() {
		owner.removeCombo(this);
	}

	public ModelTypeComboModel getComboModel() {
		return model;
	}

	public JButton getAddButton() {
		return addButton;
	}

	public JButton getRemoveButton() {
		return removeButton;
	}

	public Component getGlue() {
		return glue;
	}

	public void setSelectionHandler(SelectionListener handler) {
		this.selectionHandler = handler;
	}

	public SelectionListener getSelectionHandler() {
		return this.selectionHandler;
	}

	private ModelTypeComboBox createCopy() {
		ModelTypeComboBox comboOther = new ModelTypeComboBox(owner, dataSource, model.filter);
		comboOther.getComboModel().setItems(getComboModel().getItems());
		comboOther.getComboModel().setSelectedItem(getComboModel().getSelectedItem());
		comboOther.setEnabled(isEnabled());
		comboOther.addButton.setEnabled(addButton.isEnabled());
		// The remove button takes the add button's enabled state, the same rule updateLayout
		// applies.
		comboOther.removeButton.setEnabled(addButton.isEnabled());
		return comboOther;
	}

	private ListenerList<ChoicesListener> listeners = new ListenerList<>();

	public void addListener(ChoicesListener listener) {
		listeners.add(listener);
	}

	public void removeListener(ChoicesListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Iterates over a snapshot, so a listener may add or remove listeners during the call.
	 */
	void notifyChoices(String[] choices) {
		ChoicesListener[] list = listeners.toArray(new ChoicesListener[listeners.size()]);
		for (ChoicesListener listener : list) {
			listener.onChoicesChanged(choices);
		}
	}
}
