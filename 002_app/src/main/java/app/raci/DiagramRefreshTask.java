/*
 * Runnable that asks the given opener's chart diagram to refresh itself each time it runs.
 */
package app.raci;

class DiagramRefreshTask implements Runnable {

    final RaciDiagramOpener opener;

    DiagramRefreshTask(RaciDiagramOpener ownerOpener) {
        super();

        opener = ownerOpener;
    }

    public void run() {
        opener.diagram.refresh();
    }
}
