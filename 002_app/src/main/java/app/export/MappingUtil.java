package app.export;

import app.checktree.WidthSource;
import app.checktree.WrapLayout;
import app.widgets.CardContainer;

/** Wraps the tiles of a container at the width the source gives (the visible width of its view). */
class MappingUtil {
    MappingUtil(CardContainer container, WidthSource widthSource) {
        ((WrapLayout) container.getLayout()).setWidthSource(widthSource);
    }
}
