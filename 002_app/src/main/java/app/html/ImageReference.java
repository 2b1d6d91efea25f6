package app.html;

/**
 * An image that HTML text shows: the source its src attribute names, and where that attribute
 * (src="...") starts and ends in the text.
 */
public class ImageReference {

    public final String source;
    public final int start;
    public final int end;

    public ImageReference(String source, int start, int end) {
        this.source = source;
        this.start = start;
        this.end = end;
    }
}
