package app.workitem.transit;

import app.project.Project;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import app.reference.CollectionReferenceFactory;
import app.reference.PropertyReferenceFactory;
import app.undo.BasicUndeleteInfo;
import app.undo.CompositeUndeleteInfo;
import app.undo.UndeleteInfo;

/**
 * The base of every model element. It keeps what all elements share (id, type, name, nickname,
 * parent and ordered children, the back links of the references pointing at it) and the protocol
 * the generated subclasses extend: r_save / r_load / r_postLoad to move their properties through
 * a PropertySet, and the by-name property accessors, each handling its own names and passing the
 * rest up to here.
 */
public abstract class TicketedElement implements app.model.ReferenceTarget, ModelElement2, ElementModel, app.change.ChangeItem {

    public static final String NAME = "name";
    public static final String NICKNAME = "nickname";
    /** Told when a property of the nickname is no longer out of date (the new value names it). */
    public static final String NICKNAME_CLEAR_OBSOLETED = "nickPropClearObsoleted";
    /** Saved while the nickname is out of date. */
    public static final String NICKNAME_OBSOLETED = "nickPropObsoleted";
    public static final String EA_TRANSIT_ID = "eaTransitId";
    public static final String BAGGAGE_INSTANCE_ID = "baggageInstanceId";
    public static final String TRANSIT_TARGETS = "transitTargets";
    public static final String CHILDREN = "children";
    public static final String LOCKED = "locked";
    public static final String SUB_DIAGRAMS = "subDiagrams";
    public static final String GENERIC_VALUES = "genericValues";

    private final ModelContext context;
    private String id;
    private ModelRepository repository;
    private String name;
    private String nickname;
    /** Set when the element is renamed while it has a nickname of its own; a new nickname clears it. */
    private boolean nameObsoleted;
    /** The id of the transit whose copy made this element, null for an element not made by one. */
    private String eaTransitId;
    /** Shared by the elements that are instances of one baggage; null for an element not bound to one. */
    private String baggageInstanceId;
    /** The elements made from this one by a transit (its copies); each keeps the back link. */
    private ModelElementList2 transitTargets;
    private TicketedElement parent;
    private final List<ModelElement2> children = new ArrayList<>();
    /** The children a load read, while one of them (a part saved inside a later set) is not there yet. */
    private MetaModelReference[] pendingChildren;
    private final List<ReferencedByList> referencedBys = new ArrayList<>();
    private final List<ReferencedByList> ownReferencedBys = new ArrayList<>();
    private PropertyChangeSupport changeSupport;
    private MetaModelProxy proxy;
    private long ticket;
    private boolean deleted;
    private UndeleteInfo undeleteInfo;
    /** Set while the element is held locked (by an archive or a team member); saved. */
    private boolean locked;
    /** The diagrams kept under this element; each keeps the back link. */
    private ModelElementList2 subDiagrams;
    /** The generic values (app.tagging.ModelValues) of an element whose type declares none of its own. */
    private ModelElementList2 genericValues;
    /** The tagged values (app.tagging.ModelValues) of an element whose type declares none of its own: a part. */
    private ModelElement2 taggedValues;

    protected TicketedElement(ModelContext context) {
        this.context = context;
    }

    public String getAddress() {
        return getId();
    }

    /** This element as the owner of its properties. */
    public ModelElement2 getOwnerAsMetaModelElement() {
        return this;
    }

    public ModelContext getModelContext() {
        return context;
    }

    @Override
    public String getModelType() {
        return context == null ? getClass().getSimpleName() : context.getModelType();
    }

    @Override
    public String getId() {
        return id;
    }

    void r_setId(String id) {
        this.id = id;
    }

    @Override
    public ModelRepository getModelRepository() {
        return repository;
    }

    /** The project the element's model belongs to; null for an element of no project. */
    public Project tryGetProject() {
        ModelRepository repository = getModelRepository();
        return repository == null ? null : repository.getProject();
    }

    /** The project of the element's model; null for an element of no project. */
    @Override
    public Project getProject() {
        return tryGetProject();
    }

    /** The descriptor of the element's type. */
    @Override
    public ModelContext getMetaModelElementSchema() {
        return context;
    }

    /** The element's counterpart in the map's target model, made there when it has none. */
    @Override
    public ModelElement2 getCopy(IdMap map) {
        return map.map(this, true);
    }

    /** Whether the element is held locked; a locked element is not changed by the process runs. */
    @Override
    public boolean isLocked() {
        return locked;
    }

    /** Holds the element locked or frees it (the saved "locked" property). */
    public void setLocked(boolean value) {
        setModelPropertyAsBoolean(LOCKED, value);
    }

    /** Whether the element may be changed: it is not deleted. */
    @Override
    public boolean canModify() {
        return !deleted;
    }

    // ---- sub-diagrams

    @Override
    public void addSubDiagram(app.diagram.Diagram diagram) {
        if (subDiagrams == null) {
            subDiagrams = new ModelElementList2();
            subDiagrams.r_setPropertyReference(this, SUB_DIAGRAMS);
        }
        if (!subDiagrams.containsMetaModelElement((ModelElement2) diagram)) {
            subDiagrams.addMetaModelElement((ModelElement2) diagram);
            modified();
            r_firePropertyChange(SUB_DIAGRAMS, null, diagram);
        }
    }

