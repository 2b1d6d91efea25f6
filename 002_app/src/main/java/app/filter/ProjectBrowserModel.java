package app.filter;

/**
 * Follows the grid's selection guard: when what the guard allows changes, the grid's actions are
 * enabled again for it.
 */
class ProjectBrowserModel implements Runnable {

    private final GridPanel owner;

    ProjectBrowserModel(GridPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.isBuilt()) {
            owner.updateActions();
        }
    }
}
