package app.priromex;

import javax.swing.Icon;

import app.palette.ElementContext;
import app.repository.Repository;

/**
 * A palette named by its tool (getToolName), offered on the diagram type of that name
 * ("Freehand": "FreehandDiagram"): its shapes and drawing tools are registered with a
 * PaletteBuilder (populatePalette), placing on the surface the palette is built for.
 */
public abstract class PaletteTool extends DiagramBase {

    public abstract String getToolName();

    protected abstract void populatePalette(Repository repo, PaletteBuilder builder);

    public abstract Icon createIcon();

    @Override
    public String getDisplayName() {
        return getToolName();
    }

    @Override
    public Icon getIcon() {
        return createIcon();
    }

    @Override
    public String getTypeKey() {
        return getToolName() + "Diagram";
    }

    @Override
    protected DiagramBuilder createBuilder() {
        return new PaletteBuilder();
    }

    @Override
    protected void populate(ElementContext context, DiagramBuilder builder) {
        populatePalette(new Repository(context.getEditor()), (PaletteBuilder) builder);
    }
}
