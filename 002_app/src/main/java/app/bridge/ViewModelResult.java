package app.bridge;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;

/** The view model of elements: for each element asked about, the diagrams that show it. */
public class ViewModelResult {

    private final Map<ModelElement2, List<Diagram>> views = new LinkedHashMap<>();

    public void put(ModelElement2 key, List<Diagram> diagrams) {
        views.put(key, diagrams);
    }

    public List<Diagram> getDiagrams(ModelElement2 key) {
        return views.getOrDefault(key, List.of());
    }

    public ModelElement2[] getKeys() {
        return views.keySet().toArray(new ModelElement2[0]);
    }
}
