package app.path;

/** How far paths are followed: a path more than the most steps from where it began is cut (temporary). */
public class PathOptions {
    private final int maxSteps;

    public PathOptions(int maxSteps) {
        this.maxSteps = maxSteps;
    }

    public int getMaxSteps() {
        return maxSteps;
    }
}
