package app.itsm;

/** An ITSM menu icon (see ItsmIcon). */
public class DeliverableRepositoryIcon extends ItsmIcon {
}
