package app.welcome;

import java.beans.PropertyChangeEvent;

import app.diagram.DiagramHolder;
import app.editor.EditorView;
import app.workitem.transit.ModelRepository;
import app.project.Project;

/**
 * Keeps the ELSATRA card's button text up to date with the project.
 */
class ProjectListener implements app.project.ProjectListener {
	final WelcomePage owner;
	final LayoutProjectCard card;

	ProjectListener(WelcomePage owner, LayoutProjectCard card) {
		this.owner = owner;
		this.card = card;
	}

	private void update() {
		WelcomePage.access$500(owner, card);
	}

	public void propertyChange(PropertyChangeEvent evt) {
	}

	public void beforeSave(Project project) {
	}

	public void afterSave(Project project) {
	}

	public void projectSaved(Project project) {
	}

	public void projectClosing(Project project) {
	}

	public void beforeClose(Project project) {
	}

	public void afterOpen(Project project) {
		update();
	}

	public void projectChanged(Project project) {
		update();
	}

	public void editorViewChanged(Project project, EditorView oldView) {
	}

	public void modelChanged(Project project, ModelRepository oldModel) {
		update();
	}

	public void diagramSetChanged(Project project, DiagramHolder oldHolder) {
		update();
	}
}
