package app.options;

import java.util.LinkedHashMap;
import java.util.Map;

import app.project.Project;

/**
 * The code options of one project, made the first time they are asked for and kept by the project.
 * A new project's options start from the defaults.
 */
public class ProjectOptions {
    static final Map<String, String> DEFAULTS = new LinkedHashMap<>();
    static {
        DEFAULTS.put("language", "Java");
        DEFAULTS.put("encoding", "UTF-8");
    }

    private final Map<String, String> values = new LinkedHashMap<>();

    public static ProjectOptions of(Project project) {
        ProjectOptions options = project.getCodeSettings();
        if (options == null) {
            options = new ProjectOptions();
            options.initialize();
            project.setCodeSettings(options);
        }
        return options;
    }

    public void initialize() {
        values.clear();
        values.putAll(DEFAULTS);
    }

    /** Gives the other options these options' values. */
    public void copyTo(ProjectOptions target) {
        target.values.putAll(values);
    }

    public String get(String key) {
        return values.get(key);
    }

    /** The project's options of its grids: kept among these options. */
    public ProjectOptions getGridOptions() {
        return this;
    }

    /** The font size the project's grids are shown in (key gridFontSize). */
    public void setFontSize(int fontSize) {
        values.put("gridFontSize", Integer.toString(fontSize));
    }

    /** The depth of a grid's first option: the project's "firstDepth", else the user's default. */
    public int getFirstDepth() {
        return depth("firstDepth", app.context.AppContext.getInstance().getPreferences().getDefaultFirstDepth());
    }

    /** The depth of a grid's second option: the project's "secondDepth", else the user's default. */
    public int getSecondDepth() {
        return depth("secondDepth", app.context.AppContext.getInstance().getPreferences().getDefaultSecondDepth());
    }

    private int depth(String key, int defaultDepth) {
        String value = values.get(key);
        return value == null ? defaultDepth : Integer.parseInt(value);
    }
}
