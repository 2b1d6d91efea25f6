/*
 * Shows a collection-valued property of a model element as an embedded tab editor inside a
 * transparent panel, with the same dotted focus rectangle, dim overlay and minimum-size rule as
 * ChoicePropertyPanel. rebuildEditor picks the editor by element type and property name. A
 * Communication's Documentation gets a documentation tab, a stakeholder's concernOutputs an
 * artifact tab, a Communication's presenters or audiences a role tab, and anything else a plain
 * element tab. Only the first three mark the panel interactive. If the element does not exist yet,
 * a ChoiceNotifier is registered to rebuild later.
 */
package app.anim;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import app.workitem.transit.Communication;
import app.workitem.transit.EAStakeholderModel;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.keyaction.ItemNavigator;
import app.torvenor.ArtifactTab;
import app.torvenor.DocumentationNode;
import app.torvenor.DocumentationTab;
import app.torvenor.RoleTab;
import app.table.TableCell;
import app.tabs.ElementTab;
import app.grid.GridElement;
import app.ui.ClientProperties;

/**
 * A component which wraps a reference editor and graphically emphasises the focused state.
 * 
 */
public class RelationPropertyPanel extends JPanel implements PanelElement {

	private boolean hasChoices = false;
	
	private final int index;
	private final TableCell property;
	private final ItemNavigator<FormArtifactGroup, PanelElement> choiceEditorCache;
	private final FormArtifactGroup options;
	private final PanelElement parentPanel;
	private ElementTab editorPanel;
	private boolean disabled = false;
	
	
	/**
	 * @param typeName
	 * @param poropertyName
	 * @return	true if the panel will contain a reference editor
	 */
	public static boolean isRelationProperty(String typeName, String poropertyName) {
		
		// Matches type names as strings: EAStakeholder with concernOutputs, or EACommunication
		// with presenters or audiences; any other pair gives false.
		if ("EAStakeholder".equals(typeName))
		
			return "concernOutputs".equals(poropertyName);
		
		else if ("EACommunication".equals(typeName))
			
			return
				"presenters".equals(poropertyName) ||
				"audiences".equals(poropertyName);
		else
		
			return false; 
	}
	
	
	public RelationPropertyPanel(
			final ModelElementEntry entry,
			String augmentedName,
			int cellIndex,
			final TableCell propertyEntry,
			ItemNavigator<FormArtifactGroup, PanelElement> choiceEditorCache,
			FormArtifactGroup options,
			PanelElement parentPanel, final ArtifactContext context) {

		super(new BorderLayout());
		
		this.index = cellIndex;
		this.property = propertyEntry;
		this.choiceEditorCache = choiceEditorCache;
		this.options = options;
		this.parentPanel = parentPanel;
		
		super.putClientProperty("OpaqueNotChange", ClientProperties.TRUE_VALUE);
		
		rebuildEditor(entry, augmentedName);
		
		/*
		 * Repaint when the component gains or loses focus
		 */
		this.addFocusListener(new RepaintOnFocusListener(this));
	}
	

	/**
	 * Rebuilds this field from the cell object
	 * 
	 * @param entry The entry holding the structural element with this property
	 * @param augmentedName	Name of the property
	 */
	void rebuildEditor(final ModelElementEntry entry, final String augmentedName) {
		
		// Clears the previous editor so a rebuild never stacks two of them.
		this.removeAll();
		
		ModelElement2 el = entry.getElement();
		
		// With no element yet, the editor is deferred to a ChoiceNotifier. editorPanel is null
		// meanwhile, so disableElement skips it.
		if (el == null) {
			
			hasChoices = false;
			entry.addListener(new ChoiceNotifier(this, entry, augmentedName));
			
			editorPanel = null;
			return;
		}

		ModelRepository rep = el.getModelRepository();


		ElementTab node;
		
		if (el instanceof Communication &&
				"Documentation".equals(augmentedName)) {
			

			// Documentation is edited as the Communication's child collection, built here rather
			// than read from a named property.
			ElementCollectionProperty cp =
					new ElementCollectionProperty((Communication)el, "Child", "Children", true, null);
			
			DocumentationNode tn =
				new DocumentationNode(cp,
						null, null, rep);
			
			node =
				DocumentationTab.createTab(null, rep,
					tn,
					null,
					-1, -1,
					this, null, true);
			
			hasChoices = true;
		}
		else {

			// Every other property must be an ElementCollectionProperty, since it is cast to one
			// here.
			ElementCollectionProperty cp =
					(ElementCollectionProperty)
					el.getModelPropertyByName(augmentedName);

			GridElement sg =
						new GridElement(cp, null);

			
			if (el instanceof EAStakeholderModel &&
					"concernOutputs".equals(augmentedName)) {
				
				node =
						ArtifactTab.createTab(null, rep,
							sg,
							null,
							-1, -1,
							this, null, true);
				hasChoices = true;
			}
			else if (el instanceof Communication &&
					("presenters".equals(augmentedName) || 
					"audiences".equals(augmentedName))) {
				
				
				node =
						RoleTab.createTab(null, rep,
							sg,
							null,
							-1, -1,
							this, null, true);
				hasChoices = true;
			}
			else {
				// The fallback plain tab is titled with the property's display name and leaves the
				// panel non-interactive.
				node =
						new ElementTab(sg, null, rep, cp.getDisplayName(), this,
									null,
									null, false,
									null);
				
				hasChoices = false;
			}
		}
		
		
		this.setOpaque(false);
		node.setOpaque(false);
		
		
		// The embedded table is undecorated with a 2-pixel empty border, and its fonts come from
		// this panel through FontProvider.
		node.getTablePanel().setDecorated(false);
		
		node.getTablePanel().setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		
		node.setFontProvider(new FontProvider(this));
		
		add(node, BorderLayout.CENTER);
		
		editorPanel = node;
		
		// Reapplies an earlier disable, so a panel disabled before its element existed stays
		// read-only once the editor is built.
		if (disabled)
			disableElement();
	}
	
	
	/**
	 * Disable this property. It will keep the internal value, but not allow
	 * it to be edited.
	 */
	public void disableElement() {
		
		this.disabled = true;
		// Clears hasChoices so isInteractive reports false; with no editor yet, the disabled flag
		// alone is applied later by rebuildEditor.
		this.hasChoices = false;
		
		if (this.editorPanel != null)
			this.editorPanel.setEditable(false);
	}
	
	public boolean isDisabled() {
		
		return disabled;
	}
	
	
	
	@Override
	protected void paintComponent(Graphics g) {
		
		super.paintComponent(g);
		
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
	
				// The rectangle is inset one pixel on each side; stroke and colour are restored in
				// finally.
				g2.drawRect(1, 1, this.getWidth() - 1 - 2, this.getHeight() - 1 - 2);
			} finally {
				
				g2.setColor(org);
				g2.setStroke(originalStroke);
			}
		}
		
		if (disabled) {
			
			FormSection.paintDimOverlay(this, g);
		}
	}
	
	
	
	@Override
	public Dimension getMinimumSize() {
		
		// Minimum size equals preferred size, so layouts cannot shrink the panel below the
		// editor's preferred size.
		return super.getPreferredSize();
	}


	public boolean isInteractive() {
		
		return hasChoices;
	}
	
	
	public JComponent asComponent() {

		return this;
	}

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
