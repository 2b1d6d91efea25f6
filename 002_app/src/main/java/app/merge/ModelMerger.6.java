package app.merge;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import app.workitem.DiagramSettings;
import app.workitem.DiagramSettingsUtil;
import app.workitem.transit.ChartTypeContainer;
import app.workitem.transit.CollectionModelProperty;
import app.workitem.transit.DataTableCalProperty;
import app.workitem.transit.DeleteContext;
import app.model.DiagramReferenceModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.HtmlText;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelLink;
import app.model.ModelProperty;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.RelationshipEndModel2;
import app.project.Project;
import app.diagram.Diagram;
import app.diagram.DiagramContext;
import app.diagram.DiagramElement2;
import app.diagram.DiagramGroup;
import app.diagram.DiagramHolder;
import app.diagram.DiagramLink;
import app.diagram.DiagramLinkList;
import app.diagram.ChildElement;
import app.diagram.DeleteHandler;
import app.diagram.DeployedObject;
import app.shape.DiagramOverviewShape;
import app.diagram.element.DiagramReference;
import app.diagram.element.HtmlShape;
import app.diagram.element.LinkShape;
import app.shape.LinkedDiagramShape;
import app.diagram.element.StencilShape;
import app.shape.SubProcessShape;
import app.diagram.element.SymbolShape;
import app.files.ProjectFile;
import app.files.ProjectFiles;
import app.logicalview.LogicalViewContainer;
import app.logicalview.LogicalViewElement;
import app.logicalview.LogicalViewParent;
import app.logicalview.LogicalViewRoot;
import app.util.Logger2;
import app.resources.ResourceEntry;

/**
 * Merges delta models into a base model.
 */
public class ModelMerger
{

   //-----------------------------------------------------------------------
   private ChartTypeContainer chartTypeContainer = null;


   private MergeState cache = new MergeState();


   //-----------------------------------------------------------------------
   // --- Copying of files referenced by model elements and diagrams :

   private boolean linkDiagramReference(ModelElement2 me, ProjectFiles baseFiles, ProjectFiles deltaFiles)
   {
      // DiagramOverview counts as linked even without a diagramId. BPSubProcess counts only when
      // it has one, and every other type returns false.
      String type = me.getModelType();
      String referencedId = null;
      boolean linkSucceeded = false;
      if ("DiagramOverview".equals(type)) {
         referencedId = me.getModelPropertyAsString("diagramId");
         linkSucceeded = true;
      }
      else if ("BPSubProcess".equals(type))
      {
         referencedId = me.getModelPropertyAsString("diagramId");
      }

      // The whole folder of the referenced diagram is copied from delta to base.
      if (referencedId != null)
      {
         copyFolder(deltaFiles, baseFiles, DiagramReference.getDiagramFolder(referencedId));
         linkSucceeded = true;
      }
      return linkSucceeded;
   }

   private void collectElementReferences(DiagramElement2 element, ProjectFiles baseFiles, ProjectFiles deltaFiles)
   {
      // The checks are ordered, so an element matching several of these types is handled only by
      // the first one that matches.
      if (element instanceof StencilShape)
      {
         StencilShape stencil = (StencilShape)element;
         String stencilFileName = stencil.getStencilFile();
         if (stencilFileName != null) {
            copyFile(deltaFiles, baseFiles, StencilShape.getStencilFilePath(stencilFileName));
            String path = getStencilPath(stencil);
            if (path != null)
            {
               copyFolder(deltaFiles, baseFiles, path);
            }
         }
      }
      else if (element instanceof LinkShape)
      {
         LinkShape link = (LinkShape)element;
         // Only link type 0 carries an image file to copy.
         if (link.getLinkType() == 0) {
            copyFile(deltaFiles, baseFiles, link.getImagePath());
         }

      }
      else if (element instanceof HtmlShape)
      {
         copyFile(deltaFiles, baseFiles, HtmlText.getFilePath(element.getId(), "htmlText"));
      }
      else if (element instanceof SymbolShape)
      {
         copyFile(deltaFiles, baseFiles, SymbolShape.getSymbolPath(element.getId()));
      }
   }

