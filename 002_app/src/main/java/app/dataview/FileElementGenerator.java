/*
 * Embeds a file artifact into the generated document as an attached object shown by a small
 * generated icon. render looks up the named artifact in the current step's settings and, for a
 * file artifact, calls renderFileArtifact. That method checks that the file exists in the model
 * repository configuration or the workspace and opens it. It then asks prepareAttachment for the
 * icon image and the stored file before writing subtitle, embedded object and figure caption.
 * Icons and files are looked up by key in the media part before being added, so repeated
 * attachments reuse earlier entries.
 */
package app.dataview;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.UIManager;

import docx.generate.FieldCode;
import docx.generate.DocxGenerator;
import docx.generate.RenderBuilder;
import app.graphics.GraphicsSaver;
import app.media.ReferRef;
import v.query.CaptionInserter;
import app.parser.ParserContext;
import app.util.Logger2;
import app.util.UiScale;
import app.workitem.ArtifactDefinition;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.ChildItem;
import app.workspace.Workspace;

public class FileElementGenerator implements Generator {

    /**
     * Writes the subtitle and the figure caption around each embedded file.
     */
    private final CaptionInserter renderer;
    
    public FileElementGenerator(CaptionInserter renderer) {
        this.renderer = renderer;
    }

    @Override
    public RenderResult render(Element baseTag, ListTagItem outputParent, FieldCode dataNames, int dataLevel, int tableLevel,
            DocxGenerator outputCtx, ParserContext q) throws Exception {

        FileElement tag = (FileElement) baseTag;
        String artifactName = tag.getName();

        RenderBuilder writer = new RenderBuilder(dataNames, dataLevel, tableLevel, outputCtx.getStylesPart());
        writer.begin();

        Long embeddingId = null;

        ChildItem settings = outputCtx.getSettings();

        // Each failure below is logged and returns the writer's result with nothing written after
        // begin.
        if ( settings == null ) {
            Logger2.error("Step Not Found when generating artifact: " + artifactName);
            return writer.toResult();
        }

        ArtifactDefinition definition = settings.getArtifact(artifactName);
        if ( definition == null ) {
            Logger2.error("Artifact Not Found: " + settings.getKey() + ":" + settings.getName() + ", " + artifactName);
            return writer.toResult();
        }

        // Only ArtifactElementR definitions carry a file. Any other kind found under the same name
        // is logged as a likely name clash.
        if ( definition instanceof ArtifactElementR ) {
            renderFileArtifact((ArtifactElementR) definition, outputCtx, writer, embeddingId, renderer);
        }
        else {
            Logger2.error("Unknown Artifact when generating ${FILE, ...}. May be artifact name duplicated: " + artifactName);
        }

        return writer.toResult();
    }

