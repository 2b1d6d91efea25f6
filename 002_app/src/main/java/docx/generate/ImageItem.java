package docx.generate;

/** A picture of a block: its entry in the archive (word/media/...) and its size in pixels (-1: its own). */
public class ImageItem implements ContentPart {

    public final String partName;
    public final int width;
    public final int height;

    public ImageItem(String partName, int width, int height) {
        this.partName = partName;
        this.width = width;
        this.height = height;
    }
}