   /**
    * Returns null when the stencil has no folder. Example: folder "abc" gives
    * "genericshape/stencil/abc".
    */
   private String getStencilPath(StencilShape s)
   {
      String pathStencil = s.getStencilFolder();
      if (pathStencil != null)
      {
         pathStencil = new StringBuffer("genericshape/stencil/").append(pathStencil).toString();
      }
      return pathStencil;
   }

   private void collectTextReferences(DiagramElement2 element, ProjectFiles baseFiles, ProjectFiles deltaFiles)
   {
      ChildElement ce;
      if (element instanceof ChildElement) {
         ce = (ChildElement)element;
         if (ce.hasFile()) {
            String path = ce.getFilePath();
            // Child elements with a null or empty file path copy nothing.
            if (path != null && path.length() > 0) {
               copyFile(deltaFiles, baseFiles, path);
            }
         }
      }
   }

   private void collectDiagramShapes(Diagram diagram, ProjectFiles baseFiles, ProjectFiles deltaFiles)
   {
      DiagramSettings[] ds = DiagramSettingsUtil.getDiagramSettings(diagram);
      for (int i = 0; i < ds.length; i++) {
         // Only settings of type 0 name a file to copy. The same holds in collectModelShapes.
         if (0 == ds[i].getType()) {
            copyFile(deltaFiles, baseFiles, ds[i].getFile());
         }
      }
   }

   private void collectModelShapes(ModelElement2 obj, ProjectFiles baseFiles, ProjectFiles deltaFiles)
   {
      DiagramSettings[] cds =  DiagramSettingsUtil.getElementSettings(obj);
      for (int i = 0; i < cds.length; i++) {
         if (0 == cds[i].getType()) {
            copyFile(deltaFiles, baseFiles, cds[i].getFile());
         }
      }
   }

   //-----------------------------------------------------------------------
   private void mergeLogicalView(Project baseProject, Project deltaProject, Hashtable baseElementIndex, Hashtable deltaElementIndex, ArrayList deltaIdList)
   {
      // ---- Build the Logical View inside the BASE model :

      Iterator iter = deltaIdList.iterator();
      if (iter != null)
      {
         // the very root item (Logical View Root) :
         LogicalViewRoot baseRoot = baseProject.getDiagramHolder().getLogicalViewRoot();
         LogicalViewRoot deltaRoot = deltaProject.getDiagramHolder().getLogicalViewRoot();

         // traverse and merge both trees :
         mergeLogicalElement(baseRoot, deltaRoot, baseElementIndex, baseProject);

         // deltaIdList is filled in pre-order by collectLogicalIdsOf, so a parent id always comes
         // before its children. A new container is therefore put into baseElementIndex before its
         // children look it up as their parent.
         while (iter.hasNext())
         {
            Object o = iter.next();
            LogicalViewElement origViewElem = (LogicalViewElement)baseElementIndex.get(o);
            LogicalViewElement overViewElem = (LogicalViewElement)deltaElementIndex.get(o);
            if (origViewElem != null)
            {
               // same element already exists in the base model :
               mergeLogicalElement(origViewElem, overViewElem, baseElementIndex, baseProject);
            }
            else
            {
               // new element to be copied from delta to base :
               baseElementIndex.put(o, overViewElem);

               // <newProjectElementContainer> may be <null> !!
               LogicalViewParent[] newProjectElementContainer = overViewElem.getLogicalViewElementParents();
               // A null parent array is treated as having no parents, so the new element is
               // indexed but attached nowhere.
               int anzNewPECont = newProjectElementContainer==null ? 0 : newProjectElementContainer.length;
               if (anzNewPECont>0)
               {
                  for (int x=0; x<anzNewPECont; x++)
                  {
                     LogicalViewParent newPEC = newProjectElementContainer[x];
                     if (newPEC instanceof LogicalViewContainer)
                     {
                        LogicalViewContainer deltaContainer = (LogicalViewContainer)newPEC;
                        String pecId = deltaContainer.getId();
                        Object newContainer = baseElementIndex.get(pecId);
                        // The delta parent is looked up by id in the base index. It must already
                        // be there as a container, or an error is logged and the child is left
                        // unattached.
                        if (newContainer!=null && newContainer instanceof LogicalViewContainer)
                        {
                           // existing Container has been found
                           ((LogicalViewContainer)newContainer).addElement(overViewElem);
                           if (overViewElem instanceof LogicalViewContainer)
                           {
                              LogicalViewContainer newSubElement = (LogicalViewContainer)overViewElem;
                              // The description is read before setProject and written back after
                              // it, so the text in place before the reassign is kept whatever
                              // setProject does to it.
                              String bakText = newSubElement.getDescription();
                              newSubElement.setProject(((LogicalViewContainer)newContainer).getProject());
                              newSubElement.setDescription(bakText);                         // restore the saved description
                           }
                        }
                        else
                        {
                           Logger2.error("Unknown parent of a new LogicalViewElement: parent: "+newContainer+", child: "+overViewElem);
                        }
                     }
                     else if (newPEC instanceof LogicalViewRoot)
                     {
                        // root-Level of Logical View
                        baseRoot.addElement(overViewElem);
                        if (overViewElem instanceof LogicalViewContainer)
                        {
                           // backup current description while re-assigning the project :
                           LogicalViewContainer newSubElement = (LogicalViewContainer)overViewElem;
                           String bakText = newSubElement.getDescription();
                           newSubElement.setProject(baseRoot.getProject());
                           newSubElement.setDescription(bakText);                         // restore the saved description
                        }
                     }
                     else
                     {
                        // --- Found LogicalViewElement with unknown type of Parent !
                        Logger2.error("Unknown parent of a new LogicalViewElement: parent: "+newPEC+", child: "+overViewElem);
                     }
                  }
               }
            }
         }
      }
   }

