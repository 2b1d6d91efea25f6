/*
 * Assembles the front matter and content of a report as a list of paragraphs, each made by
 * newPage, and appends them to the body in creation order only after every section has been built.
 * build runs the sections in a fixed sequence: logo, four empty paragraphs, title with its color
 * bar, four more empty paragraphs, header, subtitle, and then the content artifact on the last
 * paragraph. The title, header and subtitle have their revision token replaced before use.
 */
package app.report;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.docx.ArtifactNode;
import app.docx.ElementView;
import app.docx.ImageNode;
import app.docx.Paragraph;
import app.docx.TextRun;
import app.export.Alignments;
import app.model.ReportData;
import app.model.ReportSettings;
import app.text.RevisionFormatter;
import app.util.Logger2;
import app.xml.XmlElement;

/**
 * Builds the logo, title, header, subtitle and content paragraphs of a report.
 */
public class ReportBuilder {

    /**
     * The bar is drawn at 200 by 4 pixels and displayed at 267 by 7, so it is stretched when
     * shown.
     */
    private static final int BAR_WIDTH = 200;
    private static final int BAR_HEIGHT = 4;
    private static final double BAR_DISPLAY_WIDTH = 267;
    private static final double BAR_DISPLAY_HEIGHT = 7;

    /**
     * Always the paragraph most recently created by newPage; addContent attaches the report to it.
     */
    private Paragraph currentPage;
    private List<Paragraph> pages = new ArrayList<>();

    public void build(XmlElement body, ReportContext context, ReportData report) {
        addLogo(context);
        addBlankPages();
        addTitlePage(context);
        addBlankPages();
        addHeader(context);
        addSubtitle(context);
        addContent(report, context);

        int size = pages.size();
        for (int i = 0; i < size; i++) {
            pages.get(i).appendTo(body);
        }
    }

    /**
     * Always adds four empty paragraphs, whether or not the neighbouring sections produced
     * anything.
     */
    private void addBlankPages() {
        newPage();
        newPage();
        newPage();
        newPage();
    }

    private void addTitlePage(ReportContext context) {
        ReportSettings settings = context.getReport().getSettings();
        String title = settings.getTitle();
        // A null or empty title skips both the title paragraph and the color bar.
        if (title == null || "".equals(title)) {
            return;
        }

        if (title.contains("&[TeamworkProjectRevision]")) {
            title = title.replace("&[TeamworkProjectRevision]", RevisionFormatter.format(context.getProject()));
        }

        String titleText = title;
        // The title alignment setting is passed through toTwips into the paragraph's element view,
        // as the header and subtitle settings are.
        int fontSize = settings.getTitleAlignment();

        Paragraph page = newPage();
        page.setStyleClass("ReportInformation");
        page.addProperty(new ElementView(toTwips(fontSize)));
        page.add(new TextRun(titleText));

        addColorBar(context);
    }

    private void addColorBar(ReportContext context) {
        try {
            File barFile = context.createTempFile(".png");
            // The bar is a solid rectangle of one fixed color. Any failure creating or writing it
            // is logged, and no bar paragraph is added.
            BufferedImage barImage = new BufferedImage(BAR_WIDTH, BAR_HEIGHT, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = barImage.createGraphics();
            g.setColor(Color.decode("0x1569BC"));
            g.fillRect(0, 0, BAR_WIDTH, BAR_HEIGHT);
            g.dispose();
            ImageIO.write(barImage, "png", barFile);

            Paragraph page = newPage();
            page.setStyleClass("ReportInformation");
            ImageNode imageView = new ImageNode(context);
            imageView.setFile(barFile);
            imageView.setWidth(BAR_DISPLAY_WIDTH);
            imageView.setHeight(BAR_DISPLAY_HEIGHT);
            page.add(imageView);
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    private void addSubtitle(ReportContext context) {
        ReportSettings settings = context.getReport().getSettings();
        String text = settings.getSubtitle();
        if (text != null && text.contains("&[TeamworkProjectRevision]")) {
            text = text.replace("&[TeamworkProjectRevision]", RevisionFormatter.format(context.getProject()));
        }
        addTextPage(text, settings.getSubtitleAlignment());
    }

    private void addHeader(ReportContext context) {
        ReportSettings settings = context.getReport().getSettings();
        String text = settings.getHeader();
        if (text != null && text.contains("&[TeamworkProjectRevision]")) {
            text = text.replace("&[TeamworkProjectRevision]", RevisionFormatter.format(context.getProject()));
        }
        addTextPage(text, settings.getHeaderAlignment());
    }

    /**
     * Unlike the title, the header and subtitle are not skipped when null or empty: a paragraph is
     * still added with that text.
     */
    private void addTextPage(String text, int fontSize) {
        Paragraph page = newPage();
        page.setStyleClass("ReportInformation");
        page.addProperty(new ElementView(toTwips(fontSize)));
        page.add(new TextRun(text));
    }

    private Paragraph newPage() {
        Paragraph page = new Paragraph();
        pages.add(page);
        currentPage = page;
        return page;
    }

    // Content

    private void addContent(ReportData report, ReportContext context) {
        // Every earlier step has added at least the blank paragraphs and the subtitle paragraph,
        // so within build the report artifact always lands on the subtitle paragraph. The newPage
        // fallback is reached only if this runs before any page exists.
        Paragraph page = currentPage != null ? currentPage : newPage();
        page.addProperty(new ArtifactNode(report, true, context));
    }

    // Logo

    private void addLogo(ReportContext context) {
        ReportSettings settings = context.getReport().getSettings();
        String logoPath = settings.getLogoPath();
        // The logo is skipped when no path is set or when the file does not exist.
        if (logoPath != null) {
            File file = new File(logoPath);
            if (file.exists()) {
                try {
                    // The image is re-encoded as PNG into the context's logo file. For an
                    // unreadable format ImageIO.read returns null, so the write fails; the error
                    // is logged and no logo paragraph is added.
                    BufferedImage image = ImageIO.read(file);
                    File logoFile = context.getLogoOutputFile();
                    ImageIO.write(image, "png", logoFile);
                    File src = logoFile;
                    if (src != null && src.exists()) {
                        int width = settings.getLogoWidth();
                        int height = settings.getLogoHeight();
                        int marginTwips = settings.getLogoAlignment();

                        Paragraph page = newPage();
                        ImageNode imageView = new ImageNode(context);
                        imageView.setFile(src);
                        imageView.setWidth(width);
                        imageView.setHeight(height);
                        page.add(imageView);
                        page.addProperty(new ElementView(toTwips(marginTwips)));
                    }
                } catch (Exception e) {
                    Logger2.error(e);
                }
            }
        }
    }

    /**
     * Delegates to Alignments.toName and returns its result unchanged.
     */
    private String toTwips(int pixels) {
        return Alignments.toName(pixels);
    }
}
