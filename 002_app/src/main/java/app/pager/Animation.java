package app.pager;

import app.util.Logger2;

/**
 * Each instance is its own thread, started by its maker once it is made (a subclass's fields are
 * set only after this constructor); the hooks run on that thread.
 */
abstract class Animation extends Thread {
    private volatile boolean stopped = false;
    private int durationMillis;

    public Animation(int durationMillis) {
        super("AnimationHelper");
        this.durationMillis = durationMillis;
    }

    public void run() {
        onStart();

        long start = System.currentTimeMillis();
        long end = start + durationMillis;
        long now = System.currentTimeMillis();

        // Steps about every 10 ms until the duration passes or cancel is called; onFinish runs
        // either way, with no steps if the duration is 0.
        while (!stopped && now < end) {
            // Progress starts at 0 and stays below 1, so onFinish must set the end state itself.
            onStep(ease((double)(now - start) / durationMillis));

            now = System.currentTimeMillis();

            try {
                sleep(10);
            } catch (InterruptedException e) {
                Logger2.log(e);
            }
        }

        onFinish();
    }

    /**
     * Cosine ease-in-out: 0 gives 0, 0.5 gives 0.5, 1 gives 1, slow at both ends.
     */
    protected double ease(double value) {
        return (1 + Math.cos(Math.PI + value * Math.PI)) / 2;
    }

    public void cancel() {
        stopped = true;

        // Returns only after the thread, including onFinish, has ended.
        try {
            join();
        } catch (InterruptedException e) {
            Logger2.log(e);
        }
    }

    protected abstract void onStart();

    protected abstract void onStep(double percent);

    protected abstract void onFinish();

}
