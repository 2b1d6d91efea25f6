/*
 * Holds one Actor together with an ActorGoal array, which is stored as passed and not copied.
 */
package app.contextmenu;

import app.workitem.transit.ActorGoal;
import app.workitem.transit.Actor;

class ModelSpecPair {

	public final Actor model;
	public final ActorGoal[] specs;

	public ModelSpecPair(Actor model, ActorGoal[] specs) {
		this.model = model;
		this.specs = specs;
	}

}// end of ModelSpecPair
