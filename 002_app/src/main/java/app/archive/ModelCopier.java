/*
 * Copies model content into work items inside one database session with editing flags suspended.
 * copyWithContext sets up that environment and runs copyChildren. copyChildren first rebuilds each
 * queued event reference's values from its source questionnaires. It then, only when connector or
 * child work is queued, applies forward connectors, child revisions with their per-child
 * connectors, and backward connectors, each with its own CopyContext. Work items touched this way
 * that still have pending copies are handled by nested copiers. The lists and maps below are
 * filled before copyWithContext runs.
 */
package app.archive;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;

import app.context.ApplicationContext;
import app.util.Logger2;
import app.project.Project;
import app.storage.ModelContext;
import app.storage.SessionUtil;
import app.workitem.RefreshFlag;
import app.workitem.UpdateFlag;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ChildItem;
import app.workitem.transit.CommunicationDefinition;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.Environment;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

abstract class ModelCopier {
   /**
    * Event references whose detail step's values are rebuilt in the first loop of copyChildren.
    */
   ArrayList<TimerEventRef> children = new ArrayList<TimerEventRef>();
   /**
    * Parent revisions whose children are copied; copyRootChildren uses the same list.
    */
   ArrayList<Revision> rootChildren = new ArrayList<Revision>();
   HashMap<Revision, ArrayList<Revision>> childrenByParent = new HashMap<Revision, ArrayList<Revision>>();
   /**
    * Per parent, the connector lookups to apply to each of its child revisions.
    */
   HashMap<Revision, HashMap<Revision, ArrayList<ModelLookup>>> connectorsByParent = new HashMap<Revision, HashMap<Revision, ArrayList<ModelLookup>>>();
   /**
    * Applied before child copies; backwardConnectors are applied after them.
    */
   ArrayList<ModelLookup> forwardConnectors = new ArrayList<ModelLookup>();
   ArrayList<ModelLookup> backwardConnectors = new ArrayList<ModelLookup>();
   /**
    * For each connector lookup, the revision passed as its first argument (source) and the one
    * passed as its root (target).
    */
   HashMap<ModelLookup, ConnectorPair> connectorPairs = new HashMap<ModelLookup, ConnectorPair>();
   /**
    * A positive count alone is enough to start the second phase of copyChildren.
    */
   int pendingCount = 0;
   protected final ChangeTracker owner;
  
  public ModelCopier(ChangeTracker owner) { this.owner = owner; }
  
  public void copyRootChildren() {
    for (int i = 0; i < rootChildren.size(); i++) {
       Revision rev = rootChildren.get(i);
      ArchiveSupport.clearSecondaryMembers(rev);
    } 
  }
  
