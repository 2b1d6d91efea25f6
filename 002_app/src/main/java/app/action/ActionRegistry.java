package app.action;

import java.util.HashMap;
import java.util.Map;

import app.tool.ActionHandler;

/**
 * The workbench's command handlers by key (the active window registers the one it takes, such as
 * "createUserStory", and clears it with null), and whether a window is active and whether one is
 * being iconified or restored, when navigation is not tracked (isSuspended).
 */
public final class ActionRegistry {

    private static final ActionRegistry INSTANCE = new ActionRegistry();

    private final Map<String, ActionHandler> handlers = new HashMap<String, ActionHandler>();
    private boolean active;
    private boolean iconifying;
    private boolean deiconifying;

    private ActionRegistry() {
    }

    public static ActionRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String key, ActionHandler handler) {
        if (handler == null) {
            handlers.remove(key);
        } else {
            handlers.put(key, handler);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setIconifying(boolean iconifying) {
        this.iconifying = iconifying;
    }

    public void setDeiconifying(boolean deiconifying) {
        this.deiconifying = deiconifying;
    }

    public boolean isSuspended() {
        return iconifying || deiconifying;
    }
}
