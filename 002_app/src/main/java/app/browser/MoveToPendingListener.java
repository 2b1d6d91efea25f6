/*
 * Menu action for "Move to Pending": moves the owner's task to schedule type 2 without placing it
 * at the top.
 */
package app.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveToPendingListener implements ActionListener{
   final TaskScheduleMenu menu;
   
   MoveToPendingListener(TaskScheduleMenu menu){
      this.menu = menu;
   }
   
     public void actionPerformed(ActionEvent e) {
    menu.moveToSchedule( (short) 2, false);
    }
}
