/*
 * Keeps a diagram as a model element: an ordered list of top-level shapes and connectors, named
 * text links, display options, a zoom level and the list of model elements its shapes show. Each
 * change goes through modified(), which sets the changed flag, and most changes also fire a
 * property change event that the diagram listeners receive. Shapes and connectors are made from a
 * shape type by newElement, joined through addElement and taken off through removeElement, which
 * also drops connectors whose ends left. Saving writes the fields and the top-level elements into
 * the diagram's property set; loading rebuilds them with r_load, and r_postLoad must run
 * afterwards to attach every element and resolve the connector ends.
 */
package app.diagram;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.RelationshipDefinition;
import app.connector.BsConnector;
import app.diagram.element.ContainerElement;
import app.diagram.element.DataObjectElement;
import app.diagram.element.EndEventElement;
import app.diagram.element.GatewayElement;
import app.diagram.element.GroupElement;
import app.diagram.element.GroupingShape;
import app.diagram.element.LaneElement;
import app.diagram.element.LeafElement;
import app.diagram.element.OvalElement;
import app.diagram.element.PoolElement;
import app.diagram.element.PrincipleShape;
import app.diagram.element.RectangleElement;
import app.diagram.element.StartEventElement;
import app.figure.AssociationFigure;
import app.figure.ConnectorFigure;
import app.figure.DataAssociationFigure;
import app.figure.DocumentationLinkFigure;
import app.figure.SequenceFlowFigure;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import app.reference.CollectionReferenceFactory;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.IdMap;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList2;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.LegendHolder;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TicketedElement;
import app.workitem.transit.Viewpoint;

/**
 * A diagram: a model element of the project, created through the repository as type "Diagram",
 * that holds its shapes and connectors. Each shown model element keeps a back link to the
 * diagram, so that deleting the model element takes its shapes (and the connectors attached to
 * them) off the diagram. The shapes are saved inside the diagram's property set.
 */
public class DiagramElement extends TicketedElement implements Diagram, DisplayOptions {

    /**
     * The model type modelTypeOf returns for a diagram type that has no diagram class of its own.
     */
    public static final String MODEL_TYPE = "Diagram";
    /**
     * DIAGRAM_TYPE, ZOOM_LEVEL, ARTIFACT_ID and USER_ID name values in the saved property set;
     * ELEMENTS also names the event that addElement and removeElement fire.
     */
    public static final String DIAGRAM_TYPE = "diagramType";
    public static final String ELEMENTS = "elements";
    /** The model elements that the diagram's shapes show; each holds the diagram's back link. */
    public static final String SHOWN_ELEMENTS = "shownElements";
    /**
     * Also the name of the event setZoomLevel fires with the old and new percent.
     */
    public static final String ZOOM_LEVEL = "zoomLevel";
    public static final String ARTIFACT_ID = "artifactId";
    /** The zoom steps in percent that zoomIn and zoomOut move between. */
    private static final int[] ZOOM_STEPS = { 10, 25, 50, 75, 100, 125, 150, 200, 300, 400 };

    /**
     * Null until a constructor, setDiagramType or r_load sets it; it is the key looked up in
     * DIAGRAM_CLASSES.
     */
    private String diagramType;
    /**
     * Top-level shapes and all connectors, in the order they are added, saved and copied; a shape
     * moved into another shape leaves this list (r_removeTopLevel) and is reached through its
     * container.
     */
    private final List<DiagramElement2> elements = new ArrayList<>();
    /**
     * Also serves the SHOWN_ELEMENTS property (getModelPropertyAsMetaModelElementCollection).
     */
    private final ShownElements shownElements = new ShownElements();
    /**
     * Set by every modified() call; cleared only by setChanged(false) or at the end of r_postLoad.
     */
    private boolean changed;
    private boolean running;
    /**
     * May point at a shape that has since left the diagram; getSelectedElement checks for that.
     */
    private DiagramElement2 selected;
    /**
     * In percent; 100 is the default and is not written on save.
     */
    private int zoomLevel = 100;
    /**
     * The id getModelElement looks up in the repository; both setDiagramWithDetailArtifactId and
     * setFormArtifactId write it, so the last call wins.
     */
    private String artifactId;
    /** The diagram's user id ("userID"; an older file's bpmnId, DiagramUserIdUpgrade); saved. */
    private String userID;
    /**
     * Key both in the saved set and in the model property calls, which keep the value in userID
     * rather than in the parent's properties.
     */
    public static final String USER_ID = "userID";
    /** The diagram's links to other elements (owner, parent, form ...) and keys, by name; saved. */
    private final Map<String, String> links = new LinkedHashMap<>();
    public static final String LINKS = "links";
    /** The display options set on the diagram (DisplayOptions), by property name; saved. */
    private final Map<String, Integer> displayOptions = new LinkedHashMap<>();
    public static final String DISPLAY_OPTIONS = "displayOptions";

    /**
     * The diagram types made as their own diagram class. ModelRegistry registers each class under
     * its diagram type, or under its class name where the metamodel already names that type (a
     * migration roadmap's model is "MigrationRoadmap").
     */
    public static final Map<String, Class<? extends DiagramElement>> DIAGRAM_CLASSES = new LinkedHashMap<>();