    static void renderFileArtifact(ArtifactElementR artifact, DocxGenerator outputCtx, RenderBuilder writer, Long embeddingId, CaptionInserter renderer) {

        // An artifact with a null or empty file path renders nothing and logs nothing.
        if ( artifact.getFilePath() == null || artifact.getFilePath().length() == 0 ) {
            return;
        }

        // Location 0: model repository configuration, 1: workspace directory.
        switch (artifact.getLocation()) {
        // This first switch only checks existence: break continues to reading the file, and return
        // means a missing file was logged. Location 0 asks the repository configuration to find
        // the path.
        case 0:
            if ( artifact.getModelRepository().getNotationProvider().getConfig().find(artifact.getFilePath()) != null ) {
                break;
            }
            Logger2.error("File not found from File Artifact: " + artifact.getFilePath() + ", " + artifact.getLocation());
            return;
        // Location 1 resolves the path against the workspace root and requires an existing regular
        // file, not a directory.
        case 1:
            {
                File rootDir = Workspace.current().getRootDirectory();
                File file = new File(rootDir, artifact.getFilePath());
                if ( file.exists() && file.isFile() ) {
                    break;
                }
                Logger2.error("File not found from File Artifact: " + artifact.getFilePath() + ", " + artifact.getLocation());
                return;
            }

        // Any other location is rejected before a stream is opened.
        default:
            Logger2.error("Unsupported File Artifact." + artifact.getLocation());
            return;
        }

        try {

            InputStream loc;
            // The second switch opens the stream. Since the checks above returned for every other
            // value, the default branch here can only be location 1.
            switch (artifact.getLocation()) {
            case 0:
                loc = artifact.getModelRepository().getNotationProvider().getConfig().find(artifact.getFilePath()).openStream();
                break;
            default:
                {
                    File rootDir = Workspace.current().getRootDirectory();
                    File file = new File(rootDir, artifact.getFilePath());
                    loc = new FileInputStream(file);
                }
                break;
            }

            try {

                // Builds or reuses the icon and the stored file. A null result means the
                // attachment name has an unsupported extension.
                ExportTarget target = prepareAttachment(artifact.getFilePath(), artifact.getAttachmentName(), loc, outputCtx);
                if ( target == null ) {
                    return;
                }
                // If either part is missing, for example because encoding the icon failed, nothing
                // is written. The stream is still closed by the finally block.
                if ( target.destination == null || target.source == null ) {
                    return;
                }

                // SUBTITLE...
                renderer.insertSubtitle(artifact.getSubtitle(), outputCtx, writer);

                // TARGET.
                writer.embedFile((target.format == FileFormat.xlsx), target.destination, target.source, outputCtx);

                // FIGURE CAPTION...
                renderer.insertFigureCaption(artifact.getFigureCaption(), outputCtx, writer);

            }
            finally {
                // Runs on every exit from the inner block, including the early returns.
                loc.close();
            }
        }
        catch (Exception e) {
            // Any failure while opening, embedding or closing is logged, and the tag renders
            // without the file.
            Logger2.error(e);
        }
    }

