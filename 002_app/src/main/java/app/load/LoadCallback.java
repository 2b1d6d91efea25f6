package app.load;

/** Told of a project opening; decides whether the opening is written to the log. */
public interface LoadCallback {
    boolean shouldLog();
}
