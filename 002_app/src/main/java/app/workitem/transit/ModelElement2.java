package app.workitem.transit;

import java.util.Iterator;

/**
 * The interface of every model element: id, type, name, nickname, place in the tree, properties
 * by name and the references that point at it.
 */
public interface ModelElement2 extends MetaModelReference, ParentElement, PropertyOwner {

    String getModelType();

    /** What is kept to find the element again (an ElementId's text): its id in its repository. */
    String getAddress();

    String getName();

    void setName(String name);

    /** Names an element just created, such as a copy, before it is shown. */
    void setNameForCreate(String name);

    String getNickname();

    void setNickname(String nickname);

    /** Whether the element's own nickname is out of date: the element was renamed after it was set. */
    boolean isNicknameObsoleted();

    ModelRepository getModelRepository();

    ModelElement2 getParent();

    /**
     * The process step at the top of the steps this element is in: of a detail step, the step it
     * details; null when the element is no process step.
     */
    default EAProcessStepModel getRootStep() {
        EAProcessStepModel root = null;
        for (ModelElement2 up = this; up instanceof EAProcessStepModel; up = up.getParent()) {
            root = (EAProcessStepModel) up;
        }
        return root;
    }

    void addChild(ModelElement2 child);

    void addChild(int index, ModelElement2 child);

    boolean removeChild(ModelElement2 child);

    ModelElement2 getChildAt(int index);

    ModelElement2 getChildByName(String name);

    ModelElement2 getChildByName(String modelType, String name);

    int childrenCount();

    ModelElement2[] toChildrenArray();

    Iterator childIterator();

    ReferencedByList[] toReferencedByArray();

    Iterator referencedByIterator();

    void reorderChildren(ElementCollection order);

    int indexOfChild(ModelElement2 child);

    ModelElement2 getChildById(String id);

    /** Whether the element is below this one in the tree. */
    boolean isAncesterOf(ModelElement2 element);

    ModelElement2 createChild(String modelType);

    ModelElement2 createChild(String modelType, String name);

    /** The properties its type declares, each reached by name. */
    ModelProperty[] toModelPropertyArray();

    /** The element's properties, in order (toModelPropertyArray). */
    default Iterator modelPropertyIterator() {
        return java.util.Arrays.asList(toModelPropertyArray()).iterator();
    }

    /** The files of its project the element shows, which go with a copy of it; null for none. */
    default String[] getCopyProjectFilePaths() {
        return null;
    }

    int getModelPropertyAsInt(String name);

    boolean setModelPropertyAsInt(String name, int value);

    boolean getModelPropertyAsBoolean(String name);

    boolean setModelPropertyAsBoolean(String name, boolean value);

    String getModelPropertyAsHTMLString(String name, boolean convertPlain);

    String getModelPropertyAsStringSelection(String name);

    boolean setModelPropertyAsStringSelection(String name, String value);

    ModelElement2 getModelPropertyAsCompositeMetaModelElement(String name);

    boolean setModelPropertyAsCompositeMetaModelElement(String name, ModelElement2 value);

    ElementCollection getModelPropertyAsCompositeMetaModelElementCollection(String name, boolean create);

    void r_setModelRepository(ModelRepository repository);

    void addPropertyChangeListener(java.beans.PropertyChangeListener listener);

    void removePropertyChangeListener(java.beans.PropertyChangeListener listener);

    ModelProperty getModelPropertyByName(String name);

    String getModelPropertyAsString(String name);

    boolean setModelPropertyAsString(String name, String value);

    ModelElement2 getModelPropertyAsMetaModelElement(String name);

    /** The value of a property holding a list of texts; null where the element holds none. */
    String[] getModelPropertyAsStringArray(String name);

    /** A property kept as a model element or as text: the element where one is set, else the text. */
    default Object getModelPropertyAsTextMetaModelElementAsObject(String name) {
        ModelElement2 element = getModelPropertyAsMetaModelElement(name);
        return element != null ? element : getModelPropertyAsString(name);
    }

    /** Sets a property kept as a model element or as text to the element, or to the text of any other value. */
    default boolean setModelPropertyAsTextMetaModelElementForObject(String name, Object value) {
        return value instanceof ModelElement2 ? setModelPropertyAsMetaModelElement(name, (ModelElement2) value)
                : setModelPropertyAsString(name, value == null ? null : value.toString());
    }

