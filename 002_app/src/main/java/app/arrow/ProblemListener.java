/*
 * Page-model listener that hands every property change to ZoomPanel.onProblemChange, which filters
 * for the problem property.
 */
package app.arrow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ProblemListener implements PropertyChangeListener
{
    final ZoomPanel owner;

    ProblemListener (ZoomPanel owner)
    {
        this.owner = owner;
    }

    public void propertyChange (PropertyChangeEvent event)
    {
        owner.onProblemChange (event);
    }
}
