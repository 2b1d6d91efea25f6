package app.compare;

import java.io.File;

import app.project.Project;
import app.util.Logger2;

/**
 * The compare service of a workbench without a team server: the revision compared from is the
 * project as its file last saved it, compared with the project as it is now. A project never
 * saved, or whose file cannot be read, gives an empty result.
 */
public class SavedRevisionCompare implements CompareService {

    @Override
    public ChangeResult compare(ChangeRequest request) {
        Project project = request.getProject();
        File file = project == null ? null : project.getProjectFile();
        if (file == null || !file.isFile()) {
            return new ChangeResult(null, null);
        }
        Project saved = new Project();
        try {
            if (!saved.openProject(file, false)) {
                return new ChangeResult(null, null);
            }
        } catch (Exception e) {
            Logger2.warn(e);
            return new ChangeResult(null, null);
        }
        return new ChangeResult(saved.getProjectModel(), project.getProjectModel());
    }
}
