package app.workitem.transit;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import alvotor.metamodel.ModelContext;
import app.format.ProjectFormat;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.project.Project;
import app.project.ProjectState;
import app.properties.PropertySet;

/**
 * Holds the elements of one model by id. Elements are created here by type name through the
 * registry; the repository saves them all to a stream and loads them back.
 */
public class ModelRepository implements app.model.Repository, app.change.ChangeSource {

    private final Map<String, TicketedElement> elements = new LinkedHashMap<>();
    private long modificationCount;
    private long savedCount;
    private String language = "UML";
    private final ModelSettings settings = new ModelSettings();
    private final List<MetaModelProxy> proxies = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    private Project project;
    private DiagramElementPolicy diagramLinks;
    private DiagramElementPolicy diagramNotes;
    private ProjectFormat format;
    private ProjectState projectState;
    private final List<RepositoryListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A model of no project. */
    public ModelRepository() {
    }

    /** The model of the project; a predefined model is one the project was made from, not a new one. */
    public ModelRepository(Project project, boolean predefined) {
        this.project = project;
    }

    /** The project the model belongs to; null for a model of no project. */
    /** The proxies of all the elements of the type. */
    public Iterator<MetaModelProxy> getAllProxiesOfType(String modelType) {
        List<MetaModelProxy> proxies = new ArrayList<>();
        for (TicketedElement element : elements.values()) {
            if (modelType.equals(element.getModelType())) {
                proxies.add(element.getMetaModelProxy());
            }
        }
        return proxies.iterator();
    }

    /** The proxies of the elements of the type that have no parent. */
    public Iterator<MetaModelProxy> getProxiesOfType(String modelType) {
        List<MetaModelProxy> proxies = new ArrayList<>();
        for (TicketedElement element : elements.values()) {
            if (modelType.equals(element.getModelType()) && element.getParent() == null) {
                proxies.add(element.getMetaModelProxy());
            }
        }
        return proxies.iterator();
    }

    /** The project's user-story storage, opened for editing; null for a model of no project. */
    public app.storage.Database getStorage() {
        return project == null ? null : project.openProjectForEdit();
    }

    public Project getProject() {
        return project;
    }

    /** What keeps the files stored with the model: its project (getProjectFiles). */
    public Project getFileStore() {
        return project;
    }

    private final NicknameSets nicknames = new NicknameSets();

    /** The model's nickname sets. */
    public NicknameSets getNicknames() {
        return nicknames;
    }

    /** The name of the nickname set the elements show, NicknameSets.REALNAME for their own names. */
    public String getCurrentNickname() {
        return nicknames.getCurrent();
    }

    /** The elements show the nicknames of the set of the name (NicknameSets.REALNAME: their own names). */
    public void switchNickname(String name) {
        nicknames.switchTo(name, elementIterator());
    }

    /** The project the model is of, as the process steps' actions name it. */
    public Project getModel() {
        return project;
    }

    /** The file format the model is kept in. */
    public void setFormat(ProjectFormat format) {
        this.format = format;
    }

    /** The project's shared state, told of each change to the model. */
    public void setProjectState(ProjectState projectState) {
        this.projectState = projectState;
    }

