/*
 * Opens one task in the owner panel's task manager when its component fires, using the task
 * captured at construction.
 */
package app.browser;

import com.vp.task.model.TWKTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaskSelectListener implements ActionListener {
    
    final TWKTask task;
    final TaskItemPanel owner;
   
        TaskSelectListener( TaskItemPanel owner, TWKTask task)
        {
            this.owner = owner;
            this.task = task;
        } 
       
    public void actionPerformed(ActionEvent e) {
  
    owner.parentPanel.taskManager.openTask( task.getId());
 
    }
}
