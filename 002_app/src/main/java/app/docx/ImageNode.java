/*
 * Builds the DrawingML for one picture in a run. It registers the file with the export context to
 * get a relationship id. It then writes either an inline frame or an anchored frame without text
 * wrapping, followed by the picture element that embeds that id. The setters only collect state,
 * and writeTo needs setFile called first, since both the id and the names come from the file.
 * Sizes and offsets pass through Units.toEmus.
 */
package app.docx;

import java.io.File;

import app.export.ExportContext;
import app.xml.XmlElement;

/**
 * A picture in a run (w:r, w:drawing): the picture file (related to the document through the
 * export), its size and crop origin in pixels; a block picture stands inline in its paragraph, any
 * other is anchored at its anchor point, moved right by its left margin.
 */
public class ImageNode {

    private static final String DRAWING = "http://schemas.openxmlformats.org/drawingml/2006/main";
    private static final String PICTURE = "http://schemas.openxmlformats.org/drawingml/2006/picture";

    private final ExportContext context;
    private File file;
    private double width;
    private double height;
    private double cropX;
    private double cropY;
    private double anchorX;
    private double anchorY;
    private double marginLeft;
    private boolean block;

    public ImageNode(ExportContext context) {
        this.context = context;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setCropX(double cropX) {
        this.cropX = cropX;
    }

    public void setCropY(double cropY) {
        this.cropY = cropY;
    }

    public void setAnchor(double x, double y) {
        this.anchorX = x;
        this.anchorY = y;
    }

    public void setMarginLeft(double marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    void writeTo(XmlElement paragraph) {
        String id = context.addImage(file);
        XmlElement drawing = paragraph.addChild("w:r").addChild("w:drawing");
        XmlElement frame;
        if (block) {
            frame = drawing.addChild("wp:inline");
        } else {
            frame = drawing.addChild("wp:anchor");
            frame.setAttribute("behindDoc", "0");
            frame.setAttribute("locked", "0");
            frame.setAttribute("layoutInCell", "1");
            frame.setAttribute("allowOverlap", "1");
            // simplePos "0" makes the zero wp:simplePos unused, so the positionH and positionV
            // elements place the picture.
            frame.setAttribute("simplePos", "0");
            frame.setAttribute("relativeHeight", "0");
            XmlElement simple = frame.addChild("wp:simplePos");
            simple.setAttribute("x", "0");
            simple.setAttribute("y", "0");
            // The horizontal offset is measured from the column and adds the left margin; the
            // vertical offset is measured from the paragraph, with no margin.
            position(frame, "wp:positionH", "column", anchorX + marginLeft);
            position(frame, "wp:positionV", "paragraph", anchorY);
        }
        XmlElement extent = frame.addChild("wp:extent");
        extent.setAttribute("cx", String.valueOf(Units.toEmus(width)));
        extent.setAttribute("cy", String.valueOf(Units.toEmus(height)));
        if (!block) {
            // Only anchored pictures get wrapNone, so text does not flow around them; inline
            // pictures take space in the line.
            frame.addChild("wp:wrapNone");
        }
        XmlElement docPr = frame.addChild("wp:docPr");
        // The drawing id is the relationship id with its first three characters dropped, so an id
        // of the form rId7 gives 7; an id shorter than three characters makes substring throw.
        docPr.setAttribute("id", id.substring(3));
        docPr.setAttribute("name", file.getName());
        XmlElement graphic = frame.addChild("a:graphic");
        graphic.setAttribute("xmlns:a", DRAWING);
        XmlElement data = graphic.addChild("a:graphicData");
        data.setAttribute("uri", PICTURE);
        XmlElement pic = data.addChild("pic:pic");
        pic.setAttribute("xmlns:pic", PICTURE);
        XmlElement names = pic.addChild("pic:nvPicPr");
        XmlElement cNvPr = names.addChild("pic:cNvPr");
        cNvPr.setAttribute("id", "0");
        cNvPr.setAttribute("name", file.getName());
        names.addChild("pic:cNvPicPr");
        XmlElement fill = pic.addChild("pic:blipFill");
        fill.addChild("a:blip").setAttribute("r:embed", id);
        // The crop is written only when an origin is positive, and only left and top are set, so
        // the right and bottom edges are never cropped.
        if (cropX > 0 || cropY > 0) {
            // the crop origin as a share of the shown size, in thousandths of a percent
            XmlElement source = fill.addChild("a:srcRect");
            source.setAttribute("l", String.valueOf(share(cropX, width)));
            source.setAttribute("t", String.valueOf(share(cropY, height)));
        }
        fill.addChild("a:stretch").addChild("a:fillRect");
        XmlElement shape = pic.addChild("pic:spPr");
        XmlElement transform = shape.addChild("a:xfrm");
        XmlElement offset = transform.addChild("a:off");
        offset.setAttribute("x", "0");
        offset.setAttribute("y", "0");
        XmlElement size = transform.addChild("a:ext");
        // The shape size repeats the frame extent, so the picture fills its frame exactly.
        size.setAttribute("cx", String.valueOf(Units.toEmus(width)));
        size.setAttribute("cy", String.valueOf(Units.toEmus(height)));
        XmlElement geometry = shape.addChild("a:prstGeom");
        geometry.setAttribute("prst", "rect");
        geometry.addChild("a:avLst");
    }

    /**
     * Treats whole as the shown part and whole plus part as the full picture: cropping 20 of an
     * 80-wide picture gives 20 / 100 * 100000 = 20000, that is 20%. A zero or negative whole gives
     * 0.
     */
    private static long share(double part, double whole) {
        return whole <= 0 ? 0 : Math.round(part / (whole + part) * 100000);
    }

    private static void position(XmlElement frame, String name, String relativeTo, double pixels) {
        XmlElement position = frame.addChild(name);
        position.setAttribute("relativeFrom", relativeTo);
        position.addChild("wp:posOffset").setText(String.valueOf(Units.toEmus(pixels)));
    }
}
