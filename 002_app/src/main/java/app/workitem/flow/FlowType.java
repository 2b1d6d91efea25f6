package app.workitem.flow;

/** Which way a document lists the flows of an element: those coming in, those going out, or none. */
public enum FlowType {
    IN_FLOW, OUT_FLOW, NONE
}
