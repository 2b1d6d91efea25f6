package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;

/**
 * A goal of an actor ("ActorGoal"): its text is its nickname; the use case generated from it, once
 * generated, is kept ("useCase").
 */
public class ActorGoal extends DescribedElement implements app.model.UseCaseReference {

    public static final String MODEL_TYPE = "ActorGoal";

    public ActorGoal(ModelContext context) {
        super(context);
    }

    public static ModelContext createContext() {
        ModelContext context = new ModelContext(ActorGoal.class, MODEL_TYPE);
        context.addAttribute(new ReferenceDefinition("useCase", 9, "Use Case", new String[] {"UseCase"}));
        // the references (attached files, folders, URLs, diagrams, shapes, model elements) it keeps
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition("references", 6, "References", new String[] {app.workitem.transit.ModelItem.MODEL_TYPE}));
        return context;
    }

    /** The use case generated from the goal; null until one is. */
    @Override
    public app.model.UseCase getUseCase() {
        return (app.model.UseCase) getModelPropertyAsMetaModelElement("useCase");
    }

    public void setUseCase(ModelElement2 useCase) {
        setModelPropertyAsMetaModelElement("useCase", useCase);
    }
}
