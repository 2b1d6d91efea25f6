/*
 * Used-by connector type with a new Arrow(2) on the target end; ReversedUsedByType also calls
 * createUsedByArrowhead.
 */
package v.alvotor;

import app.connector.ConnectorType;
import app.graph.Arrow;

public class UsedByType extends ConnectorType {

  public UsedByType() {
    super("AlvoTorUsedBy");
    getDecorations().setTargetDecoration(createUsedByArrowhead());
  }

  static Arrow createUsedByArrowhead() {
    Arrow result = new Arrow(2);

    return result;
  }

}
