package app.style;

/**
 * The styles a form is drawn with: the table styles of the form's document (none for a form
 * without one).
 */
public class StyleSource {

    private final TableStyleCatalog catalog;

    public StyleSource(TableStyleCatalog catalog) {
        this.catalog = catalog;
    }

}
