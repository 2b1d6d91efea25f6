/*
 * Runnable that RaciDiagramCreator posts after creating a RACI chart. When run, it posts a further
 * DiagramRefreshTask, so the chart's refresh happens one event-queue turn later still.
 */
package app.raci;

class RaciDiagramOpener implements Runnable {

    final app.diagram.ChartDiagram diagram;
    final RaciDiagramCreator creator;

    RaciDiagramOpener(RaciDiagramCreator owner, app.diagram.ChartDiagram raciDiagram) {
        super();

        creator = owner;
        diagram = raciDiagram;
    }

    public void run() {
        javax.swing.SwingUtilities.invokeLater(new DiagramRefreshTask(this));
    }
}
