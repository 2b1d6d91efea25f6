package app.priromex;

import javax.swing.Icon;

import app.context.DiagramContext;
import app.diagram.DiagramIcons;
import app.palette.ElementContext;

/**
 * The palette of a diagram type that defines its shape and connector types itself
 * (defineElements), built by a PaletteBuilder: named by getName, for the diagram type getDiagramName.
 */
public abstract class DiagramType extends DiagramBase {

    public abstract String getName();

    /** The diagram type the palette is for. */
    public abstract String getDiagramName();

    protected abstract void defineElements(DiagramContext context, PaletteBuilder builder);

    @Override
    public String getDisplayName() {
        return getName();
    }

    @Override
    public Icon getIcon() {
        return DiagramIcons.getInstance().getIcon(getDiagramName());
    }

    @Override
    public String getTypeKey() {
        return getDiagramName();
    }

    @Override
    protected DiagramBuilder createBuilder() {
        return new PaletteBuilder();
    }

    @Override
    protected void populate(ElementContext context, DiagramBuilder builder) {
        defineElements(new DiagramContext(context.getEditor()), (PaletteBuilder) builder);
    }
}
