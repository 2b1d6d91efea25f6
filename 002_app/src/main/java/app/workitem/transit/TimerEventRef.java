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

   /** The detail step the work item belongs to. */
   public ChildItem getChildItem() {
      return getDetailStep();
   }

   /**
    * The revision shown for the work item: its working revision, whose artifacts the new
    * revision's artifacts name as their parents.
    */
   public Revision getCurrentRevision() {
      return getWorkingRevision();
   }

   /** The revision that holds the work item's artifacts (its members). */
   public Revision getMemberContainer() {
      return getWorkingRevision();
   }

   /** The revision whose artifact values (form templates) copies are made from. */
   public Revision getSourceValue() {
      return getWorkingRevision();
   }

   /** The detail step the work item belongs to (its owner). */
   public ChildItem getOwner() {
      return getDetailStep();
   }
}
