package app.load;

/** Options of a project load from a file. */
public class LoadOptions {
}