  /**
   * Failure to register or begin the session is only logged; the copy still runs and end is still
   * attempted.
   */
  public void copyWithContext(JComponent component, Project project) {
     ModelContext dbContext = project.getDbProject();
    try {
      try {
        SessionUtil.register(dbContext);
        dbContext.begin();
      } catch (Exception e) {
        Logger2.error(e);
      } 
      UpdateFlag updateFlag = project.getUpdateFlag();
      RefreshFlag refreshFlag = project.getRefreshFlag();
       // Previous force-update and flag states are saved so the finally blocks can restore them in
       // reverse order.
       boolean forceUpdate = Environment.isForceUpdate();

      try {
        Environment.setForceUpdate(true);
        ArchiveSupport.getChangeCollector().begin();
         boolean appEditable = updateFlag.isEnabled();
         boolean eventRefEditable = refreshFlag.isEnabled();

        try {
          updateFlag.setEnabled(false);
          refreshFlag.setEnabled(false);
           ApplicationContext frontend = ApplicationContext.getInstance();
          // Busy is set only when not already set, so this finally never clears a busy state owned
          // by an outer caller.
          if (frontend != null && !frontend.isBusy()) {
            try {
              frontend.setBusy(true);
              copyChildren(component);
            } finally {
              frontend.setBusy(false);
            } 
          } else {
            copyChildren(component);
          }
        } finally {
          updateFlag.setEnabled(appEditable);
          refreshFlag.setEnabled(eventRefEditable);
        }
      } finally {
        ArchiveSupport.getChangeCollector().end();
        Environment.setForceUpdate(forceUpdate);
      } 
    } finally {
      try {
        dbContext.end();
      } catch (Exception e) {
        Logger2.error(e);
      } 
    }
  }

  
  private void copyChildren(JComponent component) {
     ElementIdLinker idMap = new ElementIdLinker();
    for (int i = 0; i < children.size(); i++) {
       TimerEventRef eventRef = children.get(i);
       ChildItem childItem = eventRef.getDetailStep();
       ArchitectureElement artifact = ModelDeleter.getProcess(childItem);
      // Items whose process has kind 5 are skipped entirely, including the revision increment
      // below.
      if (artifact != null && 5 == artifact.getKind())
        continue; 
       CommunicationDefinition definition = childItem.getCompleteResult();
      if (definition != null) {
        // Ids are collected before the old values are deleted, so linkAll can still relate them.
        idMap.collectFrom(definition);
         ElementCollection defChildren = definition.getValues(false);
        if (defChildren != null && !defChildren.isMetaModelElementEmpty()) {
           ModelElement2[] defArr = defChildren.toMetaModelElementArray();
          // Existing values are removed first, so the copy replaces the old content instead of
          // appending to it.
          for (int d = 0; d < defArr.length; d++)
            ModelDeleter.deleteSilently(defArr[d]); 
        } 
         ElementCollection srcChildren = eventRef.getSourceValue().getSourceElements(false);
        if (srcChildren != null && !srcChildren.isMetaModelElementEmpty()) {
           ModelElement2[] srcArr = srcChildren.toMetaModelElementArray();
          for (int s = 0; s < srcArr.length; s++) {
             ModelElement2 srcElement = srcArr[s];
            if (srcElement instanceof Questionnaire) {
               Questionnaire srcTemplate = (Questionnaire)srcElement;
               Questionnaire copy = (Questionnaire)definition.createChild(srcTemplate.getModelType(), srcTemplate.getName());
              copy.setCompleteResult(definition);
              definition.getValues(true).addMetaModelElement(copy);
               CopyContext ctx = new CopyContext();
              // Each questionnaire gets its own CopyContext, and its relationships are rebuilt
              // right after its template copy.
              ArchiveSupport.copyFormTemplate(srcTemplate, copy, srcTemplate.getDefinition(), null, null, null, ctx);
              ctx.createRelationships();
            } 
          } 
        } 
      } 
      // Incremented once per processed event reference, even when it had no definition.
      childItem.setRevisionNumber(childItem.getRevisionNumber() + 1);
    } 
    if (this.pendingCount > 0 || !this.forwardConnectors.isEmpty() || !this.backwardConnectors.isEmpty()) {
       MetaElementOrderer orderer = new MetaElementOrderer();
      for (int i = 0; i < this.rootChildren.size(); i++) {
         Revision parent = this.rootChildren.get(i);
         ArrayList children = (ArrayList)this.childrenByParent.get(parent);
        if (children != null) {
          for (int j = 0; j < children.size(); j++) {
             Revision child = (Revision)children.get(j);
            // Parent-to-child dependencies feed the reorder done after all copies.
            orderer.addDependency(parent, child);
            idMap.collectFrom(child);
          } 
        } 
      } 
       ArrayList usedItems = new ArrayList();
      for (int k = 0; k < this.forwardConnectors.size(); k++) {
         ModelLookup lookup = this.forwardConnectors.get(k);
         ConnectorPair pair = this.connectorPairs.get(lookup);
         CopyContext ctx = new CopyContext();
         Revision sourceRoot = pair.target;
        idMap.collectFrom(sourceRoot);
        lookup.apply(component, pair.source, sourceRoot, ctx);
        if (sourceRoot != null) {
           ChildItem ci = sourceRoot.getWorkItem().getDetailStep();
          // Each detail step is kept once, in the order first reached, for the nested pass.
          if (!usedItems.contains(ci))
            usedItems.add(ci); 
        } 
        ctx.createRelationships();
      } 
      for (int i = 0; i < this.rootChildren.size(); i++) {
         Revision parent = this.rootChildren.get(i);
         ArrayList children = (ArrayList)this.childrenByParent.get(parent);
        if (children != null) {
           HashMap connProps = (HashMap)this.connectorsByParent.get(parent);
          for (int j = 0; j < children.size(); j++) {
             Revision child = (Revision)children.get(j);
             CopyContext ctx = new CopyContext();
            // The child revision is copied first, then the connector lookups for it run against
            // the same context.
            ArchiveSupport.copyRevision(parent, child, ctx);
            if (connProps != null) {
               ArrayList props = (ArrayList)connProps.get(child);
              if (props != null)
                for (int k = 0; k < props.size(); k++) {
                   ModelLookup prop = (ModelLookup)props.get(k);
                  prop.apply(component, parent, child, ctx);
                }  
            } 
             ChildItem ci = child.getWorkItem().getDetailStep();
            if (!usedItems.contains(ci))
              usedItems.add(ci); 
            ctx.createRelationships();
          } 
        } 
      } 
      for (int k = 0; k < this.backwardConnectors.size(); k++) {
         ModelLookup lookup = this.backwardConnectors.get(k);
         ConnectorPair pair = this.connectorPairs.get(lookup);
         CopyContext ctx = new CopyContext();
         Revision sourceRoot = pair.target;
        idMap.collectFrom(sourceRoot);
        lookup.apply(component, pair.source, sourceRoot, ctx);
        if (sourceRoot != null) {
           ChildItem ci = sourceRoot.getWorkItem().getDetailStep();
          if (!usedItems.contains(ci))
            usedItems.add(ci); 
        } 
        ctx.createRelationships();
      } 
      // Reordering waits until every forward, child and backward copy has been made.
      orderer.reorderElements();
      for (int i = 0; i < usedItems.size(); i++) {
         ChildItem ci = (ChildItem)usedItems.get(i);
        if (ArchiveSupport.hasPendingCopies(ci)) {
           // A nested copier starts with empty queues that collectOperation fills; its
           // copyChildren also runs linkAll and notifyChanges itself.
           ModelCopier nested = new NestedModelCopier(this, this.owner);
          ArchiveSupport.collectOperation(ci, nested);
          nested.copyChildren(component);
        } 
      } 
    } 
    // Links run only after all copies exist, then the tracker reports any completion changes.
    idMap.linkAll();
    this.owner.notifyChanges();
  }
  
  /**
   * Per-item hook for subclasses; NestedModelCopier leaves it empty.
   */
  protected abstract void copyNode(ChildItem paramChildItem);
}
