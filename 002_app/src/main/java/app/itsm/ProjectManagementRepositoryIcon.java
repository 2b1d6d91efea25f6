package app.itsm;

/** An ITSM menu icon (see ItsmIcon). */
public class ProjectManagementRepositoryIcon extends ItsmIcon {
}
