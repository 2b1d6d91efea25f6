package app.diagram;

import java.util.EventListener;

import app.view.Owner;

/** Told when the editor (the owner of figures) changes its model: its current tool or its shapes. */
public interface OwnerListener extends EventListener {
    void onModelChanged(Owner owner);
}
