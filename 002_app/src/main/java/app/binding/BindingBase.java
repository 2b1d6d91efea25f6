package app.binding;

/**
 * The value and alias of a binding, as handed on when its mode changes: a plain holder whose
 * setters keep what they are given.
 */
class BindingBase {

    Object value;
    String alias;

    public void setValue(Object value) {
        this.value = value;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