    boolean setModelPropertyAsMetaModelElement(String name, ModelElement2 value);

    ElementCollection getModelPropertyAsMetaModelElementCollection(String name, boolean create);

    /** The named collection, created when missing: callers read it without a null check. */
    default ElementCollection getModelPropertyAsMetaModelElementCollection(String name) {
        return getModelPropertyAsMetaModelElementCollection(name, true);
    }

    boolean setModelPropertyAsMetaModelElementCollection(String name, ElementCollection value);

    /** Whether this element has changed since its repository was last saved or loaded. */
    boolean isTicketChanged();

    boolean isDeleted();

    void delete();

    void delete(DeleteContext dc);

    /** The id of the transit whose copy made this element. */
    default String getEaTransitId() {
        return getModelPropertyAsString(TicketedElement.EA_TRANSIT_ID);
    }

    default void setEaTransitId(String eaTransitId) {
        setModelPropertyAsString(TicketedElement.EA_TRANSIT_ID, eaTransitId);
    }

    /** The id shared by the elements that are instances of one baggage. */
    default String getBaggageInstanceId() {
        return getModelPropertyAsString(TicketedElement.BAGGAGE_INSTANCE_ID);
    }

    default void setBaggageInstanceId(String baggageInstanceId) {
        setModelPropertyAsString(TicketedElement.BAGGAGE_INSTANCE_ID, baggageInstanceId);
    }

    /** The relationships that start at this element (that name it as their "from"). */
    default SimpleRelationshipModel[] toFromRelationshipArray() {
        return ModelRelationship.referencing(this, ModelRelationship.FROM, SimpleRelationshipModel.class);
    }

    default int fromRelationshipCount() {
        return toFromRelationshipArray().length;
    }

    default Iterator fromRelationshipIterator() {
        return java.util.Arrays.asList(toFromRelationshipArray()).iterator();
    }

    /** The relationships that end at this element (that name it as their "to"). */
    default SimpleRelationshipModel[] toToRelationshipArray() {
        return ModelRelationship.referencing(this, ModelRelationship.TO, SimpleRelationshipModel.class);
    }

    default int toRelationshipCount() {
        return toToRelationshipArray().length;
    }

    default Iterator toRelationshipIterator() {
        return java.util.Arrays.asList(toToRelationshipArray()).iterator();
    }

    /** The relationship ends that start at this element (that name it as their "from"). */
    default RelationshipEndModel2[] toFromRelationshipEndArray() {
        return ModelRelationship.referencing(this, ModelRelationship.FROM, RelationshipEndModel2.class);
    }

    default int fromRelationshipEndCount() {
        return toFromRelationshipEndArray().length;
    }

    default Iterator fromRelationshipEndIterator() {
        return java.util.Arrays.asList(toFromRelationshipEndArray()).iterator();
    }

    /** The relationship ends that end at this element (that name it as their "to"). */
    default RelationshipEndModel2[] toToRelationshipEndArray() {
        return ModelRelationship.referencing(this, ModelRelationship.TO, RelationshipEndModel2.class);
    }

    default int toRelationshipEndCount() {
        return toToRelationshipEndArray().length;
    }

    default Iterator toRelationshipEndIterator() {
        return java.util.Arrays.asList(toToRelationshipEndArray()).iterator();
    }

    /** The chart relationships that start at this element. */
    default ChartRelationship[] toFromChartRelationshipArray() {
        return ChartRelationship.referencing(this, ChartRelationship.FROM);
    }

    /** The chart relationships that end at this element. */
    default ChartRelationship[] toToChartRelationshipArray() {
        return ChartRelationship.referencing(this, ChartRelationship.TO);
    }

    app.project.Project getProject();

