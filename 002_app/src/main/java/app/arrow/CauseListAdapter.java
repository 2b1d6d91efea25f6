/*
 * A project mouse listener that, after each item is added or removed, has the owning cause view
 * check again whether its badge should show. The base handling runs first, then the owner's badge
 * check.
 */
package app.arrow;

import javax.swing.JComponent;

class CauseListAdapter extends ProjectMouseListener {
   final CauseView owner;
   CauseListAdapter(CauseView causeView, JComponent a_targ, ProjectMouseHost a_pull) {
      super(a_targ, a_pull);
      owner = causeView;
   }
   @Override
   protected void onAdded(CauseItem item, JComponent target) {
      super.onAdded(item, target);
      owner.showBadge();
   }
   @Override
   protected void onRemoved(CauseItem item, JComponent target) {
      super.onRemoved(item, target);
      owner.hideBadge();
   }
}
