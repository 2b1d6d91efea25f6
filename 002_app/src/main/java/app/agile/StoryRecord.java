package app.agile;

import java.util.LinkedHashMap;
import java.util.Map;

import app.model.AbstractModelElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A row of the user-story database as a model element a template loops over: its kind (the
 * model type), its key, its name, and its other columns readable as properties by column name.
 */
public class StoryRecord extends AbstractModelElement {

    private final String modelType;
    private final String key;
    private final String name;
    private final Map<String, String> columns;
    private final ModelRepository repository;
    private final ModelElement2 owner;

    StoryRecord(String modelType, String key, String name, Map<String, String> columns, ModelRepository repository, ModelElement2 owner) {
        this.modelType = modelType;
        this.key = key;
        this.name = name;
        this.columns = new LinkedHashMap<String, String>(columns);
        this.repository = repository;
        this.owner = owner;
    }

    @Override
    public String getModelType() {
        return modelType;
    }

    @Override
    public String getId() {
        return key;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNickname() {
        return name;
    }

    @Override
    public String getModelPropertyAsString(String propertyName) {
        return columns.containsKey(propertyName) ? columns.get(propertyName) : super.getModelPropertyAsString(propertyName);
    }

    @Override
    public ModelRepository getModelRepository() {
        return repository;
    }

    @Override
    public ModelElement2 getParent() {
        return owner;
    }
}
