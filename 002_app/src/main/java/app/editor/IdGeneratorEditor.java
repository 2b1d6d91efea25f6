package app.editor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import app.list.ComboItem;
import app.framework.EditorHost;
import app.persistence.SaveContext;
import app.framework.ValidationResult;
import app.generation.IdentitySettings;
import app.i18n.Translator;
import app.layout.ItemModel;
import app.layout.Padding;
import app.project.IdTableList;
import app.project.Project;
import app.properties.CheckBoxPropertyPanel;
import app.properties.ComboPropertyPanel;
import app.workitem.transit.DBColumn;
import app.workitem.transit.DatabaseSupport;
import app.workitem.transit.GeneratorConstants;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.PropertyNames;

/**
 * Edits an element's ID generator, its key, and the identity seed, identity increment and sequence
 * allocation size. Which of these are shown depends on the selected generator, and everything is
 * disabled unless the element is a primary key.
 */
public class IdGeneratorEditor extends ComboPropertyPanel implements RefreshablePanel {

	private final static String TEXT_CARD = "text";
	private final static String COMBO_CARD = "combo";

	// extra vertical space
	private static final int PADDING_ROWS = 2;

	/**
	 * <p>
	 * The combo box model for the generators combon box.
	 */
	DefaultComboBoxModel popupModel;
	/**
	 * The combobox containing all possible generators.
	 */
	JComboBox generatorCombo;
	/**
	 * The &quot;Key:&quot; label for the keyComboBox.
	 */
	private JLabel keyLabel;
	/**
	 * The comboBoxModel of the combo box containing the key names.
	 */
	private DefaultComboBoxModel keyModel;
	/**
	 * Comobobox containing the names of the keys.
	 */
	private JComboBox keyCombo;
	/**
	 * it's in place of combo when hilo is selected
	 */
	private JTextField keyText;
	/**
	 * The keyCombo is a member of this panel.
	 */
	private JComponent cardPanel;
	/**
	 * The layout of the comboBoxPanel.
	 */
	private java.awt.CardLayout cardLayout;

	/**
	 * <p>
	 * Set when the user changes the generator selection, as opposed to the selection being
	 * loaded from the model.
	 * </p>
	 */
	boolean keyEdited = false;

	/**
	 * Boolean flag that is switched on when the model is updating the UI, to avoid triggering
	 * listeners.
	 */
	boolean updatingFromModel = false;

	/**
	 * The previous generator that was selected before turning the feature off.
	 */
	private String previousGenerator;

	/**
	 * Field to edit the ORMM2 supplemental IDENTITY_INCREMENT property.
	 */
	private IntegerSettingField identityIncrementField;

	private IntegerSettingField identitySeedField;

	private IntegerSettingField allocationSizeField;

	/**
	 * The preferred size of the name label when the fields are added and sized.
	 */
	private Dimension namePreferredSize;

	/**
	 * The preferred size of the key label when the fields are added and sized.
	 */
	private Dimension keyPreferredSize;

	/**
	 * Panel containing the label and field for the key.
	 */
	private JPanel keyRow;

	private static final int LABEL_INDENT = 15;

