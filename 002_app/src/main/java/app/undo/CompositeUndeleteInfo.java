package app.undo;

/**
 * The undelete record kept for a composite property, whose elements are parts of their owner.
 */
public class CompositeUndeleteInfo extends BasicUndeleteInfo {
}
