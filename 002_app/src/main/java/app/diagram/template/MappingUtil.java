package app.diagram.template;

/**
 * Whether the items that a filter or a property resolver hands on are rendered as enabled or as
 * disabled.
 */
public enum MappingUtil {
    Enable, Disable
}
