package app.layout;

/**
 * Part of the page layout stand-in (the layout engine that places diagrams and template output on
 * a document's pages is not in the sources): the page size and margins of a section, in points.
 */
public class PageSetup {
    private boolean portrait = true;
    private double width = 595;
    private double height = 842;
    private double topMargin = 72;
    private double leftMargin = 72;
    private double bottomMargin = 72;
    private double rightMargin = 72;

    public void setPortrait(boolean portrait) { this.portrait = portrait; }
    public void setWidth(double width) { this.width = width; }
    public void setHeight(double height) { this.height = height; }
    public void setTopMargin(double margin) { this.topMargin = margin; }
    public void setLeftMargin(double margin) { this.leftMargin = margin; }
    public void setBottomMargin(double margin) { this.bottomMargin = margin; }
    public void setRightMargin(double margin) { this.rightMargin = margin; }

    /** The width that content has between the margins. */
    public double getContentWidth() {
        return width - leftMargin - rightMargin;
    }
}
