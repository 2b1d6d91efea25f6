package app.shape;

/**
 * What can be selected on a diagram's surface (a shape, a connector): the item a diagram event's
 * selection names.
 */
public interface SelectableItem {
}
