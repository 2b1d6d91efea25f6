package app.edit;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.JTextComponent;

import app.diagram.Diagram;
import app.validation.DiagramValidator;

/**
 * The editing state of one open diagram's view: active until the view is disposed, and allowing
 * changes only while active and while the diagram can be edited. The text fields bound to it are
 * editable just then.
 */
public class EditContext implements SelectionGuard {

    private final Diagram diagram;
    private final List<JTextComponent> fields = new ArrayList<JTextComponent>();
    private boolean disposed;

    private EditContext(Diagram diagram) {
        this.diagram = diagram;
    }

    public static EditContext create(Diagram diagram) {
        return new EditContext(diagram);
    }

    public boolean isActive() {
        return !disposed && !diagram.isDeleted();
    }

    public boolean isAllowed() {
        return isActive() && DiagramValidator.canEdit(diagram);
    }

    void bind(JTextComponent field) {
        fields.add(field);
        field.setEditable(isAllowed());
    }

    /** Ends the context: nothing more may be changed through it, and its fields are let go. */
    public void dispose() {
        disposed = true;
        fields.clear();
    }
}
