/*
 * Connector figure for influence relationships that keeps a label helper and a line helper
 * attached to it. Binding a model, refreshing and changing the highlight each call the base class
 * first and then update both helpers, and release detaches them before the base release. Strength
 * is read from and written to the bound model element only when it is an InfluenceModel.
 */
package app.figure.stakeholder;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.InfluenceModel;
import app.priromex.ConnectorPrototype;
import app.priromex.DiagramEditor;
import app.priromex.ModelNode;
import app.priromex.AnnotatedConnector;
import app.diagram.edit.ConnectorFigure;
import app.notation.LabelSupport;
import app.notation.LineMetric;
import app.notation.LineSupport;

/**
 * This class is used to draw the figure for the AlvoTor 'Influence' element in the diagram.
 * 
 */
public class InfluenceFigure extends ConnectorFigure implements AnnotatedConnector {
  public InfluenceFigure(final DiagramEditor owner, final ConnectorPrototype prototype) {
    super(owner, prototype);
  }

  private LabelSupport labelSupport = new LabelSupport(this);
  private LineSupport lineSupport = new LineSupport(this);

  @Override
  protected void release() {
    labelSupport.detach();
    lineSupport.detach();
    super.release();
  }

  @Override
  protected void bindModel(final ModelNode prototype, Object child) {
    super.bindModel(prototype, child);
    // Helpers are updated only after the base binding, so they work from the newly bound model.
    labelSupport.update();
    lineSupport.update();
  }

  @Override
  protected void refresh() {
    super.refresh();
    labelSupport.update();
    lineSupport.update();
  }

  @Override
  protected void setHighlighted(boolean on) {
    super.setHighlighted(on);
    labelSupport.update();
    lineSupport.update();
  }

  /**
   * Forwards to the label helper, passing create, modifier and hover through unchanged.
   */
  public void updateLabel(boolean create, int modifier, boolean hover) {
    labelSupport.apply(create, modifier, hover);
  }

  public void onLabelCleared() {
  }

  public void updateLine(boolean create, LineMetric metric, boolean hover) {
    lineSupport.apply(create, metric, hover);
  }

  public void onLineCleared() {
  }

  public void setDescription(String description) {
  }

  public String getLabel() {
    return null;
  }

  public String getTooltip() {
    return null;
  }

  public void setStrength(String strength) {
    final ModelElement2 e = getModelElement();
    // A missing or non-influence model element makes this call do nothing, since instanceof is
    // false for null.
    if (e instanceof InfluenceModel) {
      ((InfluenceModel) e).setStrength(strength);
    }
  }

  /**
   * The label and text variants both return the raw strength string, or null when no
   * InfluenceModel is bound.
   */
  public String getStrengthLabel() {
    return readStrength();
  }

  public String getStrengthText() {
    return readStrength();
  }

  private String readStrength() {
    String text = null;
    final ModelElement2 e = getModelElement();
    if (e instanceof InfluenceModel) {
      text = ((InfluenceModel) e).getStrength();
    }
    return text;
  }
}
