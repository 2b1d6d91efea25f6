package app.requests;

import java.awt.Component;

/** Asks the user for the base type of a stereotype, from the types of the filter (null for all); the type chosen is the result. */
public class BaseTypeRequest {
    public String[] selection;
    public String[] filter;
    public Component invoker;
    public String result;
}
