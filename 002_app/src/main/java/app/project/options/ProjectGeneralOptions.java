package app.project.options;

import app.context.AppContext;
import app.settings.Options;

/**
 * Project-level adapter for General options.
 * All operations are delegated to {@link AppContext#getGeneralOptions()}.
 */
public class ProjectGeneralOptions extends OptionsBase implements app.api.GeneralOptionsContract {

    /** {@inheritDoc} */
    @Override
    public String getKeyPrefix() { return "ProjectGeneralOptions_"; }

    /** {@inheritDoc} */
    @Override
    public Options getOptionStore() { return AppContext.getInstance().getGeneralOptions(); }

    /** {@inheritDoc} */
    @Override
    public void setCheckUpdates(boolean value) { AppContext.getInstance().getGeneralOptions().setCheckUpdates(value); }

    /** {@inheritDoc} */
    @Override
    public boolean isCheckUpdates() { return AppContext.getInstance().getGeneralOptions().isCheckUpdates(); }

    /** {@inheritDoc} */
    @Override
    public void setDatabase(String value) { AppContext.getInstance().getGeneralOptions().setDatabase(value); }

    /** {@inheritDoc} */
    @Override
    public String getDatabase() { return AppContext.getInstance().getGeneralOptions().getDatabase(); }
}
