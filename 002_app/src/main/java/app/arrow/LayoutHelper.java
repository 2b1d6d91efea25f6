package app.arrow;

import v.clo.GuardedTask;

/** The layout pass of a category: its bone and header, then its causes on both sides. */
class LayoutHelper extends GuardedTask {
    final FishboneComponent owner;

    LayoutHelper(FishboneComponent owner) {
        this.owner = owner;
    }

    @Override
    protected void perform() {
        owner.layoutChildren();
    }
}
