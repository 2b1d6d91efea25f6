package app.itsm;

/** An ITSM menu icon (see ItsmIcon). */
public class AuthorProcessIcon extends ItsmIcon {
}
