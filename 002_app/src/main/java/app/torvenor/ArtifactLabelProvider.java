/*
 * Builds artifact labels on the superclass label, putting the nickname of the connector's process
 * element in front for each deliverable that has a connector.
 */
package app.torvenor;

import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.MetaModelProxy;
import app.tabs.LabelProvider;

/**
 * LabelProvider for artifacts to show the
 * connector the artifact is bound to.
 */
class ArtifactLabelProvider extends LabelProvider {
  final ArtifactTab tab;

  ArtifactLabelProvider(ArtifactTab tab) {
    this.tab = tab;
  }
  
  @Override
  public String getLabel(MetaModelProxy proxy) {
    String label = super.getLabel(proxy);
    if (proxy.getModelType().equals("EADeliverable")) {
      ArtifactDocument doc = (ArtifactDocument) proxy.getMetaModelElement();
      ConnectorRef ref = doc.getConnector();
      if (ref != null) {
        // For example, a base label "Spec" whose connector leads to an element nicknamed "Build"
        // becomes "Build - Spec".
        label = ref.getProcessElement().getNickname() + " - " + label;
      }
    }
    return label;
  }

}// end class ArtifactLabelProvider
