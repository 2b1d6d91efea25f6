package app.dbmodel;

/** A heading of a database table's details: its text and its width in percent. */
public class ColumnDetails {

    public final String name;

    public final int width;

    ColumnDetails(String name, int width) {
        this.name = name;
        this.width = width;
    }
}
