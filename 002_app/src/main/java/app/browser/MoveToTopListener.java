/*
 * Menu action for the top entry: moves the owner's task to schedule type 0 and inserts it on the
 * first line.
 */
package app.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveToTopListener implements ActionListener{
   final TaskScheduleMenu menu;
   
   MoveToTopListener(TaskScheduleMenu menu){
      this.menu = menu;
   }
   
    public void actionPerformed(ActionEvent e) {
    menu.moveToSchedule( (short) 0, true);
    }
  }
