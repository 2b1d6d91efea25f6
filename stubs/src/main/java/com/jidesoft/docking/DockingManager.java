package com.jidesoft.docking;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Stand-in for JIDE's docking framework manager (a commercial library, not served by a registry):
 * it keeps the frames added under their keys and which of them are shown; it docks nothing.
 */
public class DockingManager {

    private final Map<String, JComponent> frames = new LinkedHashMap<>();

    private final Map<String, Boolean> visible = new LinkedHashMap<>();

    public void addFrame(String key, JComponent frame) {
        frames.put(key, frame);
        visible.put(key, Boolean.TRUE);
    }

    public void hideFrame(String key) {
        if (frames.containsKey(key)) {
            visible.put(key, Boolean.FALSE);
        }
    }

    /** The keys of the frames shown, in the order they were added. */
    public String[] getAllVisibleFrameKeys() {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : visible.entrySet()) {
            if (entry.getValue()) {
                keys.add(entry.getKey());
            }
        }
        return keys.toArray(new String[0]);
    }
}
