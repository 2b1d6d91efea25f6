package app.editor;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JTextField;

import app.i18n.Translator;
import app.model.UseCase;
import app.ui.Chooser;
import app.ui.ChooserClient;
import app.ui.EditorValue;
import app.ui.PropertyDefinition;

/**
 * Shows the use case referenced by the edited element in a non-editable field. The "..." button
 * starts creating a new use case.
 */
public class ElementPickerPanel extends app.panels.PropertyPanel
  implements ChooserClient {
    private JTextField nameField;

    private JButton chooseButton;
    Chooser chooser;

    public ElementPickerPanel(app.context.ApplicationContext appContext,
                             app.model.Repository repos, app.workitem.transit.ModelElement2 propID) {
        super(appContext, repos, propID);
        setLayout(new BorderLayout());
        nameField = new JTextField();
        nameField.setEditable(false);
        add("Center", nameField);
        add("West", modelLabel);

        chooseButton = new JButton("...");
        add("East", chooseButton);

        // The button gets its listener only when a use case exists. With none it stays disabled
        // and never acts.
        UseCase element =
          currentElement();
        if (element != null) {
            chooseButton.addActionListener(
              new NewUseCaseAction(this));
        } else {
            chooseButton.setEnabled(false);
        }

        showElement(element);
    }

    void showElement(UseCase element) {
        // A null element is shown as the translated "Unspecified" in angle brackets.
        nameField.setText(element == null ?
                ("<" + Translator.getInstance().translate("Unspecified") + '>'):
                element.getNickname());
    }

    /**
     * Accepts all property structures.
     * @param property version of the property being edited
     * @return true as long as we're instantiated
     */
    public boolean accepts(PropertyDefinition property) {
        return true;
    }

    /**
     * Give focus to the text field.
     */
    @Override
    public void focusEditor() {
        nameField.requestFocus();
    }

    /**
     * This panel is never modified.
     * @param value unused
     */
    public void setValue(EditorValue value) {
    }

    /**
     * This panel is never modified.
     * @return false
     */
    public boolean isModified() {
        return false;
    }

    /**
     * Does nothing.
     */
    @Override
    public void commit() {
    }

    /**
     * Two-way communication with chooser.
     * @param newChooser client using this GUI component
     */
    public void setChooser(Chooser newChooser) {
        // A chooser is stored only while the button is enabled. The button is disabled if that
        // chooser handles the current element.
        if (chooseButton.isEnabled()) {
            chooser = newChooser;
            if (chooser != null && chooser.handles(currentElement())) {
                chooseButton.setEnabled(false);
            }
        }
    }

    final UseCase currentElement() {
        // The model element must be a UseCaseReference; otherwise this cast throws
        // ClassCastException.
        return ((app.model.UseCaseReference)modelElement).getUseCase();
    }
}
