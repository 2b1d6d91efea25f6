/*
 * A Runnable that copies the owner of a source node onto a target node, so MirrorSynchronizer can
 * hand this step to ThreadRunner.
 */
package app.mirror;

import app.tree.ModelElementNode;

class ApplyOwnerTask implements Runnable
    {
    final ModelElementNode target;
    final ModelElementNode source;
    final MirrorSynchronizer synchronizer;
    
    ApplyOwnerTask(MirrorSynchronizer synchronizer,ModelElementNode target,ModelElementNode source) {
        this.synchronizer = synchronizer;
        this.target = target;
        this.source = source;
        }
    
    public void run() {
        // The owner is read from the source when the task runs, not when it is built.
        target.setOwner(source.getOwner());
        }
    }
