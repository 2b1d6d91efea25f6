/*
 * Builds the whole interface of a GridPanel in one pass. It creates a titled filter form (name,
 * model element, scope, filter text, font size and the grid's own filter rows), a toolbar strip, a
 * search area and the table in a scroll pane. It then hands these parts to the panel, binds fields
 * to the grid model and attaches listeners that call back into GridPanel, which owns the shared
 * state. The build runs with the panel's EditLock held, so programmatic selections are not treated
 * as user edits. Reload and deferred refresh run last, once the table and listeners exist.
 */
package app.filter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

import app.binding.ModelBinding;
import app.binding.StringBinding;
import app.bindingsupport.BindingHelper;
import app.controls.RadioButton;
import app.checktree.WrapLayout;
import app.config.AppConfig;
import app.diagram.ElementRef;
import app.diagram.GridContract;
import app.diagram.ModelGrid;
import app.embed.ComponentContainer;
import app.embed.EmbeddedComponent;
import app.filterfield.FieldDescriptor;
import app.filterfield.FilterModel;
import app.i18n.Messages;
import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import app.iconsource.IconSource;
import app.layout.BorderFactory2;
import app.layout.ConstraintsBuilder;
import app.widgets.PanelGroup;
import app.preferences.DiagramPreferences;
import app.project.Project;
import app.util.UiScale;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.BaggageModel;

/**
 * <p>
 * GridPanel-ისთვის ფილტრის პანელისა და ცხრილის აგება.
 * </p>
 * 
 */
public class FilterPanelBuilder {