	public IdGeneratorEditor(EditorHost parentHypersonicPanel,
			ModelRepository modelRepository, ModelElement2 modelelement) {
		super(parentHypersonicPanel, modelRepository, modelelement);
		
		popupModel = new DefaultComboBoxModel();
		generatorCombo = new JComboBox(popupModel);
		modelLabel.setLabelFor(generatorCombo);
		// The names array may be null. The combo then starts empty until GeneratorPopupListener
		// appends any stereotyped generator classes.
		final String[] names = GeneratorConstants.GENERATOR_NAMES;
		int count = names == null ? 0 : names.length;
		for (int i = 0; i < count; ++i) {
			popupModel.addElement(names[i]);
		}

		keyModel = new DefaultComboBoxModel();
		keyCombo = createKeyCombo();

		// The listener removes itself on the first popup, so the custom generator names are
		// appended once per editor.
		generatorCombo.addPopupMenuListener(new GeneratorPopupListener(this));
		// Editable, so a generator name not in the list can be typed.
		generatorCombo.setEditable(true);
		keyCombo.setEditable(true);
		keyText = new JTextField();

		// panel with the combo in it
		JPanel primaryRow = new JPanel(new BorderLayout());
		primaryRow.add(modelLabel, BorderLayout.WEST);
		primaryRow.add(generatorCombo, BorderLayout.CENTER);

		// Key combobox

		keyLabel = new JLabel(Translator.getInstance().translate("Key: "));
		keyLabel.setDisplayedMnemonic('k');

		// set up the card layout
		cardLayout = new CardLayout();
		cardPanel = new JPanel(cardLayout);
		// The combo card is used by generators that take a key. The text card is shown, disabled
		// and empty, for all others.
		cardPanel.add(keyCombo, COMBO_CARD);
		cardPanel.add(keyText, TEXT_CARD);

		keyRow = new JPanel(new BorderLayout());
		keyRow.add(keyLabel, BorderLayout.WEST);
		keyRow.add(cardPanel, BorderLayout.CENTER);

		// layout the editor
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(wrapWithPadding(primaryRow));
		add(wrapWithPadding(keyRow));
		add(wrapWithPadding(createIdentitySeedField()));
		add(wrapWithPadding(createIdentityIncrementField()));
		add(wrapWithPadding(createAllocationSizeField()));

		// react to generator changes
		generatorCombo.addItemListener(new GeneratorChangeListener(this));

		// The generator is active while the page's primary key box is checked.
		CheckBoxPropertyPanel primaryKey = primaryKeyPanel();
		if (primaryKey != null) {
			primaryKey.getCheckBox().addItemListener(new LayoutRefreshListener(this));
		}

		// Runs after the listeners are attached. The updatingFromModel flag keeps the selection
		// made here from setting keyEdited.
		updateFromModel();
	}

	/** The primary key panel of the page the editor is on; null where the page has none. */
	private CheckBoxPropertyPanel primaryKeyPanel() {
		app.properties.PropertyPanel panel = host instanceof app.framework.PanelContainer
				? ((app.framework.PanelContainer) host).findPanel("primaryKey") : null;
		return panel instanceof CheckBoxPropertyPanel ? (CheckBoxPropertyPanel) panel : null;
	}

	/** The primary key box changed: the generator is active while it is checked. */
	public void refresh() {
		CheckBoxPropertyPanel primaryKey = primaryKeyPanel();
		if (primaryKey != null) {
			setGeneratorActive(primaryKey.isChecked());
		}
	}

	/**
	 * Create a combo box to edit the key.
	 */
	private JComboBox createKeyCombo() {
		return new GeneratorKeyComboBox(this, keyModel);
	}

	/**
	 * Create the identity increment row.
	 */
	private IntegerSettingField createIdentityIncrementField() {
		// A default of -1 means a model value of -1 shows as an empty field, and an empty field
		// saves as -1. The same applies to the next two fields.
		identityIncrementField = new IdentityIncrementField(
				this,
				(IdentitySettings) modelElement,
				Translator.getInstance().translate("Identity increment: "),
				-1,
				"identityIncrement");

		return identityIncrementField;
	}

	/**
	 * Create the identity seed row.
	 */
	private IntegerSettingField createIdentitySeedField() {
		identitySeedField = new IdentitySeedField(
				this,
				(IdentitySettings) modelElement,
				Translator.getInstance().translate("Identity seed: "),
				-1,
				"identitySeed");

		return identitySeedField;
	}

	/**
	 * Create the sequence allocation size row.
	 */
	private IntegerSettingField createAllocationSizeField() {
		allocationSizeField = new AllocationSizeField(
				this,
				(IdentitySettings) modelElement,
				Translator.getInstance().translate("Allocation size: "),
				-1,
				"sequenceAllocationSize");

		return allocationSizeField;
	}

	/**
	 * Add extra space both above and below.
	 *
	 * @param component component
	 * @return with padding
	 */
	private static Component wrapWithPadding(final JPanel component) {
		final Component result;
		// Setting fields are added themselves, with an empty border for spacing, so the setVisible
		// calls in updateForGenerator act on the component actually in this panel.
		if (component instanceof IntegerSettingField) {
			((IntegerSettingField) component).setBorder(
					BorderFactory.createEmptyBorder(PADDING_ROWS, 0, PADDING_ROWS, 0));
			result = component;
		} else {
			result = Padding.wrap(
					component, PADDING_ROWS, 0, PADDING_ROWS, 0);
		}
		return result;
	}

