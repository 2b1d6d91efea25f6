/*
 * Second queued step of centring: moves the pointer onto the centerer's target component.
 */
package app.arrow;

class CenterMouseTask implements Runnable {
    final DelayedCenterer owner;

    CenterMouseTask(DelayedCenterer centerer) {
        this.owner = centerer;
    }

    @Override
    public void run() {
        owner.centerMouse(owner.target);
    }
}
