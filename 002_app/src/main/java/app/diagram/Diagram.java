package app.diagram;

import java.beans.PropertyChangeListener;
import java.util.Iterator;

import alvotor.metamodel.ModelContext;
import app.entry.EntryOwner;
import app.workitem.transit.ModelElement2;
import app.project.Project;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Viewpoint;

/**
 * A diagram of the project: a model element that holds its shapes and connectors, each shape
 * showing a model element.
 */
public interface Diagram extends EntryOwner, app.view.ProjectView {

    String getId();

    String getName();

    void setName(String name);

    void setNickname(String nickname);

    /** The kind of diagram (ActivityDiagram, ChartDiagram ...). */
    String getDiagramType();

    /** Opens the diagram in its window and draws it into images. */
    default DiagramHandler getHandler() {
        return new DiagramHandler(this);
    }

    ModelRepository getModelRepository();

    ModelRepository getRepository();

    boolean isDeleted();

    /** The elements placed on the diagram itself (not inside another shape). */
    DiagramElement2[] getElements();

    /** Every shape and connector of the diagram, nested ones included. */
    DiagramElement2[] getDiagramElements();

    ChildElement[] getChildElements();

    DeployedObject[] getConnectors();

    /** A new shape of the type, a connector where the type is a relationship; not placed yet. */
    DiagramElement2 createShape(String shapeType);

    void addElement(DiagramElement2 element);

    /** The first shape showing the model element, or null. */
    DiagramElement2 findElement(ModelElement2 modelElement);

    DiagramElement2 getElementById(String id);

    /** Lays out and repaints every shape again. */
    void refresh();

    /** Asks the diagram's editors to commit an edit in progress (the "flush" command). */
    default void flush() {
        handleCommand("flush");
    }

    /** Passes a command to the diagram's editors (its listeners get it as a "command" change). */
    void handleCommand(String command);

    /** Applies the attribute's value in the diagram's windows (they follow the change of that property). */
    void setAttribute(String name, Object value);

    /** Sets a property of the diagram by name, kept with it; its editors hear of the change. */
    void setProperty(String name, Object value);

    /** Whether the diagram is running (played) in its editor. */
    boolean isRunning();

    /** Whether the diagram changed since the project was last saved. */
    boolean isChanged();

    void setChanged(boolean changed);

    /**
     * The model element (artifact) the diagram belongs to, found in the repository by the id that
     * one of the artifact setters recorded; null when there is none.
     */
    ModelElement2 getModelElement(boolean resolve);

    /** Whether a change may be made with regard to the diagram's lock: it is not held locked. */
    boolean isAllowModifyForLocked();

    void setDiagramArtifactId(String artifactId);

    /** Marks the diagram as made for a work item's artifact (or takes the mark away). */
    void setArtifactDiagram(boolean artifactDiagram);

    void setDiagramWithDetailArtifactId(String artifactId);

    void setFormArtifactId(String artifactId);

    /** The title shown for the diagram: its name. */
    String getTitle();

    /** The title of the diagram with its type's name, as a document names where a picture comes from ("Ordering (Use Case Diagram)"). */
    default String getMasterTitle() {
        String type = DiagramIcons.getInstance().getDisplayName(getDiagramType());
        return type == null ? getTitle() : getTitle() + " (" + type + ")";
    }

    /** What draws the diagram, or some of its shapes, for a document. */
    default ImageRenderer getImageRenderer() {
        return new ImageRenderer(this);
    }

    /** The zoom in percent (100 shows the diagram at its size). */
    int getZoomLevel();

    /** The zoom as a factor (1.0 at 100 percent). */
    double getZoomRatio();

    /** To the next larger zoom step. */
    void zoomIn();

    /** To the next smaller zoom step. */
    void zoomOut();

    /** What the diagram's dialogs are opened for: its project. */
    default Project getDialogContext() {
        return getProject();
    }

    void addDiagramListener(PropertyChangeListener listener);

    void removeDiagramListener(PropertyChangeListener listener);

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

    DeployedObject[] getConnectorElements();

    /** The model element that owns the diagram (a step, a node ...), by id. */
    void setOwnerId(String ownerId);

    /** Marks the diagram with a flag, kept once. */
    void addFlag(String flag);

    /** The element the diagram is nested under, by id. */
    void setParentId(String parentId);

    void setParentNodeId(String parentNodeId);

    /** The form element (transition, artifact) the diagram is the form of, by id. */
    void setFormElementId(String formElementId);

    void setFormDiagramId(String formDiagramId);

    void setDetailOwnerId(String detailOwnerId);

    /** The key of the layout the diagram's shapes are placed by. */
    void setLayoutKey(String layoutKey);

    /** Sets the layout the diagram's shapes are arranged with (its layout key). */
    default void setLayoutName(String layoutName) {
        setLayoutKey(layoutName);
    }

    /** The viewpoint the diagram is drawn for, by its address; null for none. */
    void setViewpointAddress(String viewpointAddress);

    /** The id of the viewpoint the diagram is drawn for (the last part of its address), or null. */
    String getViewpointId();