	/**
	 * The indent border is set before measuring, so keyPreferredSize includes the 15-pixel indent;
	 * modelLabel is measured without one. Both sizes are captured only here, after the panel
	 * becomes displayable.
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		// change baseclass defaults
		final Border indent = BorderFactory.createEmptyBorder(0, LABEL_INDENT, 0, 0);
		keyLabel.setBorder(indent);

		identityIncrementField.getLabel().setBorder(indent);
		identitySeedField.getLabel().setBorder(indent);
		allocationSizeField.getLabel().setBorder(indent);

		identityIncrementField.setMnemonic('m');

		// layout the labels so their fields line up
		namePreferredSize = modelLabel.getPreferredSize();
		keyPreferredSize = keyLabel.getPreferredSize();

		relayout();
	}

	private void relayout() {
		// Restores the sizes captured in addNotify before the shared label layout is recomputed,
		// so repeated relayouts start from the same base.
		modelLabel.setPreferredSize(namePreferredSize);

		keyLabel.setPreferredSize(keyPreferredSize);

		ItemModel layout = new ItemModel();
		layout.add(modelLabel);
		layout.add(keyLabel);

		layoutField(layout, identityIncrementField);
		layoutField(layout, identitySeedField);
		layoutField(layout, allocationSizeField);

		layout.apply();

		revalidateVisible(
				new JComponent[] {
					this,
					keyRow,
					identityIncrementField,
					identitySeedField,
					allocationSizeField
		});
	}

	private static void revalidateVisible(final JComponent[] components) {
		for (JComponent comp : components) {
			if (comp.isVisible()) {
				comp.revalidate();
			}
		}
	}

	/**
	 * Helper method for #relayout.
	 */
	private static void layoutField(final ItemModel layout, final IntegerSettingField field) {
		// Only visible fields join the label alignment. Their preferred size is cleared first so
		// it is recomputed.
		if (field.isVisible()) {
			JLabel label = field.getLabel();
			label.setPreferredSize(null);
			layout.add(label);
		}
	}

	/**
	 * Only these four generators take a key. "identity" is not among them, although
	 * updateForGenerator treats it as an identity generator for seed and increment.
	 */
	final boolean isValidGenerator(String generator) {
		if ("hilo".equals(generator)
				|| "seqhilo".equals(generator)
				|| "sequence".equals(generator)
				|| "native".equals(generator)) {
			return true;
		}
		return false;
	}

	final void updateForGenerator(String generator) {
		boolean enable = false;
		// Both native and identity show seed and increment, each only when the project's database
		// supports it.
		boolean isIdentity = "native".equals(generator) || "identity".equals(generator);

		Project project = modelRepository.getProject();

		enable |= isIdentity;

		final boolean identitySeedVisible = enable && DatabaseSupport.supportsIdentitySeed(
				project);
		final boolean identityIncrementVisible = enable && DatabaseSupport.supportsIdentityIncrement(
				project);
		final boolean sequenceVisible = "sequence".equals(generator);

		final boolean parentEnabled = isEnabled();

		// fields visible
		identityIncrementField.setVisible(identityIncrementVisible);
		identityIncrementField.setEnabled(parentEnabled);
		identitySeedField.setVisible(identitySeedVisible);
		identitySeedField.setEnabled(parentEnabled);
		allocationSizeField.setVisible(sequenceVisible);
		allocationSizeField.setEnabled(parentEnabled);

		// Skipped until the panel is showing, because the label sizes used by relayout are only
		// captured in addNotify. This method already runs from the constructor.
		if (isShowing()) {
			relayout();
		}

		boolean hilo = "hilo".equals(generator);

		if (hilo
				|| "seqhilo".equals(generator)
				|| "sequence".equals(generator)
				|| "native".equals(generator)) {
			cardLayout.show(cardPanel, COMBO_CARD);

			keyLabel.setLabelFor(keyCombo);
			keyLabel.setEnabled(parentEnabled);
			keyCombo.setEnabled(parentEnabled);

			// The current key is read before the list is cleared, then reselected at the end so
			// that rebuilding the list keeps the selection.
			Object key = getSelectedKeyValue();

			keyCombo.removeAllItems();

			// id tables
			IdTableList idTables = modelRepository.getProject().getIdTables(true);
			Iterator idTableIterator = idTables.iterator();

			// all sequences, maybe plus the tables for hilo
			ArrayList keyList = new ArrayList();
			// hilo offers tables and the other key generators offer sequences. A non-blank catalog
			// qualifies the name, for example catalog "C" and name "T" give "C.T".
			Iterator keys = modelRepository.getElementsOfType(hilo ? "DBTable" : "DBSequence");
			if (keys != null && keys.hasNext()) {
				while (keys.hasNext()) {
					ModelElement2 e = (ModelElement2) keys.next();

					String tableCat = e.getModelPropertyAsString(PropertyNames.CATALOG);
					String name = e.getName();
					if (tableCat == null || tableCat.trim().length() == 0) {
						keyList.add(new ComboItem(name, null, e));
					} else {
						keyList.add(new ComboItem(tableCat + "." + name, null, e));
					}
				}
			}

			// And ORM 2.0 @ID Table data
			if (idTableIterator != null) {
				while (idTableIterator.hasNext()) {
					keyList.add(idTableIterator.next());
				}
			}

			// glue it together
			if (!keyList.isEmpty()) {
				// Model items and id table entries are sorted together by their string form,
				// ignoring case, then moved into keyModel in that order.
				Collections.sort(keyList, new KeyNameComparator(this));
				while (!keyList.isEmpty()) {
					keyModel.addElement(keyList.remove(0));
				}
			}
			// Goes through GeneratorKeyComboBox, which maps a raw key to the list entry wrapping
			// it.
			keyCombo.setSelectedItem(key);
		} else {
			cardLayout.show(cardPanel, TEXT_CARD);

			keyLabel.setEnabled(false);
			keyText.setEnabled(false);
			keyText.setText(null);
		}
	}