   private void mergeLogicalElement(Object origViewElem, Object overViewElem, Hashtable baseElementIndex, Project baseProjectHandle)
   {
      // Only parents are merged. Any other element is left as it is, and overViewElem is assumed
      // to be a parent too.
      if (origViewElem instanceof LogicalViewParent)
      {
         LogicalViewParent origViewParent = (LogicalViewParent)origViewElem;
         LogicalViewParent overViewParent = (LogicalViewParent)overViewElem;

         // ---- first write all children of overViewParent into origViewParent :
         Iterator iter = overViewParent.iterateChildren();
         if (iter != null) {
            while (iter.hasNext()) {
               LogicalViewElement ve = (LogicalViewElement)iter.next();
               LogicalViewElement indexedElement = (LogicalViewElement)baseElementIndex.get(ve.getId());
               // A child whose id is unknown to the base is moved over as is. A known child is
               // linked by its base instance, and only if that instance is not already there.
               if (indexedElement == null)
               {
                  // element does not exist in BASE model -> add it
                  origViewParent.addElement(ve);
                  if (ve instanceof LogicalViewContainer) {
                     // backup current description while re-assigning the project :
                     LogicalViewContainer newSubElement = (LogicalViewContainer)ve;
                     // Same bracketing as in mergeLogicalView: the description is saved around
                     // setProject and restored after it.
                     String bakText = newSubElement.getDescription();
                     newSubElement.setProject(baseProjectHandle);
                     newSubElement.setDescription(bakText);            // restore the saved description
                  }
               }
               else
               {
                  // element exists in BASE model -> add it here if missing
                  if (!origViewParent.containsElement(indexedElement))
                  {
                     origViewParent.addElement(indexedElement);
                  }
               }
            }
         }

         // ---- reorder the children of origViewParent according to overViewParent :
         LogicalViewElement[] neworder = origViewParent.getElements();
         int sizeNeworder = neworder==null ? 0 : neworder.length;
         if (sizeNeworder > 0)
         {
            iter = overViewParent.iterateChildren();
            if (iter != null)
            {
               while (iter.hasNext())
               {
                  LogicalViewElement ve = (LogicalViewElement)iter.next();

                  // find index of ve inside overViewParent :
                  int curPos = overViewParent.indexOf(ve);
                  // Aligns the base children with the delta order by swapping. The delta position
                  // curPos is taken by element, but the match is made by id. Example: base [A,B,C]
                  // and delta [C,A]. C at 0 swaps with slot 2, giving [C,A,B]; A at 1 swaps with
                  // slot 2, giving [C,A,B]. Children found only in the base end up after the delta
                  // ones.
                  if (!neworder[curPos].getId().equals(ve.getId() ))
                  {
                     // revise order of elements in OP :
                     for (int x=0; x<sizeNeworder; x++) {
                        LogicalViewElement lve = neworder[x];
                        if (lve.getId().equals(ve.getId() )) {
                           // swapping ViewElements inside OP's array
                           neworder[x] = neworder[curPos];
                           neworder[curPos] = lve;
                           // Setting x past the bound ends the search after the first id match, so
                           // at most one swap is made per delta child.
                           x = sizeNeworder + 1;
                        }
                     }
                  }
               }
            }
            // The reordered array is written back slot by slot. The parent's own child order
            // changes only here, not during the swaps.
            for (int i=0; i<sizeNeworder; i++)
            {
               origViewParent.setElementAt(i, neworder[i]);
            }
         }


         // ---- take over name and description of the delta container :
         if (origViewParent instanceof LogicalViewContainer)
         {
            ((LogicalViewContainer)origViewParent).setName(((LogicalViewContainer)overViewParent).getName());
            ((LogicalViewContainer)origViewParent).setDescription(((LogicalViewContainer)overViewParent).getDescription());
         }
      }
   }


