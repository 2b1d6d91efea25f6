package diagram.export;

/**
 * A codec for one kind of extra element data in an export: it names the data keys it handles.
 */
public interface ArtifactNode {

    String[] getSupportedKeys();
}
