package app.layout;

import app.pdfinfo.PdfSource;

/**
 * Part of the page layout stand-in: the Word documents a generated document's layout takes its
 * styles and page setup from (a base style document, then the template itself).
 */
public class TemplateSet {
    private final PdfSource[] sources;
    private final boolean highQuality;

    public TemplateSet(PdfSource[] sources, boolean highQuality) {
        this.sources = sources;
        this.highQuality = highQuality;
    }

}
