package app.priromex;

import app.toolbox.IconTarget;

/** Picks the icon of a palette tool by the kind of node it places (a bit: 1, 2, 4, 8 ...). */
public interface IconSelector {

    void selectIcon(IconTarget target, int nodeType);
}