    static {
        // A key put twice keeps the later class, as map puts replace, so the order of these lines
        // matters wherever two types share a name.
        DIAGRAM_CLASSES.put(ChartDiagram.DIAGRAM_TYPE_NAME, ChartDiagram.class);
        DIAGRAM_CLASSES.put(SubDiagram.DIAGRAM_TYPE_NAME, SubDiagram.class);
        DIAGRAM_CLASSES.put(FormDiagram.DIAGRAM_TYPE_NAME, FormDiagram.class);
        DIAGRAM_CLASSES.put(MigrationRoadmapDiagram.DIAGRAM_TYPE_NAME, MigrationRoadmapDiagram.class);
        DIAGRAM_CLASSES.put(ArchitectureRoadmapDiagram.DIAGRAM_TYPE_NAME, ArchitectureRoadmapDiagram.class);
        DIAGRAM_CLASSES.put(MaturityAnalysis.DIAGRAM_TYPE_NAME, MaturityAnalysis.class);
        DIAGRAM_CLASSES.put(DocumentationCabinetElement.DIAGRAM_TYPE_NAME, DocumentationCabinetElement.class);
        DIAGRAM_CLASSES.put(PertChartDiagram.DIAGRAM_TYPE_NAME, PertChartDiagram.class);
        DIAGRAM_CLASSES.put(DeliverableDiagram.DIAGRAM_TYPE_NAME, DeliverableDiagram.class);
        DIAGRAM_CLASSES.put(ProcessMapDiagram.DIAGRAM_TYPE_NAME, ProcessMapDiagram.class);
        DIAGRAM_CLASSES.put(ModelDiagram.DIAGRAM_TYPE_NAME, ModelDiagram.class);
        DIAGRAM_CLASSES.put(MatrixDiagram.DIAGRAM_TYPE_NAME, MatrixDiagram.class);
        DIAGRAM_CLASSES.put(FishboneDocument.DIAGRAM_TYPE_NAME, FishboneDocument.class);
        DIAGRAM_CLASSES.put(DiagramPart.DIAGRAM_TYPE_NAME, DiagramPart.class);
        DIAGRAM_CLASSES.put(DecisionTableEditor.DIAGRAM_TYPE_NAME, DecisionTableEditor.class);
        // The grid's diagram type is made as ModelGrid.
        DIAGRAM_CLASSES.put(AbstractGrid.DIAGRAM_TYPE_NAME, ModelGrid.class);
        DIAGRAM_CLASSES.put(v.diagram.JitDiagram.DIAGRAM_TYPE_NAME, v.diagram.JitDiagram.class);
        DIAGRAM_CLASSES.put(v.diagram.StepDiagram.DIAGRAM_TYPE_NAME, v.diagram.StepDiagram.class);
        // Every profile name maps to the same WireframeDiagram class.
        for (String wireframeType : app.workitem.transit.ProfileResolver.profileNames) {
            DIAGRAM_CLASSES.put(wireframeType, WireframeDiagram.class);
        }
        DIAGRAM_CLASSES.put(AndroidPhoneDiagram.DIAGRAM_TYPE_NAME, AndroidPhoneDiagram.class);
        DIAGRAM_CLASSES.put(AndroidTabletDiagram.DIAGRAM_TYPE_NAME, AndroidTabletDiagram.class);
        DIAGRAM_CLASSES.put(IPhoneDiagram.DIAGRAM_TYPE_NAME, IPhoneDiagram.class);
        DIAGRAM_CLASSES.put(IPadDiagram.DIAGRAM_TYPE_NAME, IPadDiagram.class);
        DIAGRAM_CLASSES.put(ReferenceDiagram.DIAGRAM_TYPE_NAME, ReferenceDiagram.class);
        DIAGRAM_CLASSES.put(ImageDiagram.DIAGRAM_TYPE_NAME, ImageDiagram.class);
        DIAGRAM_CLASSES.put(LinkedDiagram.DIAGRAM_TYPE_NAME, LinkedDiagram.class);
        DIAGRAM_CLASSES.put(PartnerDiagram.DIAGRAM_TYPE_NAME, PartnerDiagram.class);
        DIAGRAM_CLASSES.put(MainDiagram.DIAGRAM_TYPE_NAME, MainDiagram.class);
        DIAGRAM_CLASSES.put(StartPage.DIAGRAM_TYPE_NAME, StartPage.class);
        DIAGRAM_CLASSES.put(HomeView.DIAGRAM_TYPE_NAME, HomeView.class);
    }

    /** The model type a new diagram of the type is created as: its diagram class's, else "Diagram". */
    public static String modelTypeOf(String diagramType) {
        // A type with no own class falls back to MODEL_TYPE just below.
        Class<? extends DiagramElement> diagramClass = DIAGRAM_CLASSES.get(diagramType);
        if (diagramClass == null) {
            return MODEL_TYPE;
        }
        ModelContext context = ModelRegistry.getInstance().getContext(diagramType);
        // If the registry's context for the type has exactly this class as its model class, the
        // type name itself is the model type; otherwise the class's simple name is used, as with
        // "MigrationRoadmap" in the comment above.
        return context != null && context.getModelClass() == diagramClass ? diagramType : diagramClass.getSimpleName();
    }

    public DiagramElement(ModelContext context) {
        super(context);
        // The reference for SHOWN_ELEMENTS is created first, and then the list is bound to this
        // diagram under that same name.
        CollectionReferenceFactory.create(this, SHOWN_ELEMENTS);
        shownElements.r_setPropertyReference(this, SHOWN_ELEMENTS);
    }

    /** A diagram of its own class, of the diagram type that the class shows. */
    protected DiagramElement(ModelContext context, String diagramType) {
        // Runs the main constructor first, so the shown list is set up before the type is stored.
        this(context);
        this.diagramType = diagramType;
    }

    /**
     * The list of shown model elements; an element leaving it (deleted) takes its shapes along,
     * and coming back (its delete undone) brings them and their connectors back.
     */
    private final class ShownElements extends ModelElementList2 {
        /** What each element took off the diagram: the shapes and connectors, each with its container (null: the diagram). */
        private final Map<ModelElement2, List<Object[]>> taken = new HashMap<>();

        /**
         * Besides removing the model element, takes off every shape that shows it and records what
         * left so that a later add (an undone delete) can put it back.
         */
        @Override
        public boolean removeMetaModelElement(ModelElement2 element) {
            // The snapshot is taken before the removal because the removed shapes no longer appear
            // in getDiagramElements afterwards, and their containers must be known to restore
            // them.
            List<Object[]> places = new ArrayList<>();
            for (DiagramElement2 shown : getDiagramElements()) {
                places.add(new Object[] {shown, shown instanceof ChildElement ? ((ChildElement) shown).getContainer() : null});
            }
            boolean removed = super.removeMetaModelElement(element);
            // Nothing is taken off when the list did not hold the element.
            if (removed) {
                // removeElement also removes connectors attached to a removed shape, so those
                // connectors end up off the diagram too and are caught by the filter below.
                for (DiagramElement2 shown : getDiagramElements()) {
                    if (shown.getModelElement() == element) {
                        removeElement(shown);
                    }
                }
                // what left the diagram itself (a shape inside a taken shape comes back with it)
                places.removeIf(place -> ((DiagramElement2) place[0]).getDiagram() == DiagramElement.this
                        || place[1] != null && ((ChildElement) place[0]).getContainer() != null);
                // Only elements with something to restore get an entry, so taken never holds empty
                // lists.
                if (!places.isEmpty()) {
                    taken.put(element, places);
                }
            }
            return removed;
        }

        @Override
        public boolean addMetaModelElement(ModelElement2 element, int index) {
            // The parent's add runs first; the restore follows only when it succeeded.
            boolean added = super.addMetaModelElement(element, index);
            // The entry is removed whether or not the add succeeded, so one removal is restored at
            // most once.
            List<Object[]> places = taken.remove(element);
            // Entries come back in snapshot order: a shape that had a container goes back into
            // that container, anything else (top-level shapes, connectors) through addElement.
            for (Object[] place : added && places != null ? places : List.<Object[]>of()) {
                if (place[1] != null) {
                    ((ChildContainer) place[1]).addChild((ChildElement) place[0]);
                } else {
                    addElement((DiagramElement2) place[0]);
                }
            }
            return added;
        }
    }

