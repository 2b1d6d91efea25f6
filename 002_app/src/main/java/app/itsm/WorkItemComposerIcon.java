package app.itsm;

/** An ITSM menu icon (see ItsmIcon). */
public class WorkItemComposerIcon extends ItsmIcon {
}
