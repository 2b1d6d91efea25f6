package app.mdi;

import app.priromex.EditorPane;

/** An editor pane of properties: activating the diagram frame leaves it in front unless forced. */
public interface PropertyEditor extends EditorPane {
}
