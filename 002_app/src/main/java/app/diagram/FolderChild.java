package app.diagram;

/** What a diagram's folder holds: the diagram's elements and other folders. */
public interface FolderChild {
}
