package app.spec;

import app.project.ElementHolder;
import app.workitem.transit.ActorGoal;
import app.workitem.transit.ModelElement2;

/**
 * Finds what holds the specification of a goal: the use case generated from it.
 */
public final class SpecHolders {

    private SpecHolders() {
    }

    /** The holder of the goal's use case; null where none was generated (or it was deleted). */
    public static ElementHolder findHolder(ActorGoal goal) {
        ModelElement2 useCase = goal.getUseCase();
        return useCase == null || useCase.isDeleted() ? null : new ElementHolder(useCase);
    }
}
