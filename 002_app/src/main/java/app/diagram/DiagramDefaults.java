package app.diagram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

/**
 * The default look of new diagrams and shapes, which a project takes as its starting options.
 */
public class DiagramDefaults {

    public static final Color DIAGRAM_BACKGROUND = Color.WHITE;

    public static final Font HTML_DOC_FONT = new Font(Font.DIALOG, Font.PLAIN, 12);

    public static final Color HTML_DOC_FONT_COLOR = Color.BLACK;

    /** The font of new shapes' text; an application may set another before projects are made. */
    public static Font defaultFont = new Font(Font.DIALOG, Font.PLAIN, 11);

    public static Color defaultFontColor = Color.BLACK;

    public static Dimension webBrowserShapeSize = new Dimension(800, 600);

    public static Dimension desktopFrameShapeSize = new Dimension(640, 480);
}
