package app.reference;

import java.io.File;

/** Turns the paths of linked files into paths relative to a project file, and back. */
public class ElementNames {

    /** The path as seen from the folder of the project file; absolute when they share no root. */
    public String toRelative(String absolutePath, File projectFile) {
        File base = projectFile.getAbsoluteFile().getParentFile();
        try {
            return base.toPath().relativize(new File(absolutePath).toPath()).toString();
        } catch (IllegalArgumentException e) {
            return absolutePath;
        }
    }

    /** The path resolved against the folder of the project file, unless it is absolute already. */
    public static String toAbsolute(String path, File projectFile) {
        File f = new File(path);
        if (f.isAbsolute() || projectFile == null) {
            return f.getPath();
        }
        return new File(projectFile.getAbsoluteFile().getParentFile(), path).getPath();
    }

    /** Asks the user whether the project may link to the other one (a project the merged one linked to). */
    public boolean confirmLink(app.project.Project project, app.project.Project linked, java.awt.Component parent) {
        String message = app.i18n.Messages.translate("Link project {0} to {1}?", new String[] {linked.getBaseName(), project.getBaseName()});
        return app.box.Dialogs.showConfirm(parent, message, app.i18n.Messages.translate("Link Project"), javax.swing.JOptionPane.YES_NO_OPTION) == javax.swing.JOptionPane.YES_OPTION;
    }
}