    public void setState(ProjectState projectState) {
        setProjectState(projectState);
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public ModelSettings getSettings() {
        return settings;
    }

    /** The model of a new project: its language, and the model's settings from the template unless imports are left out. */
    public void createDefaultModel(String language, boolean useImports) {
        if (language != null) {
            setLanguage(language);
        }
        if (useImports && ModelRegistry.getInstance().isLoaded()) {
            settings.getProperties().copyFrom(ModelRegistry.getInstance().getTemplateSettings().getProperties());
        }
    }

    /** Puts the element into the repository, where it is not yet. */
    public void addModelElement(ModelElement2 element) {
        if (element instanceof TicketedElement && elements.get(element.getId()) != element) {
            r_addElement((TicketedElement) element);
            markModified();
        }
    }

    /** Creates an element of the registered type; a part (composite) is created the same way. */
    public ModelElement2 createModelElement(String type, boolean composite) {
        return createElement(type, composite);
    }

    /** The folder exported files go to: the "outputPath" setting, else the project's folder. */
    public String getOutputPath() {
        String path = settings.getProperties().get("outputPath");
        if (path == null && project != null && project.getProjectDirectory() != null) {
            path = project.getProjectDirectory().getPath();
        }
        return path;
    }

    /** Elements of other models this one refers to, known by their proxies until they resolve. */
    /** Takes in an element made outside the repository (a term created in a dialog); one already in it stays. */
    public void add(ModelElement2 element) {
        if (element instanceof TicketedElement && !containsElement(element)) {
            r_addElement((TicketedElement) element);
            markModified();
        }
    }

    public void addElements(MetaModelProxy[] elements) {
        for (MetaModelProxy proxy : elements) {
            if (!proxies.contains(proxy)) {
                proxies.add(proxy);
            }
        }
        markModified();
    }

    public MetaModelProxy[] getElements() {
        return proxies.toArray(new MetaModelProxy[0]);
    }

    public void addTags(String[] newTags) {
        for (String tag : newTags) {
            if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }
        markModified();
    }

    /** Whether the model holds a diagram. */
    public boolean isDiagramAttached() {
        return getElementsOfType("Diagram").hasNext();
    }

    /** The model lets go of its elements. */
    public void dispose() {
        elements.clear();
        proxies.clear();
        project = null;
        projectState = null;
    }

    public ModelElement2 createElement(String type) {
        return createElement(type, false);
    }

    /** Creates an element of the registered type; a part (composite) is created the same way. */
    public ModelElement2 createElement(String type, boolean composite) {
        TicketedElement element = newElement(type);
        element.r_setId(UUID.randomUUID().toString());
        r_addElement(element);
        markModified();
        return element;
    }

    /** Creates an element of the registered type under the given id (a new id where none is given), with the name. */
    public ModelElement2 createModelElement(String type, String id, String name, boolean composite) {
        TicketedElement element = newElement(type);
        element.r_setId(id == null || id.isEmpty() ? UUID.randomUUID().toString() : id);
        r_addElement(element);
        element.setName(name);
        markModified();
        return element;
    }

    public ModelElement2 createElement(String type, String name, boolean composite, boolean add) {
        ModelElement2 element = add ? createElement(type, composite) : newElement(type, composite);
        element.setName(name);
        return element;
    }

    public ModelElement2 createProperty(String type, boolean composite) {
        return createElement(type, composite);
    }

    /**
     * A new element of the registered type with an id of its own, not added to the model (a
     * grid's passing column); a part (composite) is made the same way.
     */
    public ModelElement2 newElement(String type, boolean composite) {
        TicketedElement element = newElement(type);
        element.r_setId(UUID.randomUUID().toString());
        return element;
    }

    private TicketedElement newElement(String type) {
        ModelContext context = ModelRegistry.getInstance().getContext(type);
        if (context == null) {
            throw new IllegalArgumentException("Unknown model type: " + type);
        }
        return (TicketedElement) context.newInstance();
    }

    void r_addElement(TicketedElement element) {
        elements.put(element.getId(), element);
        element.r_setModelRepository(this);
        if (project != null) {
            project.addChangeRecord(new app.id.ElementId(element.getId()));
        }
    }

    void r_removeElement(TicketedElement element) {
        if (elements.remove(element.getId()) != null) {
            markModified();
            if (project != null) {
                project.removeChangeRecord(new app.id.ElementId(element.getId()));
            }
        }
    }

    public ModelElement2 findElement(String id) {
        return elements.get(id);
    }

    /** The element at the address: ids from the root down joined by '/', the last its own. */
    public ModelElement2 findByAddress(String address) {
        return address == null ? null : findElement(address.substring(address.lastIndexOf('/') + 1));
    }

    /** The element at the path of names (joined by '$', from an element with no parent down); null where none is. */
    public ModelElement2 findModel(String path) {
        String[] names = path.split("\\$");
        ModelElement2 found = null;
        for (Iterator roots = rootIterator(); found == null && roots.hasNext();) {
            ModelElement2 root = (ModelElement2) roots.next();
            if (names[0].equals(root.getName())) {
                found = root;
            }
        }
        for (int i = 1; found != null && i < names.length; i++) {
            found = found.getChildByName(names[i]);
        }
        return found;
    }

    /** The names of the files of the repository's project (those a view file shares with it). */
    public String[] getSharedFiles() {
        List<String> names = new ArrayList<>();
        if (project != null) {
            for (Iterator<String> it = project.getProjectFiles().fileNames(); it.hasNext();) {
                names.add(it.next());
            }
        }
        return names.toArray(new String[0]);
    }

    /** The first element of the name; null where the repository holds none. */
    public ModelElement2 findElementByName(String name) {
        for (TicketedElement element : elements.values()) {
            if (name.equals(element.getName())) {
                return element;
            }
        }
        return null;
    }

    /** Deletes the element of the id, where the repository holds one. */
    public void removeElementById(String id) {
        ModelElement2 element = findElement(id);
        if (element != null) {
            element.delete(null);
        }
    }

    public ModelElement2 findById(String id) {
        return findElement(id);
    }

    /** Proxies of the elements of the model type, in the order they were added. */
    public Iterator getElements(String modelType) {
        List<MetaModelProxy> result = new ArrayList<>();
        for (TicketedElement element : elements.values()) {
            if (modelType.equals(element.getModelType())) {
                result.add(new MetaModelProxy(element.getId(), this));
            }
        }
        return result.iterator();
    }

    /** The elements of the model type, in the order they were added. */
    public Iterator getElementsOfType(String modelType) {
        List<ModelElement2> result = new ArrayList<>();
        for (TicketedElement element : elements.values()) {
            if (modelType.equals(element.getModelType())) {
                result.add(element);
            }
        }
        return result.iterator();
    }

    public ModelElement2[] getElementsByType(String modelType) {
        List<ModelElement2> result = new ArrayList<>();
        getElementsOfType(modelType).forEachRemaining(element -> result.add((ModelElement2) element));
        return result.toArray(new ModelElement2[0]);
    }

    public int countElementsByType(String modelType) {
        return getElementsByType(modelType).length;
    }

    /**
     * The diagram types a model can hold: the registered diagram types, in their order, then the
     * architecture diagram, a diagram of no class of its own that its window gives a palette and menus.
     */
    public String[] getDiagramTypes() {
        java.util.Set<String> types = new java.util.LinkedHashSet<>(app.diagram.DiagramElement.DIAGRAM_CLASSES.keySet());
        types.add(app.raci.DisplayOptionMenuController.DIAGRAM_TYPE);
        return types.toArray(new String[0]);
    }

    /** Creates an element of the registered type with the given name. */
    public ModelElement2 createModelElement(String type, String name) {
        ModelElement2 element = createElement(type);
        element.setName(name);
        return element;
    }

    /** The first element with no parent of the type and name; null when there is none. */
    public ModelElement2 findChild(String modelType, String name) {
        for (Iterator roots = rootIterator(); roots.hasNext();) {
            ModelElement2 root = (ModelElement2) roots.next();
            if (modelType.equals(root.getModelType()) && ObjectUtil.equal(name, root.getName())) {
                return root;
            }
        }
        return null;
    }

    public Iterator elementIterator() {
        return new ArrayList<ModelElement2>(elements.values()).iterator();
    }

    /** The elements with no parent, in the order they were added. */
    public Iterator rootIterator() {
        List<ModelElement2> roots = new ArrayList<>();
        for (TicketedElement element : elements.values()) {
            if (element.getParent() == null) {
                roots.add(element);
            }
        }
        return roots.iterator();
    }

    /** The elements with no parent (the trees of the model), in the order they were added. */
    public ModelElement2[] getCollections() {
        List<ModelElement2> roots = new ArrayList<>();
        for (Iterator it = rootIterator(); it.hasNext();) {
            roots.add((ModelElement2) it.next());
        }
        return roots.toArray(new ModelElement2[0]);
    }

    private app.batch.UpdateBatch updateBatch;

    /** The batch that groups a series of changes of the model. */
    public synchronized app.batch.UpdateBatch getUpdateBatch() {
        if (updateBatch == null) {
            updateBatch = new app.batch.UpdateBatch(this);
        }
        return updateBatch;
    }

    /** The elements of the type with no parent, in the order they were added. */
    public ModelElement2[] getRootElements(String modelType) {
        List<ModelElement2> roots = new ArrayList<>();
        for (Iterator it = rootIterator(); it.hasNext();) {
            ModelElement2 root = (ModelElement2) it.next();
            if (modelType.equals(root.getModelType())) {
                roots.add(root);
            }
        }
        return roots.toArray(new ModelElement2[0]);
    }

    public Iterator rootIterator(String modelType) {
        return java.util.Arrays.asList(getRootElements(modelType)).iterator();
    }

    public void markModified() {
        modificationCount++;
        if (projectState != null) {
            projectState.markModified(project);
        }
        for (RepositoryListener listener : listeners) {
            listener.repositoryChanged(this);
        }
    }

    /** The listener is told of each change of the model (each markModified). */
    public void addListener(RepositoryListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RepositoryListener listener) {
        listeners.remove(listener);
    }

    private final List<ModelChangeListener> changeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The listener is told of each property change of the repository's elements. */
    public void addListener(ModelChangeListener listener) {
        changeListeners.add(listener);
    }

    public void removeListener(ModelChangeListener listener) {
        changeListeners.remove(listener);
    }

    private final List<app.change.ItemChangeListener> itemListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The listener is told of the elements whose properties changed (the open diagrams draw them anew). */
    public void addItemChangeListener(app.change.ItemChangeListener listener) {
        itemListeners.add(listener);
    }

    public void removeItemChangeListener(app.change.ItemChangeListener listener) {
        itemListeners.remove(listener);
    }

    /** Tells the item change listeners that properties of the elements changed. */
    public void fireItemsChanged(app.change.ChangeItem... items) {
        if (!app.model.ChangeEvents.isSilent()) {
            for (app.change.ItemChangeListener listener : itemListeners) {
                listener.itemsChanged(this, items);
            }
        }
    }

    /** Tells the model change listeners that a property of one of the elements changed. */
    public void firePropertyChanged(String propertyName, Object oldValue, Object newValue) {
        if (app.model.ChangeEvents.isSilent()) {
            return;
        }
        for (ModelChangeListener listener : changeListeners) {
            listener.onPropertyChanged(this, propertyName, oldValue, newValue);
        }
    }

    public long getModificationCount() {
        return modificationCount;
    }

    public long getSavedCount() {
        return savedCount;
    }

    public boolean isModified() {
        return modificationCount != savedCount;
    }

    /** Writes every element's property set; parts go inside their owners' sets. */
    public void save(OutputStream out) throws IOException {
        SaveContext context = new SaveContext();
        for (TicketedElement element : new ArrayList<>(elements.values())) {
            if (!context.isSaved(element.getId())) {
                element.r_save(context);
            }
        }
        List<PropertySet> sets = context.getTopLevelSets();
        ObjectOutputStream objects = new ObjectOutputStream(out);
        objects.writeObject(sets.toArray(new PropertySet[0]));
        objects.flush();
        savedCount = modificationCount;
    }

    /**
     * The property sets of the given elements as save writes them (parts inside their owners'
     * sets), for an export of part of the model; references to elements left out keep their ids.
     */
    public static PropertySet[] saveSets(ModelElement2[] elements) throws IOException {
        SaveContext context = new SaveContext();
        for (ModelElement2 element : elements) {
            if (element instanceof TicketedElement && !context.isSaved(element.getId())) {
                ((TicketedElement) element).r_save(context);
            }
        }
        return context.getTopLevelSets().toArray(new PropertySet[0]);
    }

    /** What a model file may hold: property sets and their plain values only. */
    public static final String MODEL_FILTER = "app.properties.PropertySet;app.properties.PropertySet$Reference;java.lang.*;java.util.LinkedHashMap;"
            + "java.util.HashMap;java.util.Map$Entry;!*";

    /** Reads what save wrote: creates each element by its type and id, then loads it. */
    public void load(InputStream in) throws IOException, LoadException {
        load(readSets(in));
    }

    /** The property sets a model file holds, as save wrote them. */
    public static PropertySet[] readSets(InputStream in) throws IOException, LoadException {
        try {
            ObjectInputStream objects = new ObjectInputStream(in);
            objects.setObjectInputFilter(ObjectInputFilter.Config.createFilter(MODEL_FILTER));
            return (PropertySet[]) objects.readObject();
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new LoadException("Not a model file", e);
        }
    }

    /** Creates each element of the sets by its type and id, then loads it. */
    public void load(PropertySet[] sets) throws IOException, LoadException {
        LoadContext context = new LoadContext(this);
        List<TicketedElement> created = new ArrayList<>();
        for (PropertySet set : sets) {
            created.add(r_createLoaded(set, context));
        }
        for (int i = 0; i < sets.length; i++) {
            created.get(i).r_load(sets[i], context);
        }
        for (TicketedElement element : context.getLoaded()) {
            element.r_postLoad(context);
        }
        savedCount = modificationCount;
    }

    private TicketedElement r_createLoaded(PropertySet set, LoadContext context) throws LoadException {
        TicketedElement element;
        try {
            element = newElement(set.getTypeName());
        } catch (IllegalArgumentException e) {
            throw new LoadException(e.getMessage(), e);
        }
        element.r_setId(set.getId());
        r_addElement(element);
        context.addLoaded(element);
        return element;
    }

    /** Creates and loads an element saved inside its owner's set. */
    public TicketedElement r_loadElement(PropertySet set, LoadContext context) throws IOException, LoadException {
        TicketedElement element = r_createLoaded(set, context);
        element.r_load(set, context);
        return element;
    }

    /** The workspace the repository's project files live in. */
    public app.workspace.Workspace getWorkspace() {
        return app.workspace.Workspace.getInstance();
    }

    /** The repository ids are kept in; ids are unique within one repository. */
    public ModelRepository getIdSpace() {
        return this;
    }

    public ModelRepository getRepository() {
        return this;
    }

    /** The project whose model this is; null for a model of no project. */
    public Project getDesign() {
        return getProject();
    }

    /** The project that holds the model's diagrams. */
    public Project getNotationProvider() {
        return getProject();
    }

    public app.diagram.DiagramHolder getDiagramHolder() {
        return project == null ? null : project.getDiagramHolder();
    }

    public boolean containsElement(ModelElement2 element) {
        return element != null && findElement(element.getId()) == element;
    }

    public ModelElement2 getFirst(String modelType, String name) {
        return findChild(modelType, name);
    }

    public Iterator iterateByType(String modelType) {
        return getElementsOfType(modelType);
    }

    /** The elements of any of the given types, in the order they were made; null when there are none. */
    public ModelElement2[] getModelElements(String[] modelTypes) {
        List<String> types = Arrays.asList(modelTypes);
        List<ModelElement2> result = new ArrayList<>();
        for (TicketedElement element : elements.values()) {
            if (types.contains(element.getModelType())) {
                result.add(element);
            }
        }
        return result.isEmpty() ? null : result.toArray(new ModelElement2[0]);
    }

    /** Proxies for the elements of any of the given types. */
    public Iterator iterateByType(String[] modelTypes) {
        List<String> types = Arrays.asList(modelTypes);
        List<MetaModelProxy> result = new ArrayList<>();
        for (TicketedElement element : elements.values()) {
            if (types.contains(element.getModelType())) {
                result.add(element.getMetaModelProxy());
            }
        }
        return result.iterator();
    }

    /** The proxies of the elements of the model type (as getAllProxiesOfType). */
    public Iterator iterateByModelType(String modelType) {
        return getAllProxiesOfType(modelType);
    }

    public ModelElement2 createNamedElement(String type, String name) {
        return createModelElement(type, name);
    }

    public ModelElement2 createNamedElement(String type, String name, boolean composite) {
        ModelElement2 element = createElement(type, composite);
        element.setName(name);
        return element;
    }

    public ModelElement2 createMetaElement(String type, boolean composite) {
        return createElement(type, composite);
    }

    /** A new element of the type, as a part to attach to its owner. */
    public ModelElement2 getMetaType(String type) {
        return createElement(type, true);
    }

    public ModelElement2 createElement(String type, String name) {
        return createModelElement(type, name);
    }

    /** The store of the project's data (its files, history and records); null for a model of no project. */
    public app.storage.ModelContext getModelContext() {
        return project == null ? null : project.getDbProject();
    }

    /** The diagram links made in the model. */
    public synchronized DiagramElementPolicy getDiagramLinkPolicy() {
        if (diagramLinks == null) {
            diagramLinks = new DiagramElementPolicy(this);
        }
        return diagramLinks;
    }

    /** The diagram notes made in the model. */
    public synchronized DiagramElementPolicy getDiagramNotePolicy() {
        if (diagramNotes == null) {
            diagramNotes = new DiagramElementPolicy(this);
        }
        return diagramNotes;
    }

    /** The type of the model named so (a class that attributes, operations and parameters are typed by); null where none is. */
    public ModelElement2 findType(String name) {
        for (ModelElement2 type : getElementsByType("Class")) {
            if (type.getName() != null && type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