    /** Whether the diagram is shown as a sub diagram of its owner. */
    void setSubDiagramFlag(boolean subDiagram);

    /** Whether the diagram's entry in the project tree is expanded. */
    void setExpanded(boolean expanded);

    /** A new shape (never a connector) of the type, placed on the diagram itself. */
    ChildElement createChildElement(String shapeType);

    /** Deletes the diagram in the request's delete. */
    void deleteDiagram(DeleteRequest request);

    /**
     * The model element the diagram is rooted at: its form element, else its owner, else its
     * parent (as the setters recorded them), found in the repository; null when there is none.
     */
    ModelElement2 getRootElement(boolean resolve);

    /** The registered model type the diagram is an element of. */
    ModelContext getModelContext();

    /** The diagrams of the project the diagram belongs to, or null when it is in none. */
    DiagramHolder getDiagramHolder();

    /** What the diagram is edited in: its holder, which knows its project. */
    default DiagramHolder getContext() {
        return getDiagramHolder();
    }

    /** Puts the diagram in front in its project's diagrams (the context activates it); null lets it go from the front. */
    default void setContext(DiagramContext context) {
        if (context != null) {
            context.activate(this);
        } else if (getDiagramHolder() != null) {
            DiagramContext.of(this).deactivate(this);
        }
    }

    /** Marks the diagram as a copy of the diagram of the id. */
    default void setSourceId(String sourceId) {
        throw new UnsupportedOperationException("only a model diagram is copied");
    }

    /** Puts the diagram in the project's model (null: in none). */
    default void setProject(Project project) {
        throw new UnsupportedOperationException("only a model diagram moves between projects");
    }

    /** Copies the diagram's shapes and connectors into the target diagram. */
    default void copyTo(Diagram target) {
        throw new UnsupportedOperationException("only a model diagram is copied");
    }

    /** The name of the profile (a wireframe's device) the diagram uses; null for none. */
    default String getProfileName() {
        return null;
    }

    default void setProfileId(String profileId) {
        throw new UnsupportedOperationException("only a model diagram uses a profile");
    }

    /** The lanes among the diagram's shapes. */
    default LaneList getLanes() {
        return new LaneList(this);
    }

    /** A shape placed in another shape of the diagram arrived: the diagram is changed and repainted. */
    default void registerChild(ChildElement child) {
        setChanged(true);
        refresh();
    }

    /** The shapes placed on the diagram itself (not inside another shape). */
    ChildElement[] getChildren();

    /** Takes the shape, placed on the diagram itself, off the diagram with its connectors. */
    void removeChild(ChildElement child);

    /** The key given to the diagram; saved with it. */
    void setKey(String key);

    /** Whether the diagram can be reached: it is not deleted. */
    boolean isAccessible();

    /** Whether the diagram is in use: its project's diagrams still hold it. */
    boolean isEnabled();

    /** The id of the template the diagram was made from, or null. */
    String getTemplate();

    void setTemplate(String templateId);

    /** The name of the style the diagram is drawn in, or null. */
    String getStyle();

    void setStyle(String style);

    /** The model element of the shape selected in the diagram's editor, or null. */
    ModelElement2 getSelectedElement();

    /** The editor's selection: the shape selected (null for none). */
    void setSelectedElement(DiagramElement2 selected);

    /** The diagram type a copy of the diagram into a form is made as: its own. */
    String getFormTypes();

    /** Whether the diagram keeps its rows in an order the user set (a grid that is not sorted). */
    default boolean hasFixedRowOrder() {
        return false;
    }

    /** How the diagram is presented (refreshing it). */
    default DiagramPresentation getPresentation() {
        return DiagramPresentation.INSTANCE;
    }

    /** The diagrams that present this one's content. */
    PresentationLinks getPresentationLinks();

    /** Brings the diagram up in its window, in front. */
    default void activate() {
        getHandler().open(this);
    }

    /** Whether this edition makes diagrams of the type: one of the workbench's diagram types. */
    static boolean isSupportedType(String diagramType) {
        return diagramType != null && java.util.Arrays.asList(DiagramIcons.diagramTypes).contains(diagramType);
    }

    /** The project the diagram belongs to, or null. */
    default Project getProject() {
        return getModelRepository() == null ? null : getModelRepository().getProject();
    }

    /** A new element of the shape type (a connector where the type is one), placed on the diagram. */
    default DiagramElement2 createElement(String shapeType) {
        DiagramElement2 element = createShape(shapeType);
        addElement(element);
        return element;
    }

    /** A new element of the shape type under the given id, placed on the diagram where add is set. */
    default DiagramElement2 createElement(String shapeType, String id, boolean add) {
        DiagramElement2 element = createShape(shapeType);
        if (element instanceof ChildElement) {
            ((ChildElement) element).r_setId(id);
        } else if (element instanceof DeployedObject) {
            ((DeployedObject) element).r_setId(id);
        }
        if (add) {
            addElement(element);
        }
        return element;
    }

    /** The diagram's status code (as an import sets it), kept with the diagram. */
    void setStatus(int status);

