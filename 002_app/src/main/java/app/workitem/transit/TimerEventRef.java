package app.workitem.transit;

import app.archive.ActivationHelper;
import app.archive.ArchiveSupport;
import app.archive.ElementKinds;
import app.archive.EnvironmentFlags;
import app.archive.SuspensionHelper;
import alvotor.metamodel.ModelContext;

public class TimerEventRef extends AbstractWorkItem {

   public TimerEventRef(ModelContext mmc) {
      super(mmc);
   }

   //
   // first classifier of the sections list, or null if there is none
   //
   public Classifier getFirstTarget() {
      ClassifierList tl = this.getSections(false);
      if (tl != null && !tl.isMetaModelElementEmpty()) {
         return tl.getElementAt(0);
      }
      return null;
   }
   
   /**
    * Checks run in order. A suspended item is never editable. The active and kind checks apply
    * only while the environment flags are enabled. Otherwise the result depends on copied
    * elements.
    */
   public boolean isEditable() {
      if (SuspensionHelper.isSuspended(this)) {
         return false;
      }
      if (EnvironmentFlags.getInstance().isEnabled() && ActivationHelper.isActive(this)) {
         return false;
      }
      if (EnvironmentFlags.getInstance().isEnabled() && !ElementKinds.isTargetKind(this)) {
         return false;
      }
      return ArchiveSupport.hasCopiedElements(this);
   }

}
