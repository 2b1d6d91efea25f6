/*
 * Refreshes the host's side panel when run, wherever a Runnable is required.
 */
package app.chart;

class RefreshRunnable implements Runnable {
    final ChartDiagramPanel host;
    RefreshRunnable(ChartDiagramPanel host) {
        this.host= host;
        }
  
    public void run() {
        host.refreshSidePanel();
        }

    }
