package app.command;

/** A command the plug-in side has the workbench carry out. */
public interface Command {

    void execute();
}
