/*
 * Popup button that moves a task between schedule lists. createPopupMenu builds the menu from the
 * task's current schedule type and offers only the moves that change something. Each entry's
 * listener calls moveToSchedule with a type (0 To do, 1 New, 2 Pending) and a flag for inserting
 * at the top. moveToSchedule asks the owner to confirm, moves the task through the task service,
 * then reselects the list.
 */
package app.browser;

import app.box.Dialogs;
import app.service.DocumentBeingEditedExceptionException;
import app.util.Logger2;
import com.vp.task.model.TWKAssignedTask;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

class TaskScheduleMenu extends PopupMenuButton
{
    final TaskItemPanel owner;

    TaskScheduleMenu(TaskItemPanel owner, Icon icondefault, Icon iconrollover, Icon iconpress)
    {
        super(icondefault, iconrollover, iconpress);
        this.owner = owner;
    }


    /**
     * Does nothing when owner.checkScheduleChange rejects the move.
     */
    final void moveToSchedule(short type, boolean insertOnFirstLine)
    {
        if( owner.checkScheduleChange(type, insertOnFirstLine) )
       {  
        
        try
        {
            
            // Plain moves pass a null position; moves to the top pass -1.
            Integer position = null;
            if (insertOnFirstLine)
            {
                position = -1;
            }


            owner.parentPanel.taskManager.getTaskService().moveTasks(owner.parentPanel.taskManager.getTaskList().getProject(), new int[]
                {
                    owner.typeSelector.getId()
                }, type, position);
                // The schedule selector switches to the target list only while the moved task is
                // still in the current task list.
                if(owner.parentPanel.taskManager.getTaskList().containsTask(owner.typeSelector.getId())){
                    owner.parentPanel.taskManager.getTaskList().getScheduleSelector().select(type);
                }
        } catch (DocumentBeingEditedExceptionException ex)
        {
            // A document that is being edited aborts the move with an error dialog, and the
            // exception is also logged.
            Logger2.logError(ex);
            Dialogs.showMessage(owner.parentPanel, ex.getMessage(), "Tasifier", JOptionPane.ERROR_MESSAGE);
        }
       }
    }

    @Override
    protected JPopupMenu createPopupMenu()
    {
        JPopupMenu menu = new JPopupMenu();
        menu.setUI( new TaskPopupMenuUI() );
        
        // The cast assumes the owner's typeSelector is a TWKAssignedTask.
        short taskScheduleType = ((TWKAssignedTask)owner.typeSelector).getScheduleType();
        
        // The top entry is shown by default; only a top task that is already in To do can hide it.
        boolean addtoTop = true;
        // a task already at the top of the "To do" list can only move up when there are more tasks and the list is not a board
        if (owner.getTopTask() instanceof TWKAssignedTask && ((TWKAssignedTask)owner.getTopTask()).getScheduleType() == 0)
        {
            addtoTop = owner.parentPanel.taskManager.getTaskList().getLayout() != 2 && owner.taskCount > 1;
        }
             
       
        if (addtoTop)
        {

            // The wording depends on the current list: inside To do the entry reorders the task,
            // and elsewhere it moves the task into To do at the top.
            String text = taskScheduleType == 0 ? "Move to top" : "Move to To do (top)";
           JMenuItem moveToTopItem = new JMenuItem(text);
           moveToTopItem.setUI( new TaskMenuItemUI() );
            
            moveToTopItem.addActionListener( new MoveToTopListener(this) );
           
            menu.add(moveToTopItem);
        }
        // Each remaining entry is hidden for the list the task is already in; e.g. a task of type
        // 1 gets the top entry, Move to To do and Move to Pending.
        if (taskScheduleType != 0)
        {
             JMenuItem moveToTodoItem = new JMenuItem("Move to To do");
             moveToTodoItem.setUI( new TaskMenuItemUI() );
             moveToTodoItem.addActionListener( new MoveToTodoListener(this) );
            
            menu.add(moveToTodoItem);
        }

        if (taskScheduleType != 1)
        {
           JMenuItem moveToNewItem = new JMenuItem("Move to New");
           moveToNewItem.setUI( new TaskMenuItemUI() );
            
           moveToNewItem.addActionListener( new MoveToNewListener(this) );
          
            menu.add(moveToNewItem);
        }

        if (taskScheduleType != 2)
        {
            JMenuItem moveToPendingItem = new JMenuItem("Move to Pending");
            moveToPendingItem.setUI( new TaskMenuItemUI() );
            
            moveToPendingItem.addActionListener( new MoveToPendingListener(this) );
            
            menu.add(moveToPendingItem);
        }
        
        return menu;
    }

}
