package app.action;

import java.util.HashMap;
import java.util.Map;

import app.tool.ActionHandler;

/**
 * The tool mode of the view in use (selecting, idle, drawing on a storyboard or linking in one) and
 * the handlers of its creation commands ("createActivity", "createEpic"), which the view sets while
 * it is attached and clears with null.
 */
public final class ToolManager {

    public static final int SELECT_MODE = 0;
    public static final int IDLE_MODE = 1;
    public static final int STORYBOARD_MODE = 2;
    public static final int STORYBOARD_LINK_MODE = 3;

    private static final ToolManager INSTANCE = new ToolManager();

    private final Map<String, ActionHandler> handlers = new HashMap<String, ActionHandler>();
    private int mode = IDLE_MODE;

    private ToolManager() {
    }

    public static ToolManager getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setActionHandler(String key, ActionHandler handler) {
        if (handler == null) {
            handlers.remove(key);
        } else {
            handlers.put(key, handler);
        }
    }
}