   //-----------------------------------------------------------------------
   private void indexDiagrams(Hashtable baseDiagramIndex, Hashtable baseDiagElemIndex, Hashtable baseLinkIndex, DiagramHolder deltaDiagramHolder)
   {
      // The tables are named base, but they are filled from the holder passed in here.
      Iterator iter = deltaDiagramHolder.getDiagramGroups();
      if (iter != null)
      {

         // ---- In the diagramHolder, schedule every diagram into a hashtable:
         while (iter.hasNext())
         {
            Object o = iter.next();
            DiagramGroup group = (DiagramGroup)o;
            Diagram[] diagList = group.getDiagrams();
            if (diagList != null)
            {
               for (int j = 0; j < diagList.length; ++j)
               {
                  indexDiagram(diagList[j], baseDiagramIndex, baseDiagElemIndex, baseLinkIndex);
               }
            }
         }
      }
   }

   private void indexDiagram(Diagram curDiagram, Hashtable baseDiagramIndex, Hashtable baseDiagElemIndex, Hashtable baseLinkIndex)
   {
      String idStr = curDiagram.getId();
      // The first diagram with a given id wins and later ones are ignored. The same holds for
      // elements below.
      if (!baseDiagramIndex.containsKey(idStr)) {
         baseDiagramIndex.put(idStr, curDiagram);
      }

      // Index of all diagram elements :
      DiagramElement2[] currentChildren = curDiagram.getElements();
      if (currentChildren != null)
      {
         for (int i2 = 0; i2 < currentChildren.length; ++i2)
         {
            DiagramElement2 docCE = currentChildren[i2];
            String ceId = docCE.getId();
            if (!baseDiagElemIndex.containsKey(ceId)) {
               baseDiagElemIndex.put(ceId, docCE);
            }
         }
      }

      DiagramLinkList links = curDiagram.getLinks(false);
      if (links != null)
      {
         Iterator iterLinks = links.iterator();
         while (iterLinks.hasNext())
         {
            DiagramLink dl = (DiagramLink)iterLinks.next();
            // Unlike diagrams and elements, a later link with the same id replaces the earlier
            // entry.
            baseLinkIndex.put(dl.getLinkId(), dl);
         }
      }
   }

   private void indexModelElements(Hashtable baseElementIndex, ModelRepository modelRep)
   {
      ModelElement2[] itt = modelRep.getElements();
      if (itt != null)
      {
         for (int i=0; i<itt.length; i++)
         {
            ModelElement2 me = itt[i];
            String key = me.getId();
            if (!baseElementIndex.containsKey(key)) {
               baseElementIndex.put(key, me);
            }

            indexChildren(me, baseElementIndex);
         }
      }
   }

   private void indexModelElement(ModelElement2 me, Hashtable baseElementIndex)
   {
      // The first element with a given id wins. Its children are still walked even if the id was
      // already indexed.
      String key = me.getId();
      if (!baseElementIndex.containsKey(key)) {
         baseElementIndex.put(key, me);
      }
      indexChildren(me, baseElementIndex);
   }