    @Override
    public String getDiagramType() {
        return diagramType;
    }

    public void setDiagramType(String diagramType) {
        // Marks the diagram changed but fires no event of its own beyond what modified() does.
        this.diagramType = diagramType;
        modified();
    }

    /** Every change to the diagram or its elements marks it changed. */
    @Override
    public void modified() {
        // The parent's modified runs first, then the diagram's own flag is set.
        super.modified();
        changed = true;
    }

    @Override
    public boolean isChanged() {
        return changed;
    }

    @Override
    public void setChanged(boolean changed) {
        // Sets or clears the flag without any event.
        this.changed = changed;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
        // The old value is always the opposite of the new one, so an event fires on every call,
        // even when the value did not change.
        r_firePropertyChange("running", !running, running);
    }

    /** Tells the diagram's windows to do the action with the value (a change of the action's property). */
    public void performAction(String action, Object oldValue, Object value) {
        // The action's name is the event's property name, and the diagram's windows react to it as
        // they listen for property changes.
        r_firePropertyChange(action, oldValue, value);
    }

    @Override
    public void setAttribute(String name, Object value) {
        // Sent as an action with no old value.
        performAction(name, null, value);
    }

    @Override
    public void handleCommand(String command) {
        // Every command goes out as the "command" event, the command text being its new value.
        r_firePropertyChange("command", null, command);
    }

    /** Kept as a link of the diagram (its text), saved with it; null drops it. */
    @Override
    public void setProperty(String name, Object value) {
        // Stored as text, so setProperty("x", 5) keeps the link x as "5"; a null value removes the
        // link.
        setLink(name, value == null ? null : value.toString());
    }

    @Override
    public ModelElement2 getModelElement(boolean resolve) {
        ModelRepository repository = getModelRepository();
        // Null when no artifact id is set or the diagram has no repository; the resolve flag plays
        // no part here.
        return artifactId == null || repository == null ? null : repository.findElement(artifactId);
    }

    /** Diagram and model element both say it; the model element's rule: not held locked. */
    @Override
    public boolean isAllowModifyForLocked() {
        // A locked diagram answers false.
        return !isLocked();
    }

    @Override
    public void setDiagramArtifactId(String artifactId) {
        // Marks the diagram changed; no event names the artifact id itself.
        this.artifactId = artifactId;
        modified();
    }

    @Override
    public void setArtifactDiagram(boolean artifactDiagram) {
        // False removes the link instead of storing "false", so a missing link reads as false;
        // setSubDiagramFlag, setExpanded and setShowLegend keep the same rule.
        setLink("artifactDiagram", artifactDiagram ? "true" : null);
    }

    @Override
    public void setDiagramWithDetailArtifactId(String artifactId) {
        setDiagramArtifactId(artifactId);
    }

    @Override
    public void setFormArtifactId(String artifactId) {
        setDiagramArtifactId(artifactId);
    }

    @Override
    public String getTitle() {
        return getName();
    }

    @Override
    public int getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public double getZoomRatio() {
        // The percent as a factor, for example 150 gives 1.5.
        return zoomLevel / 100.0;
    }

    private void setZoomLevel(int zoomLevel) {
        int old = this.zoomLevel;
        // Setting the current level again fires nothing.
        if (zoomLevel != old) {
            this.zoomLevel = zoomLevel;
            // Two events follow each change, first in percent, then as a factor.
            r_firePropertyChange(ZOOM_LEVEL, old, zoomLevel);
            // the zoom as a factor too, which the diagram windows' zoom listeners follow
            r_firePropertyChange("zoomRatio", old / 100.0, zoomLevel / 100.0);
        }
    }

    @Override
    public void zoomIn() {
        // Moves to the first step above the current level, for example 110 goes to 125; at 400 or
        // more nothing changes.
        for (int step : ZOOM_STEPS) {
            if (step > zoomLevel) {
                setZoomLevel(step);
                return;
            }
        }
    }

    @Override
    public void zoomOut() {
        // Walks the steps from the top to the last one below the current level, for example 110
        // goes to 100; at 10 or less nothing changes.
        for (int i = ZOOM_STEPS.length - 1; i >= 0; i--) {
            if (ZOOM_STEPS[i] < zoomLevel) {
                setZoomLevel(ZOOM_STEPS[i]);
                return;
            }
        }
    }

    @Override
    public void addDiagramListener(java.beans.PropertyChangeListener listener) {
        // Diagram listeners are plain property change listeners, so they receive every event the
        // diagram fires: elements, zoom, links, selection, commands.
        addPropertyChangeListener(listener);
    }

    @Override
    public void removeDiagramListener(java.beans.PropertyChangeListener listener) {
        removePropertyChangeListener(listener);
    }

    @Override
    public void setSourceId(String sourceId) {
        setLink("sourceId", sourceId);
    }

    @Override
    public void setProject(app.project.Project project) {
        // A null project clears the repository, after which repository-based lookups here return
        // null.
        r_setModelRepository(project == null ? null : project.getProjectModel());
    }

    /** The profile the diagram uses, by its name ("profileName"). */
    @Override
    public String getProfileName() {
        return getLink("profileName");
    }

    @Override
    public void setProfileId(String profileId) {
        setLink("profileId", profileId);
    }

    @Override
    public DiagramHolder getDiagramHolder() {
        ModelRepository repository = getModelRepository();
        // Null when the diagram has no repository or the repository has no project.
        return repository == null || repository.getProject() == null ? null : repository.getProject().getDiagramSet();
    }

    @Override
    public boolean isAccessible() {
        // A diagram stays accessible until it is deleted.
        return !isDeleted();
    }

    @Override
    public boolean isEnabled() {
        DiagramHolder holder = getDiagramHolder();
        // True only when the holder finds this very object under the diagram's id, not merely
        // another diagram with the same id.
        return holder != null && holder.findDiagram(getId()) == this;
    }

    @Override
    public ModelElement2 getSelectedElement() {
        // Null when nothing is selected or the selected shape no longer belongs to this diagram.
        return selected == null || selected.getDiagram() != this ? null : selected.getModelElement();
    }

    @Override
    public void setSelectedElement(DiagramElement2 selected) {
        DiagramElement2 old = this.selected;
        this.selected = selected;
        // Fires even when the same shape is selected again.
        r_firePropertyChange("selection", old, selected);
    }

    @Override
    public String getFormTypes() {
        return getDiagramType();
    }

    /** The diagram's folders of its elements. */
    private final List<DiagramFolder> folders = new ArrayList<>();

    @Override
    public DiagramFolder[] getFolders() {
        // Returns a new array, so changes to it do not reach the folder list.
        return folders.toArray(new DiagramFolder[0]);
    }

