package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A use case ("UseCase"), whose details (flow of events ...) open in the detail service; also the
 * rules of changing an element's lists.
 */
public class ElementInfo extends DescribedElement implements app.agile.StepContainer, app.model.UseCase {

    public static final String MODEL_TYPE = "UseCase";

    public ElementInfo(ModelContext context) {
        super(context);
    }

    /** The type of use cases: a user ID ("userID", such as UC01) and flags abstract, leaf and root (type 1). */
    public static ModelContext createContext() {
        ModelContext context = new ModelContext(ElementInfo.class, MODEL_TYPE);
        context.addAttribute(new alvotor.metamodel.AttributeDefinition("userID", 14, "ID"));
        for (String flag : new String[] {"abstract", "leaf", "root"}) {
            context.addAttribute(new alvotor.metamodel.AttributeDefinition(flag, 1, flag.substring(0, 1).toUpperCase() + flag.substring(1)));
        }
        // the actors taking part in it, as a use case grid's columns show them
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition("primaryActors", 6, "Primary Actors", new String[] {"Actor"}));
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition("supportingActors", 6, "Supporting Actors", new String[] {"Actor"}));
        // the references (attached files, folders, URLs, diagrams, shapes, model elements) it keeps
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition("references", 6, "References", new String[] {app.workitem.transit.ModelItem.MODEL_TYPE}));
        // the sections of its details, with their items and slots
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition("sections", 7, "Sections", new String[] {app.model.Section.MODEL_TYPE}));
        return context;
    }

    /** The sections of the use case's details; null where it has none and create is false. */
    public app.model.SectionList getSectionList(boolean create) {
        return (app.model.SectionList) getModelPropertyAsCompositeMetaModelElementCollection("sections", create);
    }

    public app.model.SectionList getSections() {
        return getSectionList(false);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        if ("sections".equals(name)) {
            return new app.model.SectionList(list);
        }
        return super.r_typedList(name, list);
    }

    /** The id of the use case's details diagram: the first of its sub diagrams; null without one. */
    public String getDiagramId() {
        app.diagram.Diagram[] diagrams = toSubDiagramArray();
        return diagrams == null || diagrams.length == 0 ? null : diagrams[0].getId();
    }

    /** Whether the name may be taken off the list: the list holds it and its element may be modified. */
    public static boolean canRemove(ModelProperty2 property, String name) {
        return property.hasValue(name) && property.getModelPropertyOwner().canModify();
    }

    /** The stereotypes applied to the use case; null when it has none and create is false. */
    public StereotypeContainer getStereotypeContainer(boolean create) {
        return (StereotypeContainer) getModelPropertyAsMetaModelElementCollection(MessageTrigger.STEREOTYPES, create);
    }

    /** The use case as a node of the project's explorers; null where the project's model does not hold it. */
    public app.explorer.ExplorerNode getNode(app.project.Project project) {
        return project != null && project.getProjectModel().containsElement(this) ? new app.explorer.ExplorerNode(this) : null;
    }
}
