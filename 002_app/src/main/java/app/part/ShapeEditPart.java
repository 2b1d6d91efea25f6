package app.part;

import app.box.BoxTool;
import app.editor.CreationTool;
import app.figure.ShapeFigure;
import app.priromex.DiagramEditor;
import app.view.Bounds;

/**
 * The edit part of a box shape on a diagram editor: a figure of its creation tool's type, drawn
 * by a ShapeFigure (with the tool's decoration and frame where the tool is a box tool).
 */
public class ShapeEditPart extends Bounds {
    private final CreationTool tool;
    private final ShapeFigure figure;

    public ShapeEditPart(DiagramEditor editor, CreationTool tool) {
        super(editor);
        this.tool = tool;
        BoxTool box = tool instanceof BoxTool ? (BoxTool) tool : null;
        figure = new ShapeFigure(box != null ? box.getDecorator() : null, box == null || box.isFrameVisible());
        setPainter(figure);
        setTypeName(tool.getName());
        setContainer(tool.isContainer());
        setShadowed(tool.isShadowed());
        setSize(tool.getDefaultSize());
    }

    public ShapeFigure getFigure() {
        return figure;
    }

    /** Whether the user may resize the part: as its type says. */
    protected boolean isResizable() {
        return tool.isResizable();
    }
}
