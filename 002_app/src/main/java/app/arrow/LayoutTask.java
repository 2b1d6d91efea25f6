/*
 * ZoomPane passes this to invokeAndWait so that its revalidation runs on the event dispatch
 * thread.
 */
package app.arrow;

class LayoutTask implements Runnable
{
    final ZoomPane owner;

    LayoutTask (ZoomPane owner)
    {
        this.owner = owner;
    }

    public void run ()
    {
        owner.revalidateSafely ();
    }
}
