/*
 * Passes only ELEMENT_TYPE property changes on to the owning dialog and ignores all others.
 * BaggageDialog adds it in its constructor and removes it in release.
 */
package app.transform;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.workitem.transit.BaggageModel;

/**
 * In case model type changes.
 */
class ElementTypeListener implements PropertyChangeListener {
  final BaggageDialog owner;

  ElementTypeListener(final BaggageDialog owner) {
    this.owner = owner;
  }

  @Override
  public void propertyChange(final PropertyChangeEvent evt) {
    if (BaggageModel.ELEMENT_TYPE.equals(evt.getPropertyName())) {
      owner.onElementTypeChanged();
    }
  }
}
