package app.model;

import app.workitem.transit.ModelElement2;

/** A use case of the model ("UseCase", app.workitem.transit.ElementInfo). */
public interface UseCase extends ModelElement2 {
}
