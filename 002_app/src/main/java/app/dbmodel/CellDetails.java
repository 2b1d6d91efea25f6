package app.dbmodel;

/** A cell of a database table's details; an unset value reads as empty text. */
public class CellDetails {

    private final String text;

    CellDetails(String text) {
        this.text = text;
    }

    public String getText() {
        return text == null ? "" : text;
    }
}
