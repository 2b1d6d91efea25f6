package app.license;

import app.project.Project;
import app.style.TableStyleCatalog;

/**
 * What the program's licence brings to a project: the table styles its data tables and forms are
 * drawn in, read once from the styles that ship with the program.
 */
public final class LicenseCheck {

    private static final String TABLE_STYLES = "/app/license/table-styles.xml";

    private static TableStyleCatalog styles;

    private LicenseCheck() {
    }

    /** The table styles available to the project's data tables. */
    public static synchronized TableStyleCatalog getStyleCatalog(Project project) {
        if (styles == null) {
            styles = TableStyleCatalog.fromStylesXml(LicenseCheck.class.getResourceAsStream(TABLE_STYLES));
        }
        return styles;
    }
}
