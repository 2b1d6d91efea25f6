package app.project;

/** Settings of one opening of a project file. */
public class OpenOptions {
}
