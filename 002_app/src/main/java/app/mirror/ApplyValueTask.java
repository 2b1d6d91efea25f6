/*
 * A Runnable that copies the value of a source node onto a target node, so MirrorSynchronizer can
 * hand this step to ThreadRunner.
 */
package app.mirror;

import app.tree.ModelElementNode;

class ApplyValueTask implements Runnable
    {
    final ModelElementNode target;
    final ModelElementNode source;
    final MirrorSynchronizer synchronizer;
    
    ApplyValueTask(MirrorSynchronizer synchronizer,ModelElementNode target,ModelElementNode source) {
        this.synchronizer = synchronizer;
        this.target = target;
        this.source = source;
        }
    
    public void run() {
        // The value is read from the source when the task runs, not when it is built.
        target.setValue(source.getValue());
        }
    }
