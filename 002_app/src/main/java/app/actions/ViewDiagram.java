package app.actions;

/** The two kinds of server work a project takes part in: user stories and just-in-time process work. */
public enum ViewDiagram {
    UeXceler, JIT
}
