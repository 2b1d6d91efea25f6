package app.diagram.edit;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JComponent;

import app.diagram.Diagram;
import app.editor.Editor;
import app.priromex.EditorContext;
import app.priromex.TransformHandler;
import app.project.Project;
import app.render.RenderContext;

/**
 * A diagram window whose content is a view the subclass makes (createContentPane): the window
 * shows it, refreshes it when the window is refreshed, drops its cached drawing when the diagram
 * changes while hidden, and lets it go when the window closes.
 */
public abstract class DiagramFrame extends app.frame.DiagramFrame implements app.views.ViewEditor {
    private final EditorContext editorContext;
    private final JComponent contentView;
    /** The diagram renamed (its Settings..., an undo): the title follows, as a diagram window's does. */
    private final java.beans.PropertyChangeListener nameListener = e -> {
        if (app.workitem.transit.TicketedElement.NAME.equals(e.getPropertyName())) {
            updateFrame();
        }
    };

    protected DiagramFrame(Diagram diagram, TransformHandler transformHandler, EditorContext editorContext, boolean resizable) {
        super("", resizable, true, true, true);
        this.editorContext = editorContext;
        setDiagram(diagram);
        diagram.addDiagramListener(nameListener);
        contentView = createContentPane();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(contentView, BorderLayout.CENTER);
        setFrameIcon(getFrameIcon());
        setBounds(40, 40, 720, 480);
        updateFrame();
    }

    protected abstract JComponent createContentPane();

    /** The view createContentPane made. */
    protected JComponent getContentView() {
        return contentView;
    }

    protected abstract void refreshView();

    /** The view the window shows, which the workbench's editors draw again on refresh (refreshView). */
    public app.editor.DiagramView getView() {
        return (app.views.RefreshableView) this::refreshView;
    }

    protected abstract void clearCache();

    protected abstract void releaseResources();

    /** Whether this kind of window may be opened at all. */
    public abstract boolean isAvailable();

    @Override
    public abstract Icon getFrameIcon();

    /** The editor the window is: itself. */
    public Editor getEditor() {
        return this;
    }

    @Override
    public String getDiagramId() {
        return getDiagram().getId();
    }

    /** The rendering hints of the project the diagram is in (antialiasing on where there is none). */
    public RenderContext getRenderContext() {
        Project project = editorContext != null ? editorContext.getProject() : getDiagram().getProject();
        return new RenderContext(project == null || project.isGraphicsAntialiasing(), project == null || project.isTextAntialiasing());
    }

    @Override
    public void onRefresh() {
        refreshView();
    }

    @Override
    public void markDirty() {
        super.markDirty();
        clearCache();
    }

    @Override
    public void onFrameClosed() {
        super.onFrameClosed();
        getDiagram().removeDiagramListener(nameListener);
        releaseResources();
    }
}
