/*
 * Maps mouse wheel gestures on the page view to the diagram's zoom steps and to scrolling of the
 * ZoomPanel's scroll bars.
 */
package app.arrow;

import app.swing.WheelHandler;

class WheelScroller extends WheelHandler
{
    final ZoomPanel owner;

    WheelScroller (ZoomPanel owner)
    {
        this.owner = owner;
    }

    @Override
    protected void zoomIn ()
    {
        owner.document.zoomIn ();
    }

    @Override
    protected void zoomOut ()
    {
        owner.document.zoomOut ();
    }

    @Override
    protected void scrollVertically (int vscroll)
    {
        // Goes through scrollBarBy, so a hidden bar ignores the wheel and the new value is clamped
        // to the bar's range.
        ZoomPanel.scrollBarBy (owner.scrollPane2.getVerticalScrollBar (), vscroll);
    }

    @Override
    protected void scrollHorizontally (int hscroll)
    {
        ZoomPanel.scrollBarBy (owner.scrollPane2.getHorizontalScrollBar (), hscroll);
    }
}
