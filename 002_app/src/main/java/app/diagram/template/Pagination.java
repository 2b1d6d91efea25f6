package app.diagram.template;

/**
 * How a table of a template breaks across pages: the number of its rows on each page, which the
 * table tag gives as "rowsPerPage".
 */
final class Pagination {

    private final int rowsPerPage;

    private Pagination(int rowsPerPage) {
        this.rowsPerPage = rowsPerPage;
    }

    /** The pagination the tag asks for, or null when it sets no positive number of rows per page. */
    static Pagination read(AttributeReader attrs) {
        int rows = attrs.getInteger("rowsPerPage", 0);
        return rows > 0 ? new Pagination(rows) : null;
    }

    /** The rows per page, as the document table keeps them. */
    int getSettings() {
        return rowsPerPage;
    }
}
