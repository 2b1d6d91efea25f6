package app.binding;

/** How a binding takes its value: its mode (text, model element, enumeration, number ...). */
public interface BindingInfo {

    int getMode();
}
