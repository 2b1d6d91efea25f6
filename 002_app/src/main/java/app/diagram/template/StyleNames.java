/*
 * Constants for the style type names that IconStyle compares its type against; BUILT_IN_TYPES
 * lists the five names renderBuiltInIcon maps to fixed icons or glyphs.
 */
package app.diagram.template;

public class StyleNames
{
    public static final String ICON = "icon";
    public static final String DIAGRAM = "diagram";
    public static final String REFERENCE_ARROW = "referenceArrow";
    public static final String TICK = "tick";
    public static final String NEW = "new";
    public static final String DELETE = "delete";
    public static final String UPDATE = "update";
    
    public static final String[] BUILT_IN_TYPES = new String[] { REFERENCE_ARROW, TICK, NEW, DELETE, UPDATE };
}
