package app.diagram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import alvotor.metamodel.ModelContext;
import app.project.Project;
import app.project.ProjectState;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelRepository;

/**
 * The diagrams of a project. They are elements of the project's repository (type "Diagram"), so
 * they are saved and opened with it; the holder finds, groups by type, creates and removes them,
 * and knows which one is open in front. Creating and removing a diagram marks the project state
 * modified.
 */
public class DiagramHolder implements DiagramSource {

    private final Project project;
    private ProjectState projectState;
    private ViewSettings viewSettings;
    private Diagram activeDiagram;
    private DiagramHolderListener openHandler;
    private SourceListener sourceHandler;
    private ExportListener exportHandler;
    private final List<DiagramSetListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public DiagramHolder(Project project) {
        this.project = project;
    }

    private ChildDiagram firstDiagram;
    private app.options.ProjectOptions secondDiagram;
    private ProjectTypeRef thirdDiagram;

    /** The diagram the project's diagrams open first; null for none. */
    public ChildDiagram getFirstDiagram() {
        return firstDiagram;
    }

    public void setFirstDiagram(ChildDiagram firstDiagram) {
        this.firstDiagram = firstDiagram;
    }

    /** The project options the diagrams keep as their second; null for none. */
    public app.options.ProjectOptions getSecondDiagram() {
        return secondDiagram;
    }

    public void setSecondDiagram(app.options.ProjectOptions secondDiagram) {
        this.secondDiagram = secondDiagram;
    }

    /** The diagram kept as the third; null for none. */
    public ProjectTypeRef getThirdDiagram() {
        return thirdDiagram;
    }

    public void setThirdDiagram(ProjectTypeRef thirdDiagram) {
        this.thirdDiagram = thirdDiagram;
    }

    public Project getProject() {
        return project;
    }

    public Project getOwnerProject() {
        return project;
    }

    private app.logicalview.LogicalViewRoot logicalViewRoot;
    private app.layout.LayoutTable layoutTable;

    /** The top of the project's logical view, made on first use. */
    public app.logicalview.LogicalViewRoot getLogicalViewRoot() {
        if (logicalViewRoot == null) {
            logicalViewRoot = new app.logicalview.LogicalViewRoot(project);
        }
        return logicalViewRoot;
    }

    /** The layout table of the project's diagrams, made on first use. */
    public app.layout.LayoutTable getLayoutTable() {
        if (layoutTable == null) {
            layoutTable = new app.layout.LayoutTable(project);
        }
        return layoutTable;
    }

    private ModelRepository getRepository() {
        return project.getProjectModel();
    }

    public void setProjectState(ProjectState projectState) {
        this.projectState = projectState;
    }

    public ViewSettings getViewSettings() {
        return viewSettings;
    }

    public void setViewSettings(ViewSettings viewSettings) {
        this.viewSettings = viewSettings;
    }

    /** Tells the listener of each diagram made or deleted from now on; a listener is added once. */
    public void addListener(DiagramSetListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DiagramSetListener listener) {
        listeners.remove(listener);
    }

    private void markModified() {
        if (projectState != null) {
            projectState.markModified(project);
        }
        for (DiagramSetListener listener : listeners) {
            listener.diagramsChanged(this);
        }
    }

    public Diagram[] getDiagrams() {
        List<Diagram> result = new ArrayList<>();
        for (Iterator it = getRepository().elementIterator(); it.hasNext();) {
            Object element = it.next();
            if (element instanceof Diagram) {
                result.add((Diagram) element);
            }
        }
        return result.toArray(new Diagram[0]);
    }

    /** Every diagram of the project (as getDiagrams). */
    public Diagram[] getAllDiagrams() {
        return getDiagrams();
    }

    public Diagram[] getDiagramsOfType(String diagramType) {
        List<Diagram> result = new ArrayList<>();
        for (Diagram diagram : getDiagrams()) {
            if (diagramType.equals(diagram.getDiagramType())) {
                result.add(diagram);
            }
        }
        return result.toArray(new Diagram[0]);
    }

