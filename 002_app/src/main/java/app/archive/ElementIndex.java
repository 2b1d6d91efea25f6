/*
 * Counts the project's "EnterpriseArchitecture" elements, grouped by kind. The constructor builds
 * the index once from the project model, and later changes to the model are not reflected.
 */
package app.archive;

import java.util.ArrayList;
import java.util.HashMap;

import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ModelElement2;

public class ElementIndex {

    /**
     * Maps each kind value to the architecture elements of that kind, in the order the project
     * model returned them.
     */
    private final HashMap<Integer, ArrayList<ArchitectureElement>> elementsByType = new HashMap<>();

    /**
     * Elements of that type that are not ArchitectureElement instances are skipped, so they never
     * appear in any count.
     */
    public ElementIndex(Project project) {
        for (ModelElement2 element : project.getProjectModel().getElementsByType("EnterpriseArchitecture")) {
            if (element instanceof ArchitectureElement) {
                ArchitectureElement ae = (ArchitectureElement) element;
                Integer typeKey = ae.getKind();
                ArrayList<ArchitectureElement> list = this.elementsByType.get(typeKey);
                if (list == null) {
                    list = new ArrayList<>();
                    this.elementsByType.put(typeKey, list);
                }
                list.add(ae);
            }
        }
    }

    /**
     * A kind that was never seen returns 0 rather than failing.
     */
    public int countByType(int typeKey) {
        ArrayList<ArchitectureElement> list = this.elementsByType.get(typeKey);
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Adds up the sizes of every bucket. For example, buckets of sizes 3 and 2 give 5, which is
     * the number of ArchitectureElements indexed.
     */
    public int totalCount() {
        int total = 0;
        for (Integer key : this.elementsByType.keySet()) {
            total += countByType(key.intValue());
        }
        return total;
    }
}
