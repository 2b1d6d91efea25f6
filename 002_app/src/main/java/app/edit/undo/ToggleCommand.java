package app.edit.undo;

import app.priromex.SelectedShape;
import app.diagram.Node;

/**
 * Used when toggling the value of an element
 * from checked to unchecked and vice versa.
 */
public class ToggleCommand extends ElementView
{
    /**
     * Only one target is set, depending on which constructor was used.
     */
    private Node nodeTarget;
    private SelectedShape elementTarget;


    /**
     * A command aimed to restore
     * the state of the specified element.
     */
    public ToggleCommand(Node target)
    {
        setTargets(target, null);
        initialize();
    }


    /**
     * A command aimed to restore
     * the state of the specified element.
     */
    public ToggleCommand(SelectedShape target)
    {
        setTargets(null, target);
        initialize();
    }


    /**
     * Prepares the command
     */
    @Override
    protected void initialize()
    {
        // The node target is tried first, and the element target only when the node does not bind.
        // If neither binds, the command stays unbound.
        if (!bindHandle(nodeTarget))
        {
            if (!bindHandle(elementTarget))
            {
                // NOOP
            }
        }
    }


    /**
     * Exposes base capability to inheritors.
     */
    protected void setTargets(Node nodeSource, SelectedShape elementSource)
    {
        setNodeTarget(nodeSource);
        setElementTarget(elementSource);
        // Both targets are set before refresh.
        super.refresh();
    }


    protected void setNodeTarget(Node source)
    {
        nodeTarget = source;
    }


    public Node getNodeTarget()
    {
        return nodeTarget;
    }


    protected void setElementTarget(SelectedShape source)
    {
        elementTarget = source;
    }


    public SelectedShape getElementTarget()
    {
        return elementTarget;
    }


    /**
     * Overridden
     */
    @Override
    protected ElementState createState()
    {
        return new ToggleState(this);
    }

}