    /** The diagrams of the type (a group without diagrams where there are none). */
    public DiagramGroup getGroup(String diagramType) {
        return new DiagramGroup(this, diagramType);
    }

    /** One group for each diagram type that the project's diagrams have, in order of first use. */
    public Iterator groupIterator() {
        Set<String> types = new LinkedHashSet<>();
        for (Diagram diagram : getDiagrams()) {
            types.add(diagram.getDiagramType());
        }
        List<DiagramGroup> groups = new ArrayList<>();
        for (String type : types) {
            groups.add(new DiagramGroup(this, type));
        }
        return groups.iterator();
    }

    public Iterator diagramGroups() {
        return groupIterator();
    }

    public DiagramEntry[] getDiagramEntries() {
        Diagram[] diagrams = getDiagrams();
        DiagramEntry[] entries = new DiagramEntry[diagrams.length];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new DiagramEntry(diagrams[i].getId());
        }
        return entries;
    }

    /** The diagram of the id, else the diagram that was given the id (see DiagramElement.setId), or null. */
    public Diagram findDiagram(String id) {
        ModelElement2 element = id == null ? null : getRepository().findElement(id);
        if (element instanceof Diagram) {
            return (Diagram) element;
        }
        for (Diagram diagram : id == null ? new Diagram[0] : getDiagrams()) {
            if (id.equals(((DiagramElement) diagram).getLink("diagramId"))) {
                return diagram;
            }
        }
        return null;
    }

    /** The shape or connector of the id on one of the diagrams; null where none is. */
    public DiagramElement2 findDiagramElement(String id) {
        for (Diagram diagram : getDiagrams()) {
            for (DiagramElement2 element : diagram.getDiagramElements()) {
                if (element.getId().equals(id)) {
                    return element;
                }
            }
        }
        return null;
    }

    /**
     * The diagram of the id (as findDiagram), else the diagram made for the element of that id (its
     * parent id: a process's documentation cabinet), or null.
     */
    public Diagram findById(String id) {
        Diagram diagram = findDiagram(id);
        if (diagram == null && id != null) {
            for (Diagram candidate : getDiagrams()) {
                if (id.equals(((DiagramElement) candidate).getLink("parentId"))) {
                    return candidate;
                }
            }
        }
        return diagram;
    }

    /** The project the diagrams belong to, as the copy contexts take it. */
    public Project getSession() {
        return project;
    }

    public Diagram getDiagram(String id) {
        return findDiagram(id);
    }

    public Diagram getDiagramByName(String name) {
        for (Diagram diagram : getDiagrams()) {
            if (name.equals(diagram.getName())) {
                return diagram;
            }
        }
        // a name in id form (app.naming.NameUtil.toId), as a grid's diagram scope looks it up
        for (Diagram diagram : getDiagrams()) {
            if (name.equals(app.naming.NameUtil.toId(diagram.getName()))) {
                return diagram;
            }
        }
        return null;
    }

    /**
     * A new empty diagram of the type in the project, opened in front when asked. A diagram type
     * registered with its own diagram class is made as that class, any other as a plain diagram.
     */
    public Diagram createDiagram(String diagramType, String name, boolean autoLayout, boolean open) {
        String diagramName = name != null ? name : defaultName(diagramType);
        DiagramElement diagram = (DiagramElement) getRepository().createElement(DiagramElement.modelTypeOf(diagramType));
        diagram.setDiagramType(diagramType);
        diagram.setName(diagramName);
        markModified();
        fireDiagramsChanged();
        if (open) {
            openDiagram(diagram);
        }
        return diagram;
    }

    /** A diagram made without a name is named after its type, numbered past the diagrams of that type. */
    private String defaultName(String diagramType) {
        String typeName = DiagramIcons.getDisplayNames().get(diagramType);
        int number = 1;
        for (Diagram diagram : getDiagrams()) {
            if (diagramType.equals(diagram.getDiagramType())) {
                number++;
            }
        }
        return (typeName != null ? typeName : diagramType) + number;
    }

    public Diagram addDiagram(DiagramCreateOptions options) {
        return createDiagram(options.name, options.title, options.autoLayout, options.openOnCreate);
    }

    /** Deletes the diagram with its shapes. */
    public void removeDiagram(Diagram diagram) {
        closeDiagram(diagram);
        ((DiagramElement) diagram).delete();
        markModified();
        fireDiagramsChanged();
    }

    private void fireDiagramsChanged() {
        if (sourceHandler != null) {
            sourceHandler.diagramsChanged(this);
        }
    }

    /** The diagram open in front, or null. */
    public Diagram getActiveDiagram() {
        return activeDiagram;
    }

    public void openDiagram(Diagram diagram) {
        activeDiagram = diagram;
        if (diagram != null) {
            recentDiagrams.remove(diagram);
            recentDiagrams.put(diagram, System.currentTimeMillis());
        }
        if (openHandler != null && diagram != null) {
            openHandler.diagramOpened(diagram);
        }
    }

    /** The diagrams opened in front, with when each was last opened, the last opened last. */
    private final java.util.LinkedHashMap<Diagram, Long> recentDiagrams = new java.util.LinkedHashMap<>();

    /** The diagrams opened in front (openDiagram) since the project opened, the last opened first; deleted ones left out. */
    public Diagram[] getRecentDiagrams() {
        java.util.List<Diagram> recent = new java.util.ArrayList<>();
        for (Diagram diagram : recentDiagrams.keySet()) {
            if (!(diagram instanceof DiagramElement) || !((DiagramElement) diagram).isDeleted()) {
                recent.add(0, diagram);
            }
        }
        return recent.toArray(new Diagram[0]);
    }

    /** When the diagram was last opened in front (milliseconds since 1970); 0 when it was not. */
    public long getOpenTime(Diagram diagram) {
        Long time = recentDiagrams.get(diagram);
        return time != null ? time : 0L;
    }

    /** The shell that shows the opened diagrams in their windows; null for none. */
    public void setOpenHandler(DiagramHolderListener openHandler) {
        this.openHandler = openHandler;
    }

    /** The shell told when a diagram is made or deleted; null for none. */
    public void setSourceHandler(SourceListener sourceHandler) {
        this.sourceHandler = sourceHandler;
    }

    /** The shell that writes a diagram's picture; null for none. */
    public void setExportHandler(ExportListener exportHandler) {
        this.exportHandler = exportHandler;
    }

    /** Has the shell write the picture of the diagram (nothing without a shell). */
    public void exportDiagram(Diagram diagram) {
        if (exportHandler != null && diagram != null) {
            exportHandler.exportDiagram(diagram);
        }
    }

    /** Shows the elements on the active diagram (each once); nothing without an active diagram. */
    public void add(ModelElement2[] elements) {
        Diagram diagram = activeDiagram;
        if (diagram == null || elements == null) {
            return;
        }
        for (ModelElement2 element : elements) {
            if (diagram.presentationOf(element) == null) {
                DiagramElement2 shape = diagram.createElement(element.getModelType());
                if (shape != null) {
                    shape.setModelElement(element);
                }
            }
        }
    }

    /** Opens a diagram made for the project's model outside the holder (a deliverable's, a repository's) in front. */
    public void addDiagram(Diagram diagram) {
        openDiagram(diagram);
    }

    public void addElement(Diagram diagram) {
        addDiagram(diagram);
    }

    /** Shows the diagram in front (as openDiagram). */
    public void showDiagram(Diagram diagram) {
        openDiagram(diagram);
    }

    /** Shows the diagram that holds the shape in front. */
    public void showElement(DiagramElement2 element) {
        showDiagram(element.getDiagram());
    }

    public void closeDiagram(Diagram diagram) {
        if (activeDiagram == diagram) {
            activeDiagram = null;
        }
        if (openHandler != null) {
            openHandler.diagramClosed(diagram);
        }
    }

    /** Lets go of the open diagram, as when the project's diagrams are replaced. */
    public void clear() {
        activeDiagram = null;
    }
}
