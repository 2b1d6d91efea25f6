package app.shape;

import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DisplayOptions;
import app.diagram.element.OptionItem;
import app.diagram.loader.MxGraphImporter;
import app.diagram.loader.StyleMap;
import app.xml.XmlElement;

/**
 * The handler of an architecture notation's shape in an imported web diagram: besides the
 * fallback's modified flag, the cell's style key "showOption" (2 as a box, 3 as a symbol, 4 as a
 * vertical symbol) says how the shape shows. A shape that keeps its own option (OptionItem) takes
 * it; else its diagram's option for the shape's type (DisplayOptions, the property this handler is
 * made with) is set, as the display options dialog sets it. A cell without the key changes neither.
 */
public class ShowOptionHandler extends DefaultShapeHandler<ChildElement> {

    /** The cell style key that tells how the shape shows; the name its shape saves the option under. */
    static final String SHOW_OPTION = OptionItem.SHOW_OPTION;

    private final String diagramOption;

    protected ShowOptionHandler(String diagramOption) {
        this.diagramOption = diagramOption;
    }

    /** The diagram's option (DisplayOptions) the shapes of the handler's type show by. */
    String getDiagramOption() {
        return diagramOption;
    }

    @Override
    public void onAdd(ChildElement added, XmlElement element) {
        super.onAdd(added, element);
        applyOption(added, element);
    }

    @Override
    public void onUpdate(ChildElement updated, XmlElement element) {
        super.onUpdate(updated, element);
        applyOption(updated, element);
    }

    private void applyOption(ChildElement shape, XmlElement element) {
        StyleMap style = MxGraphImporter.getStyle(element);
        int option = style == null ? 0 : style.getInt(SHOW_OPTION, 0);
        if (option <= 0) {
            return;
        }
        if (shape instanceof OptionItem) {
            ((OptionItem) shape).setOption(option);
        } else {
            Diagram diagram = shape.getDiagram();
            if (diagram instanceof DisplayOptions) {
                ((DisplayOptions) diagram).setDisplayOption(diagramOption, option);
            }
        }
    }
}
