package app.binding;

import app.model.ModelKey;

/**
 * Minimal view of a binding: its key, value and mode.
 */
public interface Bindable
{
    ModelKey getKey();

    public void setKey(ModelKey id);

    Object getValue();
    int getMode();
}
