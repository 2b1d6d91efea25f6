package app.priromex;

import javax.swing.Icon;

import app.icons.IconLoader;
import app.palette.ElementContext;

/**
 * Palette definition for implementation and migration elements. The type key is
 * "AlvoTorDiagram", and the full type name appends " (Implementation and Migration)".
 */
public class AlvoTorDiagram extends DiagramBase {
    private static final String TYPE_NAME = "AlvoTorDiagram";
    private static final String FULL_TYPE_NAME = TYPE_NAME + " (Implementation and Migration)";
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
        // the application layer's items (the types of app.raci.ApplicationPalette's rows)
        for (String name : new String[] {"Collaboration", "Component", "Function", "Interaction", "Interface", "Process", "Event", "Service"}) {
            ElementType type = new ElementType("AlvoTorApplication" + name, TYPE_NAME);
            type.setDescription("application " + name.toLowerCase());
            diagrambuilder.addElement(null, type, "Application " + name, elementcontext);
        }
    }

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
