/*
 * Handles expiry of the DelayedTask timer: when the owner reports ready it runs the task and stops
 * the timer; otherwise the one-shot timer just lapses.
 */
package app.checktree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TimerListener implements ActionListener {
  final DelayedTask delayed;
  final DiagramSelector owner;

  TimerListener(DelayedTask delayed, DiagramSelector owner) {
    this.delayed = delayed; 
    this.owner = owner;
  }
  
 public void actionPerformed(ActionEvent e) {  
      if (delayed.owner.isReady()) {
        delayed.task.run();
        delayed.timer.stop();
      }    
 }  
 
}
