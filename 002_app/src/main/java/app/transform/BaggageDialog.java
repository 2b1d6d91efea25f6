/*
 * Shows a panel for defining a baggage: how it is transformed, an optional parent/child
 * relationship, a from/to baggage pair and a conditions text. The static createModel and editModel
 * each build a BaggageAdapter, wrap this panel in a CheckedStep inside a DialogBuilder, show it,
 * and call release in a finally block. requestRefresh copies the model into the controls and
 * forceRefresh writes the controls back into the model. Both do nothing extra until getFilterRows
 * has lazily built the four rows. Radio, checkbox and element-type events come back through the
 * on* methods, which recompute which buttons are enabled and which rows are visible.
 */
package app.transform;

import java.awt.Component;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import app.baggage.ui.BaggageAdapter;
import app.baggage.BaggageHelper;
import app.baggage.BaggageSource;
import app.widgets.PanelGroup;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.workitem.transit.BaggageModel;
import app.workitem.transit.BaggageOwnerElement;
import app.diagram.Diagram;
import app.filter.DeferredRefreshPanel;
import app.filter.FieldSpec;
import app.filter.FilterRow;
import app.filter.FilterTable;
import app.filter.FontSizeModel;
import app.filter.FilterBar;
import app.filter.PropertyPanelManager;
import app.filterfield.FieldDescriptor;
import app.modeleditor.ModelElementPanel;
import app.MetaModel;

/**
 * Editor for the properties of the baggage.
 */
public class BaggageDialog extends DeferredRefreshPanel {

  /**
   * Holds the baggage being edited; the same adapter is also handed to the superclass constructor.
   */
  final BaggageAdapter baseEditor;

  /**
   * Kept so release can remove the listener the constructor added; otherwise the baggage would
   * keep referring to this dialog after it closes.
   */
  private final PropertyChangeListener modelListener;

  /**
   * False until the first getFilterRows call creates the rows. The refresh, event and update
   * methods check it because the four row fields are null before then.
   */
  private boolean initialized;

  /**
   * The four rows are created together once and then reused, so their control state survives
   * repeated getFilterRows calls.
   */
  private FilterRow<JLabel, ModeRadioPanel> transformEntry;

  private FilterRow<JLabel, RelationshipPanel> relationEntry;

  private FilterRow<JLabel, BaggagePairPanel> fromToEntry;

  private FilterRow<JLabel, ModelElementPanel> conditionsEntry;

  /**
   * Create the baggage model using baggage source and show the dialog.
   * @param source the baggage source.
   * @param baggageContainer the owner of the baggage.
   * @param frame the frame in which the dialog will be show
   * @return the new baggage, or null (after deleting it) if the dialog
   * did not end with result 0.
   */
  public static BaggageModel createModel(final BaggageSource source,
      final Diagram baggageContainer,
      final Component frame) {
    // The baggage is created before the dialog opens so the editor has a model to bind to; it is
    // deleted below unless the dialog ends with OK.
    BaggageModel baggage = BaggageHelper.createBaggage(source);
    final BaggageAdapter baseEditor = new BaggageAdapter(source, baggage,
        baggageContainer);
    final BaggageDialog editor = new BaggageDialog(baseEditor);
    try {
      final DialogBase baseDialog = new CheckedStep(editor);
      final DialogBuilder builder = DialogBuilder.create(frame,
          true, DialogBuilder.OK_CANCEL);
      builder.setContent(baseDialog);
      baseDialog.setDialogSize(800, 480);
      baseDialog.setDialogTitle(Messages.get("Define Baggage"));
      builder.showDialog();

      // Only an OK result keeps the new baggage; any other result deletes it and returns null.
      if (baseDialog.getResult() == DialogBase.OK) {
        return baggage;
      }
      baggage.delete(null);
      return null;
    } finally {
      // Runs on every exit path, including exceptions, so the property listener is always
      // detached.
      editor.release();
    }
  }

