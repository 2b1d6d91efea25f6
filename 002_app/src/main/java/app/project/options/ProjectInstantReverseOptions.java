package app.project.options;

import app.context.AppContext;
import app.settings.Options;

/**
 * Project-level adapter for Instant Reverse options.
 * All operations are delegated to {@link AppContext#getInstantReverseOptions()}.
 */
public class ProjectInstantReverseOptions extends OptionsBase implements app.api.InstantReverseOptionsContract {

    /** {@inheritDoc} */
    @Override
    public String getKeyPrefix() { return "ProjectInstantReverseOptions_"; }

    /** {@inheritDoc} */
    @Override
    public Options getOptionStore() { return AppContext.getInstance().getInstantReverseOptions(); }

    /** {@inheritDoc} */
    @Override
    public void setReverseStartChar(char value) { AppContext.getInstance().getInstantReverseOptions().setReverseStartChar((byte) value); }

    /** {@inheritDoc} */
    @Override
    public char getReverseStartChar() { return (char) AppContext.getInstance().getInstantReverseOptions().getReverseStartChar(); }

    /** {@inheritDoc} */
    @Override
    public void setReverseEndChar(char value) { AppContext.getInstance().getInstantReverseOptions().setReverseEndChar((byte) value); }

    /** {@inheritDoc} */
    @Override
    public char getReverseEndChar() { return (char) AppContext.getInstance().getInstantReverseOptions().getReverseEndChar(); }

    /** {@inheritDoc} */
    @Override
    public void setReverseStepChar(char value) { AppContext.getInstance().getInstantReverseOptions().setReverseStepChar((byte) value); }

    /** {@inheritDoc} */
    @Override
    public char getReverseStepChar() { return (char) AppContext.getInstance().getInstantReverseOptions().getReverseStepChar(); }

    /** {@inheritDoc} */
    @Override
    public void setReverseEnabled(boolean value) { AppContext.getInstance().getInstantReverseOptions().setReverseEnabled(value); }

    /** {@inheritDoc} */
    @Override
    public boolean isReverseEnabled() { return AppContext.getInstance().getInstantReverseOptions().isReverseEnabled(); }

    /** {@inheritDoc} */
    @Override
    public void setReverseWrap(boolean value) { AppContext.getInstance().getInstantReverseOptions().setReverseWrap(value); }

    /** {@inheritDoc} */
    @Override
    public boolean isReverseWrap() { return AppContext.getInstance().getInstantReverseOptions().isReverseWrap(); }

    /** {@inheritDoc} */
    @Override
    public void setReverseAuto(boolean value) { AppContext.getInstance().getInstantReverseOptions().setReverseAuto(value); }

    /** {@inheritDoc} */
    @Override
    public boolean isReverseAuto() { return AppContext.getInstance().getInstantReverseOptions().isReverseAuto(); }

}
