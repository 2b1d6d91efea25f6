package app.project;

import javax.swing.JOptionPane;

/** Shows what a project is made of, when the program runs with the system property debug-dialog. */
final class DebugDialog {
    private DebugDialog() {
    }

    static void show(Project project) {
        String text = "Project: " + project.getName2() + "\nFile: " + project.getProjectFile()
                + "\nModel: " + project.getProjectModel();
        if (java.awt.GraphicsEnvironment.isHeadless()) {
            app.util.Logger2.info(text);
        } else {
            JOptionPane.showMessageDialog(null, text, "Project", JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
