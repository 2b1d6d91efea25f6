package app.editor;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import app.context.ApplicationContext;
import app.diagram.Diagram;
import app.model.Repository;
import app.ui.EditorValue;
import app.ui.PropertyDefinition;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TicketedElement;

/**
 * The editor of one kind of an element's content, as a text (KindEditorPanel shows the one of its
 * kind): the executable content an activity runs ("content"), the data model ("dataModel") or the
 * done data of a final state ("doneData"). Of kind NONE it shows no editor and edits nothing.
 * Typed text waits for commit, which writes it to the element.
 */
public class ContentEditor extends JPanel {

    private static final EditorFactory FACTORY = new Factory();

    /** The factory of the editors of each kind. */
    public static EditorFactory getFactory() {
        return FACTORY;
    }

    /** The property of the element an editor of the kind edits; null for NONE. */
    static String propertyOf(EditorKind kind) {
        switch (kind) {
            case EXECUTABLE_CONTENT:
                return "content";
            case DATA_MODEL:
                return "dataModel";
            case DONE_DATA:
                return "doneData";
            default:
                return null;
        }
    }

    private final ModelElement2 element;

    private final String property;

    private final JTextArea text = new JTextArea(6, 30);

    private boolean modified;

    ContentEditor(ModelElement2 element, String property) {
        super(new BorderLayout());
        this.element = element;
        this.property = property;
        if (property == null) {
            return;
        }
        String value = element == null ? null : element.getModelPropertyAsString(property);
        text.setText(value == null ? "" : value);
        text.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                modified = true;
            }

            public void removeUpdate(DocumentEvent e) {
                modified = true;
            }

            public void changedUpdate(DocumentEvent e) {
                modified = true;
            }
        });
        add(new JScrollPane(text), BorderLayout.CENTER);
    }

    /** The component the text is edited in; the editor itself where it edits none. */
    public JComponent getEditorComponent() {
        return property != null ? text : this;
    }

    /** Whether the editor edits a property; one of kind NONE accepts none. */
    public boolean accepts(PropertyDefinition definition) {
        return property != null;
    }

    /** The text can be read, not changed (the element's diagram cannot be changed). */
    public void setReadOnly() {
        text.setEditable(false);
    }

    public void focusEditor() {
        if (property != null) {
            text.requestFocusInWindow();
        }
    }

    /** Shows the value's text, to be written on commit. */
    public void setValue(EditorValue value) {
        if (property != null) {
            text.setText(value == null ? "" : value.toString());
        }
    }

    public boolean isModified() {
        return modified;
    }

    /** Writes the text typed to the element's property. */
    public void commit() {
        if (!modified || property == null) {
            return;
        }
        if (element instanceof TicketedElement) {
            ((TicketedElement) element).rememberUndoSetProperty(property);
        }
        String value = text.getText();
        element.setModelPropertyAsString(property, value.isEmpty() ? null : value);
        modified = false;
    }

    /** Makes the editors: one of the kind for an element, or for a diagram's model element. */
    static final class Factory implements EditorFactory {

        public ContentEditor create(EditorKind kind, ApplicationContext appContext, Repository repos,
                ModelElement2 element, String defaultName) {
            return new ContentEditor(element, propertyOf(kind));
        }

        public ContentEditor createFor(EditorKind kind, Repository repos, Diagram diagram, String defaultName) {
            return new ContentEditor(diagram.getModelElement(true), propertyOf(kind));
        }
    }
}
