package v.session;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.project.Project;
import app.storage.ModelContext;
import app.util.Logger2;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Ends a session that changed the model behind the project's data (an import): the data's stored
 * element sets, which its queries read, are taken again from the model.
 */
public final class SessionCleanup {
    private SessionCleanup() {
    }

    public static void cleanup(Project project) {
        ModelContext data = project.getDbProject();
        ModelRepository model = project.getProjectModel();
        if (data == null || model == null || data.getModelSets() == null) {
            return;
        }
        List<ModelElement2> elements = new ArrayList<ModelElement2>();
        for (Iterator<?> it = model.elementIterator(); it.hasNext(); ) {
            elements.add((ModelElement2) it.next());
        }
        try {
            data.setModelSets(ModelRepository.saveSets(elements.toArray(new ModelElement2[0])));
        } catch (IOException e) {
            Logger2.error(e);
        }
    }
}
