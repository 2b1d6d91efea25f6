package app.upgrade.steps;

import java.awt.Rectangle;
import java.util.Map;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.DisplayOptions;
import app.diagram.element.RequirementElement;
import app.properties.PropertySet;
import app.storage.ModelContext;
import app.storage.TypedElement;

/**
 * The shape type of a stored shape: how it shows (its "showOption": 2 as a box, 3 as a symbol,
 * 4 as a vertical symbol), with its bounds.
 */
final class ShapeHelper {
    private ShapeHelper() {
    }

    /** The shape's own type, else the option its diagram sets for the shape's type. */
    static int lookupShapeType(TypedElement shape, PropertySet shapeProps, ModelContext ctx, Map typeFlags) {
        return lookupShapeType(shape, shapeProps, ctx, typeFlags, true);
    }

    /**
     * The shape's own type; without one, its diagram's option for the shape's type when
     * fromDiagram holds (kept in typeFlags by diagram and type, so each is read once), else 0.
     */
    static int lookupShapeType(TypedElement shape, PropertySet shapeProps, ModelContext ctx, Map typeFlags,
            boolean fromDiagram) {
        int own = intValue(shapeProps.getProperty(RequirementElement.SHOW_OPTION), 0);
        if (own != 0 || !fromDiagram) {
            return own;
        }
        PropertySet diagram = shape.getDiagram();
        String key = diagram.getId() + "/" + shape.getType();
        Integer option = (Integer) typeFlags.get(key);
        if (option == null) {
            option = diagramOption(diagram, "show" + shape.getType().replaceFirst("^AlvoTor", "") + "Option");
            typeFlags.put(key, option);
        }
        return option;
    }

    /** The display option the stored diagram keeps under the name (name, value pairs), or the default. */
    private static int diagramOption(PropertySet diagram, String name) {
        Object saved = diagram.getProperty(DiagramElement.DISPLAY_OPTIONS);
        if (saved instanceof String[]) {
            String[] options = (String[]) saved;
            for (int i = 0; i + 1 < options.length; i += 2) {
                if (name.equals(options[i])) {
                    return intValue(options[i + 1], DisplayOptions.DEFAULT_OPTION);
                }
            }
        }
        return DisplayOptions.DEFAULT_OPTION;
    }

    static Rectangle getBounds(PropertySet shapeProps) {
        return new Rectangle(intValue(shapeProps.getProperty(ChildElement.X), 0), intValue(shapeProps.getProperty(ChildElement.Y), 0),
                intValue(shapeProps.getProperty(ChildElement.WIDTH), 0), intValue(shapeProps.getProperty(ChildElement.HEIGHT), 0));
    }

    static void setShapeType(PropertySet shapeProps, int shapeType) {
        shapeProps.setProperty(RequirementElement.SHOW_OPTION, shapeType);
    }

    static void setSize(PropertySet shapeProps, int width, int height) {
        shapeProps.setProperty(ChildElement.WIDTH, width);
        shapeProps.setProperty(ChildElement.HEIGHT, height);
    }

    private static int intValue(Object value, int otherwise) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
        return otherwise;
    }
}
