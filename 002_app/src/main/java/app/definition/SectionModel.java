package app.definition;

/**
 * A section of a deliverable, as its template names it: the deliverable's sections are brought in
 * line with these when it is imported (app.deliverable.SectionSync).
 */
public class SectionModel {

    private final String name;

    public SectionModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
