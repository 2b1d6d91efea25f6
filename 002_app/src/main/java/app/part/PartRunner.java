package app.part;

import app.container.ContainerFigure;
import app.container.ContainerPart;

/**
 * What a command does to a container part: app.toggle.ToggleCommand runs it with the value it
 * toggles (true, then false on undo, true again on redo).
 */
public interface PartRunner<F extends ContainerFigure, P extends ContainerPart> {

    void run(P part, boolean value, boolean repeatable);
}
