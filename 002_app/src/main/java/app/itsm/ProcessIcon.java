package app.itsm;

/** An ITSM menu icon (see ItsmIcon). */
public class ProcessIcon extends ItsmIcon {
}
