package app.attachment;

/** The layer of a view an attachment lies on: the overlay floats above the view's content. */
public enum AttachmentLayer {
    OVERLAY
}
