package app.anim;

/**
 * A form panel shown in a form diagram's window (a work item's element editor, a work item's
 * form): it builds its content, reloads it from the model, keeps or drops what it has cached and
 * applies a pending edit. The window's presenter calls come down to these.
 */
public interface PanelLifecycle extends BaseTransformer {

    /** Builds the content from the model. */
    void build();

    /** Applies what the selected field still holds. */
    void restoreSelection();

    /** Reads the model again and builds anew. */
    void reload();

    /** Drops what the panel has cached, so the next build starts over. */
    void invalidate();

    /** Brings the field being edited into view again. */
    void revalidate();

    @Override
    default void refresh() {
        reload();
    }

    @Override
    default void start() {
        build();
    }

    @Override
    default void stop() {
        restoreSelection();
    }

    @Override
    default void detach() {
        revalidate();
    }

    @Override
    default void dispose() {
        invalidate();
    }
}
