package app.api;

/**
 * The project's import and export options, as the option pages read and set them.
 */
public interface ImportExportOptionsContract {
}
