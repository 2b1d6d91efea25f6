package app.torvenor;

import app.grid.GridElement;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.tabs.ElementWrapper;

/**
 * Manages Documentation collection for use with a DocumentationTab.
 */
public class DocumentationChildren implements ElementWrapper {

  /**
   * The GridElement whose element holds the documentation.
   */
  private final GridElement node;

  /**
   * Constructs ElementWrapper.
   * 
   * @param node the GridElement whose element holds the documentation
   */
  public DocumentationChildren(GridElement node) {
    this.node = node;
  }
  
  public boolean isReadOnly() {
    return false;
  }
  
  public MetaModelProxy[] getElements() {
    ModelElement2 element = node.getProxy().getMetaModelElement();
    // Only children of type EADocumentation are listed.
    ModelElement2[] children = element.toChildrenArray("EADocumentation");
    MetaModelProxy[] docs = new MetaModelProxy[children.length];
    for (int i = 0; i < children.length; i++) {
      docs[i] = children[i].getMetaModelProxy();
    }
    return docs;
  }
  
  public MetaModelProxy findByName(String name) {
    MetaModelProxy[] docs = getElements();
    for (MetaModelProxy doc : docs) {
      // Returns the first match in child order, or null when nothing matches or there are no
      // children.
      if (ArrayUtil.isEqual(name, doc.getNickname(), true)) {
        return doc;
      }
    }
    return null;
  }

}
