package app.startup;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import app.chooser.ProjectContext;
import app.config.AppConfig;
import app.projects.MainWindow;

/**
 * Starts the modelling workbench: its main window with a new project, or with the project file
 * named as the first argument.
 */
public final class Workbench {

    private Workbench() {
    }

    public static void main(final String[] args) throws InterruptedException, InvocationTargetException {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                AppConfig.getInstance().setStandalone(true);
                start(args);
            }
        });
    }

    /**
     * Creates the main window and its controller, runs the licence check, and when it lets the
     * program go on shows the window and opens the project; null when it does not. Runs on the
     * event thread.
     */
    public static ProjectContext start(String[] args) {
        app.archive.AutoGenerator.setCreator(new app.archive.ArchiveItemCreator());
        MainWindow window = new MainWindow("Modelling workbench");
        ProjectContext context = new ProjectContext(window);
        if (!context.checkLicense()) {
            return null;
        }
        window.pack();
        window.setLocationRelativeTo(null);
        window.setVisible(true);
        if (args.length > 0) {
            if (!context.openProject(new File(args[0]))) {
                context.newProject();
            }
        }
        else {
            context.newProject();
            context.showWelcome();
        }
        context.runStartupHooks();
        return context;
    }
}
