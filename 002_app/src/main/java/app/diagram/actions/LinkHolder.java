package app.diagram.actions;

import app.diagram.Diagram;

/** What holds the diagrams an element may be linked to: the project of the view a menu was opened on. */
interface LinkHolder {
    Diagram[] getDiagrams();
}
