package app.mirror;

import java.util.ArrayList;

import app.tree.ModelElementNode;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.MetaModelReference;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ThreadRunner;
import app.diagram.DiagramElement2;
import app.diagram.element.ModelObject;

/** Applies the node values of mirror source elements to the nodes of the
  * mirrored elements of a model object. The nodes and child proxies are
  * captured first and the values are applied after the model has changed.
  * The synchronizer is using the ProxyRegistry to find the child proxies.
  * If an element has no mirror source the proxies are matched by position
  * when all of them have the same type and name.
  * If a mirrored element has no node a node is looked up for it.
  */

public class MirrorSynchronizer {
    /**
     * Nodes taken before the model change; mirror source nodes are looked up here by id.
     */
    private ModelElementNode[] elements;
    /**
     * Child proxies taken before the change, used for matching by position.
     */
    private MetaModelProxy[] proxies;
    
    public MirrorSynchronizer() {
        }
    
    /** Capture the nodes and the child proxies of the model object
      * for a later call of apply.
      */
    public void capture(DiagramElement2 element) {
        // Clears any earlier capture first, so an element without a finder leaves nothing for
        // apply.
        elements = null;
        proxies = null;
        if (element instanceof ModelObject) {
            ModelObject modelObject = (ModelObject)element;
            // The finder decides whether this type of model object takes part at all.
            ProxyRegistry registry = new ProxyRegistry();
            ChildProxyFinder finder = registry.find(modelObject);
            if (finder != null) {
                elements = modelObject.getNodes(); 
                proxies = finder.findChildren(modelObject);
                }
            }
        }
    
    /** Apply the changes between the last capture and the current state of the model. */
    public void apply(DiagramElement2 element) {
        if (element instanceof ModelObject) {
            ModelObject modelObject = (ModelObject)element;
            ProxyRegistry registry = new ProxyRegistry();
            ChildProxyFinder finder = registry.find(modelObject);
            if (finder != null) {
                ModelElementNode[] nodes = modelObject.getNodes();
                MetaModelProxy[] mirrorProxies = finder.findChildren(modelObject);
                // Does nothing unless both the capture and the current state produced nodes and
                // proxies.
                if ((elements != null) && (nodes != null) &&
                    (proxies != null) && (mirrorProxies != null)) {
                        for(int i=0;i<mirrorProxies.length;i++) {
                            ModelElement2 targetElement = mirrorProxies[i].getMetaModelElement();
                            ModelElement2 sourceElement = targetElement.getMirrorSource();

                            // Without an explicit mirror source, falls back to matching captured
                            // and current proxies by position.
                            if (sourceElement == null)
                                sourceElement = findMirrorSource(proxies,mirrorProxies,targetElement);
                            
                            // Apply only if the element is mirrored from another element
                            if ((targetElement != sourceElement) && (sourceElement != null)) {
                                ModelElementNode targetNode = findElementById(nodes,targetElement);
                                // The source node comes from the captured nodes, so values from
                                // before the change are applied.
                                ModelElementNode sourceNode = findElementById(elements,sourceElement);
                            
                                // Apply the source difference to the target.
                                if (sourceNode != null) {
                                    // If there is no target at all
                                    // look up a node for the target.
                                    if (targetNode == null)
                                        targetNode = findOrCreateElement(modelObject,targetElement);
                                    scheduleApplyValue(targetNode,sourceNode);
                                    scheduleApplyPart(targetNode,sourceNode);
                                    scheduleApplyOwner(targetNode,sourceNode);
                                    }
                                }
                            }
                    }
                }
            }
        // Every call consumes the capture, so each apply needs a fresh capture.
        elements = null;
        proxies = null;
        }
    
    /** Look up the node for the element of the model object through the ThreadRunner. */
    private ModelElementNode findOrCreateElement(ModelObject modelObject,ModelElement2 element) {
        // The task adds one entry to results, which is removed here after ThreadRunner.run
        // returns.
        ArrayList results = new ArrayList();
        Runnable task = new LookupTask(this,results,modelObject,element);
        ThreadRunner.run(task);
        return (ModelElementNode)results.remove(0);
        }
    
    /** Apply the value of the source node to the matching target node. */
    private void scheduleApplyValue(ModelElementNode targetNode,ModelElementNode sourceNode) {
        Runnable task = new ApplyValueTask(this,targetNode,sourceNode);
        ThreadRunner.run(task);
        }
    
    /** Apply the part of the source node to the matching target node. */
    private void scheduleApplyPart(ModelElementNode targetNode,ModelElementNode sourceNode) {
        Runnable task = new ApplyPartTask(this,targetNode,sourceNode);
        ThreadRunner.run(task);
        }
    
    /** Apply the owner of the source node to the matching target node. */
    private void scheduleApplyOwner(ModelElementNode targetNode,ModelElementNode sourceNode) {
        Runnable task = new ApplyOwnerTask(this,targetNode,sourceNode);
        ThreadRunner.run(task);
        }
            
    /** Locate the captured proxy at the position of the current target
      * if both proxy lists match in type and name at every position.
      */
    private ModelElement2 findMirrorSource(MetaModelProxy[] designProxies,MetaModelProxy[] targetProxies,ModelElement2 currentTarget) {
        // Lengths must match; any type or name mismatch at any position rejects the whole match.
        // For example, captured [a:Attribute, b:Operation] and current [a:Attribute, b:Operation]
        // with the target's id at index 1 give the captured proxy at index 1.
        if ((designProxies != null) && (targetProxies != null) &&
            (designProxies.length == targetProxies.length)) {
            if (currentTarget == null)
                return null;
            // Stays -1 when no current proxy has the target's id, which gives null.
            int index = -1;
            for(int i=0;i<designProxies.length;i++) {
                if (!designProxies[i].getModelType().equals(targetProxies[i].getModelType()))
                    return null; // The proxies have a different type.
                if (!designProxies[i].getName().equals(targetProxies[i].getName()))
                    return null;
                // Check the current elements at the position
                if (targetProxies[i].getId().equals(currentTarget.getId()))
                    index = i;
                }
            if (index >= 0)
                return designProxies[index].getMetaModelElement();
            }
        return null;    
        }
    
    /**
     * Matches on id only; the first node with an equal id is returned, or null if none has it.
     */
    private ModelElementNode findElementById(ModelElementNode[] nodes,MetaModelReference proxy) {
        for(int i=0;i<nodes.length;i++) {
            if (proxy.getId().equals(nodes[i].getId()))
                return nodes[i];    
            }
        return null;    
        }
    }