   /**
    * Indexing walks child elements, the element held by a data table property, the elements of
    * collection properties, and both ends of a link.
    */
   private void indexChildren(ModelElement2 me, Hashtable baseElementIndex)
   {
      ModelElement2[] children = me.toChildrenArray();
      if (children != null)
      {
         for (int x=0; x<children.length; x++)
         {
            ModelElement2 mc = children[x];
            indexModelElement(mc, baseElementIndex);
         }
      }

      ModelProperty[] properties = me.toModelPropertyArray();
      if (properties != null)
      {
         for (int k=0; k<properties.length; k++)
         {
            ModelProperty mp = properties[k];
            if (mp instanceof DataTableCalProperty) {
               DataTableCalProperty dtmp = (DataTableCalProperty)mp;
               ModelElement2 me1 = dtmp.getValue();
               if (me1 != null) {
                  indexModelElement(me1, baseElementIndex);
               }
            }
            else if (mp instanceof CollectionModelProperty) {
               CollectionModelProperty mpc = (CollectionModelProperty)mp;
               ElementCollection ec = mpc.getValue();
               if (ec != null)
               {
                  ModelElement2[] collElem = ec.toMetaModelElementArray();
                  if (collElem != null)
                  {
                     for (int i1=0; i1<collElem.length; i1++)
                     {
                        indexModelElement(collElem[i1], baseElementIndex);
                     }
                  }

               }
            }
         }
      }

      if (me instanceof ModelLink)
      {
         ModelLink ml = (ModelLink)me;
         RelationshipEndModel2 rem1 = ml.getFrom();
         RelationshipEndModel2 rem2 = ml.getTo();
         if (rem1!=null) {
            indexModelElement(rem1, baseElementIndex);
         }
         if (rem2!=null) {
            indexModelElement(rem2, baseElementIndex);
         }
      }
   }

   private void collectLogicalIds(Hashtable idIndex, DiagramHolder holder, ArrayList logicalViewIdArray)
   {
      LogicalViewParent logicalViewRoot = holder.getLogicalViewRoot();
      collectLogicalIdsOf(idIndex, logicalViewRoot, logicalViewIdArray);
   }

   private void collectLogicalIdsOf(Hashtable idIndex, LogicalViewParent logicalViewRoot, ArrayList logicalViewIdArray)
   {
      Iterator iter = logicalViewRoot.iterateChildren();
      if (iter != null) {
         while (iter.hasNext()) {
            LogicalViewElement ve = (LogicalViewElement)iter.next();
            // A later element with the same id replaces the earlier one in idIndex, while the list
            // keeps every occurrence in pre-order.
            idIndex.put(ve.getId(), ve);
            // The id list is optional; passing null fills only the index.
            if (logicalViewIdArray != null)
            {
               logicalViewIdArray.add(ve.getId());
            }
            if (ve instanceof LogicalViewParent) {
               collectLogicalIdsOf(idIndex, (LogicalViewParent)ve, logicalViewIdArray);
            }
         }
      }
   }

