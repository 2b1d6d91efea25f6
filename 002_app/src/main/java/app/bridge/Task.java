package app.bridge;

/** A piece of work the workbench runs for the plug-in side, with a name the task panel shows. */
public interface Task {

    String getName();

    void run();
}
