package app.ui;

import java.awt.Component;

import javax.swing.SwingUtilities;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A page of an element's specification that edits the elements it lists in a table: its changes
 * are applied when the specification's OK is pressed (after {@link #canClose}), as one edit.
 */
public abstract class ElementPanel extends PropertyPanel {

    private final EditorContext context;
    /** The repository the page's elements are created in. */
    public final ModelRepository repository;

    protected ElementPanel(EditorContext context, ModelRepository repository, ModelElement2 element) {
        super(element);
        this.context = context;
        this.repository = repository;
    }

    @Override
    public String getTitle() {
        return context.getTitle();
    }

    /** The window the dialogs opened from this page belong to. */
    protected Component getDialogParent() {
        return SwingUtilities.getWindowAncestor(this);
    }

    /** Gives the page's table the focus, once the page is shown. */
    public abstract void focusTable();

    /** Brings the page's buttons in line with its selection. */
    public abstract void refreshState();

    /** Whether the page may be left now (a running edit ends first). */
    public abstract boolean canClose(LeaveRequest request);

    /** Writes the names typed into the page to their elements, handing the changes to the sink. */
    public abstract void applyNicknames(ChangeSink sink);

    /** Whether names typed into the page differ from their elements'. */
    public abstract boolean hasNicknameChanges();
}
