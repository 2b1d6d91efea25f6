package app.sync.login;

import javax.swing.JOptionPane;

import app.diagram.Diagram;
import app.i18n.Translator;
import app.projects.MainWindow;
import app.tab.DiagramHelper;

/**
 * Opens the diagrams the UeXceler window's tabs link to in the workbench (in front, in their
 * windows); once released it opens none, and says so in the main window.
 */
class ViewDiagram implements DiagramHelper {

    final UeXcelerFrame frame;
    private final MainWindow mainWindow;
    private boolean released;

    ViewDiagram(UeXcelerFrame frame, MainWindow mainWindow) {
        this.frame = frame;
        this.mainWindow = mainWindow;
    }

    @Override
    public void openDiagram(Diagram diagram) {
        if (released) {
            JOptionPane.showMessageDialog(mainWindow, Translator.getInstance().translate("The UeXceler window is closed."));
            return;
        }
        frame.projectContext.goToDiagram(diagram);
    }

    @Override
    public void release() {
        released = true;
    }
}
