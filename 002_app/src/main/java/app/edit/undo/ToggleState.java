/*
 * Records and restores the checked flag of a toggle command's target. capture reads the flag from
 * the owner's node target if it is set and unlocked, otherwise from its shape target if that is
 * unlocked. apply writes the stored flag back, choosing the target in the same order.
 */
package app.edit.undo;

import app.priromex.SelectedShape;
import app.diagram.Node;

/**
 * State of the toggle command.
 */
public class ToggleState extends ElementState
{
    private Boolean state;
    final ToggleCommand owner;


    protected ToggleState(ToggleCommand owner)
    {
        super(owner);
        this.owner = owner;
    }


    /**
     * Stores the checked state
     */
    @Override
    protected void capture()
    {
        Node node = owner.getNodeTarget();
        SelectedShape element = owner.getElementTarget();
        // A locked node falls through to the shape. If both targets are missing or locked, state
        // keeps its previous value, which is null if nothing was ever captured.
        if (node != null && !node.isLocked())
        {
            setState(new Boolean(node.isChecked()));
        }
        else if (element != null && !element.isLocked())
        {
            setState(new Boolean(element.isChecked()));
        }
    }


    /**
     * Stores the specified reference.
     */
    protected void setState(Boolean source)
    {
        state = source;
    }


    protected Boolean getState()
    {
        return state;
    }


    /**
     * Restores the checked state.
     */
    @Override
    public void apply()
    {
        Node node = owner.getNodeTarget();
        SelectedShape element = owner.getElementTarget();
        Boolean state = getState();
        // Null means capture found no usable target, so nothing is written.
        if (state != null)
        {
            if (node != null && !node.isLocked())
            {
                node.setChecked(state.booleanValue());
            }
            else if (element != null && !element.isLocked())
            {
                element.setChecked(state.booleanValue(), false);
            }
        }
    }

}
