/*
 * A scrollable Swing form for a chart's settings: name, scope radios, a diagram selector, and row
 * and column lists provided by a DiagramConfigPanel. Scope radio clicks go through listener
 * classes to the apply*Scope methods, which update the shared ScopeModel and reload the selector
 * and the list models. captureState takes a snapshot of the form and restoreState writes it back.
 * validateAndApply checks the rows and columns, then applyAndClose hands the panel to the owner's
 * finish method. The Scrollable methods widen the panel to its viewport and decide whether its
 * height follows the viewport.
 */
package app.chart;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;

import app.box.Dialogs;
import app.style.ButtonBarStyle;
import app.checktree.DiagramSelector;
import app.i18n.Messages;
import app.i18n.Translator;
import app.layout.ConstraintsBuilder;
import app.checktree.ScopeModel;
import app.workitem.transit.MetaModelProxy;
import app.project.Project;

public class ChartHeaderPanel
	extends JPanel
	implements Scrollable
{
	/**
	 * The owner supplies the hideButtons and nameEditable flags, the default name, the scroll pane
	 * and the finish and notifyRestored callbacks.
	 */
	private final ChartDialogHost owner;
	private final ScopeModel scope;
	private final ChartHeaderConverter converter;
	private final Project dataSource;
	private final boolean readOnly;
	/**
	 * Created in the constructor. It owns the row and column lists, the code type controls and the
	 * chart type and auto-analyze combos.
	 */
	private DiagramConfigPanel listPanel;
	private JTextField nameField;
	private JRadioButton projectRadio;
	private JRadioButton diagramsRadio;
	private JRadioButton modelPackagesRadio;
	private DiagramSelector diagramSelector;
	/**
	 * A filler in the grid cell the selector halves occupy. The apply*Scope methods make it
	 * visible only for project scope.
	 */
	private Component glue;
	/**
	 * The snapshot made by captureState. applyAndClose clears it after reading its extended flag,
	 * and restoreState writes it back while it is set.
	 */
	private ChartScopeState state;



	public ChartHeaderPanel(ChartDialogHost owner, ScopeModel scope, ChartHeaderConverter converter, Project dataSource, boolean readOnly)
	{
		this.owner = owner;
		this.scope = scope;
		this.converter = converter;
		this.dataSource = dataSource;
		this.readOnly = readOnly;

		JLabel nameLabel = new JLabel(Messages.get("Diagram Name:"));
		JTextField nameField = new JTextField();
		JLabel scopeLabel = new JLabel(Messages.get("Scope:"));
		JRadioButton projectRadio = new JRadioButton(Messages.get("Project"));
		JRadioButton diagramsRadio = new JRadioButton(Messages.get("Diagrams"));
		JRadioButton modelPackagesRadio = new JRadioButton(Messages.get("Model/Package"));
		ButtonGroup scopeGroup = new ButtonGroup();
		scopeGroup.add(projectRadio);
		scopeGroup.add(diagramsRadio);
		scopeGroup.add(modelPackagesRadio);

		// A single scope listener is handed to the diagram selector, which calls back into this
		// panel.
		ScopeChangeListener listener = new ScopeChangeListener(this);
		DiagramSelector diagramSelector = new DiagramSelector(dataSource.getDiagramSet(), scope, listener, readOnly);
		// Both selector halves start at the same preferred size, 200 by 200, and their grid
		// weights of 0.5 each keep them equal when space is shared.
		diagramSelector.getAvailablePanel().setPreferredSize(new Dimension(200, 200));
		diagramSelector.getSelectedPanel().setPreferredSize(new Dimension(200, 200));
		listPanel = new DiagramConfigPanel(dataSource.getProjectModel(), owner);

		JButton okButton = new JButton(Messages.get("OK"));
		okButton.setMnemonic('o');
		JButton cancelButton = new JButton(Messages.get("Cancel"));
		cancelButton.setMnemonic('l');
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		ButtonBarStyle style = new ButtonBarStyle();
		style.addButton(okButton);
		style.addButton(cancelButton);
		style.setButtonWidth(75);

		JPanel panel = this;
		panel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		Component glue = Box.createGlue();

		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);

		// Each component is given its cell: the name row, the scope row with its three radios, the
		// scope choice (available and selected halves side by side, sharing the space equally),
		// the code type row, the row and column lists, which take the remaining space, and the
		// buttons. The glue takes the scope choice's place where that is hidden (project scope).
		ConstraintsBuilder b = new ConstraintsBuilder();
		// The builder keeps every setting between build calls, so these insets apply to all cells
		// and each row must reset what the one before it set.
		b.constraints.setInsetX(5);
		b.constraints.setInsetY(3);

		b.setAnchor(GridBagConstraints.WEST);
		b.setGridX(0).setGridY(0);
		layout.setConstraints(nameLabel, b.build());
		b.setGridX(1).setGridWidth(3).setWeightX(1).setFill(GridBagConstraints.HORIZONTAL);
		layout.setConstraints(nameField, b.build());

		b.setAnchor(GridBagConstraints.NORTHWEST).setGridX(0).setGridY(1).setGridWidth(1).setWeightX(0).setFill(GridBagConstraints.NONE);
		layout.setConstraints(scopeLabel, b.build());
		b.setAnchor(GridBagConstraints.WEST);
		layout.setConstraints(projectRadio, b.setGridX(1).build());
		layout.setConstraints(diagramsRadio, b.setGridX(2).build());
		layout.setConstraints(modelPackagesRadio, b.setGridX(3).build());

		b.setGridY(2).setGridWidth(2).setWeightX(0.5).setWeightY(1).setFill(GridBagConstraints.BOTH);
		layout.setConstraints(diagramSelector.getAvailablePanel(), b.setGridX(0).build());
		layout.setConstraints(diagramSelector.getSelectedPanel(), b.setGridX(2).build());
		// The glue spans all four columns of row 2, the same area as the two selector halves.
		layout.setConstraints(glue, b.setGridX(0).setGridWidth(4).build());

		b.setGridY(3).setGridX(0).setGridWidth(1).setWeightX(0).setWeightY(0).setFill(GridBagConstraints.NONE);
		layout.setConstraints(listPanel.getCodeTypeLabel(), b.build());
		b.setGridX(1).setGridWidth(3).setWeightX(1).setFill(GridBagConstraints.HORIZONTAL);
		layout.setConstraints(listPanel.getControlPanel(), b.build());

		// The list row's weightY of 2 against the selector row's 1 gives the lists about two
		// thirds of the extra height.
		b.setGridY(4).setGridX(0).setGridWidth(4).setWeightY(2).setFill(GridBagConstraints.BOTH);
		layout.setConstraints(listPanel.getMainPanel(), b.build());

		// The button row keeps the grid width of 4 from the row above and is anchored to the east,
		// so the buttons sit at the right edge.
		b.setGridY(5).setWeightY(0).setFill(GridBagConstraints.NONE).setAnchor(GridBagConstraints.EAST);
		layout.setConstraints(buttonPanel, b.build());

		panel.add(nameLabel);
		panel.add(nameField);
		panel.add(scopeLabel);
		panel.add(projectRadio);
		panel.add(diagramsRadio);
		panel.add(modelPackagesRadio);
		panel.add(diagramSelector.getAvailablePanel());
		panel.add(diagramSelector.getSelectedPanel());
		panel.add(listPanel.getCodeTypeLabel());
		panel.add(listPanel.getControlPanel());
		panel.add(listPanel.getMainPanel());
		panel.add(buttonPanel);
		panel.add(glue);

		this.nameField = nameField;
		this.projectRadio = projectRadio;
		this.diagramsRadio = diagramsRadio;
		this.modelPackagesRadio = modelPackagesRadio;
		this.diagramSelector = diagramSelector;
		this.glue = glue;

		// The listeners are attached only after the fields are assigned, because they call back
		// into methods that read those fields.
		projectRadio.addActionListener(new ProjectRadioListener(this));
		diagramsRadio.addActionListener(new DiagramsRadioListener(this));
		modelPackagesRadio.addActionListener(new ModelPackagesRadioListener(this));
		diagramSelector.reload();
		okButton.addActionListener(new OkListener(this));
		cancelButton.addActionListener(new CancelListener(this));

		// Hide controls depending on the scope and the owner's settings
		if (scope.getScope() == app.checktree.Scope.EaProcessSteps) {
			// In process-step scope none of the three scope radios is shown.
			projectRadio.setVisible(false);
			diagramsRadio.setVisible(false);
			modelPackagesRadio.setVisible(false);
		}
		if (owner.hideButtons) {
			okButton.setVisible(false);
			cancelButton.setVisible(false);
		}
		if (!owner.nameEditable) {
			nameLabel.setVisible(false);
			nameField.setVisible(false);
		}
		// The default name is loaded even when the field is hidden, but applyAndClose only writes
		// it back when the name is editable.
		nameField.setText(owner.getDefaultName());

		// Initial values
		switch (scope.getScope()) {
			// setSelected fires no ActionEvent, so no apply*Scope method runs here. A scope
			// outside these three cases leaves every radio unselected.
			case Project:
				projectRadio.setSelected(true);
				break;
			case Diagrams:
				diagramsRadio.setSelected(true);
				break;
			case ModelPackages:
				modelPackagesRadio.setSelected(true);
				break;
		}
	}



	/**
	 * Sets project scope, reloads the selector, shows the glue and reloads the lists. Strict mode
	 * is switched on only when createState is true. restoreState passes false so that the strict
	 * mode it restored stays.
	 */
	final void applyProjectScope(boolean createState)
	{
		app.checktree.ScopeModel scopeModel = this.scope;
		scopeModel.setScope(app.checktree.Scope.Project);
		this.diagramSelector.reload();
		this.glue.setVisible(true);
		refreshListModels();
		if (createState)
			scopeModel.setStrictMode(true);
	}



	final void applyDiagramsScope(boolean createState)
	{
		app.checktree.ScopeModel scopeModel = this.scope;
		scopeModel.setScope(app.checktree.Scope.Diagrams);
		this.diagramSelector.reload();
		this.glue.setVisible(false);
		refreshListModels();
		if (createState)
			scopeModel.setStrictMode(true);
	}



	final void applyModelPackagesScope(boolean createState)
	{
		app.checktree.ScopeModel scopeModel = this.scope;
		scopeModel.setScope(app.checktree.Scope.ModelPackages);
		this.diagramSelector.reload();
		this.glue.setVisible(false);
		refreshListModels();
		if (createState)
			scopeModel.setStrictMode(true);
	}



	/**
	 * Reloads the row and column candidates from the project model under the current scope.
	 */
	final void refreshListModels()
	{
		this.listPanel.loadItems(dataSource.getProjectModel(), this.converter, this.scope);
	}



	/**
	 * Copies the name, strict mode, radio states, selected diagrams and elements, column and row
	 * specs, and both combo selections into a new snapshot that replaces any earlier one. The
	 * passed flag is stored in the snapshot and read back as its extended field.
	 */
	public void captureState(boolean fromBandRepair)
	{
		ChartScopeState state = new ChartScopeState(fromBandRepair);
		state.setName(this.nameField.getText());
		state.setStrictMode(this.scope.getStrictMode());
		state.setProjectScope(this.projectRadio.isSelected());
		state.setDiagramsScope(this.diagramsRadio.isSelected());
		state.setModelPackagesScope(this.modelPackagesRadio.isSelected());
		state.setSelectedDiagrams(this.diagramSelector.getSelectedDiagrams());
		state.setSelectedElements(this.diagramSelector.getSelectedElements());
		state.setColumnSpecs(this.converter.toSpecs(getColumnList(), false));
		state.setRowSpecs(this.converter.toSpecs(getRowList(), false));
		state.chartType = this.listPanel.chartTypeCombo.getSelectedItem();
		state.autoAnalyze = this.listPanel.autoAnalyzeCombo.getSelectedItem();
		this.state = state;

		this.nameField.requestFocus();
	}



	private boolean confirmOutOfScopeItems()
	{
		// Returns true to go on and false to abort. With auto-analyze active, no check or dialog
		// is done.
		if (this.listPanel.isAutoAnalyzeActive())
			return true;
		Collection currentItems = new ArrayList();
		Object[] selected = this.listPanel.getTextItemsModel().toArray();
		if (selected != null) {
			for (Object obj : selected) {
				currentItems.add(obj);
			}
		}

		Collection outOfScopeRowItems = new ArrayList();
		DefaultListModel rowModel = (DefaultListModel) this.listPanel.getRowList().getModel();
		Object[] rows = rowModel.toArray();
		if (rows != null) {
			for (Object row : rows) {
				// Entries that are MetaModelProxy are never counted as out of scope. Any other
				// entry is out of scope when the list panel's text items model does not contain
				// it.
				if (row instanceof MetaModelProxy)
					continue;
				if (!currentItems.contains(row)) {
					outOfScopeRowItems.add(row);
				}
			}
		}
		Collection outOfScopeColItems = new ArrayList();
		DefaultListModel colModel = (DefaultListModel) this.listPanel.getColumnList().getModel();
		Object[] cols = colModel.toArray();
		if (cols != null) {
			for (Object col : cols) {
				if (col instanceof MetaModelProxy)
					continue;
				if (!currentItems.contains(col)) {
					outOfScopeColItems.add(col);
				}
			}
		}

		// Yes removes the out-of-scope entries and proceeds, No keeps them and proceeds, and
		// Cancel or closing the dialog aborts.
		if ((outOfScopeRowItems.size() > 0) || (outOfScopeColItems.size() > 0)) {
			Translator t = Translator.getInstance();
			int result =
				Dialogs.showConfirmDialog(
					SwingUtilities.getRoot(this),
						t.translate(
							"At least one row/column item is out of the selected scope. Do you want to remove them?"),
								t.translate("Non-supported Model Type(s)"), JOptionPane.YES_NO_CANCEL_OPTION);
			if (result == JOptionPane.YES_OPTION) {
				for (Object row : outOfScopeRowItems) {
					rowModel.removeElement(row);
				}
				for (Object col : outOfScopeColItems) {
					colModel.removeElement(col);
				}
				return true;
			}

			if (result == JOptionPane.NO_OPTION) {
				return true;
			}

			return false;
		}

		return true;
	}



	/**
	 * The checks run in order: read-only, owner validity, then the out-of-scope dialog. The specs
	 * are converted only after that dialog, so entries it removed no longer count. For example, a
	 * row list emptied there gives the "Missing Row" error.
	 */
	public void validateAndApply()
	{
		if (this.readOnly) {
			return;
		}

		if (!this.owner.isValid())
			return;
		if (!confirmOutOfScopeItems())
			return;

		ChartHeaderConverter converter = this.converter;
		ChartHeaderSpec[] columns = converter.toSpecs(getColumnList(), false);
		ChartHeaderSpec[] rows = converter.toSpecs(getRowList(), false);

		// Both lists must be non-empty. When both are empty, one combined message is shown and
		// focus goes to the row list.
		boolean ok = true;
		if (((columns == null) || (columns.length == 0)) && ((rows == null) || (rows.length == 0))) {
			ok = false;
			Dialogs.showMessage(SwingUtilities.getRoot(this), Messages.get("Please specify the Column and Row."),
					Messages.get("Missing Column and Row"), JOptionPane.ERROR_MESSAGE);
			getRowList().requestFocus();
		} else {
			if ((rows == null) || (rows.length == 0)) {
				ok = false;
				Dialogs.showMessage(SwingUtilities.getRoot(this), Messages.get("Please specify the Row."), Messages.get("Missing Row"),
						JOptionPane.ERROR_MESSAGE);
				getRowList().requestFocus();
			} else if ((columns == null) || (columns.length == 0)) {
				ok = false;
				Dialogs.showMessage(SwingUtilities.getRoot(this), Messages.get("Please specify the Column."),
						Messages.get("Missing Column"), JOptionPane.ERROR_MESSAGE);
				getColumnList().requestFocus();
			}
		}
		if (!ok) {
			return;
		}
		applyAndClose();
	}



	/**
	 * Reads the extended flag before clearing the snapshot, so a later restoreState only notifies
	 * the owner.
	 */
	void applyAndClose()
	{
		boolean fromBandRepair = false;
		if (this.state != null) {
			fromBandRepair = this.state.extended;
		}

		this.state = null;

		if (this.owner.nameEditable) {
			this.owner.setDefaultName(this.nameField.getText());
		}
		// The diagram selector's choices are applied before the owner's finish is called.
		this.diagramSelector.apply();

		this.owner.finish(this, fromBandRepair);
	}



	/**
	 * With no snapshot, only the owner is notified. Otherwise the scope is applied first, because
	 * that reloads the selector and the list models, and the saved selections and lists are then
	 * written over the reloaded ones.
	 */
	public void restoreState()
	{
		ChartScopeState state = this.state;
		if (state != null) {
			this.nameField.setText(state.getName());
			this.listPanel.chartTypeCombo.setSelectedItem(state.chartType);
			this.listPanel.autoAnalyzeCombo.setSelectedItem(state.autoAnalyze);
			app.checktree.ScopeModel scope = this.scope;
			scope.setStrictMode(state.getStrictMode());
			this.projectRadio.setSelected(state.isProjectScope());
			this.diagramsRadio.setSelected(state.isDiagramsScope());
			this.modelPackagesRadio.setSelected(state.isModelPackagesScope());
			// An apply method is called with false so that the strict mode restored just above is
			// kept.
			if (state.isProjectScope()) {
				applyProjectScope(false);
			} else if (state.isDiagramsScope()) {
				applyDiagramsScope(false);
			} else if (state.isModelPackagesScope()) {
				applyModelPackagesScope(false);
			}
			scope.updateDiagrams(state.getSelectedDiagrams());
			this.diagramSelector.setSelectedDiagrams(state.getSelectedDiagrams());
			scope.updateElements(state.getSelectedElements());
			this.diagramSelector.setSelectedElements(state.getSelectedElements());
			this.converter.fillList(state.getColumnSpecs(), getColumnList());
			this.converter.fillList(state.getRowSpecs(), getRowList());
		}
		this.owner.notifyRestored();
	}



	public DiagramConfigPanel getListPanel()
	{
		return this.listPanel;
	}

	JTextField getNameField()
	{
		return this.nameField;
	}

	public JRadioButton getDiagramsRadio()
	{
		return this.diagramsRadio;
	}

	public JRadioButton getModelPackagesRadio()
	{
		return this.modelPackagesRadio;
	}

	public JRadioButton getProjectRadio()
	{
		return this.projectRadio;
	}

	public DiagramSelector getDiagramSelector()
	{
		return this.diagramSelector;
	}

	public JList getColumnList()
	{
		return this.listPanel.getColumnList();
	}

	public JList getRowList()
	{
		return this.listPanel.getRowList();
	}

	JComboBox getScopeCombo()
	{
		return this.listPanel.getStructuringCombo();
	}

	public Component getGlue()
	{
		return this.glue;
	}



	/**
	 * Only the width is adjusted: it is raised to the parent's width when narrower and never
	 * reduced. For example, a preferred width of 400 inside a 600-wide parent becomes 600.
	 */
	public Dimension getPreferredSize()
	{
		Dimension prefSize = super.getPreferredSize();
		if (prefSize != null) {
			java.awt.Container parent = this.getParent();
			if ((parent != null) && (prefSize.width < parent.getWidth())) {
				prefSize.width = parent.getWidth();
			}
		}
		return prefSize;
	}



	/**
	 * Returns null for the viewport size.
	 */
	public Dimension getPreferredScrollableViewportSize()
	{
		return null;
	}



	/**
	 * Each scroll unit is a fixed 30 pixels in both directions.
	 */
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		return 30;
	}



	/**
	 * A block scroll moves by one full visible width or height.
	 */
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		return (orientation == javax.swing.SwingConstants.HORIZONTAL) ? visibleRect.width : visibleRect.height;
	}



	/**
	 * The height follows the viewport only while the whole panel fits it and the first visible
	 * selector half, the available one before the selected one, also fits its preferred height.
	 */
	public boolean getScrollableTracksViewportHeight()
	{
		boolean scrollbarOn = false;
		JScrollPane scrollPane = this.owner.getScrollPane();
		if (scrollPane != null) {
			scrollbarOn = scrollPane.getVerticalScrollBar().isVisible();
		}
		if (!fitsViewport(scrollbarOn, getSize(), getPreferredSize()))
			return false;
		Dimension controlSize = null;
		Dimension controlPrefSize = null;
		// If neither half is visible, both sizes stay null and fitsViewport accepts them.
		if (this.diagramSelector.getAvailablePanel().isVisible()) {
			controlSize = this.diagramSelector.getAvailablePanel().getSize();
			controlPrefSize = this.diagramSelector.getAvailablePanel().getPreferredSize();
		} else if (this.diagramSelector.getSelectedPanel().isVisible()) {
			controlSize = this.diagramSelector.getSelectedPanel().getSize();
			controlPrefSize = this.diagramSelector.getSelectedPanel().getPreferredSize();
		}
		if (!fitsViewport(scrollbarOn, controlSize, controlPrefSize)) {
			return false;
		}
		return true;
	}



	/**
	 * Returns true when either size is null. A height below the preferred one fails, as does an
	 * exactly equal height while the vertical scrollbar is shown. For example, 320 against 320
	 * with the scrollbar visible returns false.
	 */
	private boolean fitsViewport(boolean scrollbarOn, Dimension mySize, Dimension myPrefSize)
	{
		if ((mySize != null) && (myPrefSize != null)) {
			if (mySize.height < myPrefSize.height)
				return false;
			if ((mySize.height == myPrefSize.height) && (scrollbarOn)) {
				return false;
			}
		}
		return true;
	}



	/**
	 * The width never follows the viewport; getPreferredSize widens the panel to its parent
	 * instead.
	 */
	public boolean getScrollableTracksViewportWidth()
	{
		return false;
	}

}
