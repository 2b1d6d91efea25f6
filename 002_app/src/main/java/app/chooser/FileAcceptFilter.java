/*
 * Project file filter whose base is built with the given flag and whose accept result is exactly
 * the base filter's result.
 */
package app.chooser;

import java.awt.Component;
import java.io.File;

import app.files.ProjectFileFilter;

class FileAcceptFilter
    extends ProjectFileFilter {
  final ProjectContext controller;

  FileAcceptFilter(ProjectContext controller,
                   boolean ue) {
    super(ue);
    this.controller = controller;
  }

  @Override
  public boolean accept(Component c, File f,
                   String n) {
    boolean accept = super.accept(c, f, n);
    if (accept) {
      return true;
    }
    return false;
  }

}
