package app.export;

import app.widgets.CardContainer;

/**
 * The tiles of the deliverable panel. With flow enabled the tiles wrap at the width of the view;
 * without, they stay in one row that scrolls sideways.
 */
class ItemContainer extends CardContainer {
    private boolean flowEnabled;

    void setFlowEnabled(boolean flowEnabled) {
        this.flowEnabled = flowEnabled;
        revalidate();
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return flowEnabled;
    }
}