	/**
	 * Select the given key value when the generator uses a key.
	 */
	void applyKeyValue(final String generator, final Object value) {
		if ("hilo".equals(generator)
				|| "seqhilo".equals(generator)
				|| "sequence".equals(generator)
				|| "native".equals(generator)) {
			keyCombo.setSelectedItem(value);
		}
	}

	private String getKeyAsString(String generator) {
		String keyString = null;
		Object key = getKeyValue(generator);
		if (key instanceof String) {
			keyString = (String) key;
		}
		return keyString;
	}

	private Object getKeyValue(String generator) {
		Object key = null;

		if ("hilo".equals(generator)
				|| "seqhilo".equals(generator)
				|| "sequence".equals(generator)
				|| "native".equals(generator)) {
			key = getSelectedKeyValue();
		}
		return key;
	}

	/**
	 * Unwraps a ComboItem to its value. If the editor text differs from that value's string, the
	 * typed text wins: with selected value "SEQ_A" and typed "SEQ_B", the result is "SEQ_B".
	 */
	private Object getSelectedKeyValue() {
		Object o = keyCombo.getSelectedItem();
		if (o instanceof ComboItem) {
			o = ((ComboItem) o).getValue();
			o = resolveEditedKey(o, o.toString());
		} else if (o instanceof String && keyCombo.getEditor().getItem() instanceof String) {
			o = resolveEditedKey(o, (String) o);
		}
		return o;
	}

	private Object resolveEditedKey(final Object selected, final String fromField) {
		final Object result;
		final Object edited = keyCombo.getEditor().getItem();
		if (edited instanceof String && !edited.equals(fromField)) {
			result = edited;
		} else {
			result = selected;
		}

		return result;
	}

	/**
	 * hilo is excluded, so a hilo key is never added to or checked against the project's id
	 * tables.
	 */
	private boolean usesKeyValue(String generator) {
		return "seqhilo".equals(generator) || "sequence".equals(generator) || "native".equals(generator);
	}

	/**
	 * Finds out whether the edited element is part of the primary key.
	 *
	 * @return true if the element's primaryKey property is set
	 */
	private boolean isPrimaryKey() {
		return modelElement.getModelPropertyAsBoolean("primaryKey");
	}

	/**
	 * Answer a string form of the generator chosen in the combo.
	 * <p>
	 * Answers null if disabled (i.e. not the primary key.)
	 * </p>
	 *
	 * @return string form of the chosen generator
	 */
	public String getGeneratorName() {
		// Returns null while the panel is disabled.
		String result = null;

		if (isEnabled()) {
			result = (String) generatorCombo.getSelectedItem();
		}

		return result;
	}

