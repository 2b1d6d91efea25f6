package app.priromex;

import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import app.icons.IconLoader;
import app.palette.ElementContext;

/**
 * Palette definition for implementation and migration elements. The type key is
 * "AlvoTorDiagram", and the full type name appends " (Implementation and Migration)".
 * The architecture layers' elements (LAYER_TYPES) follow them.
 */
public class AlvoTorDiagram extends DiagramBase {
    private static final String TYPE_NAME = "AlvoTorDiagram";
    private static final String FULL_TYPE_NAME = TYPE_NAME + " (Implementation and Migration)";
    /**
     * The element types of the architecture layers that the palette offers beside the
     * Implementation & Migration ones, layer by layer (business, application, technology,
     * motivation): the types of app.raci's display option rows (BusinessLayerTab,
     * ApplicationPalette, TechnologyPalette, MotivationPalette), without their "AlvoTor" prefix, and
     * the technology layer's network box, which has no display option (app.alvotor.NetworkBoxTool).
     * ModelRegistry registers each as an AlvoTorElement, created with its shape.
     */
    public static final String[][] LAYER_TYPES = {
        {"BusinessActor", "BusinessRole", "BusinessCollaboration", "BusinessProcess", "BusinessFunction", "BusinessInteraction", "BusinessEvent", "BusinessService", "BusinessInterface", "Location"},
        {"ApplicationCollaboration", "ApplicationComponent", "ApplicationFunction", "ApplicationInteraction", "ApplicationInterface", "ApplicationProcess", "ApplicationEvent", "ApplicationService"},
        {"Device", "Node", "SystemSoftware", "InfrastructureInterface", "InfrastructureFunction", "TechnologyCollaboration", "TechnologyInteraction", "TechnologyEvent", "TechnologyProcess", "InfrastructureService", "Artifact", "NetworkBox"},
        {"Requirement", "Constraint"}};
    /**
     * The Implementation & Migration items whose elements ModelRegistry registers as AlvoTorElements
     * too (the work package is a model type of its own, WorkPackageDescriptor).
     */
    public static final String[] MIGRATION_ELEMENTS = {"Plateau", "Gap", "Deliverable", "ImplementationEvent"};
    private ElementType plateau;
    private ElementType gap;
    private ElementType deliverable;
    private ElementType workPackage;
    private ElementType implementationEvent;

    @Override
    public String getDisplayName() {
        return "Implementation & Migration";
    }

    @Override
    public Icon getIcon() {
        return IconLoader.load("icons/VPUML/diagram/archimatediagram/MigrationExtension.png");
    }

    public String getFullTypeName() {
        return FULL_TYPE_NAME;
    }

    public String getTypeKey() {
        return TYPE_NAME;
    }

    /**
     * The palette's tool bar: the layers' items are wider than a window, so they scroll sideways in
     * it (the scroll bar kept below them).
     */
    @Override
    public JToolBar createPalette(DiagramEditor editor) {
        JToolBar items = super.createPalette(editor);
        JToolBar palette = new JToolBar(items.getName());
        palette.setFloatable(false);
        palette.setName(items.getName());
        palette.add(new JScrollPane(items, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
        return palette;
    }

    /** The builder of a palette with connector tools (PaletteBuilder). */
    @Override
    protected DiagramBuilder createBuilder() {
        return new PaletteBuilder();
    }

    @Override
    protected void populate(ElementContext elementcontext, DiagramBuilder diagrambuilder) {
        // Element types are built lazily on the first populate. A null plateau serves as the flag
        // because createElements sets all five together.
        if (plateau == null)
            createElements();
        addElements(elementcontext, diagrambuilder);
    }

    /**
     * Adds the five elements in this fixed order, each with a null first argument and the label
     * shown.
     */
    private void addElements(ElementContext elementcontext, DiagramBuilder diagrambuilder) {
        diagrambuilder.addElement(null, plateau, "Plateau", elementcontext);
        diagrambuilder.addElement(null, gap, "Gap", elementcontext);
        diagrambuilder.addElement(null, deliverable, "Deliverable", elementcontext);
        diagrambuilder.addElement(null, workPackage, "Work Package", elementcontext);
        diagrambuilder.addElement(null, implementationEvent, "Implementation Event", elementcontext);
        // the architecture layers' items, a layer after a separator
        for (String[] layer : LAYER_TYPES) {
            diagrambuilder.getPalette().addSeparator();
            for (String name : layer) {
                ElementType type = new ElementType("AlvoTor" + name, TYPE_NAME);
                String label = name.replaceAll("([a-z])([A-Z])", "$1 $2");
                type.setDescription(label.toLowerCase());
                diagrambuilder.addElement(null, type, label, elementcontext);
            }
        }
        // the connectors between the layers' shapes: an access (its connector type is made by the
        // notation, StakeholderNotation, registered when the class loads: hence the call below)
        // and a network (drawn by app.alvotor.NetworkFigure)
        app.figure.stakeholder.StakeholderNotation.painterFor(null);
        diagrambuilder.getPalette().addSeparator();
        app.context.DiagramContext context = new app.context.DiagramContext(elementcontext.getEditor());
        ((PaletteBuilder) diagrambuilder).addElement(LinkType.forName("AlvoTorAccess"), "Access", context);
        ((PaletteBuilder) diagrambuilder).addElement(NETWORK, "Network", context);
    }

    /** The network connector's type. */
    private static final LinkType NETWORK = LinkType.forName("AlvoTorNetwork") != null ? LinkType.forName("AlvoTorNetwork") : new LinkType("AlvoTorNetwork", TYPE_NAME);

    private void createElements() {
        plateau = new ElementType("AlvoTorPlateau", TYPE_NAME);
        // Type ids are fixed numbers: 1117 to 1120 for these four, while the implementation event
        // uses 1433.
        plateau.setTypeId(1117);
        plateau.setDescription("a relatively stable state of the architecture that exists during a limited period of time");
        gap = new ElementType("AlvoTorGap", TYPE_NAME);
        gap.setTypeId(1118);
        gap.setDescription("an outcome of a gap analysis between two plateaus");
        deliverable = new ElementType("AlvoTorDeliverable", TYPE_NAME);
        deliverable.setTypeId(1119);
        deliverable.setDescription("a precisely-defined outcome of a work package");
        workPackage = new ElementType("AlvoTorWorkPackage", TYPE_NAME);
        workPackage.setTypeId(1120);
        workPackage.setDescription("a series of actions designed to accomplish a unique goal within a specified time");
        createImplementationEvent();
    }

    private void createImplementationEvent() {
        ElementType elementtype = new ElementType("AlvoTorImplementationEvent", TYPE_NAME);
        elementtype.setTypeId(1433);
        elementtype.setDescription("a behavior element that denotes a state change related to implementation or migration");
        implementationEvent = elementtype;
    }
}
