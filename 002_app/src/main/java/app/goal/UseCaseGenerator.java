package app.goal;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.workitem.transit.Actor;
import app.workitem.transit.ActorGoal;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Generates the use cases of actors' goals: a use case named by each goal's text, kept as the
 * goal's use case (so it is not generated again), and drawn on the actor's diagram where the
 * actor has one.
 */
public final class UseCaseGenerator {

    private UseCaseGenerator() {
    }

    public static ModelElement2[] generate(Actor actor, ActorGoal[] goals, Diagram diagram, DiagramElement2 actorShape, ModelRepository repository) {
        ModelElement2[] useCases = new ModelElement2[goals.length];
        for (int i = 0; i < goals.length; i++) {
            ModelElement2 useCase = repository.createElement("UseCase", goals[i].getNickname());
            goals[i].setUseCase(useCase);
            if (diagram != null) {
                DiagramElement2 shape = diagram.createElement("UseCase");
                if (shape != null) {
                    shape.setModelElement(useCase);
                }
            }
            useCases[i] = useCase;
        }
        return useCases;
    }
}
