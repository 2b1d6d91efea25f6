package app.media;

/**
 * A part that a generated Word document embeds (a picture under word/media/, a file under
 * word/embeddings/): the id of the document's relationship to it, by which the document's drawings
 * and objects refer to it, its entry in the archive and, for a picture, its size in pixels.
 */
public class ReferRef {
    public final String id;
    public final String partName;
    public final int width;
    public final int height;

    public ReferRef(String id, String partName, int width, int height) {
        this.id = id;
        this.partName = partName;
        this.width = width;
        this.height = height;
    }
}
