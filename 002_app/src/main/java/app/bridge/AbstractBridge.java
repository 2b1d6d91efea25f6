package app.bridge;

/**
 * The base of the bridge through which the plug-in side and the team-work client reach the running
 * workbench: the workbench hands one subclass over its project context.
 */
public abstract class AbstractBridge {

    protected AbstractBridge() {
    }
}
