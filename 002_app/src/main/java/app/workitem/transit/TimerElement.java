/*
 * Acts as the artifact element of a work item revision, finding its definition, parent and
 * counterpart through the revision and its work item. Visibility means its revision is the work
 * item's working revision. Only a visible element can have a counterpart, and only a hidden one
 * has a parent.
 */
package app.workitem.transit;

import app.archive.ProcessAuthorChecks;
import alvotor.metamodel.ModelContext;
import app.workitem.ArtifactElement;

public class TimerElement extends app.workitem.transit.TimerElementBase implements app.workitem.ArtifactElement {
   
   public TimerElement(ModelContext mmc) {
      super(mmc);
   }

   // associated definition
   public app.workitem.ArtifactDefinition getDefinition() {
      // Scans the revision's values for a definition whose artifact is this very object, by
      // identity; the first match wins, and null is returned if none matches.
      app.workitem.transit.ElementCollection ec = this.getRevision().getValues(false);
      if (ec != null) {
         for (app.workitem.transit.ModelElement2 me : ec.toMetaModelElementArray()) {
            if (me instanceof app.workitem.ArtifactDefinition) {
               app.workitem.ArtifactDefinition ad = (app.workitem.ArtifactDefinition) me;
               app.workitem.ArtifactElement ae = ad.getArtifact();
               if (ae == this) {
                  return ad;
               }
            }
         }
      }
      return null;
   }
   
   public boolean isRequired() {
      int typeCode = this.getRevision().getWorkItem().getDetailStep().getProcessStep().getProcessStepKind();
      // Required only for process step kinds 1 and 2.
      return typeCode == 1 || typeCode == 2;
   }
   
   public String getTitle() {
      return app.workitem.transit.TransitionTarget.buildNicknamePath(this);
   }

   public String getDescription() {
      return app.workitem.transit.TransitionTarget.buildCodePath(this);
   }
   
   public TimerEventRef getType() {
      return this.getRevision().getWorkItem();
   }
   
   public boolean isVisible() {
      return this.getRevision().getWorkItem().getWorkingRevision() == this.getRevision();
   }

   public ArtifactElement getParentElement() {
      if (isVisible()) {
         return null;
      }
      // A hidden element's parent is its working definition, which setCounterpart assigns.
      return this.getWorkingDefinition();
   }
   
   public ArtifactElement getCounterpart() {
      if (!isVisible()) {
         return null;
      }
      
      ElementCollection ec = this.getRevision().getWorkItem().getNewRevision().getDefinitions(false);
      if (ec != null && ec.metaModelElementCount() > 0) {
         for (ModelElement2 me : ec.toMetaModelElementArray()) {
            // Every entry of the new revision's definitions is cast, so each must be an
            // ArtifactElement; the one whose parent is this element is returned.
            ArtifactElement ae = (ArtifactElement) me;
            if (this == ae.getParentElement()) {
               return ae;
            }
         }
      }
      return null;
   }

   public void setWorkItemRevision(app.workitem.transit.Revision revision) {
      this.setRevision(revision);
   }
   
   public void setCounterpart(ArtifactElement counterpart) {
      // Ignored on a visible element; otherwise the counterpart must be a TimerElement.
      if (!isVisible()) {
         this.setWorkingDefinition((TimerElement) counterpart);
      }
   }
   
   @Override
   protected void deleteImpl(DeleteContext dc) {
      // Copies are cleared before the base deletion runs.
      ProcessAuthorChecks.clearCopies(this, dc);
      super.deleteImpl(dc);
   }

}
