/*
 * Menu action for "Move to To do": moves the owner's task to schedule type 0 without placing it at
 * the top.
 */
package app.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveToTodoListener implements ActionListener{
   final TaskScheduleMenu menu;
   
   MoveToTodoListener(TaskScheduleMenu menu){
      this.menu = menu;
   }
   
     public void actionPerformed(ActionEvent e) {
    menu.moveToSchedule( (short) 0, false );
    }
}
