package app.valueset;

import javax.swing.JTextPane;

import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * A text editor of a project's value sets: an element's documentation (in documentation mode, as
 * written text) or the value of a property of it.
 */
public class ValueSetEditor extends JTextPane {

    private final Project project;

    private final ModelElement2 element;

    private final String property;

    private boolean documentationMode;

    public ValueSetEditor(Project project, ModelElement2 element, String property) {
        this.project = project;
        this.element = element;
        this.property = property;
    }

    public Project getProject() {
        return project;
    }

    /** Documentation is edited as plain wrapped text; a property value as one line of HTML. */
    public void setDocumentationMode(boolean documentationMode) {
        this.documentationMode = documentationMode;
        setContentType(documentationMode ? "text/plain" : "text/html");
    }

    public boolean isDocumentationMode() {
        return documentationMode;
    }

    /** Writes the text to the element's property, where the editor edits one. */
    public void apply() {
        if (element != null && property != null) {
            element.setModelPropertyAsString(property, getText());
        }
    }
}