    @Override
    public void addFolder(DiagramFolder folder) {
        // A folder already in the list (by equals) is not added twice.
        if (!folders.contains(folder)) {
            folders.add(folder);
        }
    }

    // ---- links to other elements and keys, by name

    /** The link's value, or null. */
    protected String getLink(String name) {
        // Reads only the diagram's own links map; there is no default.
        return links.get(name);
    }

    /** Sets (or, with null, drops) the link; the diagram counts as changed. */
    protected void setLink(String name, String value) {
        // The map's remove and put both return the earlier value, so one line gives the old value
        // for either case.
        String old = value == null ? links.remove(name) : links.put(name, value);
        // Modified and the event run only on a real change: setting "a" twice fires once, and
        // dropping a link that is not there fires nothing.
        if (!java.util.Objects.equals(old, value)) {
            modified();
            r_firePropertyChange(name, old, value);
        }
    }

    @Override
    public String getReferenceAddress() {
        return getLink("referenceAddress");
    }

    @Override
    public void setReferenceAddress(String address) {
        setLink("referenceAddress", address);
    }

    /** Takes the shape or connector off the diagram. */
    public void removeShape(DiagramElement2 element) {
        removeElement(element);
    }

    /** The diagram's links; null where it has none and create is false. */
    public DiagramLinkList getLinks(boolean create) {
        // The list is given the link names taken at this moment, as a new list.
        return links.isEmpty() && !create ? null : new DiagramLinkList(this, new ArrayList<>(links.keySet()));
    }

    /** Sets the link of that name (another diagram's link brought over by a merge). */
    public void putLink(String name, String value) {
        setLink(name, value);
    }

    /** Drops the link; without notify, the diagram is not marked changed. */
    public void removeLink(DiagramLink link, boolean notify) {
        // With notify false the link is removed straight from the map: no modified() call and no
        // event.
        if (notify) {
            setLink(link.getName(), null);
        } else {
            links.remove(link.getName());
        }
    }

    /** Separates the values of a list kept in one link; a null value of the list is kept as NONE. */
    private static final String SEPARATOR = "\u001f";
    private static final String NONE = "\u001e";

    protected String[] getTexts(String name) {
        String text = getLink(name);
        // A missing link gives null and an empty link an empty array; Pattern.quote is needed
        // because split takes a regular expression, and the limit -1 keeps trailing empty values,
        // so "a" plus SEPARATOR gives ["a", ""].
        String[] texts = text == null ? null : text.isEmpty() ? new String[0] : text.split(java.util.regex.Pattern.quote(SEPARATOR), -1);
        for (int i = 0; texts != null && i < texts.length; i++) {
            // NONE markers turn back into null entries.
            texts[i] = NONE.equals(texts[i]) ? null : texts[i];
        }
        return texts;
    }

    protected void setTexts(String name, String[] values) {
        // For example ["a", null, "b"] is stored as a, SEPARATOR, NONE, SEPARATOR, b; a null array
        // removes the link.
        setLink(name, values == null ? null : java.util.Arrays.stream(values).map(v -> v == null ? NONE : v)
                .collect(java.util.stream.Collectors.joining(SEPARATOR)));
    }

    protected int getNumber(String name) {
        String text = getLink(name);
        // A missing link reads as 0; text that is not a whole number throws NumberFormatException.
        return text == null ? 0 : Integer.parseInt(text);
    }

    protected int[] getNumbers(String name) {
        String[] texts = getTexts(name);
        if (texts == null) {
            return null;
        }
        int[] numbers = new int[texts.length];
        for (int i = 0; i < numbers.length; i++) {
            // Each entry is parsed as a whole number; a null or non-numeric entry throws
            // NumberFormatException.
            numbers[i] = Integer.parseInt(texts[i]);
        }
        return numbers;
    }