    /** The repository the diagram finds its models in: its own. */
    default ModelRepository getDiagramScope() {
        return getModelRepository();
    }

    /** The viewpoint the diagram is drawn for, found at its viewpoint address; null for none. */
    Viewpoint getViewpoint();

    /** The diagram's own legends (its "legendAddress" link); with create, a new empty holder when there is none. */
    app.workitem.transit.LegendHolder getLegendHolder(boolean create);

    /** Whether the diagram shows its legend ("showLegend", saved with it). */
    boolean isShowLegend();

    void setShowLegend(boolean show);

    /**
     * The shape types a new shape legend of the diagram may be for, as a list ("A, B"): those of
     * its viewpoint's palette, else those of the shapes on it.
     */
    String getLegendTypes();

    /** The first root element of the diagram's repository, or null. */
    default ModelElement2 getModelRoot() {
        Iterator roots = getModelRepository() == null ? null : getModelRepository().rootIterator();
        return roots != null && roots.hasNext() ? (ModelElement2) roots.next() : null;
    }

    /** Whether the diagram can show shapes of the type: it has a shape class or a model type of that name. */
    boolean supportsType(String shapeType);

    /** The shapes and connectors of the shape type, nested ones included. */
    default DiagramElement2[] findElementsByType(String shapeType) {
        java.util.List<DiagramElement2> found = new java.util.ArrayList<>();
        for (DiagramElement2 element : getDiagramElements()) {
            if (shapeType.equals(element.getShapeType())) {
                found.add(element);
            }
        }
        return found.toArray(new DiagramElement2[0]);
    }

    /**
     * The id of the diagram made from this one (app.project.BaseTransformer.transform records it as
     * the diagram's transit target), the last made where there are several; null for none.
     */
    default String getLinkedDiagramId() {
        String id = null;
        if (this instanceof ModelElement2) {
            for (app.project.ElementHolder target : app.project.RelationUtil.getOutgoingRelations((ModelElement2) this)) {
                if (target.getElement() instanceof Diagram) {
                    id = target.getElement().getId();
                }
            }
        }
        return id;
    }

    /** The diagram's name after the names of the model elements it is under, outermost first ("A::B::Name"). */
    default String getFullName() {
        StringBuilder name = new StringBuilder(String.valueOf(getName()));
        for (ModelElement2 up = getRootElement(true); up != null; up = up.getParent()) {
            name.insert(0, up.getName() + "::");
        }
        return name.toString();
    }

    /** The first shape or connector showing the model element (as findElement), or null. */
    default DiagramElement2 presentationOf(ModelElement2 modelElement) {
        return findElement(modelElement);
    }

    /** With create, a new element of the shape type placed on the diagram; else the first of that type, or null. */
    default DiagramElement2 getOrCreatePresentation(String shapeType, boolean create) {
        if (create) {
            return createElement(shapeType);
        }
        for (DiagramElement2 element : getDiagramElements()) {
            if (shapeType.equals(element.getShapeType())) {
                return element;
            }
        }
        return null;
    }

    /** Whether the diagram's content is kept in its properties (element addresses, as a grid's is) rather than as shapes. */
    default boolean hasPropertySets() {
        return false;
    }

    /** The diagram's folders; none unless the diagram keeps folders. */
    default DiagramFolder[] getFolders() {
        return new DiagramFolder[0];
    }

    /** The diagram's folder of that name, or null. */
    default DiagramFolder getFolder(String name) {
        for (DiagramFolder folder : getFolders()) {
            if (java.util.Objects.equals(name, folder.getName())) {
                return folder;
            }
        }
        return null;
    }

    default void addFolder(DiagramFolder folder) {
        throw new UnsupportedOperationException("The diagram keeps no folders");
    }

    /** How far the diagram may be changed: 0 freely, 1 not while held locked, 2 not here at all (isEditable). */
    default int getAccessLevel() {
        return !isEditable() ? 2 : !isAllowModifyForLocked() ? 1 : 0;
    }

    /** Whether the diagram may be changed here: not where it comes locked or from a linked project. */
    default boolean isEditable() {
        return !(this instanceof ModelElement2) || ((ModelElement2) this).canModify();
    }

    /**
     * The name a diagram coming into the group takes where a diagram of the group already has its
     * name: the name with the first free number ("Flow 2"); null where the name is free.
     */
    static String resolveName(String name, DiagramGroup group) {
        if (name == null || group == null) {
            return null;
        }
        java.util.Set<String> used = new java.util.HashSet<>();
        for (Diagram diagram : group.getDiagrams()) {
            used.add(diagram.getName());
        }
        if (!used.contains(name)) {
            return null;
        }
        int number = 2;
        while (used.contains(name + " " + number)) {
            number++;
        }
        return name + " " + number;
    }

    /** The diagram's links; none unless the diagram keeps links. */
    default DiagramLinkList getLinks(boolean create) {
        return null;
    }

    /** The address of the element the diagram is about, or null. */
    default String getReferenceAddress() {
        return null;
    }

    default void setReferenceAddress(String address) {
        throw new UnsupportedOperationException("The diagram refers to no element");
    }
}