   //-----------------------------------------------------------------------
   private void removeTrashed
      (Project BASEProject, Project DELTAProject,
       Hashtable baseElementIndex,
       Hashtable baseDiagramIndex,
       Hashtable baseDiagElemIndex,
       Hashtable baseLinkIndex,
       Hashtable baseLogicalViewIndex,
       String[] diagramsToDelete,
       String[] elementsToDelete,
       String[] linksToDelete,
       Hashtable deltaIndex,
       DiagramContext diagramContext,
       DeleteContext deleteContext,
       DeleteHandler deleteHandler)
   {
      // Every trash file is read from the DELTA project, but deletions are applied to the BASE
      // indexes.
      ProjectFiles deltaFiles = DELTAProject.getProjectFiles();

      // Steps run in a fixed order: resources, model elements, diagrams, diagram elements with
      // their links, listed links, and logical view entries.
      if (diagramsToDelete != null)
      {
         // delete the listed entries of the BASE project :
         for (int i = 0; i < diagramsToDelete.length; i++)
         {
            ResourceEntry f = BASEProject.getResources().getEntry(diagramsToDelete[i]);
            if (f != null) {
               f.delete();
            }
         }
      }

      // remove model elements :
      if (elementsToDelete != null)
      {
         // The return value is not used.
         BASEProject.getAttachedFileIndex();
         for (int i=0; i<elementsToDelete.length; i++)
         {
            ModelElement2 me = (ModelElement2)baseElementIndex.get(elementsToDelete[i]);
            if (me != null)
            {
               if (me != chartTypeContainer)
               {
                  // the held container is never deleted, even if listed
                  baseElementIndex.remove(elementsToDelete[i]);
                  me.delete(deleteContext);
               }
            }
         }
      }

      // read & remove loose diagrams :
      String[] diagramsTrash = readTrashIds(deltaFiles, "diagrams.trash", 10);
      if (diagramsTrash != null)
      {
         for (int i = 0; i < diagramsTrash.length; i++) {
            // find diagram in base model :
            Diagram d = (Diagram)baseDiagramIndex.get(diagramsTrash[i]);
            if (d != null)
            {
               // The diagram is dropped from the index first, so later lookups in this merge no
               // longer see it.
               baseDiagramIndex.remove(diagramsTrash[i]);
               d.delete(diagramContext);
            }
         }
      }

      // read & remove loose diagramElements :

      // ---- schedule additional elements linked to the trashed ones :
      String[] trash = readTrashIds(deltaFiles, "diagramElements.trash", 50);

      if (trash != null)
      {
         int countTrash = trash.length;
         ArrayList extraTrash = null;
         for (int i=0; i<countTrash; i++)
         {
            DiagramElement2 de = (DiagramElement2)baseDiagElemIndex.get(trash[i]);
            if (de!=null)
            {
               // Links attached to each trashed element are gathered in a first pass, before
               // anything is deleted. Ids already in the file or already gathered are skipped.
               extraTrash = collectNewIds(trash, extraTrash, de.iterateIncomingLinks());
               extraTrash = collectNewIds(trash, extraTrash, de.iterateOutgoingLinks());
            }
         }
         if (extraTrash != null) {
            // The file ids come first and the gathered link ids are appended. Example: 2 ids from
            // the file and 3 new link ids give an array of 5 with the link ids at 2..4.
            String[] extra = new String[extraTrash.size()+countTrash];
            System.arraycopy(trash, 0, extra, 0, countTrash);
            String nextId;
            for (int k=countTrash, j=0, ls=extra.length; k<ls; k++,j++)
            {
               nextId = (String)extraTrash.get(j);
               extra[k] = nextId;
            }
            trash = extra;
            countTrash = trash.length;
         }

         // ---- perform removal :
         for (int i=0; i<countTrash; i++) {
            // find element in base model :
            final String key = trash[i];
            // The index entry is removed before delete, so a duplicate id later in the list finds
            // nothing and is not deleted twice.
            DiagramElement2 de = (DiagramElement2)baseDiagElemIndex.get(key);
            if (de != null)
            {
               baseDiagElemIndex.remove(key);
               de.delete(deleteHandler);
            }
         }
      }

      // remove loose links :
      String[] aftertrash = linksToDelete;
      if (aftertrash != null) {
         for (int i=0; i<aftertrash.length; i++) {
            DiagramLink dl = (DiagramLink)baseLinkIndex.get(aftertrash[i]);
            if (dl != null)
            {
               // The link is dropped from the index before its owner removes it.
               baseLinkIndex.remove(aftertrash[i]);

               (dl.getOwner()).removeLink(dl, false);
            }
         }
      }

      // remove logical view entries (trash) :
      ProjectModel[] elementsToRemove = readTrashEntries(deltaFiles, "logicalView.trash");
      if (elementsToRemove != null)
      {
         DiagramHolder BASEProjectHdl = BASEProject.getDiagramHolder();
         for (int i=0, countTrash=elementsToRemove.length; i<countTrash; i++)
         {
            LogicalViewContainer parent = null;
            final String parentId = elementsToRemove[i].getParentId();
            if (parentId != null)
            {
               Object oo = baseLogicalViewIndex.get(parentId);
               if (oo instanceof LogicalViewContainer)
               {
                  parent = (LogicalViewContainer)oo;
               }
            }

            LogicalViewElement child = (LogicalViewElement)baseLogicalViewIndex.get(elementsToRemove[i].getChildId());
            // If the parent id is missing, unknown or not a container, the child is removed from
            // the logical view root instead.
            if (parent != null)
            {
               parent.removeElement(child);
            }
            else
            {
               // no parent container : remove the node from the root
               BASEProjectHdl.getLogicalViewRoot().removeElement(child);
            }
         }
      }
   }

