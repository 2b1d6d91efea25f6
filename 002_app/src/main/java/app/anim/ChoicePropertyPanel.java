/*
 * Shows one property of a model element as a combo box inside a transparent panel. When the panel
 * is disabled it draws a dim overlay, and it reports through isInteractive whether it offers a
 * real choice. The constructor calls rebuildCombo, which reads the entry's element; if there is
 * none yet, it registers a ChoiceRefreshCallback that calls rebuildCombo again once the element is
 * created. Only the selectedChoice property of a questionnaire question that has choices gets a
 * selectable list wired to a ChoiceSelectionListener, which reads the combo field and writes the
 * pick back to the element. A ComboRepaintFocusListener repaints on focus changes so the dotted
 * focus rectangle appears or goes away.
 */
package app.anim;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Stroke;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import app.choices.ChoiceItem;
import app.i18n.Messages;
import app.layout.ConstraintsBuilder;
import app.workitem.transit.EAQuestionnaireQuestionModel;
import app.workitem.transit.ModelElement2;
import app.keyaction.ItemNavigator;
import app.table.TableCell;
import app.ui.ClientProperties;

/**
 * A component which wraps a combo box, and repaints itself when its focus changes.
 * 
 * This allows the state of the element to be graphically emphasised.
 *
 */
@Deprecated
public class ChoicePropertyPanel extends JPanel implements PanelElement {

	/**
	 * True only while the combo offers a real list of choices; isInteractive returns it and
	 * disableElement clears it.
	 */
	private boolean hasChoices = false;
	
	private final int index;
	private final TableCell property;
	private final ItemNavigator<FormArtifactGroup, PanelElement> choiceEditorCache;
	private final FormArtifactGroup options;
	private final PanelElement parentPanel;
	/**
	 * Package-visible so ChoiceSelectionListener can read the current selection; each rebuildCombo
	 * replaces it with the new combo.
	 */
	JComboBox combo;
	private DefaultComboBoxModel comboModel;
	
	
	public ChoicePropertyPanel(
			final ModelElementEntry entry,
			String augmentedName,
			int cellIndex,
			final TableCell propertyEntry,
			ItemNavigator<FormArtifactGroup, PanelElement> choiceEditorCache,
			FormArtifactGroup options,
			PanelElement parentPanel, ArtifactContext context) {

		super(new FlowLayout());
		
		this.index = cellIndex;
		this.property = propertyEntry;
		this.choiceEditorCache = choiceEditorCache;
		this.options = options;
		this.parentPanel = parentPanel;
		
		super.putClientProperty("OpaqueNotChange", ClientProperties.TRUE_VALUE);
		
		// With no element yet, this leaves the panel empty and combo null until the refresh
		// callback rebuilds it.
		rebuildCombo(entry, augmentedName);
		
		/*
		 * Repaint when the component gains or loses focus
		 */
		this.addFocusListener(new ComboRepaintFocusListener(this));
	}
	

