/*
 * ZoomPane posts this after a zoom change so that the tracked inline editor can update its zoom.
 */
package app.arrow;

class ContentRefresher implements Runnable
{
    final ZoomPane owner;

    ContentRefresher (ZoomPane owner)
    {
        this.owner = owner;
    }

    public void run ()
    {
        // The editor may have been removed before this runs.
        if (owner.content != null) {
            owner.content.updateZoom ();
        }
    }
}
