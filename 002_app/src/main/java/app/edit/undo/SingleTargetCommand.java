/*
 * Keeps one node as the command's target. The constructor stores the node and binds it as a
 * handle. execute asks the node to refresh, and release drops the reference.
 */
package app.edit.undo;

import app.graph.Handle;
import app.diagram.Node;
import app.command.BaseCommand;

/**
 * Default implementation of the command
 * applied to an arbitrary target element.
 */
public class SingleTargetCommand extends BaseCommand
{
    private Node target;


    public SingleTargetCommand(Node target)
    {
        assignTarget(target);
        prepare();
    }


    /**
     * Overridden
     */
    @Override
    protected void prepare()
    {
        // The node must also be a Handle, or this cast throws ClassCastException; a null target
        // passes the cast unchanged.
        bind((Handle)target);
    }


    protected void assignTarget(Node target)
    {
        setTarget(target);
    }


    protected void setTarget(Node target)
    {
        this.target = target;
    }


    public Node getTarget()
    {
        return target;
    }


    /**
     * Overridden
     */
    @Override
    public void execute()
    {
        getTarget().refresh();
    }


    /**
     * Overridden
     */
    @Override
    public void release()
    {
        setTarget(null);
    }

}
