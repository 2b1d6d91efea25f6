package diagram.export;

import java.util.HashMap;
import java.util.Map;

import app.workitem.transit.ModelElement2;

/** The ids of one import: each source id of the archive and the id its element got in the project. */
public class IdMapping {
    private final Map<String, String> sources = new HashMap<String, String>();

    /** Records that the archive's element sourceId was imported under targetId. */
    public void put(String sourceId, String targetId) {
        sources.put(targetId, sourceId);
    }

    /** The id in the archive of an imported element; null for an element this import did not make. */
    public String getSource(ModelElement2 element) {
        return sources.get(element.getId());
    }
}
