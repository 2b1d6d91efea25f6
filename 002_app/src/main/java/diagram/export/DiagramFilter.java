package diagram.export;

import app.diagram.Diagram;

/** Which diagrams an export starts from: those not deleted that the user may open. */
final class DiagramFilter {
    private DiagramFilter() {
    }

    static boolean isExportable(Diagram diagram) {
        return !diagram.isDeleted() && diagram.isAccessible();
    }
}
