package app.requests;

/** Asks the workbench for the open project's setting under the key; the value is the result. */
public class LookupRequest {
    public String key;
    public Object result;
}
