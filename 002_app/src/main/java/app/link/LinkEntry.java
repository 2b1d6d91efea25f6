package app.link;

/** What a visitor of a model walk makes of a link (a connector) it is shown; the walk takes none back where it makes none. */
public interface LinkEntry {
}
