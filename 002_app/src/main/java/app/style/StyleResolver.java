package app.style;

import app.diagram.ChildElement;
import app.project.Project;
import app.stroke.StrokeStyle;

/**
 * The style a new shape of a type takes in a project: the fill, line, text colours and line of a
 * shape of that type as it is made.
 */
public final class StyleResolver {
    private StyleResolver() {
    }

    public static StrokeStyle fillStyle(Project project, String shapeType, boolean inherited) {
        return resolve(shapeType);
    }

    public static StrokeStyle lineStyle(Project project, String shapeType, boolean inherited) {
        return resolve(shapeType);
    }

    public static StrokeStyle strokeStyle(Project project, String shapeType, boolean inherited) {
        return resolve(shapeType);
    }

    private static StrokeStyle resolve(String shapeType) {
        ChildElement shape = new ChildElement(shapeType);
        return new StrokeStyle(shape.getFillColor(), shape.getLineStyle().getColor(),
                shape.getFillStyle().getFontColor(), shape.getShapeElement().getStroke());
    }
}
