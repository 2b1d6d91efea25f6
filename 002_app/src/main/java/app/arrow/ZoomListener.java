/*
 * Diagram listener that hands every property change to ZoomPanel.onZoomChange; the panel adds it
 * in its constructor and removes it in dispose.
 */
package app.arrow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ZoomListener implements PropertyChangeListener
{
    final ZoomPanel owner;

    ZoomListener (ZoomPanel owner)
    {
        this.owner = owner;
    }

    public void propertyChange (PropertyChangeEvent event)
    {
        owner.onZoomChange (event);
    }

}
