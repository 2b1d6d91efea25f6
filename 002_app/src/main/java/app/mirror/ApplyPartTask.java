/*
 * A Runnable that copies the part of a source node onto a target node, so MirrorSynchronizer can
 * hand this step to ThreadRunner.
 */
package app.mirror;

import app.tree.ModelElementNode;

class ApplyPartTask implements Runnable
    {
    final ModelElementNode target;
    final ModelElementNode source;
    final MirrorSynchronizer synchronizer;
    
    ApplyPartTask(MirrorSynchronizer synchronizer,ModelElementNode target,ModelElementNode source) {
        this.synchronizer = synchronizer;
        this.target = target;
        this.source = source;
        }
    
    public void run() {
        // The part is read from the source when the task runs, not when it is built.
        target.setPart(source.getPart());
        }
    }
