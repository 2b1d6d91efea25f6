package app.chooser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.editor.Editor;
import app.frame.DiagramFrame;
import app.project.Project;

/**
 * The workbench's diagram editors: each open diagram in its window on the main window's desktop.
 * It keeps the open editors (OpenEditorRegistry), the active editor and the project's active
 * diagram in step with the desktop, and tells the diagram change listeners.
 */
public class DiagramEditor implements DiagramEditorSupport, DiagramDesktop {

    /** Where a project keeps, for the session, the diagrams that were open when it was put away. */
    static final String OPEN_DIAGRAMS_KEY = "openDiagrams";

    private final ProjectContext context;

    private final OpenEditorRegistry registry = new OpenEditorRegistry();

    private final DiagramChangeListenerList listeners = new DiagramChangeListenerList(this);

    private Editor activeEditor;

    /** The strip that names the active editor's diagram and its selected element. */
    final CentricPanel centricPanel = new CentricPanel();

    /** Brings the centric panel up to date with the active editor, queued after a model change. */
    final Runnable refreshTask = new ViewRefreshTask(this);

    /** The surface the model last changed on (ModelChangeListener); null until one did. */
    private app.editor.DiagramCanvas canvas;

    /** Shows the detail panel while a diagram is open on the desktop, hides it once none is. */
    private final app.dropping.VisibilityListener visibilityListener;

    /** The open windows that draw on a surface (app.editor.ShapeItem), in the order opened. */
    final List<Object> shapeItems = new ArrayList<>();

    /** Hears of the diagram windows' selections (named in the centric panel) and zoom changes. */
    private final DiagramSelectionListener selectionListener = new DiagramSelectionListener(this);

    /** Draws the open diagrams again when the project's antialiasing options change. */
    final AntialiasingListener antialiasingListener = new AntialiasingListener(this);

    /** Draws the open diagrams again when elements of the project's model change (itemsChanged). */
    private final ChangeForwarder changeForwarder = new ChangeForwarder(this);

    /** Redraws an open diagram's window when its zoom changes. */
    private final ZoomRatioListener zoomListener = new ZoomRatioListener(this);

    /** The keys pressed in a diagram window that switch or close the windows (handleKeyPressed). */
    private final KeyPressForwarder keyForwarder = new KeyPressForwarder(this);

    /** Whether the editor in front draws a diagram (a command taking the diagram's picture asks it). */
    final app.condition.Condition diagramSelected = new SelectionIsDiagramCheck(this);

    /** Hears of a diagram window's surface changing its tool (handleOwnerEvent). */
    private final ActionEventForwarder toolForwarder = new ActionEventForwarder(this);

    /** Makes the view each diagram window shows of its diagram. */
    private final ViewFactory viewFactory;

    /** Ties a sub-diagram opened in a window to the window's surface (EditorBinding). */
    private final EditorBinding subDiagramBinding;

    DiagramEditor(ProjectContext context) {
        this.context = context;
        subDiagramBinding = new EditorBinding(context);
        viewFactory = new ViewFactory(context);
        visibilityListener = new DiagramVisibilityListener(context);
    }

    /**
     * Shows the active diagram again after its zoom changed: its window is drawn anew and the
     * workbench's actions (the zoom entries among them) are brought up to date. (The listeners
     * hear of the zoom from the window itself.)
     */
    void updateView() {
        if (activeEditor != null) {
            ((DiagramFrame) activeEditor).onRefresh();
        }
        EditorRuntime.refresh();
    }

