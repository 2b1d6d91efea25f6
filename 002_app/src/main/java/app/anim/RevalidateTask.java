/*
 * Runnable that revalidates the parent component of its RemoveAnimation when run.
 */
package app.anim;

class RevalidateTask implements Runnable {
  final RemoveAnimation owner;
  
  RevalidateTask(RemoveAnimation owner) {
    this.owner = owner;
  }
  
  @Override
  public void run() {
    owner.parent.revalidate();
  }
}
