/*
 * Runnable that applies one alignment to an AlignmentTarget, picked by a code fixed at
 * construction: 0 none, 1 left, 2 center, 3 bottom, 4 right.
 */
package app.diagram.actions;

import app.editor.AlignmentTarget;

class RunOperationTask
        implements Runnable {
    final int operation;
    final AlignmentTarget target;
    final ModelElementMenuHost host;

    RunOperationTask(ModelElementMenuHost host, int operation, AlignmentTarget target) {
        this.host = host;
        this.operation = operation;
        this.target = target;
    }

    public void run() {
        // Any other code, such as -1, matches no case and leaves the target unchanged.
        switch (operation) {
        case 1:
            target.alignLeft();
            break;

        case 3:
            target.alignBottom();
            break;

        case 4:
            target.alignRight();
            break;

        case 2:
            target.alignCenter();
            break;

        case 0:
            target.alignNone();
            break;
        }
    }
}