    /**
     * The desktop's window keys pressed in a diagram window: Ctrl+F6 brings the next window to
     * the front (with Shift the previous one), Ctrl+F4 closes the active one.
     */
    void handleKeyPressed(KeyEvent e) {
        if ((e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == 0) {
            return;
        }
        Editor[] editors = registry.getEditors();
        if (e.getKeyCode() == KeyEvent.VK_F4) {
            if (activeEditor != null) {
                removeEditor(activeEditor);
                e.consume();
            }
        }
        else if (e.getKeyCode() == KeyEvent.VK_F6 && editors.length > 1) {
            int index = Arrays.asList(editors).indexOf(activeEditor);
            int step = (e.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0 ? -1 : 1;
            selectEditor(editors[(Math.max(index, 0) + step + editors.length) % editors.length]);
            e.consume();
        }
    }

    /**
     * The surface of a diagram window changed its tool: the diagram change listeners hear that its
     * editor was updated.
     */
    void handleOwnerEvent(app.view.Owner surface) {
        for (Editor editor : registry.getEditors()) {
            if (editor instanceof DiagramWindow && ((DiagramWindow) editor).surface == surface) {
                listeners.fireUpdated(editor);
            }
        }
    }

    /**
     * Items of a source changed (ChangeForwarder: elements of the project's model): the open
     * diagrams are drawn again, on the event dispatch thread. A diagram's own change (its zoom,
     * its name) its window follows by itself.
     */
    void itemsChanged(app.change.ChangeSource source, app.change.ChangeItem[] items) {
        if (items != null && Arrays.stream(items).anyMatch(item -> !(item instanceof Diagram))) {
            if (javax.swing.SwingUtilities.isEventDispatchThread()) {
                refreshDiagrams();
            } else {
                javax.swing.SwingUtilities.invokeLater(this::refreshDiagrams);
            }
        }
    }

    /**
     * The active editor's diagram changed since the last save (and, with the model, the project):
     * the edit state follows.
     */
    void markDirty(boolean modelChanged) {
        if (activeEditor != null && !activeEditor.getDiagram().isChanged()) {
            activeEditor.getDiagram().setChanged(true);
        }
        if (modelChanged && context.getProject() != null) {
            context.getProject().setUnsaved(true);
        }
        EditorRuntime.refresh();
    }

    /** The surface the model changed on takes the editors' attention. */
    void setCanvas(app.editor.DiagramCanvas canvas) {
        this.canvas = canvas;
    }

    app.editor.DiagramCanvas getCanvas() {
        return canvas;
    }

    /** Draws every open diagram again. */
    void refreshDiagrams() {
        for (Editor editor : registry.getEditors()) {
            ((DiagramFrame) editor).onRefresh();
            listeners.fireUpdated(editor);
        }
    }

    public void addDiagramChangeListener(DiagramChangeListener listener) {
        listeners.addListener(listener);
    }

    public void removeDiagramChangeListener(DiagramChangeListener listener) {
        listeners.removeListener(listener);
    }

    /**
     * Shows the diagram in its window, opening a window when it has none yet, and makes it the
     * active editor.
     */
    public Editor openDiagram(Diagram diagram) {
        Editor editor = findEditor(diagram);
        if (editor == null) {
            editor = createFrame(diagram);
            addEditor(editor);
            if (diagram instanceof app.diagram.SubDiagram) {
                subDiagramBinding.bind((app.diagram.SubDiagram) diagram);
            }
        }
        selectEditor(editor);
        return editor;
    }

    /**
     * The editing surface of the diagram's window: of its open window, or with open of a window
     * opened for it; with front the window comes to the front. Null when the diagram has no
     * window or its window draws on no surface.
     */
    app.priromex.EditorPane getEditor(Diagram diagram, boolean open, boolean front) {
        Editor editor = findEditor(diagram);
        if (editor == null && open) {
            editor = createFrame(diagram);
            addEditor(editor);
        }
        if (editor != null && front) {
            selectEditor(editor);
        }
        return editor instanceof app.priromex.EditorWindow ? ((app.priromex.EditorWindow) editor).getEditor() : null;
    }

    /**
     * The diagram's window, keeping the options it is opened with (ElementLoader): with show, in
     * front on the desktop as openDiagram shows it; else its open window, or a new one kept off the
     * desktop until its caller releases it. A full load draws the diagram's shapes on its surface
     * at once.
     */
    public app.priromex.ElementWindow open(Diagram diagram, boolean show, app.diagram.LoadOptions options) {
        DiagramFrame frame = (DiagramFrame) (show ? openDiagram(diagram) : findEditor(diagram));
        if (frame == null) {
            frame = createFrame(diagram);
        }
        // a window the user has open keeps what it was shown with when it is only looked up
        if (show || frame.getProperties() == null) {
            frame.setProperties(options);
        }
        if (options.isFullLoad() && frame instanceof app.priromex.EditorWindow) {
            ((app.priromex.EditorWindow) frame).getEditor().loadDiagram();
        }
        return frame;
    }

    /**
     * As open, the window titled with the revision it shows; a revision not to be edited has its
     * surface read-only.
     */
    public app.priromex.ElementWindow openRevision(Diagram diagram, boolean show, boolean editable, String revision, app.diagram.LoadOptions options) {
        app.priromex.ElementWindow window = open(diagram, show, options);
        if (revision != null) {
            ((DiagramFrame) window).setTitle(diagram.getName() + " (" + revision + ")");
        }
        if (!editable && window instanceof app.priromex.EditorWindow) {
            ((app.priromex.EditorWindow) window).getEditor().setReadOnly(true);
        }
        return window;
    }

    /** Closes the diagram's window, if it has one. */
    public void closeDiagram(Diagram diagram) {
        Editor editor = findEditor(diagram);
        if (editor != null) {
            removeEditor(editor);
        }
    }

    /** The open editor of the diagram, or null. */
    public Editor findEditor(Diagram diagram) {
        for (Editor editor : registry.getEditors()) {
            if (editor.getDiagram() == diagram) {
                return editor;
            }
        }
        return null;
    }

    /** The editor in front, or null when none is. */
    public Editor getActiveEditor() {
        return activeEditor;
    }

    /** The project's documentation editor (app.docs), made and shown on the desktop when asked to create it; null where none is open. */
    private app.docs.DocumentEditor docEditor;

    /** The project's plug-in properties editor (app.sdk), as the documentation editor. */
    private app.sdk.SdkEditor sdkEditor;

    public app.docs.DocumentEditor getDocEditor(boolean create) {
        if (create && (docEditor == null || docEditor.isClosed())) {
            docEditor = new app.docs.DocumentEditor(context.getProject());
            context.getMainWindow().addFrame(docEditor);
        }
        return docEditor != null && !docEditor.isClosed() ? docEditor : null;
    }

    public app.sdk.SdkEditor getSdkEditor(boolean create) {
        if (create && (sdkEditor == null || sdkEditor.isClosed())) {
            sdkEditor = new app.sdk.SdkEditor(context.getProject());
            context.getMainWindow().addFrame(sdkEditor);
        }
        return sdkEditor != null && !sdkEditor.isClosed() ? sdkEditor : null;
    }

    /** The editing surface of the editor in front; null when none is, or it draws no surface. */
    public app.priromex.DiagramEditor getActiveSurface() {
        return activeEditor instanceof DiagramWindow ? ((DiagramWindow) activeEditor).surface : null;
    }

    /** The window that shows a diagram of the type. */
    DiagramFrame createFrame(Diagram diagram) {
        if (diagram instanceof app.diagram.FishboneDocument) {
            return new app.arrow.FishboneDiagram(diagram, null, new app.priromex.EditorContext(diagram.getProject()), true);
        }
        if (diagram instanceof app.diagram.FormDiagram && ((app.diagram.FormDiagram) diagram).getFormElement() != null) {
            return new app.diagram.view.DiagramInternalFrame(diagram, null, null, true);
        }
        if (diagram instanceof app.diagram.FormDiagram && ((app.diagram.FormDiagram) diagram).getSection() != null) {
            // a process step's form: its activity panel (steps, work items, artifacts) or its form
            return new app.diagram.view.PertChartFrame(diagram, null, new app.priromex.EditorContext(diagram.getProject()), true);
        }
        if (diagram instanceof v.diagram.JitDiagram) {
            return new v.jitpanel.JitProcessFrame(diagram, null, new v.priromex.LegendSettings(), true);
        }
        return new DiagramWindow(diagram, listeners, selectionListener, viewFactory);
    }

    private boolean isOpen(Editor editor) {
        return Arrays.asList(registry.getEditors()).contains(editor);
    }

    public void clearSelection() {
        if (activeEditor != null) {
            deselectEditor(activeEditor);
        }
    }

    /** Registers the editor, tells the listeners it opened and puts its window on the desktop. */
    public void addEditor(Editor editor) {
        if (editor == null || isOpen(editor)) {
            return;
        }
        if (findEditor(editor.getDiagram()) == null) {
            editor.getDiagram().addDiagramListener(zoomListener);
        }
        registry.registerEditor(editor);
        if (editor instanceof app.editor.ShapeItem) {
            shapeItems.add(editor);
        }
        DiagramFrame frame = (DiagramFrame) editor;
        frame.addInternalFrameListener(new FrameTracker(editor));
        frame.addKeyListener(keyForwarder);
        if (frame instanceof DiagramWindow) {
            ((DiagramWindow) frame).surface.addOwnerListener(toolForwarder);
        }
        listeners.fireOpened(editor);
        visibilityListener.visibilityChanged(true);
        context.getMainWindow().addFrame(frame);
    }

    /**
     * Closes the editor's window, lets go of it and closes its diagram in the project; the
     * listeners hear of the closing first and, once no editor is left, that all are closed.
     */
    public void removeEditor(Editor editor) {
        if (editor == null || !isOpen(editor)) {
            return;
        }
        listeners.fireClosing(editor);
        if (activeEditor == editor) {
            deselectEditor(editor);
        }
        registry.unregisterEditor(editor);
        shapeItems.remove(editor);
        if (findEditor(editor.getDiagram()) == null) {
            editor.getDiagram().removeDiagramListener(zoomListener);
        }
        DiagramFrame frame = (DiagramFrame) editor;
        frame.removeKeyListener(keyForwarder);
        if (frame instanceof DiagramWindow) {
            ((DiagramWindow) frame).surface.removeOwnerListener(toolForwarder);
        }
        if (!frame.isClosed()) {
            frame.dispose();
        }
        DiagramHolder holder = editor.getDiagram().getDiagramHolder();
        if (holder != null) {
            holder.closeDiagram(editor.getDiagram());
        }
        if (registry.getEditors().length == 0) {
            listeners.fireAllClosed();
            visibilityListener.visibilityChanged(false);
        }
        EditorRuntime.refresh();
    }

    /** Makes the editor active: its window restored, in front, and its diagram the project's active one. */
    public void selectEditor(Editor editor) {
        if (editor == null || !isOpen(editor)) {
            return;
        }
        DiagramFrame frame = (DiagramFrame) editor;
        try {
            // a minimized window comes back from its icon first
            frame.setIcon(false);
        }
        catch (java.beans.PropertyVetoException e) {
            // it stays an icon
        }
        if (activeEditor == editor) {
            return;
        }
        Editor old = activeEditor;
        activeEditor = editor;
        if (old != null) {
            listeners.fireDeactivated(old);
        }
        listeners.fireActivated(editor);
        if (!frame.isSelected()) {
            try {
                frame.setSelected(true);
            }
            catch (java.beans.PropertyVetoException e) {
                // the window stays behind; the editor is active all the same
            }
        }
        DiagramHolder holder = editor.getDiagram().getDiagramHolder();
        if (holder != null) {
            holder.openDiagram(editor.getDiagram());
        }
        javax.swing.SwingUtilities.invokeLater(new ViewRefreshTask(this));
        EditorRuntime.refresh();
    }

    public void deselectEditor(Editor editor) {
        if (editor == null || activeEditor != editor) {
            return;
        }
        activeEditor = null;
        listeners.fireDeactivated(editor);
        javax.swing.SwingUtilities.invokeLater(new ViewRefreshTask(this));
        DiagramFrame frame = (DiagramFrame) editor;
        if (frame.isSelected()) {
            try {
                frame.setSelected(false);
            }
            catch (java.beans.PropertyVetoException e) {
                // the window keeps its focus
            }
        }
    }

    public boolean hasSelection() {
        return activeEditor != null;
    }

    /** Whether a diagram open in an editor changed since the project was saved. */
    public boolean isModified() {
        return getEditors(true).length > 0;
    }

    public void saveAll() {
        commitEdits();
        context.saveProject();
    }

    public void closeAll() {
        for (Editor editor : registry.getEditors()) {
            removeEditor(editor);
        }
    }

    /** Closes the editor and opens its diagram again in a new one. */
    public void reopenEditor(Editor editor) {
        Diagram diagram = editor.getDiagram();
        removeEditor(editor);
        openDiagram(diagram);
    }

    /** The listener of the project being read that caches the files of the copied shapes (DataTypeExporter); null while none waits. */
    app.project.ProjectListener projectListener;

    /** While shapes are copied (Edit > Copy Shapes), the project about to be read caches their files once it is read. */
    void watchLoad(Project project) {
        if (app.cache.DataTypeCache.getInstance().shapeIterator().hasNext()) {
            projectListener = new DataTypeExporter(this);
            project.addListener(projectListener);
        }
    }

    /** Edit > Copy Shapes: the shapes selected on the surface in front are kept to be pasted (app.cache.DataTypeCache); false where none is selected. */
    boolean copyShapes() {
        app.priromex.DiagramEditor surface = getActiveSurface();
        List<app.editor.DiagramShape> copied = new ArrayList<>();
        if (surface != null) {
            for (Object item : surface.getSelectionModel().getSelectedItems()) {
                if (item instanceof app.priromex.SelectedShape) {
                    copied.add(new app.editor.DiagramShape(((app.priromex.SelectedShape) item).getChildElement(), context.getProject()));
                }
            }
        }
        if (!copied.isEmpty()) {
            app.cache.DataTypeCache.getInstance().setShapes(copied);
        }
        return !copied.isEmpty();
    }

    /**
     * Edit > Paste Shapes: each copied shape again on the diagram in front, moved a little, showing
     * the same image; its model element where the diagram's project holds it, else a new element of
     * its type and name. The files they show go into the project where it lacks them: the data
     * cached when the project was read (DataTypeExporter), else the copy's own project's. Returns
     * the shapes made.
     */
    List<app.diagram.ChildElement> pasteShapes() {
        List<app.diagram.ChildElement> made = new ArrayList<>();
        Editor editor = getActiveEditor();
        if (editor == null || !(editor.getDiagram() instanceof app.diagram.DiagramElement)) {
            return made;
        }
        app.diagram.DiagramElement target = (app.diagram.DiagramElement) editor.getDiagram();
        Project project = context.getProject();
        for (java.util.Iterator it = app.cache.DataTypeCache.getInstance().shapeIterator(); it.hasNext();) {
            app.editor.DiagramShape copied = (app.editor.DiagramShape) it.next();
            app.diagram.ChildElement source = copied.getShape();
            app.diagram.ChildElement shape = (app.diagram.ChildElement) target.createShape(source.getShapeType());
            if (shape == null) {
                continue;
            }
            shape.setBounds(source.getX() + 20, source.getY() + 20, source.getWidth(), source.getHeight());
            if (copied.getViewElement() != null) {
                for (String path : copied.getViewElement().getFilePaths()) {
                    pasteFile(copied.getViewElement(), path, copied.getProject(), project);
                }
                shape.setImageFile(source.getImageName());
            }
            app.workitem.transit.ModelElement2 element = copied.getModelElement();
            if (element != null && element.getModelRepository() == project.getProjectModel()) {
                shape.setModelElement(element);
            } else if (element != null) {
                shape.setModelElement(project.getProjectModel().createModelElement(element.getModelType(), element.getName()));
                String[] paths = element.getCopyProjectFilePaths();
                for (int i = 0; paths != null && i < paths.length; i++) {
                    pasteFile(element, paths[i], copied.getProject(), project);
                }
            }
            target.addElement(shape);
            made.add(shape);
        }
        return made;
    }

    /** Puts the item's file into the project where it has none: the cached data, else the file of the item's own project. */
    private static void pasteFile(Object item, String path, Project from, Project into) {
        app.cache.DataTypeCache cache = app.cache.DataTypeCache.getInstance();
        String key = String.valueOf(item.hashCode());
        app.files.ProjectFile own = from == null ? null : from.getProjectFiles().find(path);
        byte[] data = cache.contains(key, path) ? cache.get(key, path) : own != null ? own.getData() : null;
        if (data != null && into.getProjectFiles().find(path) == null) {
            into.getProjectFiles().create(path).setData(data.clone());
            into.markModified();
        }
    }

    /** While set, the windows made through createElement are for reading only (a storyboard opening an analysis). */
    private boolean analysisMode;

    public boolean isAnalysisMode() {
        return analysisMode;
    }

    public void setAnalysisMode(boolean analysisMode) {
        this.analysisMode = analysisMode;
    }

    public app.priromex.ElementWindow createElement(Diagram diagram, boolean show, boolean fullLoad) {
        app.diagram.LoadOptions options = new app.diagram.LoadOptions();
        options.setFullLoad(fullLoad);
        app.priromex.ElementWindow window = open(diagram, show, options);
        if (analysisMode && window instanceof app.priromex.EditorWindow) {
            ((app.priromex.EditorWindow) window).getEditor().setReadOnly(true);
        }
        return window;
    }

    /** Makes the window's editor the active one where the surface is the window's own; a null window deselects the active editor. */
    public void setActive(app.priromex.ElementWindow window, app.priromex.DiagramEditor surface) {
        if (window == null) {
            deselectEditor(activeEditor);
        } else if (window instanceof Editor && (!(window instanceof app.priromex.EditorWindow)
                || ((app.priromex.EditorWindow) window).getEditor() == surface)) {
            selectEditor((Editor) window);
        }
    }

    public void notifyChanged() {
        refreshViews();
    }

    /**
     * Shows each editor's diagram again (its name in the title) and tells the listeners; its
     * canvas (CanvasRefresher) or the view it shows (DiagramEditorRefresher) is drawn again once
     * the events queued before are handled.
     */
    public void refreshViews() {
        for (Editor editor : registry.getEditors()) {
            ((DiagramFrame) editor).updateFrame();
            listeners.fireUpdated(editor);
            if (editor instanceof app.canvas.CanvasEditor) {
                javax.swing.SwingUtilities.invokeLater(new CanvasRefresher(this, editor));
            } else if (editor instanceof app.views.ViewEditor) {
                javax.swing.SwingUtilities.invokeLater(new DiagramEditorRefresher(this, editor));
            }
        }
    }

    /** The open editors; with modifiedOnly those whose diagram changed since the last save. */
    public Editor[] getEditors(boolean modifiedOnly) {
        List<Editor> editors = new ArrayList<>();
        for (Editor editor : registry.getEditors()) {
            if (!modifiedOnly || editor.getDiagram().isChanged()) {
                editors.add(editor);
            }
        }
        return editors.toArray(new Editor[editors.size()]);
    }

    public Editor[] getOpenEditors() {
        return registry.getEditors();
    }

    public Editor[] getSelectedEditors() {
        return activeEditor != null ? new Editor[] {activeEditor} : new Editor[0];
    }

    public int getEditorCount() {
        return registry.getEditors().length;
    }

    /** Passes the changes of the open diagrams on to their project, which then needs saving. */
    public void commitEdits() {
        for (Editor editor : getEditors(true)) {
            Project project = editor.getDiagram().getProject();
            if (project != null) {
                project.markModified();
            }
            listeners.fireModified(editor);
        }
    }

    public boolean hasUnsavedChanges() {
        Project project = context.getProject();
        return isModified() || (project != null && project.hasUnsavedChanges());
    }

    /** The diagrams that were open when the project was last put away in this session. */
    public DiagramSettings[] loadProjectOptions(Project project) {
        Object stored = project.getSettingsStore().get(OPEN_DIAGRAMS_KEY);
        return stored instanceof DiagramSettings[] ? (DiagramSettings[]) stored : readOpenDiagrams(project);
    }

    /**
     * The diagrams that were open when the project's copy was written (SettingsApplier's file in
     * the project's files: type, tab, name a line); none where the project has no such file.
     */
    private static DiagramSettings[] readOpenDiagrams(Project project) {
        app.files.ProjectFile file = project.getProjectFiles().find(SettingsApplier.OPEN_DIAGRAMS_FILE);
        List<DiagramSettings> settings = new ArrayList<>();
        if (file != null && file.getData() != null) {
            for (String line : new String(file.getData(), java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
                int tab = line.indexOf('\t');
                Diagram diagram = tab < 0 ? null : project.getDiagramSet().getDiagramByName(line.substring(tab + 1));
                if (diagram != null && diagram.getDiagramType().equals(line.substring(0, tab))) {
                    DiagramSettings entry = new DiagramSettings();
                    entry.setTitle(diagram.getName());
                    entry.setDescription(diagram.getDiagramType());
                    entry.setOwner(diagram);
                    settings.add(entry);
                }
            }
        }
        return settings.toArray(new DiagramSettings[0]);
    }

    /** Keeps, for the session, which of the project's diagrams the editors show. */
    public void storeEditors(Project project, Editor[] editors) {
        List<DiagramSettings> settings = new ArrayList<>();
        for (Editor editor : editors) {
            Diagram diagram = editor.getDiagram();
            if (diagram.getProject() == project) {
                DiagramSettings entry = new DiagramSettings();
                entry.setTitle(diagram.getName());
                entry.setDescription(diagram.getDiagramType());
                entry.setOwner(diagram);
                settings.add(entry);
            }
        }
        project.getSettingsStore().put(OPEN_DIAGRAMS_KEY, settings.toArray(new DiagramSettings[settings.size()]));
    }

    /** Keeps which of the project's diagrams are open, then closes their editors. */
    public void unloadProject(Project project) {
        project.removeProjectListener(antialiasingListener);
        project.getProjectModel().removeItemChangeListener(changeForwarder);
        storeEditors(project, registry.getEditors());
        for (Editor editor : registry.getEditors()) {
            if (editor.getDiagram().getProject() == project) {
                removeEditor(editor);
            }
        }
    }

    /**
     * Follows the project's options, and opens again the diagrams of the project that were open
     * when it was put away.
     */
    void restoreEditors(Project project) {
        project.addListener(antialiasingListener);
        project.getProjectModel().addItemChangeListener(changeForwarder);
        for (DiagramSettings settings : loadProjectOptions(project)) {
            Diagram diagram = project.getDiagramSet().findDiagram(settings.getOwner().getId());
            if (diagram != null) {
                openDiagram(diagram);
            }
        }
    }

    /**
     * Follows a window of the desktop: its activation makes its editor active, its closing closes
     * the editor.
     */
    private final class FrameTracker extends InternalFrameAdapter {
        private final Editor editor;

        FrameTracker(Editor editor) {
            this.editor = editor;
        }

        @Override
        public void internalFrameActivated(InternalFrameEvent e) {
            selectEditor(editor);
        }

        @Override
        public void internalFrameDeactivated(InternalFrameEvent e) {
            deselectEditor(editor);
        }

        @Override
        public void internalFrameClosed(InternalFrameEvent e) {
            removeEditor(editor);
        }
    }
}
