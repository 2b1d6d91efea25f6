/*
 * Scrolls the owner's tree to one path; selectItems queues it on the event thread with
 * invokeLater.
 */
package app.checktree;

import javax.swing.tree.TreePath;

class ScrollToPathTask implements Runnable {

	final TreePath path;
	final CheckableTree owner;

	ScrollToPathTask(final CheckableTree owner, final TreePath path) {
		this.owner = owner;
		this.path = path;
	}

	public void run() {
		owner.tree.scrollPathToVisible(this.path);
	}
}
