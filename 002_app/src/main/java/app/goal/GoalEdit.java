package app.goal;

import app.workitem.transit.Actor;
import app.workitem.transit.ActorGoal;

/**
 * A value typed into an actor's goals cell: the texts of its goals, one per line. Applying it
 * gives the actor a goal for each text it has no goal of yet, and takes off the goals whose text
 * is no longer there.
 */
public class GoalEdit {

    private final String[] texts;

    public GoalEdit(String text) {
        this.texts = text == null ? new String[0] : text.split("\\r?\\n");
    }

    /** Whether the actor may take the edit: it may be modified. */
    public boolean appliesTo(Actor actor) {
        return actor.canModify();
    }

    public void applyTo(Actor actor) {
        Actor.Goals goals = actor.getGoals();
        java.util.List<String> wanted = new java.util.ArrayList<String>();
        for (String text : texts) {
            if (!text.trim().isEmpty()) {
                wanted.add(text.trim());
            }
        }
        for (ActorGoal goal : goals.getAll()) {
            if (!wanted.remove(goal.getNickname())) {
                goals.remove(goal);
            }
        }
        for (String text : wanted) {
            ActorGoal goal = (ActorGoal) actor.getModelRepository().createElement(ActorGoal.MODEL_TYPE, text);
            goal.setNickname(text);
            goals.add(goal);
        }
    }
}
