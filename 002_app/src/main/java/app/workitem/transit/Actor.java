package app.workitem.transit;

import java.util.ArrayList;
import java.util.List;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramHolder;

/**
 * An actor ("Actor"): its goals ("goals", ActorGoal elements), of which use cases are generated.
 */
public class Actor extends DescribedElement {

    public static final String MODEL_TYPE = "Actor";

    public Actor(ModelContext context) {
        super(context);
    }

    public static ModelContext createContext() {
        ModelContext context = new ModelContext(Actor.class, MODEL_TYPE);
        context.addAttribute(new ReferenceDefinition("goals", 6, "Goals", new String[] {ActorGoal.MODEL_TYPE}));
        // the generalization flags its row's menu toggles (as a use case has them)
        for (String flag : new String[] {"abstract", "leaf", "root"}) {
            context.addAttribute(new alvotor.metamodel.AttributeDefinition(flag, 1, flag.substring(0, 1).toUpperCase() + flag.substring(1)));
        }
        // the references (attached files, folders, URLs, diagrams, shapes, model elements) it keeps
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition("references", 6, "References", new String[] {app.workitem.transit.ModelItem.MODEL_TYPE}));
        return context;
    }

    /** The actor's goals. */
    public Goals getGoals() {
        return new Goals(getModelPropertyAsMetaModelElementCollection("goals", true));
    }

    /** The shape that shows the actor: the first found, diagram by diagram; null where none does. */
    public DiagramElement2 getMasterModelViewDiagramElement(DiagramHolder holder) {
        for (Diagram diagram : holder.getDiagrams()) {
            DiagramElement2 shape = diagram.presentationOf(this);
            if (shape != null) {
                return shape;
            }
        }
        return null;
    }

    /** The goals of an actor. */
    public static final class Goals {
        private final ElementCollection goals;

        Goals(ElementCollection goals) {
            this.goals = goals;
        }

        public ActorGoal[] getAll() {
            List<ActorGoal> result = new ArrayList<ActorGoal>();
            for (ModelElement2 element : goals.toMetaModelElementArray()) {
                if (element instanceof ActorGoal) {
                    result.add((ActorGoal) element);
                }
            }
            return result.toArray(new ActorGoal[result.size()]);
        }

        public void add(ActorGoal goal) {
            goals.addMetaModelElement(goal);
        }

        public void remove(ActorGoal goal) {
            goals.removeMetaModelElement(goal);
        }
    }
}