    /**
     * The element this one mirrors: the element of the same id in a project that this element's
     * project links to (its project references, each opened on first use); null when no linked
     * project holds it.
     */
    default ModelElement2 getMirrorSource() {
        ModelRepository repository = getModelRepository();
        app.project.Project project = repository == null ? null : repository.getProject();
        app.reference.ProjectReferences links = project == null ? null : project.getLinkProjectsInfo(false);
        if (links != null) {
            for (app.reference.ProjectReference link : links.getReferences()) {
                app.project.Project linked = link.resolve(project);
                if (linked != null && linked != project && linked.getModelRepository() != null) {
                    ModelElement2 source = linked.getModelRepository().findById(getId());
                    if (source != null) {
                        return source;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The proxies of the children of the given types, in their order; with deep, the children's
     * children of those types follow each child.
     */
    default Iterator childProxyIterator(String[] modelTypes, boolean deep) {
        java.util.List<MetaModelProxy> proxies = new java.util.ArrayList<>();
        ElementCollection.collectProxies(toChildrenArray(), modelTypes, deep, proxies);
        return proxies.iterator();
    }

    alvotor.metamodel.ModelContext getMetaModelElementSchema();

    ModelElement2 getCopy(IdMap map);

    boolean isLocked();

    /**
     * How the element came into its repository: 1 for a stand-in of an element of a linked
     * project (its "addToRepository" property), 0 for one of its own.
     */
    default int getAddToRepository() {
        String value = getModelPropertyAsString("addToRepository");
        return value == null || value.trim().isEmpty() ? 0 : Integer.parseInt(value.trim());
    }

    /** Whether the element mirrors another one (the element of its id in a linked project). */
    default boolean isMirrorModeElement() {
        return getMirrorSource() != null;
    }

    /** Whether a change may be made with regard to the element's lock: it is not held locked. */
    default boolean isAllowModifyForLocked() {
        return !isLocked();
    }

    /** Holds the element locked (the user asked for it; the owner is the window asked from), as one edit of the history. */
    default void lockWithUI(java.awt.Component owner) {
        app.elementui.LockSettingsDialog.apply(this, true, false, "Lock");
    }

    /** Lets the element go from its lock, as one edit of the history. */
    default void unlock(java.awt.Component owner) {
        app.elementui.LockSettingsDialog.apply(this, false, false, "Unlock");
    }

    /** Asks how the element (and, where chosen, what it holds) is to be locked, over the window. */
    default void configureLock(java.awt.Window owner) {
        app.elementui.LockSettingsDialog.show(owner, this);
    }

    boolean canModify();

    void addSubDiagram(app.diagram.Diagram diagram);

    app.diagram.Diagram[] toSubDiagramArray();

    /** Puts a deleted element back where it was; an element that keeps no deleted state has nothing to put back. */
    default void undelete(DeleteContext dc) {
    }

    /** The element's links to diagrams (its sub diagrams), to see and change them. */
    default app.diagram.DiagramLinks getLinkModel() {
        return new app.diagram.DiagramLinks(this);
    }

    Iterator subDiagramIterator();

    Iterator childIterator(String modelType);

    ModelView[] toModelViewArray();

    /** The id of the element's master view: the one of its shapes that stands first for it; or null. */
    String getMasterModelViewId();

    /** Makes the shape of that id the master view, where it is one of the element's views. */
    void setMasterModelViewId(String viewId);

    /** Makes the shape of that id the master view, whether or not it shows the element yet. */
    void setMasterModelViewIdWithoutCheck(String viewId);

    /** How many views (shapes on diagrams) show the element. */
    default int modelViewCount() {
        ModelView[] views = toModelViewArray();
        return views == null ? 0 : views.length;
    }

    /** A delete the user asked for, within the given context. */
    void deleteFromUI(DeleteContext dc);

    /**
     * Where the element's name must be unique: 2 among its siblings, 0 nowhere (a type whose
     * names may be empty).
     */
    default int getAllowDuplicateName() {
        alvotor.metamodel.ModelContext context = ModelRegistry.getInstance().getContext(getModelType());
        return context != null && context.isNameOptional() ? 0 : 2;
    }

    /** The proxy of the element's parent; null for an element without one. */
    default MetaModelProxy getParentProxy() {
        ModelElement2 parent = getParent();
        return parent == null ? null : parent.getMetaModelProxy();
    }

    /** The proxies of the element's children of the type. */
    default java.util.Iterator<MetaModelProxy> childProxyIterator(String modelType) {
        java.util.List<MetaModelProxy> proxies = new java.util.ArrayList<MetaModelProxy>();
        for (ModelElement2 child : toChildrenArray()) {
            if (modelType.equals(child.getModelType())) {
                proxies.add(child.getMetaModelProxy());
            }
        }
        return proxies.iterator();
    }
}
