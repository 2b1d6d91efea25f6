package app.workitem.transit;

/** The diagram a project is shown inside, when it is opened as a part of another one. */
public interface DiagramPresenter {
}
