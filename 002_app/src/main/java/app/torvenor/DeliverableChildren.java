/*
 * Lists the repository's deliverable elements that are bound to a connector, and finds one of them
 * by nickname. getElements walks every element of the deliverable type and keeps those whose
 * document has a connector. findByName searches that filtered array, so a deliverable without a
 * connector can never be found by name.
 */
package app.torvenor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;
import app.tabs.ElementWrapper;
import app.naming.NameUtil;

/**
 * Manages Deliverable collection for use with an ArtifactTab.
 */
public class DeliverableChildren implements ElementWrapper {
  private ModelRepository context = null;

  /**
   * Constructs ElementWrapper.
   */
  public DeliverableChildren(ModelRepository context) {
    this.context = context;
  }
  
  public boolean isReadOnly() {
    return false;
  }
  
  public MetaModelProxy[] getElements() {
    Iterator i = context.iterateByType(new String[]{"EADeliverable"});
    List arts = new ArrayList();
    MetaModelProxy proxy = null;
    ArtifactDocument doc = null;
    while (i.hasNext()) {
      proxy = (MetaModelProxy) i.next();
      doc = (ArtifactDocument) proxy.getMetaModelElement();
      if (doc.getConnector() != null) {// must have a connector
        arts.add(proxy);
      }
    }
    return (MetaModelProxy[]) arts.toArray(new MetaModelProxy[arts.size()]);
  }
  
  public MetaModelProxy findByName(String name) {
    MetaModelProxy[] docs = getElements();
    for (MetaModelProxy doc : docs) {
      // The first match in the repository's iteration order wins, and null is returned when none
      // matches.
      if (NameUtil.matches(name, doc.getNickname())) {
        return doc;
      }
    }
    return null;
  }
}
