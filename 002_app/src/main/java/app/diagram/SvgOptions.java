package app.diagram;

/** How a drawing is written as SVG (app.export.SvgEncoder): the format its pixels are embedded in ("png"). */
public class SvgOptions {

    private String imageFormat = "png";

    public String getImageFormat() {
        return imageFormat;
    }
}
