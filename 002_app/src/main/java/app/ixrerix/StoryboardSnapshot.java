/*
 * Records one of four requests made to a storyboard panel and replays it later. A record method
 * sets the kind and that request's arguments. restore switches on the kind and checks that the
 * wireframe involved still exists and is not deleted. Only then does it call the matching panel
 * method; otherwise it returns false so the caller can fall back. The capture methods keep the
 * model's mode and shown wireframe, and the editor's wireframe, beside the request, and copy
 * duplicates all of it.
 */
package app.ixrerix;

import app.diagram.Catalog;
import app.selection.SelectionSnapshot;
import app.workitem.transit.Profile;
import app.workitem.transit.ProfileResolver;

/**
 * What a storyboard was asked to show (a state edited, a state or states selected, a wireframe
 * selected) and the model and editor as last captured; restore asks the panel again.
 */
class StoryboardSnapshot extends SelectionSnapshot {
    /**
     * The codes start at 1, so a snapshot never recorded keeps kind 0 and restore answers false
     * through the default branch.
     */
    private static final int EDITING = 1;
    private static final int SELECTING = 2;
    private static final int STATES = 3;
    private static final int WIREFRAME = 4;

    private int kind;
    private Profile state;
    private Profile[] states;
    private Catalog catalog;
    private StoryboardMode mode;
    private Catalog showing;
    private Catalog edited;

    /**
     * Each record method overwrites only its own fields; values from an earlier record remain, but
     * restore reads only those of the current kind.
     */
    void recordEditing(Profile state) {
        this.kind = EDITING;
        this.state = state;
    }

    void recordSelecting(Profile state) {
        this.kind = SELECTING;
        this.state = state;
    }

    void recordStates(Profile[] states, Profile state) {
        this.kind = STATES;
        this.states = states;
        this.state = state;
    }

    void recordWireframe(Catalog catalog) {
        this.kind = WIREFRAME;
        this.catalog = catalog;
    }

    void captureModel(StoryboardModel model) {
        this.mode = model.getMode();
        this.showing = model.getShowingDiagram();
    }

    void captureEditor(WireframeEditor editor) {
        this.edited = editor != null ? editor.getCatalog() : null;
    }

    /** Asks the panel to show again what was recorded; false when its wireframe is gone. */
    boolean restore(StoryboardPanel panel, StoryboardModel model) {
        return restore(panel, model, states);
    }

    /** As restore, with the given states selected in place of the recorded ones. */
    boolean restore(StoryboardPanel panel, StoryboardModel model, Profile[] selected) {
        switch (kind) {
            case EDITING:
                if (!isLive(ProfileResolver.findCatalog(state))) {
                    return false;
                }
                panel.showDiagram(state);
                return true;
            case SELECTING:
                // A null state is allowed here and handed to selectDiagram as it is; only a
                // non-null state must resolve to a live catalog.
                if (state != null && !isLive(ProfileResolver.findCatalog(state))) {
                    return false;
                }
                panel.selectDiagram(state);
                return true;
            case STATES:
                // Liveness is judged from the single state's catalog; the states passed in
                // selected are handed on without a check of their own.
                if (!isLive(ProfileResolver.findCatalog(state))) {
                    return false;
                }
                panel.selectStates(selected, state);
                return true;
            case WIREFRAME:
                if (!isLive(catalog)) {
                    return false;
                }
                panel.selectWireframe(catalog);
                return true;
            default:
                return false;
        }
    }

    private static boolean isLive(Catalog catalog) {
        return catalog != null && !catalog.isDeleted();
    }

    @Override
    public SelectionSnapshot copy() {
        StoryboardSnapshot copy = new StoryboardSnapshot();
        copy.kind = kind;
        copy.state = state;
        // Cloning the array means a write into one snapshot's array does not show in the other;
        // the Profile objects and catalogs themselves stay shared.
        copy.states = states == null ? null : states.clone();
        copy.catalog = catalog;
        copy.mode = mode;
        copy.showing = showing;
        copy.edited = edited;
        return copy;
    }
}
