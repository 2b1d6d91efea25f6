package app.projectfiles;

/** One option of a document template ("Change document template" ...), on or off. */
public class TemplateOption {

    private final String name;

    private final boolean enabled;

    public TemplateOption(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
