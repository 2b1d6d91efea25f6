/*
 * When run, refreshes the task list held by the owner panel's task manager.
 */
package app.browser;

class RefreshTasksRunnable implements Runnable{
        final TaskItemPanel owner;
        
        RefreshTasksRunnable( TaskItemPanel owner ){
           this.owner = owner;
        }
  
                    public void run() {
                        owner.parentPanel.taskManager.getTaskList().refresh();                                    
                    }
                }
