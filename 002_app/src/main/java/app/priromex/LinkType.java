package app.priromex;

import java.util.HashMap;
import java.util.Map;

import app.graph.Decorations;

/**
 * A connector type of a diagram type: its name, its number and description in the catalogue, the
 * arrows its connectors get, and the class of the figure that follows their model element.
 * Each type is known by its name once made.
 */
public class LinkType {
    private static final Map<String, LinkType> TYPES = new HashMap<>();

    private final String name;
    private final String diagramName;
    private int id;
    private String description;
    private String figureClassName;
    private final Decorations decorations = new Decorations();

    public LinkType(String name) {
        this(name, null);
    }

    public LinkType(String name, String diagramName) {
        this.name = name;
        this.diagramName = diagramName;
        synchronized (TYPES) {
            TYPES.put(name, this);
        }
    }

    /** The type made under the name, or null. */
    public static LinkType forName(String name) {
        synchronized (TYPES) {
            return TYPES.get(name);
        }
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setFigureClassName(String figureClassName) {
        this.figureClassName = figureClassName;
    }

    /** The class of the figure (a LinkFigure taking the connector's Port) that follows a connector's model element; null for none. */
    public String getFigureClassName() {
        return figureClassName;
    }

    public Decorations getDecorations() {
        return decorations;
    }

    /** Puts the pair's arrows at the two ends. */
    public void setDefaultDecorations(DecorationPair pair) {
        decorations.setSourceDecoration(pair.sourceDecoration);
        decorations.setTargetDecoration(pair.targetDecoration);
    }

    public DecorationPair getDefaultDecorations() {
        return new DecorationPair(decorations.getSourceDecoration(), decorations.getTargetDecoration());
    }
}
