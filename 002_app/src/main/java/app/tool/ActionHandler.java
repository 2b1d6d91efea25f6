package app.tool;

/**
 * Takes the workbench's commands that a view registers for (ActionRegistry, ToolManager): the
 * command's key and its argument; it answers what the command gives back, or null.
 */
public interface ActionHandler {

    Object handleAction(String key, Object arg);
}
