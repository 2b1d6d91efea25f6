/*
 * Turns an image item into a PNG file and a paragraph holding one image node sized to fit the
 * page. The item is rendered to a buffered image and written to a temporary file from the context.
 * Its display size comes from the item's bounds or from the rendered pixels, and is then shrunk to
 * fit the page. The paragraph is inserted before an element that ItemModel finds for the item, or
 * appended to the body when there is none.
 */
package app.render;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.imageio.ImageIO;

import app.docx.BlockProperty;
import app.docx.BrowserState;
import app.docx.ElementView;
import app.docx.ImageNode;
import app.docx.Paragraph;
import app.image.ImageRenderer;
import app.model.BaseTransformer;
import app.model.ImageItem;
import app.model.ReportData;
import app.model.ThumbnailSaver;
import app.report.NodeBuilder;
import app.report.ReportContext;
import app.util.Logger2;
import app.xml.XmlElement;

public class ImageHandler extends ImageRenderer implements ItemHandler {

    @Override
    public void handle(BaseTransformer item, XmlElement body, ThumbnailSaver thumbnails, ReportContext context, NodeBuilder nodeBuilder, ReportData report, String part) {
        ImageItem image = (ImageItem) item;

        // Render at four times the page size; the result is scaled down to fit below
        Dimension2D size = report.getPageSize();
        Dimension nominalSize = new Dimension();
        nominalSize.setSize(size.getWidth() * 4, size.getHeight() * 4);

        try {
            BufferedImage screenImage = renderImage(image, nominalSize);
            postProcess(screenImage, image, context);
            if (screenImage != null) {
                File png = context.createTempFile(".png");
                ImageIO.write(screenImage, "png", png);

                double width = 0;
                double height = 0;
                double scaledBy = 1;
                double marginLeft = 0;

                // Non-empty bounds give the display size directly, and the scale is ignored.
                // Without them the rendered size is used, scaled only by a factor strictly between
                // 0 and 1, so a scale of 0 or 2 leaves the pixels unchanged.
                if (image.getBounds() != null && !image.getBounds().isEmpty()) {
                    width = image.getBounds().getWidth();
                    height = image.getBounds().getHeight();
                    marginLeft = image.getMarginLeft();
                } else {
                    width = screenImage.getWidth();
                    height = screenImage.getHeight();
                    marginLeft = image.getMarginLeft();
                    if (image.getScale() > 0 && image.getScale() < 1) {
                        width *= image.getScale();
                        height *= image.getScale();
                        marginLeft *= image.getScale();
                    }
                }

                // Fits width first, then height, keeping the aspect ratio, with 50 kept free below
                // the page height. For a 600 by 800 page and a 1200 by 400 image, width scales by
                // 0.5 to give 600 by 200, which fits under 750. Had the height become 1000, it
                // would then scale by 0.75 to give 450 by 750. The left margin is not rescaled by
                // this fitting.
                double margin = 50;
                double pageWidth = size.getWidth();
                double pageHeight = size.getHeight() - margin;

                if (width > pageWidth) {
                    scaledBy = pageWidth / width;
                    width = pageWidth;
                    height = scaledBy * height;
                }
                if (height > pageHeight) {
                    scaledBy = pageHeight / height;
                    width = scaledBy * width;
                    height = pageHeight;
                }

                ImageNode imageView = new ImageNode(context);
                // The bounds' origin becomes the crop offset; with no bounds, no crop is set.
                Rectangle crop = image.getBounds();
                if (crop != null) {
                    imageView.setCropX(crop.getX());
                    imageView.setCropY(crop.getY());
                }
                imageView.setAnchor(image.getAnchorX(), image.getAnchorY());
                imageView.setWidth(width);
                imageView.setHeight(height);
                imageView.setMarginLeft(marginLeft);
                imageView.setFile(png);
                imageView.setBlock(image.isBlock());

                Paragraph p = new Paragraph();
                p.add(imageView);

                // Only block images get paragraph properties. Center and right add an alignment
                // view, and any other alignment leaves just the block property.
                if (image.isBlock()) {
                    Collection nodes = new ArrayList();
                    nodes.add(new BlockProperty());

                    String align = image.getAlignment();
                    if ("center".equals(align)) {
                        nodes.add(new ElementView("center"));
                    } else if ("right".equals(align)) {
                        nodes.add(new ElementView("right"));
                    }

                    for (Object node : nodes) {
                        p.addProperty((BrowserState) node);
                    }
                }

                ItemModel positioning = new ItemModel(body, image);
                if (positioning.element != null) {
                    p.insertBefore(positioning.element);
                } else {
                    p.appendTo(body);
                }

            }
        } catch (IOException e) {
            // Only IOException is caught here; it is logged and nothing is added to the body.
            Logger2.error(e);
        }
    }

}
