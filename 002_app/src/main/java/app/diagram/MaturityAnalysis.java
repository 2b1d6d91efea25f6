package app.diagram;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.MaturityModelElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** A maturity analysis diagram: it shows a maturity model, found in the repository by its address. */
public class MaturityAnalysis extends DiagramElement implements AnalysisNode {

    public static final String DIAGRAM_TYPE_NAME = "MaturityAnalysis";
    private static final String MATURITY = "maturity";

    public MaturityAnalysis(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /** The maturity model the diagram shows, or null (a maturity model is made elsewhere and set as target). */
    public MaturityModelElement getMaturityElement(boolean create, ModelRepository repository) {
        ModelElement2 model = repository == null ? null : repository.findByAddress(getLink(MATURITY));
        return model instanceof MaturityModelElement ? (MaturityModelElement) model : null;
    }

    /** The maturity model the diagram shows (as getMaturityElement). */
    public MaturityModelElement findMaturityElement(boolean create, ModelRepository repository) {
        return getMaturityElement(create, repository);
    }

    /** The maturity model shown before a new target is set. */
    public MaturityModelElement getExisting(boolean create, ModelRepository repository) {
        return getMaturityElement(create, repository);
    }

    /** The property its chart (ui.zoompane.DiagramPane) follows: the maturity model the diagram shows. */
    public static final String MATURITY_MODEL = "0UdMtAnMd";

    /** The diagram shows the maturity model from now on; a change is told as MATURITY_MODEL too. */
    public void setTarget(MaturityModelElement target) {
        String address = target == null ? null : target.getAddress();
        boolean changed = !java.util.Objects.equals(getLink(MATURITY), address);
        setLink(MATURITY, address);
        if (changed) {
            r_firePropertyChange(MATURITY_MODEL, null, target);
        }
    }
}
