package app.container;

import java.util.HashMap;
import java.util.Map;

import app.box.BoxTool;

/**
 * The creation tool of a container shape: a box that holds the shapes placed in it, whose edit
 * part (a ContainerEditPart) lays them out. Each tool is known by the shape type it makes
 * (forType), so a shape's context menu finds the part of its type.
 */
public abstract class ContainerTool extends BoxTool {

    private static final Map<String, ContainerTool> TOOLS = new HashMap<String, ContainerTool>();

    protected ContainerTool(String name) {
        super(name);
        setContainerEnabled(true);
        synchronized (TOOLS) {
            TOOLS.put(name, this);
        }
    }

    /** The tool of the shape type; null where no container tool makes shapes of that type. */
    public static ContainerTool forType(String shapeType) {
        synchronized (TOOLS) {
            return shapeType == null ? null : TOOLS.get(shapeType);
        }
    }
}