	/**
	 * Returns true once the panel is built; an exception from any step reaches the caller after
	 * the finally block restores the lock. The GridPanel is the only target: it supplies the grid
	 * settings, edit lock, table model and project, and receives every created component.
	 */
	boolean buildFilterPanel(GridPanel op, String dlgTitle) {
		FontSizeModel zfs = new FontSizeModel();
		EditLock je = op.getEditLock();
		// The previous lock state is saved so the finally block restores it rather than unlocking,
		// which keeps a lock the caller already held in place.
		final boolean origJe = je.isLocked();
		try {
			je.setLocked(true);
			GridContract settings = op.getGrid();
			// Default to "Model" when no model types are set
			String[] modelTypes = settings.getModelTypes();
			if (modelTypes == null || modelTypes.length == 0) {
				modelTypes = new String[] { "Model" };
				settings.setModelTypes(modelTypes);
				// New model types mean the rows must be read again; the reload itself waits until
				// the table and listeners exist near the end of the build.
				op.setReloadPending(true);
			}

			JLabel lblFlt = new JLabel(Messages.get("Filter:"));
			// The descriptor's text field and button become the filter text control; they are
			// placed in the form, enabled with editability and bound to the grid's filterText
			// below.
			FieldDescriptor lblFltDesc = new FieldDescriptor(null, new FilterCallbacks(this, op), false);
			PanelGroup stb2 = new PanelGroup(new FilterModel(op));
			AbstractButton btnVisif = new RadioButton(new CachedIcon(SvgIconUtils.resizeTo24(new IconSource())));
			btnVisif.setToolTipText(dlgTitle);
			PropertyPanelManager zpm = op.getPropertyPanelManager();
			// The toggle button that shows or hides the filter form is registered under the grid
			// spec action with the diagram-based scope kind.
			zpm.register(ActionIds.gridDiagramSpec, btnVisif, false, ScopeKinds.diagramBased);
			op.createToolbarActions();
			JLabel lblScope = new JLabel(Messages.get("Scope:"));
			// The two separator entries split the list into three groups: model package scope,
			// diagram scope and label scope.
			JComboBox cmbScope = new ScopeComboBox(this, new ScopeOption[] { ScopeOption.PROJECT,
					ScopeOption.TO_SELECT_MODEL_PACKAGES, ScopeOption.NO_MODEL_PACKAGE,
					ScopeOption.SEPARATOR_BEFORE_DIAGRAM, ScopeOption.ALL_DIAGRAMS, ScopeOption.TO_SELECT_DIAGRAMS,
					ScopeOption.NO_DIAGRAM, ScopeOption.SEPARATOR_BEFORE_LABEL, ScopeOption.ALL_LABELS,
					ScopeOption.TO_SELECT_LABELS, ScopeOption.NO_LABEL }, je, op);
			cmbScope.setRenderer(new ScopeRenderer(this, op));
			lblScope.setDisplayedMnemonic('s');
			lblScope.setLabelFor(cmbScope);
			JCheckBox chbRef = new JCheckBox(Messages.get("Include Referenced Projects"));
			chbRef.setToolTipText(Messages.get("Include Diagrams/Model Elements from Referenced Projects"));
			chbRef.setSelected(op.getGrid().isIncludeReferenced());
			JLabel lblName = new JLabel(Messages.get("Name:"));
			JTextField txfName = new JTextField();
			JLabel lblElem = new JLabel(Messages.get("Model Element:"));
			FieldSpec modelFieldDesc = new FieldSpec(op);
			ControlSpec fieldPanel = modelFieldDesc.getControl();
			JButton btnSetField = fieldPanel.getSetFieldButton();
			JButton btnModElem = fieldPanel.getModelElementButton();
			JLabel lblFldFs = new JLabel(Messages.get("Font Size:"));
			// The spinner's range is 1 to 999 in steps of 1, starting from the model's float size
			// cast to int, so 12.0 gives 12; FontSizeSyncListener keeps it in step with later
			// model changes.
			JSpinner spnFontSize = new JSpinner(new SpinnerNumberModel((int)zfs.getFontSize(), 1, 999, 1));
			zfs.listeners.add(new FontSizeSyncListener(this, spnFontSize));
			FilterRow[] dinFlt = op.getFilterRows();
			FilterBar frmSpec = new FilterBar();
			Component glue = Box.createGlue();
			Component glue2 = Box.createGlue();

			GridBagLayout lay = new GridBagLayout();
			frmSpec.setLayout(lay);
			// One constraints builder is changed step by step, and each control takes the
			// builder's state at that moment, so the order of the setter calls below decides which
			// controls share anchor, insets, width and fill.
			ConstraintsBuilder heightRules = new ConstraintsBuilder();
			heightRules.resetAnchor();
			heightRules.insets.setRight(5);
			// This snapshot, along with gcMe, gcEl and gcSf below, is cloned and later passed to
			// FieldSpec.applyConstraints once all other constraints are set.
			GridBagConstraints lblConstraints = (GridBagConstraints)heightRules.build().clone();
			GridBagConstraints gc = null;

			// All fixed labels share the first-column settings: the default anchor and a right
			// inset of 5.
			gc = heightRules.build();
			lay.setConstraints(lblName, gc);
			gc = heightRules.build();
			lay.setConstraints(lblElem, gc);
			gc = heightRules.build();
			lay.setConstraints(lblScope, gc);
			gc = heightRules.build();
			lay.setConstraints(lblFlt, gc);
			gc = heightRules.build();
			lay.setConstraints(lblFldFs, gc);

			if (dinFlt.length > 0) {
				for (FilterRow cfi : dinFlt) {
					FilterRow dynFilter = cfi;
					// მაღალი რედაქტორის ლეიბლი ზემოთ სწორდება
					double aspectRatio = dynFilter.editor.getPreferredSize().getHeight()
							/ dynFilter.label.getPreferredSize().getHeight();
					// For example, a 60 px editor beside a 20 px label gives 3.0, which is over
					// 1.5, so the anchor is NORTHWEST; a 24 px editor gives 1.2 and keeps the
					// default anchor.
					if (aspectRatio > 1.5) {
						heightRules.setAnchor(GridBagConstraints.NORTHWEST);
					} else {
						heightRules.resetAnchor();
					}
					gc = heightRules.build();
					lay.setConstraints(dynFilter.label, gc);
				}
				// The anchor is reset after the loop so the last row's anchor does not carry over
				// to the controls that follow.
				heightRules.resetAnchor();
			}
			// From here on, controls get a left inset of 3, and a grid width of 0 is set for the
			// controls that end a form row, such as the checkbox and the font spinner.
			heightRules.insets.setLeft(3);
			heightRules.setGridWidth(0);
			gc = heightRules.build();
			lay.setConstraints(chbRef, gc);
			gc = heightRules.build();
			lay.setConstraints(spnFontSize, gc);
			heightRules.setGridWidth(1);
			heightRules.setFill(GridBagConstraints.HORIZONTAL);
			gc = heightRules.build();
			lay.setConstraints(cmbScope, gc);
			gc = heightRules.build();
			lay.setConstraints(lblFltDesc.textField, gc);
			heightRules.setFill(GridBagConstraints.NONE);
			gc = heightRules.build();
			lay.setConstraints(btnModElem, gc);
			GridBagConstraints gcMe = (GridBagConstraints)heightRules.build().clone();
			// When the model element buttons are hidden they are never added to the form, so the
			// field panel itself must end its row.
			if (!settings.showsModelElementButtons()) {
				heightRules.setGridWidth(0);
			}
			gc = heightRules.build();
			lay.setConstraints(fieldPanel, gc);
			GridBagConstraints gcEl = (GridBagConstraints)heightRules.build().clone();
			heightRules.setGridWidth(0);
			gc = heightRules.build();
			lay.setConstraints(btnSetField, gc);
			GridBagConstraints gcSf = (GridBagConstraints)heightRules.build().clone();
			// The name field, both glues and every filter row editor stretch horizontally and take
			// the extra width.
			heightRules.setFill(GridBagConstraints.HORIZONTAL);
			heightRules.setWeightX(1.0);
			gc = heightRules.build();
			lay.setConstraints(txfName, gc);
			gc = heightRules.build();
			lay.setConstraints(glue, gc);
			gc = heightRules.build();
			lay.setConstraints(glue2, gc);

			for (FilterRow cfi : dinFlt) {
				gc = heightRules.build();
				lay.setConstraints(cfi.editor, gc);
			}
			modelFieldDesc.applyConstraints(gcEl, gcSf, gcMe, lblConstraints);
			frmSpec.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(dlgTitle), 
					BorderFactory2.emptyBorder(5, 5, 0, 5)));
			// Tracks the rows already added. The first pass adds only rows marked to be shown
			// first, right after the name field; the second pass appends the rest after the font
			// size controls. The set also stops a row repeated in the array from being added
			// twice.
			Collection<FilterRow> usFi = new HashSet<FilterRow>();
			frmSpec.add(lblName);
			frmSpec.add(txfName);