	/**
	 * Answer the generator value: String or MMP.
	 * <p>
	 * Answers null if disabled (i.e. not the primary key.)
	 * </p>
	 *
	 * @return generator value
	 */
	public Object getGeneratorValue() {
		Object result = null;

		if (isEnabled()) {
			String generator = (String) generatorCombo.getSelectedItem();
			if (isValidGenerator(generator)) {
				result = getKeyValue(generator);
			}
		}

		return result;
	}

	/**
	 * Look to the following information to see if it's changed:
	 * <ul>
	 * <li>
	 * idGenerator: the ORMM2 name of the generation scheme.</li>
	 * <li>
	 * idGeneratorKey: a sequence name (String) or model element the generator is taken out of.</li>
	 * <li>
	 * identityIncrement: an int giving a supplemental increment setting for an identity column.
	 * Works with identitySeed.</li>
	 * <li>
	 * identitySeed: an int giving a supplemental seed setting for an identity column. Works with
	 * identityIncrement.</li>
	 * <li>
	 * sequenceAllocationSize: setting for the number of values to allocate a time.</li>
	 * </ul>
	 *
	 * @param chain save context
	 */
	private void saveGenerator(SaveContext chain) {
		// A typed key missing from the project's id tables is added there first, and the key list
		// is rebuilt so the new entry appears. This happens before the properties are compared.
		String generator = null;
		Object key = null;

		if (isEnabled()) {
			generator = (String) generatorCombo.getSelectedItem();
			if (isValidGenerator(generator)) {
				String keyString = getKeyAsString(generator);
				if (keyString != null
						&& keyString.length() > 0
						&& usesKeyValue(generator)) {
					boolean found = false;
					IdTableList tableNames = modelRepository.getProject().getIdTables(true);
					Iterator names = tableNames.iterator();
					while (names != null && names.hasNext()) {
						if (keyString.equals(names.next())) {
							found = true;
							// Nulling the iterator ends the loop at the first match.
							names = null;
						}
					}
					if (!found) {
						tableNames.add(keyString);
						updateForGenerator(generator);
					}
				}
			}
		}

		// apply generator
		String current = modelElement.getModelPropertyAsStringSelection("idGenerator");
		// A null-safe comparison. While disabled, generator is null, so a stored generator is
		// cleared.
		if (current == null ? generator != null : !current.equals(generator)) {
			chain.recordChange(modelElement.getModelPropertyByName("idGenerator"));
			modelElement.setModelPropertyAsStringSelection("idGenerator", generator);
		}

		// apply key
		Object prevValue = modelElement.getModelPropertyAsTextMetaModelElementAsObject("idGeneratorKey");
		// getKeyValue(null) returns null, so a disabled panel also clears the stored key.
		Object value = getKeyValue(generator);
		if (!DBColumn.areEqual(prevValue, value)) {
			chain.recordChange(modelElement.getModelPropertyByName("idGeneratorKey"));
			modelElement.setModelPropertyAsTextMetaModelElementForObject("idGeneratorKey", value);
		}

		// Each field saves only while visible.
		identityIncrementField.saveValue(chain);
		identitySeedField.saveValue(chain);
		allocationSizeField.saveValue(chain);
	}

	@Override
	public void requestInitialFocus() {
		generatorCombo.requestFocus();
	}

	public void save(SaveContext chain) {
		saveGenerator(chain);
	}

