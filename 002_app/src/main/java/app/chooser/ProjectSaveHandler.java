package app.chooser;

import java.awt.Component;
import java.io.File;

import app.project.Project;
import app.saving.ProjectActionBase;
import app.services.ProjectCallback;
import app.workspace.BitFlags;
import app.workspace.FlagOptions;
import app.workspace.ProjectEntry;

/**
 * Project action that may request write access before handing the project on.
 */
class ProjectSaveHandler
    extends ProjectActionBase {
  final ProjectContext controller;

  ProjectSaveHandler(ProjectContext controller) {
    this.controller = controller;
  }

  @Override
  protected Project getProject() {
    return controller.getProject();
  }

  public void saveThenNotify(Component _p, ProjectCallback _cb) {
    controller.getWorkspace();
    Project px = controller.
        getProject();

    File pf = px.getProjectFile();
    String pfa = pf.getAbsolutePath();
    ProjectEntry pe = controller.getServer().findByPath(pfa);
    // Write access is requested only for a project of the workspace whose status has neither
    // flag 4 (modified since listed) nor flag 16 (file missing) set.
    if (pe != null) {
      int metas = BitFlags.compute(controller.getServer(),
          pe, new FlagOptions(false, false, false));
      if (!BitFlags.isSet(metas, 4)
          && !BitFlags.isSet(metas, 16)) {
        controller.requestWriteAccess();
      }
    }
    // The callback runs in every case, whether or not access was requested.
    _cb.onProjectReady(px, _p);
  }

}
