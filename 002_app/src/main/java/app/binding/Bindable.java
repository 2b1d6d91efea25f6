/*
 * Interface for a binding that exposes a key, a value and a mode.
 */
package app.binding;

import app.model.ElementKey;

public interface Bindable extends BindingInfo
{
    ElementKey getKey();

    public void setKey(ElementKey id);

    Object getValue();
    int getMode();
}