	/**
	 * Rebuilds this field from the cell object
	 * 
	 * @param entry The entry holding the structural element with this property
	 * @param augmentedName	Name of the property
	 */
	final void rebuildCombo(final ModelElementEntry entry, final String augmentedName) {
		
		/*
		 * Clean this element first
		 */
		removeAll();
		
		ModelElement2 el = entry.getElement();
		
		// No element yet: show nothing and wait for the entry's creation event; the callback
		// removes itself after its single rebuild.
		if (el == null) {
			
			hasChoices = false;
			entry.addListener(new ChoiceRefreshCallback(this, entry, augmentedName));
			return;
		}
		
		
		DefaultComboBoxModel choiceModel = new DefaultComboBoxModel();
		JComboBox choiceCombo = new JComboBox(choiceModel);
		
		choiceCombo.setEditable(false);
		
		// The stored value is compared by identity with each choice below to decide which item
		// starts selected.
		ModelElement2 value = el
				.getModelPropertyAsMetaModelElement(augmentedName);
		
		
		ModelElement2[] choeffs;
		
		if (el instanceof EAQuestionnaireQuestionModel &&
				"selectedChoice".equals(augmentedName))
			choeffs = ((EAQuestionnaireQuestionModel) el).toChildrenArray("EAQuestionnaireQuestionChoice");
		else
			choeffs = null;
		
		
		if (choeffs != null && choeffs.length > 0) {
						
			// The first entry is a plain string, so choosing it makes ChoiceSelectionListener
			// write null and clear the property. Example: with choices A and B the model holds
			// [Unspecified, A, B]; if the stored value is B, B is selected, otherwise the first
			// entry stays selected.
			choiceModel.addElement(Messages.get("<Unspecified>"));
			
			for (ModelElement2 choice : choeffs) {
				
				ChoiceItem choiceWrapper = new ChoiceItem(choice);

				choiceModel.addElement(choiceWrapper);
				
				if (value == choice)
					choiceCombo.setSelectedItem(choiceWrapper);
			}
			
			hasChoices = true;
			// The listener is added after the preselection, so filling and preselecting the list
			// does not write the value back to the element.
			choiceCombo.addActionListener(new ChoiceSelectionListener(this, el, augmentedName));
		}
		else {
			
			// Without choices the combo holds a single item, the current value or a placeholder,
			// and no listener is added, so nothing is written back.
			if (value != null)
				choiceModel.addElement(new ChoiceItem(value));
			else
				choiceModel.addElement(Messages.get("(No selection)"));
			
			hasChoices = false;
		}
		
		
		this.setOpaque(false);
		// Replaces the constructor's FlowLayout with a GridBagLayout that stretches the combo to
		// the panel's width.
		GridBagLayout gb = new GridBagLayout();
		setLayout(gb);
		ConstraintsBuilder a = new ConstraintsBuilder();
		
		a.setAnchor(GridBagConstraints.WEST);
		a.fillHorizontal();
		a.setWeightX(1.0);
		gb.setConstraints(choiceCombo, a.build());
		add(choiceCombo);
		combo = choiceCombo;
		comboModel = choiceModel;
	}
	
	
	/**
	 * Disable this property. It will keep the internal value, but not allow
	 * it to be edited.
	 */
	public void disableElement() {
		
		// combo is still null when the element was missing at construction, hence the check.
		this.disabled = true;
		this.hasChoices = false;
		
		if (combo != null) {
			combo.setEnabled(false);
		}
	}
	
	private boolean disabled = false;
	
	public boolean isDisabled() {
		
		return disabled;
	}
	
	
	
	@Override
	protected void paintComponent(Graphics g) {
		
		super.paintComponent(g);
		
		// The dotted rectangle is inset by one pixel: for a 100x30 panel it runs from 1 to 98
		// across and 1 to 28 down. Stroke and colour are restored in finally so later painting
		// with the same Graphics is unaffected.
		if (isFocusOwner()) {

			Graphics2D g2 = (Graphics2D) g;
			
			Stroke originalStroke = g2.getStroke();
			
			Color org = g2.getColor();
			
			try {

				g2.setStroke(
					new BasicStroke(
						0.5f, BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_ROUND, 1.0f,
						new float[] {2, 4}, 5));
	
				g2.drawRect(1, 1, this.getWidth() - 1 - 2, this.getHeight() - 1 - 2);
			} finally {
				
				g2.setColor(org);
				g2.setStroke(originalStroke);
			}
		}
		
		if (disabled) {
			
			// The dim overlay is drawn last, over the focus rectangle.
			FormSection.paintDimOverlay(this, g);
		}
	}
	
	
	
	@Override
	public Dimension getMinimumSize() {
		
		// Minimum size equals preferred size, so layouts cannot squeeze the panel below what the
		// combo needs.
		return super.getPreferredSize();
	}


	public boolean isInteractive() {
		
		return hasChoices;
	}
	
	
	public JComponent asComponent() {

		return this;
	}

	/**
	 * Returns the column span of the cell's settings.
	 */
	public int getSpan() {

		return getSettings().getSpan();
	}


	public String getLabelText() {

		return getSettings().label;
	}


	public TableCell getSettings() {

		return property;
	}


	public ItemNavigator<FormArtifactGroup, PanelElement> getCache() {

		return choiceEditorCache;
	}


	public FormArtifactGroup getNode() {

		return options;
	}


	public PanelElement getParentElement() {

		return parentPanel;
	}
}
