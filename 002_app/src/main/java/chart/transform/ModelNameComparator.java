/*
 * Orders model elements by name when query results are sorted. Two named elements compare by their
 * collated names; a named element sorts before an unnamed one, and two unnamed elements compare as
 * equal.
 */
package chart.transform;

import java.util.Comparator;

import app.workitem.ModelNameUtil;
import app.workitem.transit.ModelElement2;
import app.transit.NamedModelElement;
import app.text.TextCollator;

class ModelNameComparator implements Comparator {
    final ChartModelBuilder owner;

    ModelNameComparator(ChartModelBuilder builder) {
        this.owner = builder;
    }

    public int compareElements(ModelElement2 first, ModelElement2 second) {
        if (first instanceof NamedModelElement) {
            if(second instanceof NamedModelElement) {
                String firstName = ModelNameUtil.nameOf((NamedModelElement)first);
                String secondName = ModelNameUtil.nameOf((NamedModelElement)second);
                return TextCollator.compareString(firstName,secondName);
            }
            else return -1;
        }
        else if(second instanceof NamedModelElement) {
            return 1;
        }
        else return 0;
    }

    /**
     * Raw Comparator entry point; each argument must be a ModelElement2, or the cast throws
     * ClassCastException.
     */
    public int compare(Object first, Object second) {
        return this.compareElements((ModelElement2)first,(ModelElement2)second);
    }
}
