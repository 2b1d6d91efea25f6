package app.editor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.Icon;

import app.canvas.Tool;
import app.view.Owner;

/**
 * A plug-in tool of a diagram type: offered on the tool bar of that type's diagrams (by priority,
 * lowest first) with its icon and description; made active on a surface, it attaches the tool it
 * creates there, and inactive it takes it off again.
 */
public abstract class PluginBase {

    private static final List<PluginBase> PLUGINS = new ArrayList<>();

    private final String name;
    private final String diagramType;
    private int priority;
    private Icon icon;
    private String description;
    private Tool tool;
    private Owner toolOwner;

    protected PluginBase(String name, String diagramType) {
        this.name = name;
        this.diagramType = diagramType;
    }

    /** Registers the plug-in for its diagram type (once per name). */
    public static synchronized void register(PluginBase plugin) {
        for (PluginBase registered : PLUGINS) {
            if (registered.name.equals(plugin.name)) {
                return;
            }
        }
        PLUGINS.add(plugin);
    }

    /** The plug-ins registered for the diagram type that are available, by priority. */
    public static synchronized List<PluginBase> getPlugins(String diagramType) {
        List<PluginBase> found = new ArrayList<>();
        for (PluginBase plugin : PLUGINS) {
            if (plugin.diagramType.equals(diagramType) && plugin.isAvailable()) {
                found.add(plugin);
            }
        }
        found.sort(Comparator.comparingInt(p -> p.priority));
        return found;
    }

    public String getName() {
        return name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Makes the plug-in active or not; on a surface (owner) its tool is attached there, taken off
     * the surface it was on before; with no owner no surface changes.
     */
    public void setActive(boolean active, Owner owner) {
        if (owner == null) {
            return;
        }
        if (tool != null) {
            tool.onOwnerDetached(toolOwner);
            tool = null;
            toolOwner = null;
        }
        if (active) {
            tool = createTool();
            toolOwner = owner;
            tool.onOwnerAttached(owner, name);
        }
    }

    /** Whether the plug-in can be offered now. */
    public abstract boolean isAvailable();

    protected abstract Tool createTool();
}
