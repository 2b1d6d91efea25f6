package v.keys;

import java.util.Objects;

/**
 * The key of a loop or combined template's output: the target it was built for (its id or name)
 * and the kind of that target. The items one build yields share the key.
 */
public final class TemplateKey {
    private final String name;
    private final int kind;

    public TemplateKey(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TemplateKey)) {
            return false;
        }
        TemplateKey key = (TemplateKey) other;
        return kind == key.kind && Objects.equals(name, key.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, kind);
    }

    @Override
    public String toString() {
        return name + "#" + kind;
    }
}
