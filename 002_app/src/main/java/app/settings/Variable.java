package app.settings;

/**
 * One named variable of a {@link VariableSettings}: it either uses its default value or holds a
 * value of its own.
 */
public class Variable {
    public final String name;
    private boolean useDefault = true;
    private String value;

    public Variable(String name) {
        this.name = name;
    }

    Variable(Variable other) {
        this.name = other.name;
        this.useDefault = other.useDefault;
        this.value = other.value;
    }

    public boolean isUseDefault() {
        return useDefault;
    }

    public void setUseDefault(boolean useDefault) {
        this.useDefault = useDefault;
    }

    /** True when the variable holds its own value equal to the given one. */
    public boolean hasValue(String other) {
        return !useDefault && (value == null ? other == null : value.equals(other));
    }

    /** The variable's own value, kept while it uses its default. */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