    /**
     * Numbers are kept as the text list, so {3, 4} is stored as "3", SEPARATOR, "4"; null removes
     * the link.
     */
    protected void setNumbers(String name, int[] values) {
        String[] texts = null;
        if (values != null) {
            texts = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                texts[i] = String.valueOf(values[i]);
            }
        }
        setTexts(name, texts);
    }

    /** Marks the diagram with the flag (kept once, saved with the diagram's links). */
    @Override
    public void addFlag(String flag) {
        // Flags live in the "flags" text list.
        String[] flags = getTexts("flags");
        // Compares with equals, so a flag already there changes nothing and fires nothing.
        if (flags == null || !java.util.Arrays.asList(flags).contains(flag)) {
            // Copies one slot longer and writes the new flag last: [a] plus b gives [a, b]; with
            // no flags yet the array has one slot.
            String[] more = flags == null ? new String[1] : java.util.Arrays.copyOf(flags, flags.length + 1);
            more[more.length - 1] = flag;
            setTexts("flags", more);
        }
    }

    @Override
    public void setOwnerId(String ownerId) {
        setLink("ownerId", ownerId);
    }

    @Override
    public void setParentId(String parentId) {
        setLink("parentId", parentId);
    }

    @Override
    public void setParentNodeId(String parentNodeId) {
        setLink("parentNodeId", parentNodeId);
    }

    @Override
    public void setFormElementId(String formElementId) {
        setLink("formElementId", formElementId);
    }

    @Override
    public void setFormDiagramId(String formDiagramId) {
        setLink("formDiagramId", formDiagramId);
    }

    @Override
    public void setDetailOwnerId(String detailOwnerId) {
        setLink("detailOwnerId", detailOwnerId);
    }

    @Override
    public PresentationLinks getPresentationLinks() {
        // A new object is made on each call.
        return new PresentationLinks(this);
    }

    @Override
    public void setKey(String key) {
        setLink("key", key);
    }

    @Override
    public String getTemplate() {
        return getLink("templateId");
    }

    @Override
    public void setTemplate(String templateId) {
        setLink("templateId", templateId);
    }

    @Override
    public String getStyle() {
        return getLink("style");
    }

    @Override
    public void setStyle(String style) {
        setLink("style", style);
    }

    /**
     * The id the diagram is known by besides its own (a sub diagram takes its phase's): the
     * holder finds the diagram by it where no other diagram has that id.
     */
    public void setId(String id) {
        // Only stored as the "diagramId" link; the diagram's own getId is unchanged.
        setLink("diagramId", id);
    }

    @Override
    public void setStatus(int status) {
        // Kept as the decimal text of the status.
        setLink("status", String.valueOf(status));
    }

    /** The layout the diagram's shapes are arranged with (its layout key). */
    public String getLayoutName() {
        return getLink("layoutKey");
    }

    @Override
    public void setLayoutKey(String layoutKey) {
        setLink("layoutKey", layoutKey);
    }

    @Override
    public void setViewpointAddress(String viewpointAddress) {
        setLink("viewpointAddress", viewpointAddress);
    }

    @Override
    public Viewpoint getViewpoint() {
        ModelRepository repository = getModelRepository();
        // Anything found at the address that is not a Viewpoint is answered as null.
        ModelElement2 viewpoint = repository == null ? null : repository.findByAddress(getLink("viewpointAddress"));
        return viewpoint instanceof Viewpoint ? (Viewpoint) viewpoint : null;
    }

    @Override
    public LegendHolder getLegendHolder(boolean create) {
        ModelRepository repository = getModelRepository();
        if (repository == null) {
            return null;
        }
        // The holder is looked up through the "legendAddress" link.
        ModelElement2 holder = repository.findByAddress(getLink("legendAddress"));
        // With create, a missing holder, or something at the address that is not a LegendHolder,
        // is replaced by a new "Viewpoint" element named like the diagram, and its address becomes
        // the link.
        if (!(holder instanceof LegendHolder) && create) {
            holder = repository.createModelElement("Viewpoint", getName());
            setLink("legendAddress", holder.getAddress());
        }
        // Still null if what was found or made is not a LegendHolder.
        return holder instanceof LegendHolder ? (LegendHolder) holder : null;
    }

    @Override
    public boolean supportsType(String shapeType) {
        // A type counts as supported if it has its own shape class or the registry knows it.
        return SHAPE_CLASSES.containsKey(shapeType) || ModelRegistry.getInstance().getContext(shapeType) != null;
    }

    @Override
    public boolean isShowLegend() {
        // Only the exact text "true" counts as shown.
        return "true".equals(getLink("showLegend"));
    }

    @Override
    public void setShowLegend(boolean show) {
        setLink("showLegend", show ? "true" : null);
    }

    @Override
    public String getLegendTypes() {
        // A LinkedHashSet keeps the first-seen order and drops repeats.
        java.util.Set<String> types = new java.util.LinkedHashSet<>();
        Viewpoint viewpoint = getViewpoint();
        // A non-empty palette on the viewpoint decides alone; otherwise the offered types and the
        // shapes' types are used.
        String[] palette = viewpoint == null ? null : viewpoint.getModelPropertyAsStringArray(Viewpoint.PALETTE_SHAPE_TYPES);
        if (palette != null && palette.length > 0) {
            types.addAll(java.util.Arrays.asList(palette));
        } else {
            // the types the diagram type offers on its palette, then those of its shapes
            String[] offered = app.diagramtype.DiagramModelTypes.forDiagramType(getDiagramType());
            types.addAll(java.util.Arrays.asList(offered != null ? offered : new String[0]));
            // Shapes at any depth add their type: offered [Task, Gateway] and shapes of Task and
            // Note give "Task, Gateway, Note".
            for (ChildElement shape : getChildElements()) {
                if (shape.getShapeType() != null) {
                    types.add(shape.getShapeType());
                }
            }
        }
        return String.join(", ", types);
    }

    @Override
    public String getViewpointId() {
        String address = getLink("viewpointAddress");
        // The text after the last '/', so "a/b/vp1" gives "vp1"; with no slash lastIndexOf is -1,
        // and the whole address is returned.
        return address == null ? null : address.substring(address.lastIndexOf('/') + 1);
    }

    @Override
    public int getDisplayOption(String name) {
        Integer value = displayOptions.get(name);
        // An option never set reads as DEFAULT_OPTION.
        return value == null ? DEFAULT_OPTION : value;
    }

    @Override
    public void setDisplayOption(String name, int value) {
        Integer old = displayOptions.put(name, value);
        // The new value is an int, so old unboxes for the comparison; an event fires on the first
        // set or a real change only.
        if (old == null || old != value) {
            modified();
            r_firePropertyChange(name, old, value);
        }
    }

    @Override
    public void setSubDiagramFlag(boolean subDiagram) {
        setLink("subDiagram", subDiagram ? "true" : null);
    }

    @Override
    public void setExpanded(boolean expanded) {
        setLink("expanded", expanded ? "true" : null);
    }

    @Override
    public DeployedObject[] getConnectorElements() {
        // The same top-level connectors as getConnectors.
        return getConnectors();
    }

    @Override
    public ModelRepository getRepository() {
        return getModelRepository();
    }

    /** What draws the diagram, or some of its shapes, for a document (a wireframe's as well). */
    @Override
    public ImageRenderer getImageRenderer() {
        // A new renderer is made on each call.
        return new ImageRenderer(this);
    }

    // ---- the elements

    /** The shape types made as their own shape or connector class. */
    private static final Map<String, Supplier<? extends DiagramElement2>> SHAPE_CLASSES = new HashMap<>();

    static {
        SHAPE_CLASSES.put(PoolElement.SHAPE_TYPE, PoolElement::new);
        SHAPE_CLASSES.put(app.diagram.element.RequirementElement.SHAPE_TYPE, app.diagram.element.RequirementElement::new);
        SHAPE_CLASSES.put(app.diagram.element.ConstraintElement.SHAPE_TYPE, app.diagram.element.ConstraintElement::new);
        SHAPE_CLASSES.put(app.diagram.element.ImplementationEventElement.SHAPE_TYPE, app.diagram.element.ImplementationEventElement::new);
        SHAPE_CLASSES.put(app.diagram.element.EventItem.SHAPE_TYPE, app.diagram.element.EventItem::new);
        SHAPE_CLASSES.put(app.diagram.element.NodeItem.SHAPE_TYPE, app.diagram.element.NodeItem::new);
        SHAPE_CLASSES.put(app.diagram.element.SystemSoftwareItem.SHAPE_TYPE, app.diagram.element.SystemSoftwareItem::new);
        SHAPE_CLASSES.put(app.diagram.element.ProcessItem.SHAPE_TYPE, app.diagram.element.ProcessItem::new);
        SHAPE_CLASSES.put(app.diagram.element.InteractionItem.SHAPE_TYPE, app.diagram.element.InteractionItem::new);
        SHAPE_CLASSES.put(app.diagram.element.CollaborationItem.SHAPE_TYPE, app.diagram.element.CollaborationItem::new);
        SHAPE_CLASSES.put(LaneElement.SHAPE_TYPE, LaneElement::new);
        SHAPE_CLASSES.put(TaskElement.SHAPE_TYPE, TaskElement::new);
        SHAPE_CLASSES.put(StartEventElement.SHAPE_TYPE, StartEventElement::new);
        SHAPE_CLASSES.put(EndEventElement.SHAPE_TYPE, EndEventElement::new);
        SHAPE_CLASSES.put(GatewayElement.SHAPE_TYPE, GatewayElement::new);
        SHAPE_CLASSES.put(GroupElement.SHAPE_TYPE, GroupElement::new);
        SHAPE_CLASSES.put(DataObjectElement.SHAPE_TYPE, DataObjectElement::new);
        SHAPE_CLASSES.put(RectangleElement.SHAPE_TYPE, RectangleElement::new);
        SHAPE_CLASSES.put(OvalElement.SHAPE_TYPE, OvalElement::new);
        SHAPE_CLASSES.put(ContainerElement.SHAPE_TYPE, ContainerElement::new);
        SHAPE_CLASSES.put(LeafElement.SHAPE_TYPE, LeafElement::new);
        SHAPE_CLASSES.put(PrincipleShape.SHAPE_TYPE, PrincipleShape::new);
        SHAPE_CLASSES.put(GroupingShape.SHAPE_TYPE, GroupingShape::new);
        SHAPE_CLASSES.put(app.diagram.element.StencilShape.SHAPE_TYPE, app.diagram.element.StencilShape::new);
        SHAPE_CLASSES.put(app.diagram.element.LinkShape.SHAPE_TYPE, app.diagram.element.LinkShape::new);
        SHAPE_CLASSES.put(app.diagram.element.HtmlShape.SHAPE_TYPE, app.diagram.element.HtmlShape::new);
        SHAPE_CLASSES.put(app.diagram.element.SymbolShape.SHAPE_TYPE, app.diagram.element.SymbolShape::new);
        SHAPE_CLASSES.put(app.diagram.element.DiagramReference.SHAPE_TYPE, app.diagram.element.DiagramReference::new);
        SHAPE_CLASSES.put(app.shape.DiagramOverviewShape.SHAPE_TYPE, app.shape.DiagramOverviewShape::new);
        SHAPE_CLASSES.put(app.shape.SubProcessShape.SHAPE_TYPE, app.shape.SubProcessShape::new);
        SHAPE_CLASSES.put(app.shape.LinkedDiagramShape.SHAPE_TYPE, app.shape.LinkedDiagramShape::new);
        SHAPE_CLASSES.put(ConnectorFigure.SHAPE_TYPE, ConnectorFigure::new);
        SHAPE_CLASSES.put(SequenceFlowFigure.SHAPE_TYPE, SequenceFlowFigure::new);
        SHAPE_CLASSES.put(AssociationFigure.SHAPE_TYPE, AssociationFigure::new);
        SHAPE_CLASSES.put(DataAssociationFigure.SHAPE_TYPE, DataAssociationFigure::new);
        SHAPE_CLASSES.put(DocumentationLinkFigure.SHAPE_TYPE, DocumentationLinkFigure::new);
        SHAPE_CLASSES.put(BsConnector.SHAPE_TYPE, BsConnector::new);
        SHAPE_CLASSES.put(app.connector.MessageConnector.SHAPE_TYPE, app.connector.MessageConnector::new);
        SHAPE_CLASSES.put(app.diagram.element.LostFoundPoint.SHAPE_TYPE, app.diagram.element.LostFoundPoint::new);
        // Both types are made as plain connectors carrying their type name.
        SHAPE_CLASSES.put("AlvoTorNetwork", () -> new DeployedObject("AlvoTorNetwork")); // the network: a connector between technology nodes
        SHAPE_CLASSES.put("PERTDependency", () -> new DeployedObject("PERTDependency")); // a PERT task's dependency on the one before it
    }

    /**
     * A new element of the shape type: of its own class where the type has one, else a connector
     * where the type is a relationship of the metamodel, else a plain shape.
     */
    static DiagramElement2 newElement(String shapeType) {
        // Choice order: an own class first, then a relationship of the metamodel, then a plain
        // shape.
        Supplier<? extends DiagramElement2> shapeClass = SHAPE_CLASSES.get(shapeType);
        if (shapeClass != null) {
            return shapeClass.get();
        }
        // A relationship type becomes a connector of that type.
        if (ModelRegistry.getInstance().getContext(shapeType) instanceof RelationshipDefinition) {
            return new DeployedObject(shapeType);
        }
        return new ChildElement(shapeType);
    }

    /** A new shape (never a connector) of the shape type, of its own class where it has one. */
    static ChildElement newShape(String shapeType) {
        // A type whose class is a connector still yields a plain shape of that type, so the result
        // is always a ChildElement.
        DiagramElement2 element = SHAPE_CLASSES.containsKey(shapeType) ? SHAPE_CLASSES.get(shapeType).get() : null;
        return element instanceof ChildElement ? (ChildElement) element : new ChildElement(shapeType);
    }

    @Override
    public DiagramElement2 createShape(String shapeType) {
        // Only made, not added; the caller adds it to the diagram or a container.
        return newElement(shapeType);
    }

    @Override
    public ChildElement createChildElement(String shapeType) {
        ChildElement shape = newShape(shapeType);
        // Joins the diagram at the top level straight away.
        addElement(shape);
        return shape;
    }

    /** Deletes the diagram (closed first where it is open) in the request's delete. */
    @Override
    public void deleteDiagram(DeleteRequest request) {
        // The diagram is closed before the delete, when a holder can be found.
        DiagramHolder holder = getDiagramHolder();
        if (holder != null) {
            holder.closeDiagram(this);
        }
        delete(request);
    }

    @Override
    public ModelElement2 getRootElement(boolean resolve) {
        ModelRepository repository = getModelRepository();
        // Checked in this order, and the first link whose element the repository finds wins, so a
        // link to a removed element is passed over.
        for (String link : new String[] {"formElementId", "ownerId", "parentId"}) {
            ModelElement2 root = repository == null || getLink(link) == null ? null : repository.findElement(getLink(link));
            if (root != null) {
                return root;
            }
        }
        return null;
    }

    @Override
    public void addElement(DiagramElement2 element) {
        if (element instanceof ChildElement) {
            ChildElement shape = (ChildElement) element;
            // A shape in a container is first taken out of it, so it is never both nested and
            // top-level.
            if (shape.getContainer() != null) {
                shape.getContainer().removeChild(shape);
            }
            shape.r_setDiagram(this);
        } else if (element instanceof DeployedObject) {
            ((DeployedObject) element).r_setDiagram(this);
        }
        // Removing first moves an element already in the list to the end instead of adding it
        // twice.
        elements.remove(element);
        elements.add(element);
        modified();
        r_firePropertyChange(ELEMENTS, null, element);
        // The history entry id is the diagram's id, "/", and the element's id.
        if (tryGetProject() != null) {
            tryGetProject().addHistoryEntry(new app.id.ElementId(getId() + "/" + element.getId()));
        }
    }

    /** Takes the element off the diagram, with the connectors attached to it or to its children. */
    void removeElement(DiagramElement2 element) {
        // A nested shape is left to its container to remove; a top-level shape is removed here and
        // loses its diagram.
        if (element instanceof ChildElement) {
            ChildElement shape = (ChildElement) element;
            if (shape.getContainer() != null) {
                shape.getContainer().removeChild(shape);
            } else {
                elements.remove(shape);
                shape.r_setDiagram(null);
            }
        } else if (elements.remove(element)) {
            ((DeployedObject) element).r_setDiagram(null);
        }
        // Connectors whose end has left the diagram are removed through this same method;
        // getConnectors is a snapshot, so contains skips those already removed by an earlier
        // nested call.
        for (DeployedObject connector : getConnectors()) {
            if (elements.contains(connector) && (isGone(connector.getFrom()) || isGone(connector.getTo()))) {
                removeElement(connector);
            }
        }
        // The diagram is marked changed and the event fires even if the element was not on it.
        modified();
        r_firePropertyChange(ELEMENTS, element, null);
        if (tryGetProject() != null) {
            tryGetProject().removeHistoryEntry(new app.id.ElementId(getId() + "/" + element.getId()));
        }
    }

    /** The shape moves into another shape: it leaves the diagram's own list but stays on the diagram. */
    void r_removeTopLevel(ChildElement shape) {
        // Only the list changes: the shape keeps its diagram, and no event or modified() follows.
        elements.remove(shape);
    }

    private static boolean isGone(DiagramElement2 end) {
        // An open (null) end does not count as gone, so such connectors stay.
        return end != null && end.getDiagram() == null;
    }

    @Override
    public DiagramElement2[] getElements() {
        // Only the top-level list; nested shapes are left out.
        return elements.toArray(new DiagramElement2[0]);
    }

    @Override
    public DiagramElement2[] getDiagramElements() {
        // Depth first: each element comes before its children, and the top-level order is kept.
        List<DiagramElement2> result = new ArrayList<>();
        for (DiagramElement2 element : elements) {
            addWithChildren(element, result);
        }
        return result.toArray(new DiagramElement2[0]);
    }

    private static void addWithChildren(DiagramElement2 element, List<DiagramElement2> result) {
        result.add(element);
        if (element instanceof ChildElement) {
            for (ChildElement child : ((ChildElement) element).toArray()) {
                addWithChildren(child, result);
            }
        }
    }

    @Override
    public ChildElement[] getChildren() {
        // Top-level shapes only, without connectors or nested shapes.
        List<ChildElement> result = new ArrayList<>();
        for (DiagramElement2 element : elements) {
            if (element instanceof ChildElement) {
                result.add((ChildElement) element);
            }
        }
        return result.toArray(new ChildElement[0]);
    }

    @Override
    public void removeChild(ChildElement child) {
        // Only a top-level shape is removed here; anything else is ignored.
        if (elements.contains(child)) {
            removeElement(child);
        }
    }

    @Override
    public ChildElement[] getChildElements() {
        List<ChildElement> result = new ArrayList<>();
        // Every shape at any depth, in the depth-first order of getDiagramElements.
        for (DiagramElement2 element : getDiagramElements()) {
            if (element instanceof ChildElement) {
                result.add((ChildElement) element);
            }
        }
        return result.toArray(new ChildElement[0]);
    }

    @Override
    public DeployedObject[] getConnectors() {
        // Connectors are taken from the top-level list only.
        List<DeployedObject> result = new ArrayList<>();
        for (DiagramElement2 element : elements) {
            if (element instanceof DeployedObject) {
                result.add((DeployedObject) element);
            }
        }
        return result.toArray(new DeployedObject[0]);
    }

    @Override
    public DiagramElement2 findElement(ModelElement2 modelElement) {
        // The first match depth first; a null argument finds the first element showing no model
        // element.
        for (DiagramElement2 element : getDiagramElements()) {
            if (element.getModelElement() == modelElement) {
                return element;
            }
        }
        return null;
    }

    @Override
    public DiagramElement2 getElementById(String id) {
        for (DiagramElement2 element : getDiagramElements()) {
            // Compares by the element's id, which must not be null.
            if (element.getId().equals(id)) {
                return element;
            }
        }
        return null;
    }

    @Override
    public void refresh() {
        // Two passes: every layout is invalidated before any shape repaints.
        for (ChildElement shape : getChildElements()) {
            shape.invalidateLayout();
        }
        for (ChildElement shape : getChildElements()) {
            shape.repaint();
        }
    }

    /** Copies every element into the target diagram in order, connectors joined to the copied shapes. */
    @Override
    public void copyTo(Diagram target) {
        // Maps model elements of this repository to those of the target's.
        IdMap map = new IdMap(getModelRepository(), target.getModelRepository());
        Map<DiagramElement2, DiagramElement2> copies = new HashMap<>();
        // Shapes are copied first, so the map holds every shape (children included) before the
        // connectors look up their ends.
        for (DiagramElement2 element : elements) {
            if (element instanceof ChildElement) {
                ChildElement copy = (ChildElement) ((ChildElement) element).copyElement(map, target.getModelRepository(), true);
                recordCopies((ChildElement) element, copy, copies);
            }
        }
        for (DiagramElement2 element : elements) {
            if (element instanceof DeployedObject) {
                DeployedObject connector = (DeployedObject) element;
                // Connectors are rebuilt from their type rather than copied whole: bounds, style,
                // points, ends and shown element.
                DeployedObject copy = (DeployedObject) newElement(connector.getShapeType());
                copy.setBounds(connector.getX(), connector.getY(), connector.getWidth(), connector.getHeight());
                copy.copyStyleFrom(connector);
                for (java.awt.Point point : connector.getPoints()) {
                    copy.addPoint(point);
                }
                // An end that was not copied, or was null, gives a null end on the copy.
                copy.setFrom(copies.get(connector.getFrom()));
                copy.setTo(copies.get(connector.getTo()));
                ModelElement2 shown = connector.getModelElement();
                copy.setModelElement(shown == null ? null : map.map(shown, false));
                copies.put(connector, copy);
            }
        }
        // Every element is added to the target in the source's order.
        for (DiagramElement2 element : elements) {
            target.addElement(copies.get(element));
        }
    }

    private static void recordCopies(ChildElement source, ChildElement copy, Map<DiagramElement2, DiagramElement2> copies) {
        copies.put(source, copy);
        ChildElement[] sourceChildren = source.toArray();
        ChildElement[] copyChildren = copy.toArray();
        // Pairs children by position, so the copy must have the same children in the same order as
        // the source.
        for (int i = 0; i < sourceChildren.length; i++) {
            recordCopies(sourceChildren[i], copyChildren[i], copies);
        }
    }

    // ---- the shown model elements' back links

    void r_shownElementAdded(DiagramElement2 element) {
        ModelElement2 shown = element.getModelElement();
        // A model element shown by several shapes is added to the list only once.
        if (shown != null && !shownElements.containsMetaModelElement(shown)) {
            shownElements.addMetaModelElement(shown);
        }
    }

    /** The element leaves the diagram or shows another model element: drop a link no one needs. */
    void r_shownElementReleased(DiagramElement2 element) {
        ModelElement2 shown = element.getModelElement();
        if (shown == null) {
            return;
        }
        for (DiagramElement2 other : getDiagramElements()) {
            // The back link is kept while another shape on this diagram still shows the same model
            // element.
            if (other != element && other.getModelElement() == shown && other.getDiagram() == this) {
                return;
            }
        }
        // Goes through ShownElements.removeMetaModelElement, so its snapshot and taken-element
        // logic runs here as well.
        shownElements.removeMetaModelElement(shown);
    }

    void r_elementRepainted(ChildElement shape) {
        r_firePropertyChange("repaint", null, shape);
    }

    /** The list of the model elements the diagram's shapes show (it always exists). */
    public ModelElementList2 getElementList(boolean create) {
        // The create flag plays no part; the same list is returned each time.
        return shownElements;
    }

    @Override
    public ElementCollection getModelPropertyAsMetaModelElementCollection(String propertyName, boolean create) {
        // The shown list is served here, not by the parent.
        if (SHOWN_ELEMENTS.equals(propertyName)) {
            return shownElements;
        }
        return super.getModelPropertyAsMetaModelElementCollection(propertyName, create);
    }

    @Override
    public String getModelPropertyAsString(String propertyName) {
        // The user id comes from the field; every other name goes to the parent.
        return USER_ID.equals(propertyName) ? userID : super.getModelPropertyAsString(propertyName);
    }

    @Override
    public boolean setModelPropertyAsString(String propertyName, String value) {
        // Other names go to the parent; for the user id the answer is always true.
        if (!USER_ID.equals(propertyName)) {
            return super.setModelPropertyAsString(propertyName, value);
        }
        String old = userID;
        userID = value;
        if (!java.util.Objects.equals(old, value)) {
            modified();
            r_firePropertyChange(USER_ID, old, value);
        }
        return true;
    }

    // ---- save and load: the elements go inside the diagram's set

    @Override
    protected PropertySet r_save(SaveContext context) throws IOException {
        PropertySet set = super.r_save(context);
        r_saveSetProperty(set, DIAGRAM_TYPE, diagramType);
        // The default 100 is not written; loading keeps the field's current value when the key is
        // missing.
        if (zoomLevel != 100) {
            r_saveSetProperty(set, ZOOM_LEVEL, zoomLevel);
        }
        r_saveSetProperty(set, ARTIFACT_ID, artifactId);
        r_saveSetProperty(set, USER_ID, userID);
        if (!links.isEmpty()) {
            // Links are written flat as name, value pairs: {a=1, b=2} becomes [a, 1, b, 2].
            List<String> savedLinks = new ArrayList<>();
            for (Map.Entry<String, String> link : links.entrySet()) {
                savedLinks.add(link.getKey());
                savedLinks.add(link.getValue());
            }
            set.setProperty(LINKS, savedLinks.toArray(new String[0]));
        }
        if (!displayOptions.isEmpty()) {
            List<String> savedOptions = new ArrayList<>();
            for (Map.Entry<String, Integer> option : displayOptions.entrySet()) {
                savedOptions.add(option.getKey());
                savedOptions.add(String.valueOf(option.getValue()));
            }
            set.setProperty(DISPLAY_OPTIONS, savedOptions.toArray(new String[0]));
        }
        // Only the top-level list is written here, in its order; shapes and connectors each save
        // through their own call.
        PropertySet[] saved = new PropertySet[elements.size()];
        for (int i = 0; i < saved.length; i++) {
            DiagramElement2 element = elements.get(i);
            saved[i] = element instanceof ChildElement
                    ? ((ChildElement) element).saveProperties(context)
                    : ((DeployedObject) element).saveProperties();
        }
        set.setProperty(ELEMENTS, saved);
        return set;
    }

    @Override
    protected void r_load(PropertySet set, LoadContext context) throws IOException, LoadException {
        super.r_load(set, context);
        // Each call gets the field's current value as the default, so a missing key leaves it
        // unchanged.
        diagramType = r_loadGetPropertyAsString(set, DIAGRAM_TYPE, diagramType);
        zoomLevel = r_loadGetPropertyAsInt(set, ZOOM_LEVEL, zoomLevel);
        artifactId = r_loadGetPropertyAsString(set, ARTIFACT_ID, artifactId);
        userID = r_loadGetPropertyAsString(set, USER_ID, userID);
        Object savedLinks = set.getProperty(LINKS);
        if (savedLinks instanceof String[]) {
            String[] pairs = (String[]) savedLinks;
            // Reads whole pairs only: with five entries, 0–1 and 2–3 are read and the last is
            // passed over; loaded links join what the map holds already.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                links.put(pairs[i], pairs[i + 1]);
            }
        }
        Object savedOptions = set.getProperty(DISPLAY_OPTIONS);
        if (savedOptions instanceof String[]) {
            String[] pairs = (String[]) savedOptions;
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                // A value that is not a whole number throws NumberFormatException.
                displayOptions.put(pairs[i], Integer.valueOf(pairs[i + 1]));
            }
        }
        Object saved = set.getProperty(ELEMENTS);
        if (saved instanceof PropertySet[]) {
            for (PropertySet elementSet : (PropertySet[]) saved) {
                // The saved type name picks the class through newElement, as on creation.
                DiagramElement2 element = newElement(elementSet.getTypeName());
                if (element instanceof ChildElement) {
                    ((ChildElement) element).r_setId(elementSet.getId());
                    ((ChildElement) element).loadProperties(elementSet, context);
                } else {
                    ((DeployedObject) element).loadProperties(elementSet, context);
                }
                // Added straight to the list: no events, no modified() call and no history
                // entries; the diagram link is set later in r_postLoad.
                elements.add(element);
            }
        }
    }

    /** Every model element is there now: the shapes join the diagram and record their back links. */
    @Override
    protected void r_postLoad(LoadContext context) {
        // The diagram is set on each element only now, with every element loaded, so the
        // connectors can then resolve their ends against this diagram.
        super.r_postLoad(context);
        for (DiagramElement2 element : elements) {
            if (element instanceof ChildElement) {
                ((ChildElement) element).r_setDiagram(this);
            } else {
                ((DeployedObject) element).r_setDiagram(this);
            }
        }
        for (DeployedObject connector : getConnectors()) {
            connector.r_resolveEnds(this);
        }
        // Cleared last, so the load leaves the diagram unchanged even if the steps above marked it
        // modified.
        changed = false;
    }

    /** Brings the diagram, opened to edit one of its properties (its rule ...), to the front again. */
    public void focusProperty(String property) {
        // Shows the diagram through the project's diagram set.
        getProject().getDiagramSet().showDiagram(this);
    }
}
