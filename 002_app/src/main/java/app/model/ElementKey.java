package app.model;

/**
 * The model element a binding refers to by key (app.binding.Bindable.getKey); a property type
 * column shows its nickname in place of the binding's mode (app.editor.PropertyTypeRenderer).
 */
public interface ElementKey {

    String getNickname();
}
