package app.workitem.transit;

/**
 * Told of each property change of the elements of a model repository (a name, a nickname ...),
 * with the repository, the property's name and its old and new value. Registered with
 * ModelRepository.addListener.
 */
public abstract class ModelChangeListener {

    public abstract void onPropertyChanged(ModelRepository element, String propertyName, Object oldValue, Object newValue);
}
