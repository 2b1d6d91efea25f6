package app.ui.workitem;

/**
 * The top-level component that shows one dashboard item at run time (ItemPanel).
 */
public interface ItemComponent {
}
