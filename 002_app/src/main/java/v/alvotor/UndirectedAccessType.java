/*
 * Access type named AlvoTorUndirectedAccess that drops the model-element check and accepts every
 * target.
 */
package v.alvotor;

import app.graph.Element;

public class UndirectedAccessType extends AccessType {

  public UndirectedAccessType() {
    super("AlvoTorUndirectedAccess");
  }

  @Override
  protected boolean acceptsTarget(Element p) {
    return true;
  }
}
