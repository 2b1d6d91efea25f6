package app.project.options;

import app.context.AppContext;
import app.settings.Options;

/**
 * Project-level adapter for Import/Export options.
 * All operations are delegated to {@link AppContext#getImportExportOptions()}.
 */
public class ProjectImportExportOptions extends OptionsBase implements app.api.ImportExportOptionsContract {

    /** {@inheritDoc} */
    @Override
    public String getKeyPrefix() { return "ProjectImportExportOptions_"; }

    /** {@inheritDoc} */
    @Override
    public Options getOptionStore() { return AppContext.getInstance().getImportExportOptions(); }

}
