/*
 * History listener that acts once: after an undo finishes it redoes, and after a redo finishes it
 * undoes. It removes itself first, so the reversing step cannot trigger it again.
 */
package app.diagram.edit;

import app.context.ApplicationContext;
import app.history.HistoryListener;

class RecursionUndoListener implements HistoryListener {
	final GeneralizationEditPart owner;

	RecursionUndoListener(final GeneralizationEditPart owner) {
		this.owner = owner;
	}

	public void undoStarting(final ApplicationContext ctx) {
	}

	public void redoFinished(final ApplicationContext ctx) {
		ctx.removeListener(this);
		ctx.undo();
	}

	public void redoStarting(final ApplicationContext ctx) {
	}

	public void undoFinished(final ApplicationContext ctx) {
		ctx.removeListener(this);
		ctx.redo();
	}

	public void editAdded(final ApplicationContext ctx) {
	}

	public void historyReset(final ApplicationContext ctx) {
	}
}
