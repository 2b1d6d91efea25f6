package app.model;

import app.repository.ViewModel;
import app.workitem.transit.ModelRepository;

/** A diagram shown through a view model of its own (an architecture roadmap's lanes and time frames). */
public interface ViewDiagram {

    /** The view model in the repository; with create, a new one where it has none; else null. */
    ViewModel createView(boolean create, ModelRepository repository);
}