   private void removeChildren(ModelElement2 me)
   {
      ModelElement2[] children = me.toChildrenArray();
      if (children != null)
      {
         for (int z=0; z<children.length; z++)
         {
            me.removeChild(children[z]);
         }
      }
   }

   /**
    * The list is created only when the first new id turns up, so the result stays null if nothing
    * is added. The caller must keep the returned list.
    */
   private ArrayList collectNewIds(String[] extra, ArrayList extraList, Iterator newILLIter)
   {
      if (newILLIter != null)
      {
         while (newILLIter.hasNext()) {
            DeployedObject condo = (DeployedObject)newILLIter.next();
            String nextId = condo.getId();
            if (!containsId(nextId, extra, extraList)) {
               if (extraList == null) {
                  extraList = new ArrayList(20);
               }
               extraList.add(nextId);
            }
         }
      }
      return extraList;
   }

   /**
    * A linear scan of both the array and the list. The array must not be null.
    */
   private boolean containsId(String check, String[] extra, ArrayList extraList)
   {
      boolean found = false;
      for (int u = 0, p = extra.length; !found && u<p; u++) {
         found = check.equals(extra[u]);
      }
      if (!found && extraList != null) {
         found = extraList.contains(check);
      }
      return found;
   }

   /**
    * Returns null when the file or stream is missing, when the file has no lines, or when reading
    * fails. A partial list is never returned, because the array is built only after the whole file
    * is read. initialCapacity only sizes the list.
    */
   public static String[] readTrashIds(ProjectFiles modelFiles, String logicalFileId, int initialCapacity)
   {
      String[] trash = null;
      ProjectFile f = modelFiles.getFile(logicalFileId);
      if (f != null)
      {
         try
         {
            InputStream is = f.openStream();
            if (is != null)
            {
               try
               {
                  InputStreamReader isr = new InputStreamReader(is);
                  try
                  {
                     BufferedReader br = new BufferedReader(isr);
                     try
                     {
                        // ---- open the text stream and get the content, which should be a sequence of ids
                        ArrayList trashList = new ArrayList(initialCapacity);
                        String line = br.readLine();
                        while (line != null) {
                           // Each line is trimmed and kept, so a blank line becomes an empty id.
                           String st = line.trim();
                           trashList.add(st);
                           line = br.readLine();
                        }
                        int x = trashList.size();
                        if (x > 0) {
                           trash = new String[x];
                           trashList.toArray(trash);
                        }
                     }
                     catch (Throwable t) {
                        Logger2.logException(t);
                     }
                     finally {
                        // Reader, stream reader and stream are closed in turn, each in its own
                        // finally, so a failure in one close does not skip the others.
                        br.close();
                     }
                  }
                  catch (Throwable t) {
                     Logger2.logException(t);
                  }
                  finally {
                     isr.close();
                  }
               }
               catch (Throwable t)
               {
                  Logger2.logException(t);
               }
               finally
               {
                  is.close();
               }
            }
         }
         catch (Throwable t) {
            Logger2.logException(t);
         }
      }
      return trash;
   }

   /**
    * Same null rules as readTrashIds. Each trimmed line is turned into one entry by
    * ProjectModel.parse.
    */
   private ProjectModel[] readTrashEntries(ProjectFiles modelFiles, String logicalFileId)
   {
      ProjectModel[] trash = null;
      ProjectFile f = modelFiles.getFile(logicalFileId);
      if (f != null)
      {
         try
         {
            InputStream is = f.openStream();
            if (is != null) {
               try
               {
                  InputStreamReader isr = new InputStreamReader(is);
                  try
                  {
                     BufferedReader br = new BufferedReader(isr);
                     try
                     {
                        // ---- open the text stream and get the content, which should be a sequence of entries
                        ArrayList trashList = new ArrayList(10);
                        String line = br.readLine();
                        while (line != null)
                        {
                           String st = line.trim();
                           // A parse failure is caught by the handlers below, and the whole result
                           // is then null.
                           ProjectModel id = ProjectModel.parse(st);
                           trashList.add(id);
                           line = br.readLine();
                        }
                        int x = trashList.size();
                        if (x > 0) {
                           trash = new ProjectModel[x];
                           trashList.toArray(trash);
                        }
                     }
                     catch (Throwable t)
                     {
                        Logger2.logException(t);
                     }
                     finally
                     {
                        br.close();
                     }
                  }
                  catch (Throwable t)
                  {
                     Logger2.logException(t);
                  }
                  finally
                  {
                     isr.close();
                  }
               }
               catch (Throwable t)
               {
                  Logger2.logException(t);
               }
               finally
               {
                  is.close();
               }
            }
         }
         catch (Throwable t)
         {
            Logger2.logException(t);
         }
      }
      return trash;
   }


