package app.chooser;

import app.diagram.Diagram;
import app.priromex.ElementWindow;

/**
 * The workbench's desktop of diagram windows as a storyboard uses it (ModelAccess): it makes a
 * window for a diagram (read-only in analysis mode), takes a window as the active one, and tells
 * that what the windows show changed.
 */
public interface DiagramDesktop {

    boolean isAnalysisMode();

    void setAnalysisMode(boolean analysisMode);

    /** The diagram's window, made where it has none; shown in front where asked, its shapes loaded where asked. */
    ElementWindow createElement(Diagram diagram, boolean show, boolean fullLoad);

    /** The window becomes the active one, with the surface it edits on; a null window leaves none active. */
    void setActive(ElementWindow window, app.priromex.DiagramEditor surface);

    /** The windows show their diagrams again, and the diagram change listeners hear it. */
    void notifyChanged();
}
