/*
 * Menu action for "Move to New": moves the owner's task to schedule type 1 without placing it at
 * the top.
 */
package app.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveToNewListener implements ActionListener{
   final TaskScheduleMenu menu;
   
   MoveToNewListener(TaskScheduleMenu menu){
      this.menu = menu;
   }
   
     public void actionPerformed(ActionEvent e) {
    menu.moveToSchedule( (short) 1, false);
    }
}
