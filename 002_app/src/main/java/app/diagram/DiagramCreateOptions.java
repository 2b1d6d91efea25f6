package app.diagram;

/**
 * How a new diagram is made: its type (name), its title, and whether it is laid out
 * automatically, starts cleared and opens once made.
 */
public class DiagramCreateOptions {

    public String name;
    public String title;
    public boolean autoLayout;
    public boolean clearContent;
    public boolean openOnCreate;
}
