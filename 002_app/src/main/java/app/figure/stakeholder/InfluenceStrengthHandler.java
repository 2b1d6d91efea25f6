package app.figure.stakeholder;

import java.beans.PropertyChangeEvent;

import app.graph.EdgeFigure;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.InfluenceModel;
import app.priromex.ModelChangeHandler;
import app.priromex.Port;

/**
 * This event handler logic will be used to handle when the strength of an 'Influence' relationship is changed or the
 * event is notified from the model in the diagram.
 * 
 */
public class InfluenceStrengthHandler extends ModelChangeHandler {
  public InfluenceStrengthHandler(final Port port) {
    super(port);
  }

  @Override
  protected void bind(final ModelElement2 e) {
    super.bind(e);
    // Copies the current strength to the caption as soon as a model is bound.
    syncStrength(true);
  }

  @Override
  protected void propertyChanged(final PropertyChangeEvent e) {
    final String property = e.getPropertyName();
    // Only strength changes are handled here; every other property goes to the superclass.
    if ("strength".equals(property)) {
      syncStrength(false);
    } else {
      super.propertyChanged(e);
    }
  }

  private void syncStrength(boolean add) {
    final EdgeFigure figure = getFigure();
    // Does nothing unless the figure is an InfluenceFigure backed by an InfluenceModel.
    if (figure instanceof InfluenceFigure) {
      final InfluenceFigure heart = (InfluenceFigure) figure;
      final ModelElement2 e = heart.getModelElement();
      if (e instanceof InfluenceModel) {
        heart.setCaption(((InfluenceModel) e).getStrength());
      }
    }
  }
}