	/**
	 * Follows the same checks as saveGenerator: an unregistered key counts as a change. Returns
	 * false while disabled.
	 */
	public boolean hasChanges() {
		String currentGenerator = null;
		Object key = null;
		if (isEnabled()) {
			currentGenerator = (String) generatorCombo.getSelectedItem();
			if (isValidGenerator(currentGenerator)) {
				String keyString = getKeyAsString(currentGenerator);
				if (keyString != null
						&& keyString.length() > 0
						&& usesKeyValue(currentGenerator)) {
					boolean found = false;
					IdTableList tableNames = modelRepository.getProject().getIdTables(true);
					Iterator names = tableNames.iterator();
					while (names != null && names.hasNext()) {
						if (keyString.equals(names.next())) {
							found = true;
							names = null;
						}
					}
					if (!found) {
						return true;
					}
				}
			}

			// has the generator been changed by the user?
			if (keyEdited) {
				return true;
			}
			// or the key?
			if (!DBColumn.areEqual(
					modelElement.getModelPropertyAsTextMetaModelElementAsObject("idGeneratorKey"),
					getKeyValue(currentGenerator))) {
				return true;
			}

			if (identityIncrementField.isChanged()
					|| identitySeedField.isChanged()
					|| allocationSizeField.isChanged()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A hidden field always passes validation.
	 */
	public boolean validate(ValidationResult chain) {
		// must be done seperately because of || evaluation
		boolean ok = true;

		if (!identitySeedField.validateText(chain)) {
			ok = false;
		}
		if (!identityIncrementField.validateText(chain)) {
			ok = false;
		}
		if (!allocationSizeField.validateText(chain)) {
			ok = false;
		}

		return ok;
	}

	@Override
	public void updateFromModel() {
		refreshFromModel(isPrimaryKey());
	}

	/**
	 * Update enabled and UI state from model.
	 * <p>
	 * Determines whether personal generator enabled based on whether this is a pk.
	 * </p>
	 */
	private void refreshFromModel(final boolean primary) {
		loadFromModel(new ModelGeneratorAccessor(this), primary);
	}

	/**
	 * Update enabled and UI state from the Accessor.
	 */
	public void loadFromModel(final GeneratorAccessor accessor, final boolean primary) {
		// Suppresses keyEdited while the model drives the combo selection. It is reset in finally
		// so an exception cannot leave it set.
		updatingFromModel = true;

		try {
			keyCombo.removeAllItems();

			final String generator;
			if (primary) {
				final ModelElement2 el = modelElement;

				generator = loadGeneratorName(accessor, el);

				updateForGenerator(generator);

				if (isValidGenerator(generator)) {
					final Object key = accessor.getGeneratorKey(el);
					applyKeyValue(generator, key);
				}

				// setEnabled runs updateForGenerator again. The key applied above survives because
				// the selection is read before the list is rebuilt.
				setEnabled(true);
			} else {
				// Disables first and then loads the name, so the generator is shown but cannot be
				// edited.
				setEnabled(false);
				generator = loadGeneratorName(accessor, modelElement);
			}

			final IdentitySettings tableOrColumn = (IdentitySettings) modelElement;

			identityIncrementField.setDisplayValue(
					accessor.getIdentityIncrement(tableOrColumn));

			identitySeedField.setDisplayValue(
					accessor.getIdentitySeed(tableOrColumn));

			allocationSizeField.setDisplayValue(
					accessor.getAllocationSize(tableOrColumn));
		} finally {
			updatingFromModel = false;
		}
	}

	/**
	 * Load the name from the accessor and add to the UI.
	 */
	private String loadGeneratorName(final GeneratorAccessor accessor, final ModelElement2 el) {
		String name = accessor.getGeneratorName(el);
		
		if (name == null) {
			// An element with no generator shows as native.
			name = "native"; // default generator
		}
		// Fires GeneratorChangeListener, which applies the key from the model's string property.
		generatorCombo.setSelectedItem(name);
		return name;
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);

		modelLabel.setEnabled(b);
		generatorCombo.setEnabled(b);

		// depending on b
		updateForGenerator((String) generatorCombo.getSelectedItem());

		if (!b) {
			// disable the key controls
			keyLabel.setEnabled(false);
			keyCombo.setEnabled(false);
			keyText.setEnabled(false);
		}
	}

	/**
	 * Remembers the selection when switching off and restores it after reloading. A restore that
	 * changes the selection counts as a user edit, because updatingFromModel is false by then.
	 */
	public void setGeneratorActive(boolean active) {
		// store the generator value before switching off
		if (!active) {
			previousGenerator = (String) generatorCombo.getSelectedItem();
			refreshFromModel(active);
		} else {
			refreshFromModel(active);
			if (previousGenerator != null) {
				generatorCombo.setSelectedItem(previousGenerator);
			}
		}
	}
	
	/**
	 * Get the identity seed of the current model element.
	 * 
	 * @return identity seed
	 */
	public int getIdentitySeed() {
		// Returns -1 when the field is hidden or empty. Non-integer text throws
		// NumberFormatException.
		return identitySeedField.getValue();
	}
	
	/**
	 * Get the identity increment of the current model element.
	 * 
	 * @return identity increment
	 */
	public int getIdentityIncrement() {
		return identityIncrementField.getValue();
	}
	
	/**
	 * Answer the sequence allocation size of the current model element.
	 * 
	 * @return sequence allocation size
	 */
	public int getAllocationSize() {
		return allocationSizeField.getValue();
	}

}
