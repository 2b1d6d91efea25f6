package app.workitem;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import app.box.Dialogs;
import app.i18n.Messages;
import app.project.Project;
import app.reference.ProjectReference;
import app.reference.ProjectReferences;
import app.workitem.transit.ModelElement3;

/**
 * Whether stereotypes can be applied in a project: those of the project itself and of the projects
 * it links (open, not detached) can be referred to from its elements; any other is not, and the
 * user is told so.
 */
public final class StereotypeResolver {

    private StereotypeResolver() {
    }

    /**
     * The stereotypes that cannot be applied in the project (none: an empty array); the user is
     * told which, over the component.
     */
    public static ModelElement3[] resolve(Component parent, ModelElement3[] stereotypes, Project project) {
        List<ModelElement3> unresolved = new ArrayList<>();
        for (ModelElement3 stereotype : stereotypes) {
            if (!isReachable(stereotype, project)) {
                unresolved.add(stereotype);
            }
        }
        if (!unresolved.isEmpty()) {
            StringBuilder names = new StringBuilder();
            for (ModelElement3 stereotype : unresolved) {
                names.append(names.length() == 0 ? "" : ", ").append(stereotype.getNickname());
            }
            Dialogs.showMessage(parent, Messages.get("The stereotypes {0} are not in this project or a project it links.",
                    new String[] {names.toString()}));
        }
        return unresolved.toArray(new ModelElement3[0]);
    }

    private static boolean isReachable(ModelElement3 stereotype, Project project) {
        Project owner = stereotype.getModelRepository() == null ? null : stereotype.getModelRepository().getProject();
        if (owner == null || project == null) {
            return false;
        }
        if (owner == project) {
            return true;
        }
        ProjectReferences links = project.getLinkProjectsInfo(false);
        if (links != null) {
            for (ProjectReference link : links.getReferences()) {
                if (!link.isDetached() && link.resolve(project) == owner) {
                    return true;
                }
            }
        }
        return false;
    }
}
