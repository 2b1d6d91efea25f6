/*
 * Runnable carrying a references panel and the listener whose action code picks which add
 * operation to run on that panel.
 */
package app.contextmenu;

import app.references.ReferencesPanel;

class ReferenceDispatchTask implements Runnable {
    final ReferencesPanel referencesView;
    final ReferenceActionListener listener;

    ReferenceDispatchTask(ReferenceActionListener listener, ReferencesPanel referencesView) {
        this.listener = listener;
        this.referencesView = referencesView;
    }

    public void run() {
        // Codes map 0 file, 1 URL, 2 diagram, 3 folder, 4 shape, 5 model; this must match the type
        // array in the menu builder, and unknown codes do nothing.
        switch (this.listener.action) {
            case 0:
                this.referencesView.addFile();
                return;
            case 1:
                this.referencesView.addUrl();
                return;
            case 2:
                this.referencesView.addDiagram();
                return;
            case 3:
                this.referencesView.addFolder();
                return;
            case 4:
                this.referencesView.addShape();
                return;
            case 5:
                this.referencesView.addModel();
                return;
        }
    }
}
