package app.definitions;

import app.workitem.transit.ModelSettings;

/**
 * A definition of a project (its id, name and kind), kept in the project's model settings under
 * "definition.&lt;id&gt;." so that it is saved with the model.
 */
public class Definition {
    protected final ModelSettings.Values values;
    private final String id;

    Definition(ModelSettings.Values values, String id) {
        this.values = values;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return get("name");
    }

    protected String get(String field) {
        return values.get("definition." + id + "." + field);
    }

    protected void set(String field, String value) {
        values.put("definition." + id + "." + field, value);
    }
}
