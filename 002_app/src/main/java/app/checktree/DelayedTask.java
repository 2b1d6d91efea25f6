/*
 * Debounces a task: each run() restarts a one-shot 200 ms Swing timer, whose listener runs the
 * task once the owner is ready.
 */
package app.checktree;

import javax.swing.Timer;

class DelayedTask implements Runnable {
  Timer timer;
  Runnable task;
  final DiagramSelector owner;
  
  public DelayedTask(DiagramSelector owner, Runnable task) {
    this.owner = owner;
    this.task = task;
    timer = new Timer(200, new TimerListener(this, owner));
    timer.setRepeats(false);
  }
  
  @Override
  public void run() {
    timer.restart();
  }
}