    public boolean removeSubDiagram(app.diagram.Diagram diagram) {
        if (subDiagrams != null && subDiagrams.removeMetaModelElement((ModelElement2) diagram)) {
            modified();
            r_firePropertyChange(SUB_DIAGRAMS, diagram, null);
            return true;
        }
        return false;
    }

    private String masterModelViewId;

    @Override
    public String getMasterModelViewId() {
        return masterModelViewId;
    }

    @Override
    public void setMasterModelViewId(String viewId) {
        for (ModelView view : toModelViewArray()) {
            if (view.getDiagramElement() != null && view.getDiagramElement().getId().equals(viewId)) {
                setMasterModelViewIdWithoutCheck(viewId);
                return;
            }
        }
    }

    @Override
    public void setMasterModelViewIdWithoutCheck(String viewId) {
        masterModelViewId = viewId;
        modified();
    }

    /** Puts the element's sub diagrams in the order given (those not given keep their places after them). */
    public void reorderSubDiagrams(app.diagram.Diagram[] order) {
        if (subDiagrams != null) {
            for (int i = 0; i < order.length; i++) {
                subDiagrams.moveMetaModelElementToIndex((ModelElement2) order[i], i);
            }
            modified();
            r_firePropertyChange(SUB_DIAGRAMS, null, null);
        }
    }

    @Override
    public app.diagram.Diagram[] toSubDiagramArray() {
        List<app.diagram.Diagram> result = new ArrayList<>();
        if (subDiagrams != null) {
            for (ModelElement2 element : subDiagrams.toMetaModelElementArray()) {
                if (element instanceof app.diagram.Diagram && !element.isDeleted()) {
                    result.add((app.diagram.Diagram) element);
                }
            }
        }
        return result.toArray(new app.diagram.Diagram[0]);
    }

    @Override
    public Iterator subDiagramIterator() {
        return Arrays.asList(toSubDiagramArray()).iterator();
    }

    public void r_setModelRepository(ModelRepository repository) {
        this.repository = repository;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        if (!ObjectUtil.equal(this.name, name)) {
            String old = this.name;
            this.name = name;
            nameObsoleted |= nickname != null;
            modified();
            r_firePropertyChange(NAME, old, name);
            r_updateTicketFromProject();
            if (tryGetProject() != null) {
                tryGetProject().updateChangeRecord(new app.id.ElementId(getId()));
            }
        }
    }

    @Override
    public void setNameForCreate(String name) {
        setName(name);
    }

    /** The name the element is shown under; its name while it has no nickname of its own. */
    @Override
    public String getNickname() {
        return nickname != null ? nickname : name;
    }

    /** Sets the nickname of the nickname set shown; while the original names are shown ("Realname"), the name. */
    @Override
    public void setNickname(String nickname) {
        if (repository == null || NicknameSets.REALNAME.equals(repository.getCurrentNickname())) {
            String shown = getNickname();
            setName(nickname);
            this.nickname = null;
            if (!ObjectUtil.equal(shown, nickname)) {
                r_firePropertyChange(NICKNAME, shown, nickname);
            }
            return;
        }
        if (!ObjectUtil.equal(this.nickname, nickname)) {
            String old = this.nickname;
            this.nickname = nickname;
            modified();
            r_firePropertyChange(NICKNAME, old, nickname);
            if (nameObsoleted) {
                nameObsoleted = false;
                r_firePropertyChange(NICKNAME_CLEAR_OBSOLETED, null, NAME);
            }
            r_updateTicketFromProject();
        }
    }

    @Override
    public boolean isNicknameObsoleted() {
        return nameObsoleted;
    }

    /** The name a new element starts with. */
    protected void setDefaultName(String defaultName) {
        if (name == null) {
            name = defaultName;
        }
    }

    // ---- the tree

    @Override
    public ModelElement2 getParent() {
        return parent;
    }

    @Override
    public void addChild(ModelElement2 child) {
        addChild(children.size(), child);
    }

    /** Moves a child of this element to the index among its children (kept within their range). */
    public void moveChildToIndex(ModelElement2 child, int index) {
        if (children.remove(child)) {
            children.add(Math.min(Math.max(index, 0), children.size()), child);
            modified();
            r_firePropertyChange(CHILDREN, null, child);
        }
    }

    @Override
    public void addChild(int index, ModelElement2 child) {
        TicketedElement element = (TicketedElement) child;
        if (element.parent != null) {
            element.parent.removeChild(element);
        }
        children.add(Math.min(Math.max(index, 0), children.size()), element);
        element.parent = this;
        modified();
        r_firePropertyChange(CHILDREN, null, element);
        if (tryGetProject() != null) {
            tryGetProject().moveChangeRecord(new app.id.ElementId(element.getId()), new app.id.ElementId(getId() + "/" + element.getId()));
        }
    }

    @Override
    public boolean removeChild(ModelElement2 child) {
        if (children.remove(child)) {
            ((TicketedElement) child).parent = null;
            modified();
            r_firePropertyChange(CHILDREN, child, null);
            return true;
        }
        return false;
    }

    /** Puts the children listed in the order first, in that order; the others follow as they were. */
    @Override
    public void reorderChildren(ElementCollection order) {
        List<ModelElement2> ordered = new ArrayList<>();
        for (ModelElement2 element : order.toMetaModelElementArray()) {
            if (children.contains(element) && !ordered.contains(element)) {
                ordered.add(element);
            }
        }
        for (ModelElement2 child : children) {
            if (!ordered.contains(child)) {
                ordered.add(child);
            }
        }
        if (!ordered.equals(children)) {
            children.clear();
            children.addAll(ordered);
            modified();
            r_firePropertyChange(CHILDREN, null, null);
        }
    }

