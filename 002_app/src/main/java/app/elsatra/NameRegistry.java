package app.elsatra;

import java.util.HashMap;

import app.workitem.transit.ModelElement2;

/**
 * Generic registry for mapping string keys to model elements,
 * generating unique names when collisions occur.
 */
class NameRegistry<Model extends ModelElement2> {
    /** Mappings between name and models. */
    private final HashMap<String, Model> entries;
    private final String prefix;
    private int counter;

    public NameRegistry(String prefix) {
        this.entries = new HashMap<String, Model>();
        this.prefix = prefix;
        this.counter = 0;
    }

    /**
     * Returns the given name if it is non-empty and unused, otherwise
     * a new name made of the prefix and a counter.
     */
    public String generateName(String name) {
        // Null, empty or already registered names get a generated name instead; for example, with
        // prefix "Node" the first two generated names are "Node1" and "Node2".
        if (name != null && name.length() > 0 && (!entries.containsKey(name))) {
            /*
             * Name is new
             */
            return name;
        } else {
            String generated;
            do {
                generated = prefix + ++counter;
            } while (entries.containsKey(generated));
            return generated;
        }
    }

    public void put(String name, Model model) {
        // Registering an existing name replaces its model.
        entries.put(name, model);
    }

    public Model getByName(String name) {
        return entries.get(name);
    }

}