    /**
     * Returns the format together with the icon and file media references, creating each one only
     * when no entry exists under its key.
     */
    static ExportTarget prepareAttachment(String artifactFilePath, String attachmentName, InputStream loc, DocxGenerator outputCtx) {


        FileFormat format;
        // The format comes from the attachment name's extension, compared case-insensitively. Only
        // .xlsx and .docx are accepted, so Report.DOCX gives docx and Report.pdf gives null.
        if ( attachmentName.toLowerCase().endsWith(".xlsx") ) {
            format = FileFormat.xlsx;
        }
        else if ( attachmentName.toLowerCase().endsWith(".docx") ) {
            format = FileFormat.docx;
        }
        else {
            Logger2.error("Unsupported attachment: " + attachmentName);
            return null;
        }

        ReferRef dest = null;
        ReferRef source = null;

        // The icon key is built from the attachment name, so attachments with the same name share
        // one icon image.
        String iconPartKey = attachmentName + "_fileIcon";
        dest = outputCtx.getMediaPart().find(iconPartKey);
        if ( dest == null ) {

            Font font = UIManager.getFont("Label.font");
            // make fontsize.
            UiScale scaler = UiScale.getInstance();
            font = scaler.scaled(font);

            // MEASURE fontMetrics first. 
            BufferedImage sourceImage = new BufferedImage( 10, 10, BufferedImage.TYPE_4BYTE_ABGR);
            // A small 10x10 image only provides a graphics context for measuring the scaled font
            // before the real size is known.
            Graphics2D g2d = sourceImage.createGraphics();
            g2d.setFont(font);
            FontMetrics fm = g2d.getFontMetrics();

            // layouts.
            int iconctt = 32;

            int textWidth = fm.stringWidth(attachmentName);
            int fh = fm.getHeight();
            // Width is the 32-pixel icon, a 1-pixel gap, the text width and 1 more pixel. Text 100
            // pixels wide gives 134. Height is the icon size alone.
            int width = iconctt + 1 + textWidth + 1;
            int height = iconctt;

            // The real canvas replaces the measuring one, so the font and metrics must be set
            // again on its new graphics context.
            sourceImage = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
            g2d = sourceImage.createGraphics();

            // setup the output
            GraphicsSaver saver = new GraphicsSaver(g2d);

            g2d.setFont(font);
            fm = g2d.getFontMetrics();

            // values.
            Color mapColor = null;
            // Spreadsheets and documents get different icon colors.
            switch (format) {
            case xlsx:
                mapColor = Color.decode("#4C802D");
                break;
            default:
                mapColor = Color.decode("#266580");
            }

            // Six outline points form a page from x 5 to 27 and y 2 to 30, with the lower right
            // corner cut through (27,25), (22,24) and (21,30).
            Point p0 = new Point(5, 2);
            Point p1 = new Point(27, 2);
            Point p2 = new Point(27, 25);
            Point p3 = new Point(22, 24);
            Point p4 = new Point(21, 30);
            Point p5 = new Point(5, 30);

            int tx = 0;
            int ty = 0;
            g2d.translate(tx, ty);

            GeneralPath outer = new GeneralPath();

            Point[] points = new Point[] { p0, p1, p2, p3, p4, p5 };

            // Joins the points into a closed outline. Step 0 draws the edge from the last point
            // back to p0, and each later step i draws from point i-1 to point i, giving six edges
            // in all.
            int i = 0;
            for ( Point p : points ) {
                Point s;
                if ( i == 0 ) {
                    s = points[points.length - 1];
                    p = points[0];
                }
                else {
                    s = points[i - 1];
                    p = points[i];
                }
                Line2D.Float line = new Line2D.Float(s, p);
                outer.append(line, true);
                i++;
            }

            // The outline is stroked before it is filled, so the white fill covers the inner half
            // of the stroke.
            g2d.setColor(mapColor);
            g2d.draw(outer);

            g2d.setColor(Color.white);
            g2d.fill(outer);

            // folded corner.
            GeneralPath inner = new GeneralPath();
            // The triangle p2, p3, p4 is drawn over the page as the folded corner.
            inner.append(new Line2D.Float(p2, p3), true);
            inner.append(new Line2D.Float(p3, p4), true);
            inner.append(new Line2D.Float(p4, p2), true);

            g2d.setColor(mapColor);
            g2d.draw(inner);

            g2d.setColor(Color.white);
            g2d.fill(inner);

            String label = null;
            switch (format) {
            case xlsx:
                label = "X";
                break;
            default:
                label = "W";
            }

            int iw = fm.stringWidth(label);
            int ih = fm.getHeight();
            // Centers the letter in the 32-pixel square. A letter 10 wide and 16 high starts at x
            // 11, and its baseline sits at 8 plus the ascent.
            int iw2 = (iconctt - iw) / 2;
            int ih2 = (iconctt - ih) / 2;

            g2d.setColor(mapColor);
            g2d.drawString(label, iw2, ih2 + fm.getAscent());

            // attached filename.
            g2d.translate(-tx, -ty);
            // Moves just right of the icon and down so the bottom of the text line meets the
            // bottom of the icon. The next translate undoes the move.
            g2d.translate(iconctt + 2, iconctt - fh);

            g2d.setColor(Color.darkGray);
            g2d.drawString(attachmentName, 0, fm.getAscent());

            g2d.translate(-iconctt - 2, -iconctt + fh);

            // restore the graphics state.
            saver.restore();

            // The context is disposed before encoding. The icon is then written as PNG and added
            // under its key with its pixel size.
            g2d.dispose();
            ByteArrayOutputStream bvr = new ByteArrayOutputStream();
            try {
                ImageIO.write(sourceImage, "png", bvr);
                dest = outputCtx.getMediaPart().addImage(new ByteArrayInputStream(bvr.toByteArray()), iconPartKey, "FileIcon.png", sourceImage.getWidth(), sourceImage.getHeight(), 0.0, 0.0, 0.0);
            }
            catch (IOException e) {
                // If encoding or adding fails, dest stays null, and renderFileArtifact then skips
                // the attachment.
                Logger2.error(e);
            }
        }

        // The stored file is keyed by the artifact path, so loc is read only when that path is not
        // already in the media part.
        String ref = artifactFilePath;
        source = outputCtx.getMediaPart().find(ref);
        if ( source == null ) {
            try {
                source = outputCtx.getMediaPart().addFile(loc, ref, attachmentName);
            }
            catch (Exception e) {
                Logger2.error(e);
            }
        }

        // Either reference may be null here, and renderFileArtifact checks both before embedding.
        return new ExportTarget(format, dest, source);
    }

}
