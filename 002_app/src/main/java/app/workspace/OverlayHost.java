package app.workspace;

/** A view that attachments are put on (app.attachment.Attachment), the window of a diagram's element. */
public interface OverlayHost {
}