    @Override
    public int indexOfChild(ModelElement2 child) {
        return children.indexOf(child);
    }

    @Override
    public ModelElement2 getChildById(String id) {
        for (ModelElement2 child : children) {
            if (child.getId().equals(id)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean isAncesterOf(ModelElement2 element) {
        for (ModelElement2 up = element == null ? null : element.getParent(); up != null; up = up.getParent()) {
            if (up == this) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ModelElement2 getChildAt(int index) {
        return children.get(index);
    }

    @Override
    public ModelElement2 getChildByName(String name) {
        for (ModelElement2 child : children) {
            if (ObjectUtil.equal(name, child.getName())) {
                return child;
            }
        }
        return null;
    }

    /** The first child of the model type with the name. */
    @Override
    public ModelElement2 getChildByName(String modelType, String name) {
        for (ModelElement2 child : children) {
            if (ObjectUtil.equal(modelType, child.getModelType()) && ObjectUtil.equal(name, child.getName())) {
                return child;
            }
        }
        return null;
    }

    @Override
    public int childrenCount() {
        return children.size();
    }

    @Override
    public ModelElement2[] toChildrenArray() {
        return children.toArray(new ModelElement2[0]);
    }

    /** The children of the given model type, in order. */
    public ModelElement2[] toChildrenArray(String modelType) {
        List<ModelElement2> result = new ArrayList<>();
        for (ModelElement2 child : children) {
            if (modelType.equals(child.getModelType())) {
                result.add(child);
            }
        }
        return result.toArray(new ModelElement2[0]);
    }

    /** The child at the index among the children of the given model type. */
    public ModelElement2 getChildAt(String modelType, int index) {
        return toChildrenArray(modelType)[index];
    }

    /** How many children of the given model type the element has. */
    public int childrenCount(String modelType) {
        return toChildrenArray(modelType).length;
    }

    /** Creates an element of the type in this element's repository and adds it as the last child. */
    public ModelElement2 createChild(String modelType) {
        ModelElement2 child = repository.createElement(modelType);
        addChild(child);
        return child;
    }

    /** Creates a named child of the type. */
    public ModelElement2 createChild(String modelType, String name) {
        ModelElement2 child = createChild(modelType);
        child.setName(name);
        return child;
    }

    /**
     * The element's children, read in (the model keeps them all in memory, so they are there): its
     * children, and with deep their children too, in order.
     */
    public static ModelElement2[] loadAllChild(ModelElement2 element, boolean deep) {
        List<ModelElement2> loaded = new ArrayList<>();
        for (Iterator it = element.childIterator(); it != null && it.hasNext();) {
            Object child = it.next();
            if (child instanceof ModelElement2) {
                loaded.add((ModelElement2) child);
                if (deep) {
                    loaded.addAll(Arrays.asList(loadAllChild((ModelElement2) child, true)));
                }
            }
        }
        return loaded.toArray(new ModelElement2[0]);
    }

    @Override
    public Iterator childIterator() {
        return Arrays.asList(toChildrenArray()).iterator();
    }

    // ---- changes

    /** Marks the repository changed since its last save. */
    public void modified() {
        if (repository != null) {
            repository.markModified();
        }
    }

    /** Stamps this element with the repository's current change count. */
    public void r_updateTicketFromProject() {
        if (repository != null) {
            ticket = repository.getModificationCount();
        }
    }

    /** Whether this element has changed since its repository was last saved or loaded. */
    @Override
    public boolean isTicketChanged() {
        return repository != null && ticket > repository.getSavedCount();
    }

    /** Whether a part held in a composite property has changed; subclasses check theirs. */
    protected boolean isCompositeModelPropertyTicketChanged() {
        return false;
    }

    /**
     * Subclasses keep the record of each of their composite properties and pass the other names
     * up; no property of this class is composite, so nothing is kept here.
     */
    public void setCompositeModelPropertyUndeleteInfo(String propertyName, CompositeUndeleteInfo info) {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }

    protected void r_firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        if (changeSupport != null) {
            changeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
        if (repository != null) {
            repository.firePropertyChanged(propertyName, oldValue, newValue);
            repository.fireItemsChanged(this);
        }
    }

    // ---- references

    @Override
    public ModelElement2 getMetaModelElement() {
        return this;
    }

    @Override
    public MetaModelProxy getMetaModelProxy() {
        if (proxy == null && id != null && repository != null) {
            proxy = new MetaModelProxy(id, repository);
        }
        return proxy;
    }

    @Override
    public void addReferencedBy(ReferencedByList referencedBy) {
        if (!referencedBys.contains(referencedBy)) {
            referencedBys.add(referencedBy);
        }
        referencedBy.r_targetAdded(this);
    }

    @Override
    public void removeReferencedBy(ReferencedByList referencedBy) {
        referencedBys.remove(referencedBy);
        referencedBy.r_targetRemoved(this);
    }

    @Override
    public ReferencedByList[] toReferencedByArray() {
        return referencedBys.toArray(new ReferencedByList[0]);
    }

    @Override
    public Iterator referencedByIterator() {
        return Arrays.asList(toReferencedByArray()).iterator();
    }

    /** A new back link of a property takes the place of an earlier one that no target holds. */
    void r_addOwnReferencedBy(ReferencedByList referencedBy) {
        ownReferencedBys.removeIf(old -> old.getPropertyName().equals(referencedBy.getPropertyName())
                && old.r_getTargets().length == 0);
        ownReferencedBys.add(referencedBy);
    }

    /** The back links this element's own properties hand to their targets. */
    ReferencedByList[] r_ownReferencedBys() {
        return ownReferencedBys.toArray(new ReferencedByList[0]);
    }

    ReferencedByList r_findOwnReferencedBy(String propertyName) {
        for (int i = ownReferencedBys.size() - 1; i >= 0; i--) {
            if (ownReferencedBys.get(i).getPropertyName().equals(propertyName)) {
                return ownReferencedBys.get(i);
            }
        }
        return null;
    }

    /** The back link that this element's property hands to its targets; subclasses keep theirs. */
    public ReferencedByList getOrCreatePropertyReferencedBy(String propertyName) {
        ReferencedByList referencedBy = r_findOwnReferencedBy(propertyName);
        if (referencedBy == null && (TRANSIT_TARGETS.equals(propertyName) || SUB_DIAGRAMS.equals(propertyName)
                || GENERIC_VALUES.equals(propertyName))) {
            return CollectionReferenceFactory.create(this, propertyName);
        }
        return referencedBy != null ? referencedBy : PropertyReferenceFactory.create(this, propertyName);
    }

    /** Called once a proxy held in the property has found its element. */
    protected void r_replaceModelPropertyValueInstance(String propertyName, ModelElement2 value) {
    }

    // ---- properties by name

    public ModelProperty getModelPropertyByName(String propertyName) {
        if (NAME.equals(propertyName)) {
            return new StringProperty(this, NAME, "Name", true, null);
        }
        if (NICKNAME.equals(propertyName)) {
            return new StringProperty(this, NICKNAME, "Nickname", true, null);
        }
        if (GENERIC_VALUES.equals(propertyName)) {
            return new ElementCollectionProperty(this, GENERIC_VALUES, "Generic Values", true, new String[] {"GenericValue"});
        }
        return null;
    }

    @Override
    public ModelProperty[] toModelPropertyArray() {
        List<ModelProperty> properties = new ArrayList<>();
        if (context != null) {
            for (AttributeDefinition attribute : context.getAttributes()) {
                ModelProperty property = getModelPropertyByName(attribute.getName());
                if (property != null) {
                    properties.add(property);
                }
            }
        }
        return properties.toArray(new ModelProperty[0]);
    }

    public boolean setModelPropertyAsString(String propertyName, String value) {
        if (NAME.equals(propertyName)) {
            setName(value);
            return true;
        }
        if (NICKNAME.equals(propertyName)) {
            setNickname(value);
            return true;
        }
        if (EA_TRANSIT_ID.equals(propertyName)) {
            if (!ObjectUtil.equal(eaTransitId, value)) {
                String old = eaTransitId;
                eaTransitId = value;
                modified();
                r_firePropertyChange(EA_TRANSIT_ID, old, value);
            }
            return true;
        }
        if (BAGGAGE_INSTANCE_ID.equals(propertyName)) {
            if (!ObjectUtil.equal(baggageInstanceId, value)) {
                String old = baggageInstanceId;
                baggageInstanceId = value;
                modified();
                r_firePropertyChange(BAGGAGE_INSTANCE_ID, old, value);
            }
            return true;
        }
        return false;
    }

    public String getModelPropertyAsString(String propertyName) {
        if (NAME.equals(propertyName)) {
            return getName();
        }
        if (NICKNAME.equals(propertyName)) {
            return getNickname();
        }
        if (EA_TRANSIT_ID.equals(propertyName)) {
            return eaTransitId;
        }
        if (BAGGAGE_INSTANCE_ID.equals(propertyName)) {
            return baggageInstanceId;
        }
        return null;
    }

    public boolean setModelPropertyAsInt(String propertyName, int value) {
        return false;
    }

    public int getModelPropertyAsInt(String propertyName) {
        return 0;
    }

    public boolean setModelPropertyAsBoolean(String propertyName, boolean value) {
        if (LOCKED.equals(propertyName)) {
            if (locked != value) {
                locked = value;
                modified();
                r_firePropertyChange(LOCKED, !value, value);
            }
            return true;
        }
        return false;
    }

    public boolean getModelPropertyAsBoolean(String propertyName) {
        return LOCKED.equals(propertyName) && locked;
    }

    public boolean setModelPropertyAsStringArray(String propertyName, String[] value) {
        return false;
    }

    public String[] getModelPropertyAsStringArray(String propertyName) {
        return null;
    }

    public boolean setModelPropertyAsStringSelection(String propertyName, String value) {
        return false;
    }

    public boolean setModelPropertyAsStringSelection(String propertyName, char value) {
        return false;
    }

    public String getModelPropertyAsStringSelection(String propertyName) {
        return null;
    }

    public boolean setModelPropertyAsTextMetaModelElement(String propertyName, ModelElement2 value) {
        return false;
    }

    public boolean setModelPropertyAsTextMetaModelElement(String propertyName, String value) {
        return false;
    }

    public boolean setModelPropertyAsHTMLString(String propertyName, String value) {
        return false;
    }

    /**
     * With convertPlain, a property kept as plain text is given as HTML (its text escaped); without,
     * none (the element keeps no HTML text).
     */
    public String getModelPropertyAsHTMLString(String propertyName, boolean convertPlain) {
        String text = convertPlain ? getModelPropertyAsString(propertyName) : null;
        return text == null ? null : app.htmlutil.HtmlUtils.escape(text);
    }

    public boolean setModelPropertyAsMetaModelElement(String propertyName, ModelElement2 value) {
        return false;
    }

    public ModelElement2 getModelPropertyAsMetaModelElement(String propertyName) {
        return null;
    }

    public boolean setModelPropertyAsMetaModelElementCollection(String propertyName, ElementCollection value) {
        return false;
    }

    public ElementCollection getModelPropertyAsMetaModelElementCollection(String propertyName, boolean create) {
        if (SUB_DIAGRAMS.equals(propertyName)) {
            if (subDiagrams == null && create) {
                subDiagrams = new ModelElementList2();
                subDiagrams.r_setPropertyReference(this, SUB_DIAGRAMS);
            }
            return subDiagrams;
        }
        if (TRANSIT_TARGETS.equals(propertyName)) {
            if (transitTargets == null && create) {
                transitTargets = new ModelElementList2();
                transitTargets.r_setPropertyReference(this, TRANSIT_TARGETS);
            }
            return transitTargets;
        }
        if (GENERIC_VALUES.equals(propertyName)) {
            if (genericValues == null && create) {
                genericValues = new ModelElementList2();
                genericValues.r_setPropertyReference(this, GENERIC_VALUES);
            }
            return genericValues;
        }
        return null;
    }

    public boolean setModelPropertyAsCompositeMetaModelElement(String propertyName, ModelElement2 value) {
        if (TaggedElement.TAGGED_VALUES.equals(propertyName)) {
            if (taggedValues != value) {
                ModelElement2 old = taggedValues;
                ReferencedByList link = getOrCreatePropertyReferencedBy(propertyName);
                if (old != null) {
                    old.removeReferencedBy(link);
                }
                taggedValues = value;
                modified();
                r_firePropertyChange(propertyName, old, value);
                if (value != null) {
                    value.addReferencedBy(link);
                }
            }
            return true;
        }
        return false;
    }

    public ModelElement2 getModelPropertyAsCompositeMetaModelElement(String propertyName) {
        return TaggedElement.TAGGED_VALUES.equals(propertyName) ? taggedValues : null;
    }

    public boolean setModelPropertyAsCompositeMetaModelElementCollection(String propertyName, ElementCollection value) {
        return false;
    }

    public ElementCollection getModelPropertyAsCompositeMetaModelElementCollection(String propertyName, boolean create) {
        return null;
    }

    /** Equal when both are null or hold the same texts in the same order. */
    protected static boolean stringsEquals(String[] a, String[] b) {
        return Arrays.equals(a, b);
    }

    /** Like stringsEquals, with null taken as an empty list. */
    protected static boolean stringsEqualsEmptyNotNull(String[] a, String[] b) {
        return Arrays.equals(a == null ? new String[0] : a, b == null ? new String[0] : b);
    }

    // ---- deleting

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    @Override
    public void delete() {
        delete(null);
    }

    /** A delete the user asked for (from a view or a dialog): the element and what it holds go. */
    public void deleteFromUI(DeleteContext dc) {
        delete(dc);
    }

    /**
     * Records the property's current value for undo, before a change of it: undoing puts the
     * value back, redoing the one it replaced. A collection property is recorded by its entries,
     * any other by its text.
     */
    public void rememberUndoSetProperty(String propertyName) {
        app.context.ApplicationContext.getInstance().record(new PropertyUndo(this, propertyName));
    }

    /**
     * Records the name the element is shown under for undo, before a rename: undoing puts it back,
     * redoing the one it replaced.
     */
    public void rememberUndoSetName() {
        app.context.ApplicationContext.getInstance().record(new NameUndo(this));
    }

    /** Puts back the element's name and nickname as they were when it was recorded (then swaps again). */
    private static final class NameUndo extends app.history.UndoAction {
        private final TicketedElement element;
        private String name;
        private String nickname;

        NameUndo(TicketedElement element) {
            this.element = element;
            this.name = element.name;
            this.nickname = element.nickname;
        }

        @Override
        public void swap() {
            String replacedName = element.name;
            String replaced = element.nickname;
            element.setName(name);
            // the original names shown: the name is all
            if (!ObjectUtil.equal(element.nickname, nickname) && element.repository != null
                    && !NicknameSets.REALNAME.equals(element.repository.getCurrentNickname())) {
                element.setNickname(nickname);
            }
            name = replacedName;
            nickname = replaced;
        }

        @Override
        public String getName() {
            return "Rename";
        }
    }

    /**
     * Records the creation of this element for undo: undoing deletes it, redoing puts it back (the
     * delete's undo the other way round).
     */
    public void rememberUndoCreate() {
        app.context.ApplicationContext.getInstance().record(new DeleteUndo(this, "Add Element"));
    }

    /**
     * Records the coming delete of this element for undo: undoing puts the element back, redoing
     * deletes it again.
     */
    public void rememberUndoDelete() {
        app.context.ApplicationContext.getInstance().record(new DeleteUndo(this, "Delete Element"));
    }

    private static final class DeleteUndo extends app.history.UndoAction {
        private final TicketedElement element;
        /** What the element holds, in the order the delete takes it (depth first), put back with it. */
        private final List<TicketedElement> held = new ArrayList<>();
        private final String name;

        DeleteUndo(TicketedElement element, String name) {
            this.element = element;
            this.name = name;
            collectHeld(element);
        }

        @Override
        public String getName() {
            return name;
        }

        private void collectHeld(TicketedElement owner) {
            for (ModelElement2 child : owner.children) {
                held.add((TicketedElement) child);
                collectHeld((TicketedElement) child);
            }
        }

        @Override
        public void swap() {
            if (element.isDeleted()) {
                // the last taken first, each into the place it was taken from
                for (int i = held.size() - 1; i >= 0; i--) {
                    if (held.get(i).isDeleted()) {
                        held.get(i).undeleteImpl(held.get(i).getUndeleteInfo(), new DeleteContext());
                    }
                }
                element.undeleteImpl(element.getUndeleteInfo(), new DeleteContext());
            } else {
                element.delete(null);
            }
        }
    }

    private static final class PropertyUndo extends app.history.UndoAction {
        private final TicketedElement element;
        private final String propertyName;
        private final boolean collection;
        private Object value;

        PropertyUndo(TicketedElement element, String propertyName) {
            this.element = element;
            this.propertyName = propertyName;
            this.collection = element.getModelPropertyAsMetaModelElementCollection(propertyName, false) != null;
            this.value = current();
        }

        private Object current() {
            if (collection) {
                ElementCollection entries = element.getModelPropertyAsMetaModelElementCollection(propertyName, false);
                return entries == null ? null : new ModelElementList2(entries);
            }
            // a flag or a number is kept as one, so that it is put back as its owner reads it
            if (LOCKED.equals(propertyName)) {
                return element.getModelPropertyAsBoolean(propertyName);
            }
            ModelProperty property = element.getModelPropertyByName(propertyName);
            return property instanceof BooleanProperty || property instanceof IntProperty
                    ? property.getValueAsObject() : element.getModelPropertyAsString(propertyName);
        }

        @Override
        public void swap() {
            Object replaced = current();
            if (collection) {
                element.setModelPropertyAsMetaModelElementCollection(propertyName, (ElementCollection) value);
            } else if (value instanceof Boolean) {
                element.setModelPropertyAsBoolean(propertyName, (Boolean) value);
            } else if (value instanceof Integer) {
                element.setModelPropertyAsInt(propertyName, (Integer) value);
            } else {
                element.setModelPropertyAsString(propertyName, (String) value);
            }
            value = replaced;
        }

        /** Named after the property, as its type shows it where it declares it. */
        @Override
        public String getName() {
            ModelProperty property = element.getModelPropertyByName(propertyName);
            return "Change " + (property != null ? property.getDisplayName() : propertyName);
        }
    }

    /** Deletes within the given context, so that several deletes are recorded together; null starts a new one. */
    @Override
    public void delete(DeleteContext dc) {
        if (!deleted) {
            deleteImpl(dc == null ? new DeleteContext() : dc);
        }
    }

    /**
     * Deletes the children, lets go of what this element points at, has every property pointing
     * at it drop it, and takes it out of its parent and its repository.
     */
    protected void deleteImpl(DeleteContext dc) {
        Map<ReferencedByList, ModelElement2[]> ownTargets = new LinkedHashMap<>();
        for (ReferencedByList own : ownReferencedBys) {
            ownTargets.put(own, own.r_getTargets());
        }
        getUndeleteInfo().record(parent, parent == null ? -1 : parent.children.indexOf(this), toReferencedByArray(), ownTargets);
        deleted = true;
        dc.addDeleted(this);
        for (ModelElement2 child : toChildrenArray()) {
            ((TicketedElement) child).deleteImpl(dc);
        }
        for (ReferencedByList own : ownReferencedBys.toArray(new ReferencedByList[0])) {
            for (ModelElement2 target : own.r_getTargets()) {
                target.removeReferencedBy(own);
            }
        }
        for (ReferencedByList referencedBy : toReferencedByArray()) {
            if (!referencedBy.getOwner().isDeleted()) {
                referencedBy.r_removeReference(this);
            } else {
                removeReferencedBy(referencedBy);
            }
        }
        if (parent != null) {
            parent.removeChild(this);
        }
        if (repository != null) {
            repository.r_removeElement(this);
        }
    }

    protected UndeleteInfo createUndeleteInfo() {
        return new BasicUndeleteInfo();
    }

    /** The record the next delete fills in (made on first use, so subclasses can add to it first). */
    public UndeleteInfo getUndeleteInfo() {
        if (undeleteInfo == null) {
            undeleteInfo = createUndeleteInfo();
        }
        return undeleteInfo;
    }

    @Override
    public void undelete(DeleteContext dc) {
        if (deleted) {
            undeleteImpl(getUndeleteInfo(), dc == null ? new DeleteContext() : dc);
        }
    }

    /** Puts a deleted element back: into its repository and parent, into the references, and its own back links into their targets. */
    protected void undeleteImpl(UndeleteInfo info, DeleteContext dc) {
        deleted = false;
        if (repository != null) {
            repository.r_addElement(this);
        }
        if (info.getParent() != null) {
            info.getParent().addChild(info.getIndex(), this);
        }
        for (ReferencedByList referencedBy : info.toReferencedByArray()) {
            referencedBy.r_restoreReference(this);
        }
        for (Map.Entry<ReferencedByList, ModelElement2[]> own : info.getOwnTargets().entrySet()) {
            for (ModelElement2 target : own.getValue()) {
                target.addReferencedBy(own.getKey());
            }
        }
    }

    // ---- saving and loading

    /** Saves this element's properties; subclasses add theirs to the set this returns. */
    protected PropertySet r_save(SaveContext context) throws IOException {
        PropertySet set = new PropertySet(getModelType(), id);
        context.addSaved(set);
        r_saveSetProperty(set, NAME, name);
        r_saveSetProperty(set, NICKNAME, nickname);
        r_saveSetProperty(set, EA_TRANSIT_ID, eaTransitId);
        r_saveSetProperty(set, BAGGAGE_INSTANCE_ID, baggageInstanceId);
        if (transitTargets != null && !transitTargets.isMetaModelElementEmpty()) {
            r_saveSetProperty(set, context, TRANSIT_TARGETS, transitTargets, false);
        }
        if (locked) {
            r_saveSetProperty(set, LOCKED, locked);
        }
        if (nameObsoleted) {
            r_saveSetProperty(set, NICKNAME_OBSOLETED, nameObsoleted);
        }
        if (subDiagrams != null && !subDiagrams.isMetaModelElementEmpty()) {
            r_saveSetProperty(set, context, SUB_DIAGRAMS, subDiagrams, false);
        }
        if (genericValues != null && !genericValues.isMetaModelElementEmpty()) {
            r_saveSetProperty(set, context, GENERIC_VALUES, genericValues, false);
        }
        if (taggedValues != null) {
            r_saveSetProperty(set, context, TaggedElement.TAGGED_VALUES, taggedValues, true);
        }
        if (!children.isEmpty()) {
            PropertySet.Reference[] ids = new PropertySet.Reference[children.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = new PropertySet.Reference(children.get(i).getId());
            }
            set.setProperty(CHILDREN, ids);
        }
        return set;
    }

    /** Loads the properties that r_save wrote; a property missing from the set keeps its value. */
    protected void r_load(PropertySet set, LoadContext context) throws IOException, LoadException {
        name = r_loadGetPropertyAsString(set, NAME, name);
        nickname = r_loadGetPropertyAsString(set, NICKNAME, nickname);
        eaTransitId = r_loadGetPropertyAsString(set, EA_TRANSIT_ID, eaTransitId);
        baggageInstanceId = r_loadGetPropertyAsString(set, BAGGAGE_INSTANCE_ID, baggageInstanceId);
        MetaModelReference[] loadedTargets = r_loadGetPropertyAsMetaModelElementArray(set, context, TRANSIT_TARGETS, null, false);
        if (loadedTargets != null) {
            transitTargets = new ModelElementList2(context, loadedTargets, true, this, TRANSIT_TARGETS);
        }
        locked = r_loadGetPropertyAsBoolean(set, LOCKED, locked);
        nameObsoleted = r_loadGetPropertyAsBoolean(set, NICKNAME_OBSOLETED, nameObsoleted);
        MetaModelReference[] loadedSubDiagrams = r_loadGetPropertyAsMetaModelElementArray(set, context, SUB_DIAGRAMS, null, false);
        if (loadedSubDiagrams != null) {
            subDiagrams = new ModelElementList2(context, loadedSubDiagrams, true, this, SUB_DIAGRAMS);
        }
        MetaModelReference[] loadedGenericValues = r_loadGetPropertyAsMetaModelElementArray(set, context, GENERIC_VALUES, null, false);
        if (loadedGenericValues != null) {
            genericValues = new ModelElementList2(context, loadedGenericValues, true, this, GENERIC_VALUES);
        }
        if (set.hasProperty(TaggedElement.TAGGED_VALUES) && getModelPropertyByName(TaggedElement.TAGGED_VALUES) == null) {
            // a type that declares tagged values of its own loads them itself
            taggedValues = (ModelElement2) r_loadGetPropertyAsMetaModelElement(set, context, TaggedElement.TAGGED_VALUES, null, true);
        }
        MetaModelReference[] loadedChildren = r_loadGetPropertyAsMetaModelElementArray(set, context, CHILDREN, null, false);
        if (loadedChildren != null) {
            for (MetaModelReference child : loadedChildren) {
                ModelElement2 element = child.getMetaModelElement();
                if (element != null) {
                    children.add(element);
                    ((TicketedElement) element).parent = this;
                } else {
                    pendingChildren = loadedChildren;
                }
            }
        }
    }

    /** Runs after every element of the load is there: takes the children that were not yet; subclasses record their back links. */
    protected void r_postLoad(LoadContext context) {
        if (pendingChildren != null) {
            for (int i = 0; i < pendingChildren.length; i++) {
                TicketedElement element = (TicketedElement) pendingChildren[i].getMetaModelElement();
                if (element != null && element.parent == null) {
                    children.add(Math.min(i, children.size()), element);
                    element.parent = this;
                }
            }
            pendingChildren = null;
        }
        if (transitTargets != null) {
            transitTargets.r_dataLoaded();
        }
        if (subDiagrams != null) {
            subDiagrams.r_dataLoaded();
        }
        if (genericValues != null) {
            genericValues.r_dataLoaded();
        }
        if (taggedValues != null) {
            taggedValues.addReferencedBy(getOrCreatePropertyReferencedBy(TaggedElement.TAGGED_VALUES));
        }
    }

    /** A part its load found with no parent becomes this element's child at the index. */
    void r_adoptPart(int index, ModelElement2 part) {
        if (((TicketedElement) part).parent == null) {
            children.add(Math.min(index, children.size()), part);
            ((TicketedElement) part).parent = this;
        }
    }

    protected void r_saveSetProperty(PropertySet set, String key, String value) {
        set.setProperty(key, value);
    }

    protected void r_saveSetProperty(PropertySet set, String key, int value) {
        set.setProperty(key, value);
    }

    protected void r_saveSetProperty(PropertySet set, String key, boolean value) {
        set.setProperty(key, value);
    }

    protected void r_saveSetProperty(PropertySet set, String key, String[] value) {
        set.setProperty(key, value == null ? null : value.clone());
    }

    /**
     * Saves a reference or a collection of references. A composite value is part of this element
     * and is saved inside this set; any other is saved by id.
     */
    protected void r_saveSetProperty(PropertySet set, SaveContext context, String key, Object value, boolean composite) throws IOException {
        if (value instanceof ElementCollection) {
            MetaModelReference[] entries = ((ElementCollection) value).toMetaModelIDArray();
            if (composite) {
                PropertySet[] parts = new PropertySet[entries.length];
                for (int i = 0; i < parts.length; i++) {
                    parts[i] = r_savePart(entries[i], context);
                }
                set.setProperty(key, parts);
            } else {
                PropertySet.Reference[] ids = new PropertySet.Reference[entries.length];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = new PropertySet.Reference(entries[i].getId());
                }
                set.setProperty(key, ids);
            }
        } else if (value instanceof MetaModelReference) {
            MetaModelReference reference = (MetaModelReference) value;
            set.setProperty(key, composite ? r_savePart(reference, context) : new PropertySet.Reference(reference.getId()));
        }
    }

    private static PropertySet r_savePart(MetaModelReference reference, SaveContext context) throws IOException {
        TicketedElement part = (TicketedElement) reference.getMetaModelElement();
        PropertySet partSet = part.r_save(context);
        context.addNested(partSet);
        return partSet;
    }

    protected String r_loadGetPropertyAsString(PropertySet set, String key, String defaultValue) {
        Object value = set.getProperty(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    protected int r_loadGetPropertyAsInt(PropertySet set, String key, int defaultValue) {
        Object value = set.getProperty(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    protected boolean r_loadGetPropertyAsBoolean(PropertySet set, String key, boolean defaultValue) {
        Object value = set.getProperty(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    protected String[] r_loadGetPropertyAsStringArray(PropertySet set, String key, String[] defaultValue) {
        Object value = set.getProperty(key);
        return value instanceof String[] ? ((String[]) value).clone() : defaultValue;
    }

    protected MetaModelReference r_loadGetPropertyAsMetaModelElement(PropertySet set, LoadContext context, String key,
            MetaModelReference defaultValue, boolean composite) throws IOException, LoadException {
        return r_loadReference(set.getProperty(key), context, defaultValue);
    }

    protected MetaModelReference[] r_loadGetPropertyAsMetaModelElementArray(PropertySet set, LoadContext context, String key,
            MetaModelReference[] defaultValue, boolean composite) throws IOException, LoadException {
        Object value = set.getProperty(key);
        if (!(value instanceof Object[])) {
            return defaultValue;
        }
        Object[] saved = (Object[]) value;
        MetaModelReference[] result = new MetaModelReference[saved.length];
        for (int i = 0; i < saved.length; i++) {
            result[i] = r_loadReference(saved[i], context, null);
        }
        return result;
    }

    private static MetaModelReference r_loadReference(Object saved, LoadContext context, MetaModelReference defaultValue)
            throws IOException, LoadException {
        if (saved instanceof PropertySet) {
            return context.getRepository().r_loadElement((PropertySet) saved, context);
        }
        if (saved instanceof PropertySet.Reference) {
            return context.resolve(((PropertySet.Reference) saved).getId());
        }
        return defaultValue;
    }

    @Override
    public String toString() {
        return getModelType() + "[" + id + ", " + name + "]";
    }

    /** The name the element is shown under (its nickname), beside the name it is looked up by. */
    public void setDisplayName(String displayName) {
        setNickname(displayName);
    }

    /** The children of the model type, in order. */
    public Iterator childIterator(String modelType) {
        return Arrays.asList(toChildrenArray(modelType)).iterator();
    }

    /**
     * The constraints on the element: its children of a constraint type (one whose name ends in
     * "Constraint"), looked up in the repository the caller reads the element in.
     */
    public Iterator constraintsIterator(ModelRepository repository) {
        List<ModelElement2> result = new ArrayList<>();
        for (ModelElement2 child : children) {
            if (child.getModelType().endsWith("Constraint") && repository.findById(child.getId()) == child) {
                result.add(child);
            }
        }
        return result.iterator();
    }

    /** The children of any of the model types, in order. */
    public Iterator childIterator(String[] modelTypes) {
        List<ModelElement2> result = new ArrayList<>();
        for (ModelElement2 child : children) {
            if (Arrays.asList(modelTypes).contains(child.getModelType())) {
                result.add(child);
            }
        }
        return result.iterator();
    }

    /** The views of the element: each shape or connector that shows it on a diagram of its project. */
    @Override
    public ModelView[] toModelViewArray() {
        List<ModelView> views = new ArrayList<>();
        Project project = tryGetProject();
        app.diagram.DiagramHolder holder = project == null ? null : project.getDiagramHolder();
        if (holder != null) {
            for (app.diagram.Diagram diagram : holder.getAllDiagrams()) {
                for (app.diagram.DiagramElement2 shown : diagram.getDiagramElements()) {
                    if (shown.getModelElement() == this) {
                        views.add(new ModelView(this, shown));
                    }
                }
            }
        }
        return views.toArray(new ModelView[0]);
    }
}
