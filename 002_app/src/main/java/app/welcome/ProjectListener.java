/*
 * Subscribes to project events for one card: opening, and changes to the project, its model or its
 * diagram set, each call update, which passes the card to WelcomePage.access$500.
 */
package app.welcome;

import app.diagram.DiagramHolder;
import app.workitem.transit.ModelRepository;
import app.project.Project;

/**
 * Keeps the ELSATRA card's button text up to date with the project.
 */
class ProjectListener extends app.project.ProjectAdapter {
	final WelcomePage owner;
	final LayoutProjectCard card;

	ProjectListener(WelcomePage owner, LayoutProjectCard card) {
		this.owner = owner;
		this.card = card;
	}

	/**
	 * A single shared step, so every event refreshes the card the same way.
	 */
	private void update() {
		WelcomePage.access$500(owner, card);
	}

	@Override
	public void afterOpen(Project project) {
		update();
	}

	@Override
	public void projectChanged(Project project) {
		update();
	}

	@Override
	public void modelChanged(Project project, ModelRepository oldModel) {
		update();
	}

	@Override
	public void diagramSetChanged(Project project, DiagramHolder oldHolder) {
		update();
	}
}
