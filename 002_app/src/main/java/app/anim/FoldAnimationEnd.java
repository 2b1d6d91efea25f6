/*
 * Revalidates the fold's outer container when it differs from its parent, then the parent itself.
 */
package app.anim;

class FoldAnimationEnd implements Runnable {
    final FoldAnimation owner;
    
    FoldAnimationEnd(FoldAnimation owner) {
        this.owner = owner;
    }
    
    public void run() {
        if(owner.outer != owner.parent) {
            owner.outer.revalidate();
        }
        owner.parent.revalidate();
    }
}
