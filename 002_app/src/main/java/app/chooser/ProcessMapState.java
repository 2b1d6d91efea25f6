/*
 * Holds the state shared by the process map views it creates: each getSlot call builds a new
 * ProcessMapView, while the gallery step ids and current step id stay here.
 */
package app.chooser;

import java.util.HashSet;

import v.jitpanel.PanelSlot;
import v.jitpanel.PanelSlotProvider;

class ProcessMapState
  implements PanelSlotProvider {
    final ProjectContext controller;

  HashSet<String> galleryStepIds;
  String currentStepId;

  ProcessMapState(ProjectContext controller) {
    this.controller = controller;
    this.galleryStepIds = new HashSet<>();
  }

  public PanelSlot getSlot() {
    return new ProcessMapView(this);
  }
}
