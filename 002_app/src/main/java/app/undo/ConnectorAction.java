/*
 * An undo step that keeps a connector owner's connector value in rebound form and trades it for
 * the live value on each swap.
 */
package app.undo;

import app.tree.ConnectorValue;
import app.diagram.element.ConnectorOwner;
import app.history.UndoAction;

public class ConnectorAction extends UndoAction
    {
    private Object targetRef;
    private ConnectorValue savedValue;
 
    public ConnectorAction(ConnectorOwner target) {
        init(target);
        }

    protected void init(ConnectorOwner target) {
        setTargetRef(target);
        // What is saved is the result of rebind(null), not the object the target itself holds.
        setSavedValue(rebindValue(null,target.getConnectorValue()));
        }

    private void setTargetRef(ConnectorOwner ref) {
        targetRef = makeRef(ref);
        }
    
    private ConnectorOwner getTarget() {
        return (ConnectorOwner)deref(targetRef);    
        }

    private void setSavedValue(ConnectorValue ref) {
        savedValue = ref;
        }
    
    private ConnectorValue getSavedValue() {
        return savedValue;
        }
    
    private ConnectorValue rebindValue(ConnectorOwner target,ConnectorValue value) {
        // A null value stays null, so an owner with no connector value is restored with none.
        if (value != null) 
            return value.rebind(target);
        return null;
        }
    
    @Override
    public void swap() {
        ConnectorOwner target = getTarget();
        ConnectorValue ref = getSavedValue();
        // init saves the current value before the old one is written back, so the next swap
        // restores what is replaced here.
        this.init(target);
        // The saved value is rebound to this target before it is set.
        target.setConnectorValue(rebindValue(target,ref));
        }
    
    @Override
    public void dispose() {
        setTargetRef((ConnectorOwner)null);
        setSavedValue((ConnectorValue)null);
        }
    }