  /**
   * Edit an existing baggage within the context of a diagram.
   * @param baggage the baggage to edit (its parent must be a baggage owner
   * element).
   * @param baggageContainer its container diagram.
   * @param frame the frame under which the dialog will be shown.
   */
  public static void editModel(final BaggageModel baggage,
      final Diagram baggageContainer,
      final Component frame) {
    // The source is rebuilt from the baggage's parent; a parent of any other type makes this cast
    // throw ClassCastException.
    BaggageSource source = new BaggageSource((BaggageOwnerElement) baggage.getParent());
    final BaggageAdapter baseEditor = new BaggageAdapter(source, baggage,
        baggageContainer);
    final BaggageDialog editor = new BaggageDialog(baseEditor);
    try {
      final DialogBase baseDialog = new CheckedStep(editor);
      final DialogBuilder builder = DialogBuilder.create(frame,
          true, DialogBuilder.OK_CANCEL);
      builder.setContent(baseDialog);
      baseDialog.setDialogSize(800, 480);
      baseDialog.setDialogTitle(Messages.get("Define Baggage"));
      // Unlike createModel, the dialog result is not read here and the baggage is not deleted.
      builder.showDialog();
    } finally {
      editor.release();
    }
  }

  /**
   * Create the editor.
   * @param baseEditor the model of the edit.
   */
  public BaggageDialog(final BaggageAdapter baseEditor) {
    super(baseEditor, null);
    this.baseEditor = baseEditor;
    // Registered before initUi; events that arrive before the rows exist are dropped by the
    // initialized check in onElementTypeChanged.
    modelListener = new ElementTypeListener(this);
    baseEditor.getBaggage().addPropertyChangeListener(modelListener);
    this.setEmbedded(true);
    initUi();
    // Copies the model into the controls, but only if initUi has already led to getFilterRows
    // running; otherwise only the superclass refresh happens.
    requestRefresh();
    super.hideFilterRow();
    super.hideSpinnerRow();
    super.hideScopeRow();

    // Hides inherited property-panel commands by key; the buttons that remain are the ones
    // updateButtons enables or disables.
    PropertyPanelManager ppm = getPropertyPanelManager();
    ppm.hide("CreateModel");
    ppm.hide("Refresh");
    ppm.hide("ExportExcel");
    ppm.hide("ImportExcel");
    ppm.hide("UseCase.OpenUseCaseDetail");
    ppm.hide("Glossary.OpenTermEditor");
    ppm.hide("Glossary.AddLabel");
    ppm.hide("Glossary.ManageLabel");
    ppm.hide("BusinessRule.OpenRuleEditor");
    ppm.hide("Requirement.ConfigureRequirements");
    ppm.hide("Actor.GenerateUseCaseFromActorGoal");
    ppm.hide("Actor.GenerateUseCaseFromActorGoal.OK");
    ppm.hide("Actor.GenerateUseCaseFromActorGoal.Cancel");
  }

  /**
   * Get the base editor model.
   * @return the editor model.
   */
  public BaggageAdapter getEditorModel() {
    return baseEditor;
  }

  @Override
  protected String getConfigureTitle() {
    return Messages.get("Definition");
  }

  @Override
  public boolean isReadOnly() {
    return false;
  }

  /**
   * The baggage's definition is edited here (its name, its element type by the "..." beside Model
   * Element), though its grid is a read-only view of the elements.
   */
  @Override
  public boolean isEditable() {
    // Always true, because isReadOnly is fixed to false.
    return !isReadOnly();
  }

  public boolean allowsCancel() {
    return true;
  }