			for (FilterRow cfi : dinFlt) {
				if (!usFi.contains(cfi)) {
					if (cfi.isShownFirst()) {
						frmSpec.add(cfi.label);
						frmSpec.add(cfi.editor);
						usFi.add(cfi);
					}
				}
			}
			// The order of these add calls fixes the sequence of controls across the form's rows.
			frmSpec.add(lblElem);
			frmSpec.add(fieldPanel);
			if (settings.showsModelElementButtons()) {
				frmSpec.add(btnModElem);
				frmSpec.add(btnSetField);
			}
			frmSpec.add(lblScope);
			frmSpec.add(cmbScope);
			frmSpec.add(glue);
			frmSpec.add(lblFlt);
			frmSpec.add(lblFltDesc.textField);
			frmSpec.add(glue2);
			frmSpec.add(chbRef);
			frmSpec.add(lblFldFs);
			frmSpec.add(spnFontSize);

			for (FilterRow cfi : dinFlt) {
				if (!usFi.contains(cfi)) {
					frmSpec.add(cfi.label);
					frmSpec.add(cfi.editor);
					usFi.add(cfi);
				}
			}
			JLabel srcLbl = new JLabel(Messages.get("Search Column:"));
			JLabel schErrL = new JLabel(Messages.get("Search Text not found"));
			schErrL.setForeground(Color.RED);
			schErrL.setVisible(false);
			// Holds the not-found message and the search column label; it starts hidden, and its
			// visibility is then left to the focus listener on the search text field.
			JPanel wrpBtns = new JPanel(new WrapLayout(FlowLayout.RIGHT, 5, 0));
			wrpBtns.add(schErrL);
			wrpBtns.add(srcLbl);
			JPanel pnlNrth = new JPanel();
			ComponentContainer createP = new ComponentContainer();
			EmbeddedComponent cmp = new EmbeddedComponent(createP);
			createP.add(cmp);
			createP.setWrapEnabled(true);
			cmp.setOpaque(false);
			// The relayout on resize is installed only when the application config asks for it.
			if (AppConfig.getInstance().needsResizeRelayout()) {
				cmp.addComponentListener(new ResizeRelayoutListener(this, createP, cmp));
			}
			JPanel cool = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
			JPanel panel = new JPanel();
			GridBagLayout layout = new GridBagLayout();
			panel.setLayout(layout);
			JPanel chbPnl = panel;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets.right = 5;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gc = gridBagConstraints;
			layout.setConstraints(createP, gc);
			panel.add(createP);
			JPanel coolBar = new JPanel(new BorderLayout());
			coolBar.add(cool, BorderLayout.WEST);
			coolBar.add(chbPnl, BorderLayout.CENTER);
			coolBar.add(stb2, BorderLayout.EAST);
			// The property panel manager receives the north panel, the toolbar parts, the form,
			// the scope controls and the search area.
			zpm.setPanels(pnlNrth, cool, stb2, frmSpec, cmp, cmbScope,
					chbRef, wrpBtns, srcLbl, schErrL);
			GridBagLayout layout2 = new GridBagLayout();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			pnlNrth.setLayout(layout2);
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
			// GridBagLayout stores a copy of the constraints on each setConstraints call, so
			// reusing and then changing gridBagConstraints2 leaves earlier rows unchanged. The
			// form and toolbar fill the width, and the search area also takes all extra height.
			layout2.setConstraints(frmSpec, gridBagConstraints2);
			layout2.setConstraints(coolBar, gridBagConstraints2);
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			layout2.setConstraints(wrpBtns, gridBagConstraints2);
			pnlNrth.add(frmSpec);
			pnlNrth.add(coolBar);
			pnlNrth.add(wrpBtns);
			Project project = op.getProject();
			ObjectTableModel objectTableModel = op.getTableModel();
			FilterTable fls = new FilterTable(objectTableModel, op);
			fls.setAutoscrolls(true);
			fls.setAutoResizeMode(FilterTable.AUTO_RESIZE_OFF);
			// The table font follows the model's size through UiScale, and row height is the font
			// size plus 10 scaled pixels, so a 12 pt font at scale 1 gives 22 px rows;
			// FontChangeListener repeats this when the size changes.
			fls.setFont(fls.getFont().deriveFont(UiScale.getInstance().scaleFontSize(zfs.getFontSize())));
			fls.setRowHeight(fls.getFont().getSize() + UiScale.getInstance().scalePixels(10));
			zfs.listeners.add(new FontChangeListener(this, fls));
			boolean enablin = op.isEditable();
			// Delete and Enter key actions exist only for an editable panel.
			if (enablin) {
				fls.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "Delete");
				fls.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter");
				fls.getActionMap().put("Delete", new DeleteKeyAction(this, op));
				fls.getActionMap().put("Enter", new EnterKeyAction(this, fls, op));
			}
			JScrollPane scp = new JScrollPane(fls);
			JLabel lblSth = new JLabel();
			op.setBorder(BorderFactory2.emptyBorder(5, 5, 5, 5));
			op.setLayout(new BorderLayout());
			op.add(pnlNrth, BorderLayout.NORTH);
			op.add(scp, BorderLayout.CENTER);
			op.add(lblSth, BorderLayout.SOUTH);
			wrpBtns.setVisible(false);
			stb2.getTextField().setColumns(7);
			stb2.getTextField().addFocusListener(new SearchPanelFocusListener(this, wrpBtns));
			// The built components are handed to the panel before the binder, the DuplicateWarning
			// editor, the action update and the settings load run.
			op.setComponents(scp, fls, zfs, frmSpec, lblName, txfName, lblElem, modelFieldDesc, lblScope, cmbScope, chbRef, glue,
					lblFldFs, spnFontSize, lblFlt, lblFltDesc, glue2,
					wrpBtns, stb2, pnlNrth, btnVisif, schErrL, lblSth);
			FilterTableBinder.install(op, fls, zfs);
			DuplicateWarning.installEditor(fls, objectTableModel, project.getProjectModel());
			op.updateActions();
			op.loadSettings();
			txfName.setEditable(enablin);
			// The model element field and its set button are usable only when the panel is
			// editable, the element filter preference is on and the model types are not
			// glossary-only; the model element button starts disabled in every case.
			boolean mveIf = enablin && DiagramPreferences.elementFilterEnabled && !GridDiagramUtil.isGlossaryOnly(modelTypes);
			fieldPanel.setEnabled(mveIf);
			btnSetField.setEnabled(mveIf);
			btnModElem.setEnabled(false);
			cmbScope.setEnabled(enablin);
			chbRef.setEnabled(enablin);
			lblFltDesc.textField.setEnabled(enablin);
			lblFltDesc.button.setEnabled(enablin);
			spnFontSize.setEnabled(enablin);

			// A glossary-only grid hides the whole model element row.
			if (GridDiagramUtil.isGlossaryOnly(modelTypes))
			{
				lblElem.setVisible(false);
				fieldPanel.setVisible(false);
				btnSetField.setVisible(false);
				btnModElem.setVisible(false);
			}

			// The form starts shown or hidden to match the toggle button; ToggleActionListener
			// handles later clicks.
			frmSpec.setVisible(btnVisif.isSelected());

			// Bindings are made only for an editable panel. A wrapper holding a grid binds both
			// the name and the filter text, while one holding only an element binds the name. Each
			// bound field also gets an edit guard, and the panel keeps the binding.
			ElementRef refDiagramSpec = enablin ? settings.createWrapper() : null;
			if (refDiagramSpec != null) {
				if (refDiagramSpec.grid != null)
				{
					ModelGrid diagramSpec = refDiagramSpec.grid;
					StringBinding binding = new StringBinding(
							diagramSpec, "name", txfName, op, je);
					BindingHelper.bindEditGuard(txfName, op);
					op.addBinding(binding.getBinding());
					StringBinding filterBinding = new StringBinding(
							diagramSpec, "filterText", lblFltDesc.textField, op, je);
					BindingHelper.bindEditGuard(lblFltDesc.textField, op);
					op.addBinding(filterBinding.getBinding());
				} else if (refDiagramSpec.element != null) {
					BaggageModel baggage = refDiagramSpec
							.element;
					ModelBinding binding = new ModelBinding(
							baggage, "name", txfName, op, je, op);
					BindingHelper.bindEditGuard(txfName, op);
					op.addBinding(binding.getBinding());
				}
			}
			txfName.addKeyListener(new FieldKeyListener(this, modelFieldDesc));
			btnVisif.addActionListener(new ToggleActionListener(this, op));
			if (op.areActionsVisible()) {
				JViewport viewport = scp.getViewport();
				MouseListener sth = new PopupMenuMouseListener(this, op);
				viewport.addMouseListener(sth);
			}
			TableMouseHandler tableMouseHandler = new TableMouseHandler(this, op);
			fls.addMouseListener(tableMouseHandler);
			fls.getSelectionModel().addListSelectionListener(tableMouseHandler);
			fls.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this, op));
			fls.addFocusListener(new FocusRepaintListener(this, fls, op));

			fls.setTransferHandler(new TableTransferHandler());
			// The scope and checkbox listeners are attached after settings are loaded, so loading
			// them does not trigger a refresh.
			ScopeItemListener scopeItemListener = new ScopeItemListener(this, je, op, settings);
				cmbScope.addItemListener(scopeItemListener);
				chbRef.addItemListener(scopeItemListener);
			spnFontSize.addChangeListener(new FontSizeChangeListener(this, spnFontSize, settings, project, zfs));
			// The flag is cleared before reloading, so the pending reload, possibly set by the
			// model type default above, runs once.
			if (op.isReloadPending()) {
				op.setReloadPending(false);
				op.reload();
			}
			op.validate();
			op.doLayout();
			// A refresh deferred earlier runs only after layout; DeferredRefreshPanel runs its
			// pending refresh here.
			op.refreshIfPending();
			return true;
		} finally {
			je.setLocked(origJe);
			
		}

	}
	
}
