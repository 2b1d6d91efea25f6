/*
 * Edits a model element in a panel: initialize shows a name field and, where the element's type
 * supports notes, a notes area filled from the element's notes property. getEditedElement writes
 * both fields back to the element, marks the project's model modified where there is one, tells
 * the listener where one is set and has the bridge's context redraw the open views. initialize
 * must run first, or the empty field would set the name to "".
 */
package app.chooser;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import app.bridge.EditorListener;
import app.editing.ModelElementEditor;
import app.i18n.Translator;
import app.project.Project;
import app.types.TypeSupport;
import app.workitem.transit.ModelElement2;

/**
 * Edits a model element's name and (where its type has them) notes; the result writes them to the
 * element, marks the project's model changed and tells the listener.
 */
class ModelElementEditorPanel extends ModelElementEditor {

    private final WorkbenchBridge bridge;

    private final ModelElement2 element;

    private final Project project;

    private final EditorListener listener;

    private final JTextField name = new JTextField(30);

    private final JTextArea notes = new JTextArea(6, 30);

    ModelElementEditorPanel(WorkbenchBridge bridge, ModelElement2 element, Project project, EditorListener listener) {
        super();
        this.bridge = bridge;
        this.element = element;
        this.project = project;
        this.listener = listener;
    }

    public void initialize() {
        setLayout(new BorderLayout(4, 4));
        name.setText(element.getName());
        add(new JLabel(Translator.getInstance().translate("Name")), BorderLayout.WEST);
        add(name, BorderLayout.CENTER);
        if (TypeSupport.supportsNotes(element.getModelType())) {
            String text = element.getModelPropertyAsString(TypeSupport.NOTES);
            // A null notes property shows as an empty area, so a later save writes "" rather than
            // null.
            notes.setText(text == null ? "" : text);
            add(new JScrollPane(notes), BorderLayout.SOUTH);
        }
    }

    public ModelElement2 getEditedElement() {
        element.setName(name.getText());
        // The same type check as in initialize, so only an element whose type has notes gets the
        // notes property written.
        if (TypeSupport.supportsNotes(element.getModelType())) {
            element.setModelPropertyAsString(TypeSupport.NOTES, notes.getText());
        }
        // With no project or no project model, only the element itself changes and nothing is
        // marked modified.
        if (project != null && project.getProjectModel() != null) {
            project.getProjectModel().markModified();
        }
        if (listener != null) {
            listener.elementEdited(element);
        }
        bridge.context.refreshViews();
        return element;
    }
}
