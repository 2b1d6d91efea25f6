/*
 * A Runnable that asks a model object for the tree node of an element by id and passes the node
 * back through a list supplied by the caller.
 */
package app.mirror;

import java.util.ArrayList;

import app.tree.ModelElementNode;
import app.workitem.transit.ModelElement2;
import app.diagram.element.ModelObject;

class LookupTask implements Runnable
    {
    final ModelObject owner;
    final ModelElement2 element;
    final MirrorSynchronizer synchronizer;
    final ArrayList results; // Single entry through which we feed back the values
    
    LookupTask(MirrorSynchronizer synchronizer,ArrayList results,ModelObject owner,ModelElement2 element) {
        this.synchronizer = synchronizer;
        this.results = results;
        this.owner = owner;
        this.element = element;
        }
    
    public void run() {
        ModelElementNode node = owner.findNode(element.getId(),true);
        // findOrCreateElement removes index 0 right after ThreadRunner.run returns, so this entry
        // must have been added by then.
        results.add(node);
        }
    }
