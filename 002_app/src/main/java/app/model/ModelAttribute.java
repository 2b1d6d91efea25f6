package app.model;

/** An attribute the items of a definition carry (a column of a path's table). */
public class ModelAttribute {
    private final String name;

    public ModelAttribute(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
