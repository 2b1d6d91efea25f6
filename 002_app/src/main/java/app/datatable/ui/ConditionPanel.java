/*
 * Builds a panel for choosing a model type and editing condition text for it. The first row holds
 * the model type combo, a label shown while collapsed and a more... toggle, and the second row
 * holds the conditions label and editor, which stay hidden until setExpanded(true). The combo
 * comes from a ComboChain, and the editor learns the selected type through a ConditionTextProvider
 * that reads the same combo. Listener classes in the package receive the panel and use its
 * package-private fields, and notifyModelTypes and notifyConditionsText relay changes to
 * registered ModelChangeListeners.
 */
package app.datatable.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.modelcombo.ModelTypeComboBox;
import app.modelcombo.ComboChain;
import app.modeleditor.ModelElementPanel;
import app.filter.FilterType;
import app.icon.LabelIcon;
import app.controls.RadioButton;
import app.util.ListenerList;
import app.layout.ConstraintsBuilder;
import app.i18n.Messages;
import app.util.UiScale;
import app.project.Project;

public class ConditionPanel extends JPanel {
    final ModelTypeComboBox modelTypeSelector;
    private final ComboChain modelTypeChooser;
    private final JLabel collapsedLabel;
    final RadioButton moreToggle;
    final JLabel conditionsLabel;
    final ModelElementPanel conditionsEditor;
    /**
     * Constraints of the conditions label, shared with ConditionToggleListener, which edits their
     * top inset and anchor and sets them again when the model type changes.
     */
    final GridBagConstraints gb;
    private ListenerList<ModelChangeListener> listeners = new ListenerList<>();

    public ConditionPanel(Project project) {
        JLabel modelTypeLabel = new JLabel(Messages.get("Model Type:"));
        this.modelTypeChooser = new ComboChain(project, FilterType.Any);
        this.modelTypeSelector = this.modelTypeChooser.getFirstCombo();

        this.collapsedLabel = new JLabel();

        this.moreToggle = new RadioButton(new LabelIcon(Messages.get("more...")));
        this.moreToggle.setForeground(Color.gray);
        this.moreToggle.setFocusable(false);

        this.conditionsLabel = new JLabel(Messages.get("Conditions:"));
        this.conditionsEditor = new ModelElementPanel(new ConditionTextProvider(this));

        Component glue = Box.createGlue();
        
        GridBagLayout grid = new GridBagLayout();
        this.setLayout(grid);

        ConstraintsBuilder cb = new ConstraintsBuilder();
        cb.setDefaults();
        cb.insets.setLeft(2);
        cb.insets.setRight(2);
        
        grid.setConstraints(modelTypeLabel, cb.build());
        // Cloned so that the label's constraints are an object of this panel's own, free to be
        // edited later for alignment.
        this.gb = (GridBagConstraints) cb.build().clone();
        grid.setConstraints(this.conditionsLabel, this.gb);
        grid.setConstraints(this.modelTypeSelector, cb.build());
        grid.setConstraints(this.collapsedLabel, cb.build());
        grid.setConstraints(this.moreToggle, cb.build());
        // The glue takes all spare width and closes the first row, so the controls before it stay
        // at the left and the conditions label and editor, added after it, fall on the next row;
        // the editor then fills both ways.
        cb.setWeightX(1.0);
        cb.setEndOfRow();
        grid.setConstraints(glue, cb.build());
        cb.setFillBoth();
        grid.setConstraints(this.conditionsEditor, cb.build());

        this.add(modelTypeLabel);
        this.add(this.modelTypeSelector);
        this.add(this.collapsedLabel);
        this.add(this.moreToggle);
        this.add(glue);
        this.add(this.conditionsLabel);
        this.add(this.conditionsEditor);

        this.modelTypeSelector.addItemListener(new ConditionToggleListener(this));

        // Align the label with the first line of a tall editor
        if (this.conditionsEditor.getPreferredSize().height > (this.conditionsLabel.getPreferredSize().height * 1.5f)) {
            // Taken when the editor is over 1.5 times the label's height. For example, a 16-pixel
            // label gives a limit of 24, so a 60-pixel editor pins the label north-west with a
            // scaled 2-pixel top inset, while a 20-pixel editor keeps it west with none.
            this.gb.insets.top = UiScale.get().scale(2);
            this.gb.anchor = GridBagConstraints.NORTHWEST;
        } else {
            this.gb.insets.top = UiScale.get().scale(0);
            this.gb.anchor = GridBagConstraints.WEST;
        }
        // GridBagLayout keeps a copy of the constraints it is given, so the edited gb must be set
        // again to take effect.
        grid.setConstraints(this.conditionsLabel, this.gb);

        this.moreToggle.addItemListener(new ToggleStateListener(this));

        // Start collapsed
        this.collapsedLabel.setVisible(true);
        this.conditionsLabel.setVisible(false);
        this.conditionsEditor.setVisible(false);

        this.modelTypeSelector.addListener(new ModelNamesListener(this));
        this.conditionsEditor.addListener(new ModelNameListener(this));
    }

    /**
     * Changes the toggle only when its state differs, so its item listeners hear only real
     * changes, then shows either the collapsed label or the conditions label and editor;
     * revalidate makes the layout account for the new visibility.
     */
    public void setExpanded(boolean isExpanded) {
        if (isExpanded != this.moreToggle.isSelected()) {
            this.moreToggle.setSelected(isExpanded);
        }
        if (isExpanded) {
            this.collapsedLabel.setVisible(false);
            this.conditionsLabel.setVisible(true);
            this.conditionsEditor.setVisible(true);
        } else {
            this.collapsedLabel.setVisible(true);
            this.conditionsLabel.setVisible(false);
            this.conditionsEditor.setVisible(false);
        }
        this.revalidate();
    }

    /**
     * When modelName is null the first possible name is chosen, so (["Task","Risk"], null, c)
     * selects Task; with no possible names either, the chooser gets null for the selection. The
     * conditions text is loaded into the editor in every case.
     */
    public void setConditions(String[] possibleModelNames, String modelName, String conditions) {
        // Default to the first possible model name.
        if (modelName == null) {
            if (possibleModelNames != null && possibleModelNames.length > 0) {
                modelName = possibleModelNames[0];
            }
        }

        this.modelTypeChooser.setChoices((modelName == null) ? null : new String[] { modelName }, possibleModelNames);
        this.conditionsEditor.loadModel(conditions);
    }

    public String getModelType() {
        return this.modelTypeSelector.getValue();
    }

    public String getConditions() {
        return this.conditionsEditor.getText();
    }

    public void addListener(ModelChangeListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(ModelChangeListener listener) {
        this.listeners.remove(listener);
    }

    void notifyModelTypes(String[] modelNames) {
        // The listeners are copied into an array before being called, so a listener that adds or
        // removes another during its call does not change this loop.
        ModelChangeListener[] l = this.listeners.toArray(new ModelChangeListener[this.listeners.size()]);
        for (ModelChangeListener listener : l) {
            listener.onModelNamesChanged(modelNames);
        }
    }

    /**
     * Sends the text to each listener's onModelNameChanged, going through the same array copy.
     */
    void notifyConditionsText(String text) {
        ModelChangeListener[] l = this.listeners.toArray(new ModelChangeListener[this.listeners.size()]);
        for (ModelChangeListener listener : l) {
            listener.onModelNameChanged(text);
        }
    }
}
