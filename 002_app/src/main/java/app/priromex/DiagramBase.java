package app.priromex;

import javax.swing.Icon;
import javax.swing.JToolBar;

import app.palette.ElementContext;

/**
 * A palette of a diagram type: its name and icon, and the element types it offers (populate).
 * The palettes in the build are found by their type (forType).
 */
public abstract class DiagramBase {

    public abstract String getDisplayName();

    public abstract Icon getIcon();

    /** The diagram type the palette is for. */
    public abstract String getTypeKey();

    protected abstract void populate(ElementContext context, DiagramBuilder builder);

    /** The palette's tool bar for a surface: a button per element type, placing shapes on it. */
    public JToolBar createPalette(DiagramEditor editor) {
        DiagramBuilder builder = createBuilder();
        populate(new ElementContext(editor), builder);
        builder.getPalette().setName(getDisplayName());
        builder.getPalette().setToolTipText(getDisplayName());
        return builder.getPalette();
    }

    /** What builds the palette's tool bar. */
    protected DiagramBuilder createBuilder() {
        return new DiagramBuilder();
    }

    /** The palette of the diagram type; null for a type that has none in the build. */
    public static DiagramBase forType(String diagramType) {
        for (DiagramBase palette : new DiagramBase[] {new AlvoTorDiagram(), new CommunicationDiagramElements(), new ShapePalette("FreehandDiagram")}) {
            if (palette.getTypeKey().equals(diagramType)) {
                return palette;
            }
        }
        return null;
    }
}