   //-----------------------------------------------------------------------
   // --- Reports :

   public ReportResult createDiagramReport(Diagram[] diagrams, String title)
   {
      // The array must hold at least one diagram, because the project is taken from the first one.
      return createProjectDiagramReport(diagrams[0].getContainer().getProject(), diagrams, title);
   }

   public ReportResult createElementReport(Project project, ModelElement2[] elements, String title)
   {
      return createReport(project, new ElementReportSource(this, elements), title);
   }

   private String getReportDiagramPath(Diagram diagram)
   {
      // Example: diagram id "d1" gives "/ReportDiagram/d1/".
      return new StringBuffer("/ReportDiagram/").append(diagram.getId()).append('/').toString();
   }

   public ReportResult createProjectDiagramReport(Project project, Diagram[] diagrams, String title)
   {
      if (diagrams != null)
      {
         int count = diagrams.length;
         if (count > 0)
         {
            // ---- collect the diagrams referenced by shapes of the given diagrams :
            ArrayList referenced = null;
            for (int i = 0; i < count; i++)
            {
               Iterator iter = diagrams[i].iterateElements();
               if (iter != null)
               {
                  while (iter.hasNext())
                  {
                     Object o = iter.next();
                     String diagramId = null;
                     // Reference, overview and sub-process shapes carry the target in their
                     // "diagramId" property, while linked diagram shapes get it from their model
                     // element.
                     if (!(o instanceof DiagramReference) && !(o instanceof DiagramOverviewShape) && !(o instanceof SubProcessShape))
                     {
                        if (o instanceof LinkedDiagramShape)
                        {
                           diagramId = ((DiagramReferenceModel)((LinkedDiagramShape)o).getModelElement()).getDiagramId();
                        }
                     }
                     else
                     {
                        diagramId = ((DiagramElement2)o).getModelElement().getModelPropertyAsString("diagramId");
                     }
                     if (diagramId != null && diagramId.length() > 0)
                     {
                        Diagram d = project.getDiagramHolder().getDiagram(diagramId);
                        if (d != null)
                        {
                           boolean found = false;
                           // A referenced diagram already in the given array is not added again.
                           for (int k = 0; !found && k < count; k++)
                           {
                              found = d == diagrams[k];
                           }
                           if (!found)
                           {
                              if (referenced == null)
                              {
                                 referenced = new ArrayList(10);
                              }
                              referenced.add(d);
                           }
                        }
                     }
                  }
               }
            }
            // Only diagrams referenced directly by the given ones are added. Diagrams they
            // reference in turn are not followed.
            if (referenced != null)
            {
               Collection all = new ArrayList();
               for (int i = 0; i < diagrams.length; i++)
               {
                  all.add(diagrams[i]);
               }
               for (int i = 0; i < referenced.size(); i++)
               {
                  Object d = referenced.get(i);
                  // The list may hold the same diagram more than once, so each one is added to the
                  // result only once.
                  if (!all.contains(d))
                  {
                     all.add(d);
                  }
               }
               count = all.size();
               diagrams = (Diagram[])all.toArray(new Diagram[count]);
            }
            // When nothing was added, the caller's own array is sorted in place. A single diagram
            // is not sorted.
            if (count > 1)
            {
               Arrays.sort(diagrams, new DiagramOrderComparator(this));
            }
         }
      }
      return createReport(project, new DiagramReportSource(this, diagrams), title);
   }
}
