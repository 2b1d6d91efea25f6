package app.render;

import java.util.Iterator;

import app.diagram.document.BreakMarker;
import app.diagram.document.CellElement;
import app.diagram.document.Node;
import app.diagram.document.RowElement;
import app.diagram.document.Table;
import app.output.LabelElement;
import docx.generate.DocxGenerator;
import docx.generate.RenderBuilder;

/**
 * Part of the page layout stand-in: writes template output (the node tree a template renders)
 * into a generated document as text: labels as runs (font, bold, italic, colour, size,
 * underline), each table row and each break as a paragraph of its own, a row's cells separated by
 * tabs; a picture (an icon, or the pixels a drawing's SVG embeds) as a PNG image of the
 * document's media, at most 6 inches wide, below the title before it; a table of contents as its
 * title and a TOC field.
 */
public class RenderHandler {

    public void write(Node node, RenderBuilder builder, DocxGenerator generator) {
        if (node instanceof LabelElement) {
            LabelElement label = (LabelElement) node;
            if (label.getText() != null && !label.getText().isEmpty()) {
                app.xml.XmlElement run = builder.appendText(label.getText(), null, true);
                if (label.isBold() || label.isItalic() || label.isUnderline() || label.getForeground() != null
                        || label.getFontSize() != null || label.getFontFamily() != null) {
                    app.xml.XmlElement properties = run.getChild("w:rPr", 0);
                    if (properties == null) {
                        properties = run.addChild("w:rPr");
                        run.insertFirst(properties);
                    }
                    // in the order WordprocessingML keeps them
                    if (label.getFontFamily() != null) {
                        app.xml.XmlElement fonts = properties.addChild("w:rFonts");
                        fonts.setAttribute("w:ascii", label.getFontFamily());
                        fonts.setAttribute("w:hAnsi", label.getFontFamily());
                    }
                    if (label.isBold()) {
                        properties.addChild("w:b");
                    }
                    if (label.isItalic()) {
                        properties.addChild("w:i");
                    }
                    if (label.getForeground() != null) {
                        properties.addChild("w:color").setAttribute("w:val",
                                String.format("%06X", label.getForeground().getRGB() & 0xFFFFFF));
                    }
                    if (label.getFontSize() != null) {
                        properties.addChild("w:sz").setAttribute("w:val", String.valueOf(label.getFontSize() * 2));
                    }
                    if (label.isUnderline()) {
                        properties.addChild("w:u").setAttribute("w:val", "single");
                    }
                }
            }
            return;
        }
        if (node instanceof app.output.ImageRequest && ((app.output.ImageRequest) node).getSvgData() != null) {
            java.awt.image.RenderedImage drawing = rasterize(((app.output.ImageRequest) node).getSvgData());
            if (drawing != null) {
                writePicture(drawing, builder, generator);
            }
            return;
        }
        if (node instanceof ImageElement && ((ImageElement) node).getImage() != null) {
            java.awt.Image image = ((ImageElement) node).getImage();
            if (!(image instanceof java.awt.image.RenderedImage)) {
                // an icon loaded by the toolkit: drawn into a picture of its size
                java.awt.Image loaded = new javax.swing.ImageIcon(image).getImage();
                java.awt.image.BufferedImage drawn = new java.awt.image.BufferedImage(Math.max(1, loaded.getWidth(null)),
                        Math.max(1, loaded.getHeight(null)), java.awt.image.BufferedImage.TYPE_INT_ARGB);
                drawn.createGraphics().drawImage(loaded, 0, 0, null);
                image = drawn;
            }
            writePicture((java.awt.image.RenderedImage) image, builder, generator);
            return;
        }
        if (node instanceof app.diagram.document.IconElement) {
            // a table of contents: its title, then the field Word fills with the headings' entries
            app.diagram.document.IconDefinition contents = ((app.diagram.document.IconElement) node).getDefinition();
            builder.startParagraph();
            if (contents.getTitle() != null && !contents.getTitle().isEmpty()) {
                builder.appendText(contents.getTitle(), null, false);
                builder.startParagraph();
            }
            builder.writeField("TOC \\o \"1-" + Math.max(1, contents.getMaxLevel()) + "\" \\h \\z \\u", "");
            builder.startParagraph();
        }
        if (node instanceof BreakMarker || node instanceof Table) {
            builder.startParagraph();
        }
        boolean first = true;
        Node previous = null;
        for (Iterator<Node> children = node.children(); children.hasNext();) {
            Node child = children.next();
            if (node instanceof RowElement && child instanceof CellElement && !first) {
                builder.appendText("\t", null, false);
            }
            // a picture under a title stands in a paragraph of its own
            if (child instanceof ImageElement && previous instanceof LabelElement) {
                builder.startParagraph();
            }
            write(child, builder, generator);
            first = false;
            previous = child;
        }
        if (node instanceof RowElement) {
            builder.startParagraph();
        }
    }

    /**
     * The picture of a drawing's SVG document as app.export.SvgEncoder writes it: the pixels it
     * embeds (a data: URI of a PNG or JPEG); null where it embeds none that can be read.
     */
    private static java.awt.image.RenderedImage rasterize(String svg) {
        java.util.regex.Matcher data = java.util.regex.Pattern.compile("href=\"data:image/[a-z]+;base64,([A-Za-z0-9+/=]+)\"").matcher(svg);
        if (!data.find()) {
            return null;
        }
        try {
            return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(java.util.Base64.getDecoder().decode(data.group(1))));
        } catch (java.io.IOException | IllegalArgumentException e) {
            app.util.Logger2.warn(e);
            return null;
        }
    }

    private static final long EMU_PER_PIXEL = 9525;
    private static final long MAX_WIDTH = 6 * 914400;

    private void writePicture(java.awt.image.RenderedImage image, RenderBuilder builder, DocxGenerator generator) {
        try {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            int id = generator.nextDocPrId();
            app.media.ReferRef picture = generator.getMediaPart().addImage(new java.io.ByteArrayInputStream(png.toByteArray()),
                    "picture" + id, "picture.png", image.getWidth(), image.getHeight(), 0, 0, 0);
            long width = image.getWidth() * EMU_PER_PIXEL;
            long height = image.getHeight() * EMU_PER_PIXEL;
            if (width > MAX_WIDTH) {
                height = height * MAX_WIDTH / width;
                width = MAX_WIDTH;
            }
            builder.appendPicture(picture.id, id, width, height);
        } catch (java.io.IOException e) {
            app.util.Logger2.warn(e);
        }
    }
}
