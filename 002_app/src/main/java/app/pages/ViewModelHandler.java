package app.pages;

import app.bridge.ViewModelResult;
import app.workitem.transit.ModelElement2;

/** Works out the view model of elements: the diagrams showing each. */
public interface ViewModelHandler {

    ViewModelResult handle(ModelElement2[] keys);
}
