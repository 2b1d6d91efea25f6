/*
 * An undo step that stores copies of a model object's element nodes. On each swap it copies the
 * current nodes again before installing copies of the stored ones, so undo and redo alternate.
 */
package app.undo;

import app.tree.ModelElementNode;
import app.diagram.element.ModelObject;
import app.history.UndoAction;

/** Swaps the element nodes of a model object with copies taken
  * at the creation time of the action.
  */
  
public class TreeElementsAction extends UndoAction
    {
    private Object targetRef;
    private ModelElementNode[] elements;
    
    public TreeElementsAction(ModelObject target) {
        init(target);    
        }

    private void init(ModelObject target) {
        setTargetRef(target);
        // The stored copies are built with a null model object; they are bound to the target only
        // when swap copies them again.
        setElements(copyElements(null,target.getNodes()));
        }
    
    private ModelElementNode[] copyElements(ModelObject target,ModelElementNode[] elements) {
        ModelElementNode[] copies = null;
        // A null node array stays null, so a target with no nodes is restored with none.
        if (elements != null) {
            copies = new ModelElementNode[elements.length];
            for(int i=0;i<elements.length;i++) {
                // Each copy takes the id, value, part and owner of its source as the getters
                // return them; the array and the node objects are new.
                copies[i] = new ModelElementNode(target,
                    elements[i].getId(),
                    elements[i].getValue(),
                    elements[i].getPart(),
                    elements[i].getOwner());
                }
            }
        return copies;    
        }
    
    private void setTargetRef(ModelObject target) {
        targetRef = makeRef(target);    
        }
    
    private ModelObject getTarget() {
        return (ModelObject)deref(targetRef);    
        }
    
    private void setElements(ModelElementNode[] ref) {
        this.elements = ref;
        }
    
    private ModelElementNode[] getElements() {
        return elements;
        }
    
    @Override
    public void swap() {
        ModelObject target = getTarget();
        ModelElementNode[] ref = getElements();
        // init replaces the stored array with copies of the present nodes before the old ones are
        // installed, so the next swap brings the present nodes back.
        this.init(target);
        target.setNodes(copyElements(target,ref));
        }
    
    @Override
    public void dispose() {
        this.setTargetRef(null);
        this.setElements((ModelElementNode[])null);
        }

    }