  public boolean allowsOk() {
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected FilterRow<? extends Component, ? extends Component>[]
      getFilterRows() {
    if (!this.initialized) {
      this.initialized = true;
      final Component transformMethod = new JLabel(Messages
          .get("Transform Method:"));
      final Component modePanel = new ModeRadioPanel(this);
      this.transformEntry = new FilterRow<JLabel, ModeRadioPanel>(
          (JLabel)transformMethod, (ModeRadioPanel)modePanel);
      this.transformEntry.setPrimary(true);

      Component relationLabel = new JLabel("Parent/Child Relationship:");
      Component relationButton = new RelationshipPanel(this);
      this.relationEntry = new FilterRow<JLabel, RelationshipPanel>(
          (JLabel)relationLabel, (RelationshipPanel)relationButton);

      Component fromLabel = new JLabel("From/To Baggage:");
      Component pairPanel = new BaggagePairPanel(this);
      this.fromToEntry = new FilterRow<JLabel, BaggagePairPanel>((JLabel)fromLabel,
          (BaggagePairPanel)pairPanel);

      Component conditionsLabel = new JLabel(Messages.get("Conditions:"));
      Component conditionsPanel = new ModelElementPanel(new EndpointNames(this));
      this.conditionsEntry = new FilterRow<JLabel, ModelElementPanel>(
          (JLabel)conditionsLabel, (ModelElementPanel)conditionsPanel);
    }
    // A new array is returned on each call, always in the order transform, relationship, from/to,
    // conditions.
    final FilterRow<? extends Component, ? extends Component>[] result =
      new FilterRow[] { this.transformEntry, this.relationEntry,
                        this.fromToEntry, this.conditionsEntry };
    return result;
  }

  @Override
  protected void setComponents(@SuppressWarnings("rawtypes") JScrollPane scrollingPanel,
      FilterTable mainPanel, FontSizeModel fontSize, FilterBar layout,
      JLabel filterLabel, JTextField filterText, JLabel totalLabel,
      FieldSpec propertyFieldSpec, JLabel idLabel, JComboBox idCombo,
      JCheckBox oppositeEndCheck, Component space, JLabel qualifiersLabel,
      JSpinner sliderQualifiers, JLabel partitionDescLabel, FieldDescriptor
      fieldDescriptor, Component rolePanel, JPanel partSpec,
      PanelGroup sectionTitle, JPanel specTable, AbstractButton label,
      JLabel isTitledBox, JLabel buttonState) {
    super.setComponents(scrollingPanel, mainPanel, fontSize, layout, filterLabel,
        filterText, totalLabel, propertyFieldSpec, idLabel, idCombo,
        oppositeEndCheck, space, qualifiersLabel, sliderQualifiers,
        partitionDescLabel, fieldDescriptor, rolePanel, partSpec, sectionTitle,
        specTable, label, isTitledBox, buttonState);
    // Once the inherited components are wired, button enablement and row visibility are synced to
    // the current radio and checkbox state.
    updateButtons();
    updateTransformVisibility();
    updateRelationshipVisibility();
  }

  @Override
  public void release() {
    super.release();
    baseEditor.getBaggage().removePropertyChangeListener(modelListener);
  }

  @Override
  public void requestRefresh() {
    super.requestRefresh();
    if (initialized) {
      BaggageModel model = baseEditor.getBaggage();

      // Transform types 0, 1 and 2 select the elements, reference and edit radio in turn; any
      // other value leaves the current selection unchanged.
      switch (model.getTransformType()) {
      case 0:
        this.transformEntry.control.elementsRadio.setSelected(true);
        break;
      case 1:
        this.transformEntry.control.referenceRadio.setSelected(true);
        break;
      case 2:
        this.transformEntry.control.editRadio.setSelected(true);
        break;
      default:
        break;
      }
      // The box is ticked only when the type is exactly "Parent/Child"; any other spelling leaves
      // it clear.
      this.relationEntry.control.parentChildCheck.setSelected("Parent/Child".equals(model.getType()));

      fromToEntry.control.setFromBaggage(model.getSource());
      fromToEntry.control.setToBaggage(model.getTarget());

      String conditions = model.getStereotype();
      conditionsEntry.control.loadModel(conditions);
    }
  }

  @Override
  public void forceRefresh() {
    super.forceRefresh();
    if (initialized) {
      BaggageModel model = this.baseEditor.getBaggage();
      // The name field's own write (Enter, focus lost) comes too late for an OK clicked at once.
      model.setName(getNameField().getText());
      // The inverse of the requestRefresh mapping: edit gives match mode 2, reference gives 1, and
      // anything else, including no selection, gives 0.
      if (this.transformEntry.control.editRadio.isSelected()) {
        model.setMatchMode(2);
      } else if (this.transformEntry.control.referenceRadio.isSelected()) {
        model.setMatchMode(1);
      } else {
        model.setMatchMode(0);
      }
      // The element type is written only when the row is shown and the box is ticked; clearing the
      // box does not undo an earlier "Parent/Child" type.
      if (this.relationEntry.control.isVisible()
          && this.relationEntry.control.parentChildCheck.isSelected()) {
        model.setElementType("Parent/Child");
      }
      // The from/to row's visibility decides the direct flag. With the edit radio selected,
      // isRelationshipVisible returns false and the row is hidden, so direct becomes false and
      // source and target are cleared to null.
      if (this.fromToEntry.control.isVisible()) {
        model.setDirect(true);
        model.setSource(this.fromToEntry.control.getFromBaggage());
        model.setTarget(this.fromToEntry.control.getToBaggage());
      } else {
        model.setDirect(false);
        model.setSource((BaggageModel) null);
        model.setTarget((BaggageModel) null);
      }
      String conditions = this.conditionsEntry.control.getText();
      // Null or whitespace-only text, such as "  " (trimmed length 0), is stored as a null
      // condition; any other text is stored untrimmed.
      if (conditions != null && conditions.trim().length() > 0) {
        model.setCondition(conditions);
      } else {
        model.setCondition((String) null);
      }
    }
  }

  /**
   * The edit radio affects button enablement and both visibility rules, so all three are
   * re-evaluated on every transform change.
   */
  void onTransformChanged(final int transform) {
    if (!initialized) {
      return ;
    }
    updateButtons();
    updateTransformVisibility();
    updateRelationshipVisibility();
  }

  void onElementTypeChanged() {
    if (!initialized) {
      return ;
    }
    // A new element type can change whether the type counts as a relationship, so the conditions
    // sections are rebuilt and the from/to row is re-evaluated.
    conditionsEntry.control.rebuildSections();
    updateRelationshipVisibility();
  }

  void onRelationChanged(final boolean newRelation) {
    if (!initialized) {
      return ;
    }
    updateButtons();
    updateRelationshipVisibility();
  }

  private void updateButtons() {
    if (!initialized) {
      return ;
    }
    final boolean transformEditable = isTransformEditable();
    // Every property-panel button follows the same flag; for example, ticking Parent/Child
    // disables all of them.
    Component[] buttons = getPropertyPanelManager().getButtons();
    for (Component button : buttons) {
      button.setEnabled(transformEditable);
    }
  }

  private boolean isTransformEditable() {
    if (!initialized) {
      return false;
    }
    // Editable only when neither the edit radio nor the Parent/Child box is selected.
    if (this.transformEntry.control.editRadio.isSelected()) {
      return false;
    }
    if (this.relationEntry.control.parentChildCheck.isSelected()) {
      return false;
    }
    return true;
  }

  private void updateTransformVisibility() {
    if (!initialized) {
      return ;
    }
    final boolean visibleValue = isBaggageVisible();
    this.relationEntry.label.setVisible(visibleValue);
    this.relationEntry.control.setVisible(visibleValue);
    // Makes the container lay out again with the new visibility.
    this.revalidate();
  }

  private boolean isBaggageVisible() {
    if (!initialized) {
      return false;
    }
    if (this.transformEntry.control.editRadio.isSelected()) {
      return false;
    }
    return true;
  }

  private void updateRelationshipVisibility() {
    if (!initialized) {
      return ;
    }
    final boolean visibleValue = isRelationshipVisible();
    this.fromToEntry.label.setVisible(visibleValue);
    this.fromToEntry.control.setVisible(visibleValue);
    this.revalidate();
  }

  private boolean isRelationshipVisible() {
    if (!initialized) {
      return false;
    }
    // The order of these checks matters: the edit radio hides the row even when Parent/Child is
    // ticked, and a ticked box shows it whatever the baggage type is.
    if (this.transformEntry.control.editRadio.isSelected()) {
      return false;
    }
    if (this.relationEntry.control.parentChildCheck.isSelected()) {
      return true;
    }
    // Without the checkbox, the row appears for any type the MetaModel treats as a relationship,
    // or for the exact type "ChartRelationship".
    final boolean isOld = MetaModel.instance.isRelationshipModelType(
        baseEditor.getBaggage().getType());
    final boolean isNew = "ChartRelationship".equals(baseEditor.getBaggage().getType());
    if (isOld || isNew) {
      return true;
    }
    return false;
  }
}
