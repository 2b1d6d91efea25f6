package app.revision;

import app.workitem.transit.DeleteContext;
import app.workitem.transit.ModelElement2;

import java.awt.Component;

import app.actions.MenuCommand;
import app.diagram.Diagram;
import app.query.Query;
import app.storage.StorageItem;

/**
 * What the start page asks of the running workbench: new, open and close projects, and show
 * views.
 */
public interface RevisionService {
	void newProject(StorageItem location);

	void close(boolean force);

	/** Asks the user for a project file (dialog over parent) and opens it. */
	void open(Component parent);

	void open(String path);

	/** Asks which project of the team server to work on and links the open project to it (dialog over parent). */
	void checkout(Component parent);

	void show(MenuCommand command);

	/** The first diagram the query finds, shown; null when none. */
	Diagram show(Query query);

	void showModeling();

	/** Saves the open project (asking for a file where it has none yet). */
	void saveProject();

	/** Writes what is pending of the open project to its file, before the team server is given it (a commit). */
	default void flush() {
		saveProject();
	}

	/** Deletes an element's tagged values container, undoably. */
	void delete(app.workitem.transit.TaggedValueContainerModel container);
    /** Removes an element kept outside the model's undo (a stored item's row) from its model. */
    default void remove(ModelElement2 element) {
        element.delete(new DeleteContext());
    }

	/**
	 * The revisions the team server keeps of the project with the id, oldest first; null where the
	 * workbench works without the team server (the project has no revisions).
	 */
	default Revision[] getRevisions(String projectId) {
		return null;
	}

	/** The revision the project with the id is at on the user's desk; -1 where it is on none. */
	default int getCurrentRevision(String projectId) {
		return -1;
	}

	/** The id of the line of revisions (branch) the project is on; null where it is on none. */
	default String getRevisionId(String projectId) {
		return null;
	}

	/**
	 * Asks the team server that keeps the open project to carry out the action on its process step
	 * with the id (RevisionAction.request); the parent owns what the request shows.
	 */
	void request(Component parent, RevisionAction action, String stepId, String description);

	/**
	 * Carries out the process steps among the elements: each is completed through the team server
	 * that keeps the project (request COMPLETE), as the Activity tab's Complete Step does; the parent
	 * owns what the requests show.
	 */
	default void execute(ModelElement2[] elements, Component parent) {
		for (ModelElement2 element : elements) {
			if (element instanceof app.workitem.transit.ProcessStep
					|| element instanceof app.workitem.transit.AbstractProcessStep) {
				request(parent, RevisionAction.COMPLETE, element.getId(), "Complete " + element.getName());
			}
		}
	}

	/** Shows the process step's form: its form diagram, made where it has none. */
	default void show(app.workitem.transit.EAProcessStepModel step) {
		app.diagram.DiagramHolder holder = step.getModelRepository().getDiagramHolder();
		holder.openDiagram(app.diagram.FormDiagram.create(holder, step, true));
	}

	/**
	 * Shows the selection's element in the views: the diagram of the first shape that shows it in
	 * front, that shape selected; nothing where no diagram shows it.
	 */
	default void select(app.workitem.ViewSelection selection) {
		app.diagram.DiagramElement2 shape = selection.findShape();
		if (shape != null) {
			shape.getDiagram().getDiagramHolder().showElement(shape);
			shape.getDiagram().setSelectedElement(shape);
		}
	}

	/**
	 * Selects the component in the workbench: the window that holds it (a frame of the desktop
	 * and its window) comes to the front, selected; with focus, the component gets the focus.
	 */
	default void select(Component component, boolean focus) {
		javax.swing.JInternalFrame frame = (javax.swing.JInternalFrame) javax.swing.SwingUtilities.getAncestorOfClass(javax.swing.JInternalFrame.class, component);
		if (frame != null) {
			frame.toFront();
			try {
				frame.setSelected(true);
			} catch (java.beans.PropertyVetoException e) {
				// the frame keeps the selection it has
			}
		}
		java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(component);
		if (window != null) {
			window.toFront();
		}
		if (focus) {
			component.requestFocusInWindow();
		}
	}
}
