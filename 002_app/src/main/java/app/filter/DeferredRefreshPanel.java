package app.filter;

import app.diagram.GridContract;
import alvotor.metamodel.ModelContext;

/**
 * GridPanel-ის ვარიანტი, რომელიც განახლებას აყოვნებს, სანამ პანელი აქტიური არ არის.
*/

public class DeferredRefreshPanel extends GridPanel {

	private boolean pendingRefresh = false;

	public DeferredRefreshPanel(GridContract settings, ModelContext modelContext) {
		super(settings, modelContext);
	}

	/**
	 * Builds the grid's filter form and table, then its keys, menus and actions; the rows are read
	 * once the panel is shown and active.
	 */
	@Override
	public void initUi() {
		if (this.build()) {
			this.finishSetup(this.getTable());
		}
	}

	@Override
	protected void refreshIfPending() {
		if (this.pendingRefresh) {
			this.pendingRefresh = false;
			this.refresh();
		}
	}

	public boolean isReadOnly() {
		return true;
	}

	/**
	 * Refreshes immediately when active. Otherwise it only sets the flag, and refreshIfPending
	 * does the refresh later.
	 */
	public void requestRefresh() {
		if (this.isActive()) {
			this.refresh();
		} else {
			this.pendingRefresh = true;
		}
	}

	/**
	 * Skips both the active check and the pending flag.
	 */
	public void forceRefresh() {
		this.reload();
	}

	@Override
	public void release() {
		super.release();
	}

}
