package app.layout;

import java.util.HashMap;

import app.priromex.Port;

/** The depth in its tree of each connector a layout placed, for styling it afterwards. */
public class EdgeDepthMap extends HashMap<Port, Integer> {
    private static final long serialVersionUID = 1L;
}
