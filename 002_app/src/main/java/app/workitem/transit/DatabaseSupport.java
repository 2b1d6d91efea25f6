package app.workitem.transit;

import java.util.Arrays;
import java.util.List;

import app.project.Project;
import app.project.options.ProjectGeneralOptions;

/**
 * What the project's database offers its key columns: an identity column that takes a seed and an
 * increment (the databases of IDENTITY_DATABASES), and whether a column's ID generator may be
 * changed.
 */
public final class DatabaseSupport {

    /** The database a project's model is generated for unless its options name another. */
    public static final String DEFAULT_DATABASE = "MS SQL Server";

    /** The databases whose identity columns take a seed and an increment. */
    static final List<String> IDENTITY_DATABASES = Arrays.asList("MS SQL Server", "Sybase", "DB2");

    private DatabaseSupport() {
    }

    /** The database the project's model is generated for (its General option Database); none without a project. */
    static String getDatabase(Project project) {
        return project == null ? null : new ProjectGeneralOptions().getDatabase();
    }

    public static boolean supportsIdentitySeed(Project project) {
        return IDENTITY_DATABASES.contains(getDatabase(project));
    }

    public static boolean supportsIdentityIncrement(Project project) {
        return IDENTITY_DATABASES.contains(getDatabase(project));
    }

    /** A column held locked, or one that may not be changed (a read-only project), keeps its generator. */
    public static boolean isGeneratorLocked(ModelElement2 column) {
        return column.isLocked() || !column.canModify();
    }
}
