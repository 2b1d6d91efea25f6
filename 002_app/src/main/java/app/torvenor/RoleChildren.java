/*
 * Lists Role elements, either as the children of a given parent element or, when no parent is set,
 * as every Role in the repository. getElements and findByName both draw on roleIterator, so
 * listing and lookup use the same scope. getElements copies the whole iteration into an array,
 * while findByName stops at the first match on nickname.
 */
package app.torvenor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.tabs.ElementWrapper;
import app.naming.NameUtil;

/**
 * Manages Role collection for use with a RoleTab.
 */
public class RoleChildren implements ElementWrapper {
  private ModelRepository context = null;
  private ModelElement2 parent = null;

  /**
   * Constructs ElementWrapper.
   * 
   * @param context the model repository
   * @param parent the element whose Roles are listed,
   * or null for all Roles of the repository
   */
  public RoleChildren(ModelRepository context, ModelElement2 parent) {
    this.context = context;
    this.parent = parent;
  }
  
  public boolean isReadOnly() {
    return false;
  }
  
  public MetaModelProxy[] getElements() {
    Iterator i = roleIterator();
    List arts = new ArrayList();
    MetaModelProxy proxy = null;
    while (i.hasNext()) {
      proxy = (MetaModelProxy) i.next();
      arts.add(proxy);
    }
    return (MetaModelProxy[]) arts.toArray(new MetaModelProxy[arts.size()]);
  }

  private Iterator roleIterator() {
    // With a parent, its Role children are first turned into proxies, so both branches return an
    // iterator of proxies.
    if (parent != null) {
      List proxies = new ArrayList();
      for (ModelElement2 role : parent.toChildrenArray("EARole")) {
        proxies.add(role.getMetaModelProxy());
      }
      return proxies.iterator();
    }
    // A null parent widens the scope to every Role the repository holds.
    return context.iterateByType(new String[]{"EARole"});
  }
  
  public MetaModelProxy findByName(String name) {
    Iterator docs = roleIterator();
    while (docs.hasNext()) {
      MetaModelProxy doc = (MetaModelProxy) docs.next();
      // The first match in iteration order wins, and null is returned when none matches.
      if (NameUtil.matches(name, doc.getNickname())) {
        return doc;
      }
    }
    return null;
  }
}
