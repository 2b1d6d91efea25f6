package app.merge;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import app.workitem.transit.DiagramOptions;
import app.model.TableDomain;
import app.workitem.transit.ArchitectureElement;
import app.model.RelatedElement;
import app.model.ContainerElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ElementRegistry;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.IdMap;
import app.model.ModelRepository;
import app.workitem.transit.ProfileElement;
import app.workitem.transit.StereotypeContainer;
import app.model.FormatFileUtil;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ModelProperty2;
import app.workitem.transit.ProjectDiagramState;
import app.workitem.transit.ElementInfo;
import app.workitem.transit.Environment;
import app.diagram.DiagramElement2;
import app.diagram.Diagram;
import app.diagram.DiagramGroup;
import app.diagram.DiagramContext;
import app.diagram.LinkedDiagram;
import app.diagram.PartnerDiagram;
import app.diagram.DiagramHolder;
import app.diagram.ResultHolder;

/**
 * Copies a project into a new project and writes the result to a named file.
 */
public class ModelMerger
{
	// The merger instance cache
	private MergeState cache = new MergeState();
	/**
	 * The merger worker method. Copies the project into a separate
	 * project and saves the merged model to the fileName.
	 * 
	 * @param project
	 *            The project to be copied
	 * @param config
	 *            The build context used for the copy
	 * @param fileName
	 *            The name of the merged model
	 */
	private MergeResult mergeProject(final app.project.Project project, BuildContext config, final String fileName)
	{
		// Stays null when fileName is null, so callers must handle a null result.
		MergeResult result = null;
		if(fileName != null)
		{
			Hashtable taggedValues = null;
			final Hashtable stereotypes;
			// The merged project
			app.project.Project mergedProject = null;
			// Create new model for this
			mergedProject = new app.project.Project(true, project.getProjectModel().getSettings(), false);
			// Disable backup mechanism for merged model
			mergedProject.getDbProject().disableBackup();
			// Remove any attached info objects from merged model
			final ModelElement2[] infoModels = mergedProject.getProjectModel().getRootElements("UeXcelerInfo");
			if(infoModels != null && infoModels.length > 0)
			{
				for(int l = 0, n = infoModels.length; l < n; ++l)
				{
					final ModelElement2 m = infoModels[l];
					// Info objects are removed so the merged model does not carry them over.
					m.delete(null);
				}
			}
			
			// Disable quality check in merged model
			mergedProject.suspendQualityCheck();
			// Suspend the model element cache
			app.cache.ModelCache.getInstance().suspend();
			
			// The compare list
			final MergeContext mergeContext = new MergeContext(this);
			
			// Create the mapping context
			ElementMapping elementMapping = new ElementMapping(this, project, mergedProject, mergeContext, project);
			
			// Get the result bean
			result = elementMapping.getResult();
			// Holds the stereotypes of the new model, collected before any copying and keyed by
			// stereotypeKey. After the build it decides which duplicates are deleted.
			stereotypes = new Hashtable(70);
			
			// Make sure this process works safely even in MT environment
			final app.storage.ModelContext old = project.getDbProject();
			final app.storage.ModelContext merged = mergedProject.getDbProject();
			
			// The finally block always ends both sessions and resumes the model cache, even if
			// copying fails.
			try
			{
				// Initialize session's
				app.storage.SessionUtil.initSessions(new app.storage.ModelContext [] {old, merged} );
				// Synchronize with others that may also try to do the same
				synchronized(old)
				{
					// Locks are always taken source first, then merged. Code that holds both
					// should use the same order, or the two can deadlock.
					synchronized(merged)
					{
						try
						{
							// A failure to start a session is logged only, and the merge still
							// goes on.
							old.beginSession();
						}
						catch(Exception x1)
						{
							app.log.Logger.warn(x1);
						}
						try
						{
							merged.beginSession();
						}
						catch(Exception x1)
						{
							app.log.Logger.warn(x1);
						}
						
						// Get the underlying model 
						final ModelRepository otherModel = mergedProject.getProjectModel();
						// For all stereotypes
						Iterator i = otherModel.elementIterator("Stereotype");
						// Are there any"
						if(i != null)
						{
							// Yes, for all of'em
							while(i.hasNext())
							{
								// Get the next one
								final ModelElement3 s = (ModelElement3) i.next();
								// Hash it by the type name and nickname
								stereotypes.put(stereotypeKey(s), s);
							}
						}
						
						// The id mapper
						IdMap idMap = new MergeIdMap(this, project, mergedProject, elementMapping);
						// Swap id's for copy operation
						idMap.setSwapIds(true);
						// The element registry
						final ModelRepository mergedModel = otherModel;
						final ElementRegistry elementRegistry = ElementRegistry.create();
						final Map idStringMapping = new HashMap();
						// The files to be copied at the final stage of the merge		
						final ArrayList files = new ArrayList(120);
						// The folders to be copied at the final stage of the merge		
						final ArrayList folders = new ArrayList(120);
						// The merge context
						mergeContext.sourceIndex = elementMapping.sourceIndex;
						mergeContext.targetIndex = elementMapping.targetIndex;
						mergeContext.registry = elementRegistry;
						mergeContext.files = files;
						mergeContext.folders = folders;
						mergeContext.idMap = idMap;
						mergeContext.idStringMapping = idStringMapping;
						mergeContext.elementMapping = elementMapping;
						// Clear old business rule keyword's
						final ModelElement2[] mdlObjects = mergedModel.getRootElements("BRKeywords");
						// Existing keywords are removed first, so the merged model ends up holding
						// only the source project's keywords.
						for(int h = 0, it2 = mdlObjects.length; h < it2; ++h)
							removeElement(mergedModel, mdlObjects[h]);
						// Copy business rule keyword's in the merged model
						Iterator it = project.getProjectModel().rootIterator("BRKeywords");
						if(it != null)
							while(it.hasNext())
								copyModelElement((ModelElement2) it.next(), mergedProject, elementRegistry, true, idMap, idStringMapping, elementMapping);
						// Copying the custom containers
						copyElements(elementRegistry, idMap, project.getProjectModel(), mergedModel, 
								new String [] {"PMStatusContainer", "PMDifficultyContainer", "PMPriorityContainer", "PMAuthorContainer",
								"PMVersionContainer", "PMIterationContainer", "PMPhaseContainer", "PMDisciplineContainer"
								}, idStringMapping, elementMapping);
						mergeBrainstormNoteTags(project, mergedProject, true, elementMapping);
						mergeTasifierMembers(project, mergedProject, true, elementMapping);
						mergeBusinessRuleTypes(project, mergedProject, true, elementMapping);
						mergeDbLookups(project, mergedProject, true, elementMapping);
						// Copying the viewpoints
						final app.viewpoint.ViewpointCatalog catalog = new app.viewpoint.ViewpointCatalog();
						// For all viewpoints of merged project
						app.viewpoint.Viewpoint ven[] = catalog.loadViewpoints(mergedProject);
						// Delete 'em
						for(int vq = 0, gggg = ven.length; vq < gggg; ++vq)
						{
							// The current one
							final app.viewpoint.Viewpoint current = ven[vq];
							// Viewpoints of the new project are deleted before the source ones are
							// copied, so only the source viewpoints remain.
							current.getRoot().delete(null);
						}
						// For all viewpoints of project
						ven = catalog.loadViewpoints(project);
						for(int opd = 0, vEl = ven.length; opd < vEl; ++opd)
						{
							// The root
							final ModelElement2 root = ven[opd].getRoot();
							copyModelElement(root, mergedProject, elementRegistry, true, idMap, idStringMapping, elementMapping);
						}
						
						// Copy element locks
						final Iterator op = project.getProjectModel().rootIterator("LockContainer");
						// Did we have a container?
						if(op != null && op.hasNext())
						{
							// Yes, get the top level object
							final ContainerElement locks = (ContainerElement) op.next();
							// Get locks
							final Iterator kp = locks.childIterator("Lock");
							// If locks exist
							if(kp != null && kp.hasNext())
							{
								// Get the container to put new values to
								ModelElement2 lc = otherModel.getRootElement("LockContainer", true);
								// A do-while is used because hasNext was already checked above.
								do
								{
									final Object o2 = kp.next();
									// Locks are copied with the flag false and attached to the
									// lock container here, unlike the other copies.
									lc.addChild(copyModelElement((ModelElement2) o2, mergedProject, elementRegistry, false, idMap, idStringMapping, elementMapping));
								}
								while(kp.hasNext());
							}
						}
						
						// These calls only register folder pairs that exist in both models, so
						// later copies reuse the existing folder. "Context" folders are looked up
						// with the "UseCase" element name.
						copyNamedElement(project, mergedModel, idMap, elementRegistry, "UseCase", "UseCase");
						copyNamedElement(project, mergedModel, idMap, elementRegistry, "Context", "UseCase");
						copyNamedElement(project, mergedModel, idMap, elementRegistry, "requirement", "Requirement");
						
						// Mark merged project as loaded
						mergedProject.setLoaded(true);						
						// Copy version of project
						mergedProject.setVersion(project.getVersion());
						
						// Copy filter cache
						final app.project.FilterCache fc = project.getFilterCache(false);
						// Is there "
						if(fc != null)
						{
							// Create copy cache
							final app.project.FilterCache copy = mergedProject.getFilterCache(true);
							// Copy families
							copy.setFamilies(fc.getFamilies());
							// Copy layouts
							copy.setLayouts(fc.getLayouts());
						}
						
						// Delete data types
						final ModelElement2[] types = mergedModel.getRootElements("DataType");
						// Data types are removed before the build, and the array is kept. After
						// the build each one is adopted back only if no DataType of the same name
						// exists by then. For example, if the build creates "int", the old "int"
						// is not restored.
						for(int ll = 0, mm = types.length; ll < mm; ++ll)
						{
							final ModelElement2 el = types[ll];
							removeElement(mergedModel, el);
						}
						
						// Create the view file
						final app.view.ElementView vf = app.viewfile.ViewFileManager.getInstance().createViewFile(fileName, mergedProject.getBaseName());				
						// Share files and folders with the view file
						vf.setSharedFiles(project.getProjectModel().getSharedFiles());
						vf.save();
						
						// Add object map entries into the ID map
						final Collection pending = elementMapping.getPendingElements();
						// Pending elements are entered into the id map before the build, so the
						// build can resolve them to their copies.
						for(final Iterator loc = pending.iterator(); loc.hasNext(); )
						{
							final ModelElement2 element = (ModelElement2) loc.next();
							idMap.put(element, elementMapping.getCopy(element));
						}
						
						// Switch to batch mode, remember the previous state
						final boolean previous = Environment.setBatchMode(true);
						// Start processing
						try
						{
							// Disable paint
							Environment.setPaintEnabled(false);
							// Paint is re-enabled even when the build throws. A throwable from
							// anywhere in this block is only logged at the catch below, and the
							// remaining steps are skipped.
							try
							{
								// Perform the build
								config.build(mergedProject, elementRegistry, files, folders, idMap, project, idStringMapping, elementMapping);
							}
							finally
							{
								// Reenable paint
								Environment.setPaintEnabled(true);
							}
							// The old diagram
							final DiagramHolder copyFrom = project.getDiagramSet();
							// The new one
							final DiagramHolder copyTo = mergedProject.getDiagramSet();
							// Restoring the connection between the diagram objects
							final Iterator f4 = copyTo.groupIterator();
							// For all diagram groups
							while(f4.hasNext())
							{
								// Get the current one
								final DiagramGroup group = (DiagramGroup) f4.next();
								// Get the iterator
								final Iterator g4 = group.diagramIterator();
								// For all diagrams
								if(g4 != null)
									while(g4.hasNext())
									{
										// Get the diagram
										final Diagram diagram = (Diagram) g4.next();
										// Partner links are rebuilt by id. Each copied diagram
										// looks up its original in the source set under its own
										// id, so copying must keep diagram ids unchanged.
										if(diagram instanceof LinkedDiagram)
										{
											// Cast it
											final LinkedDiagram cd = (LinkedDiagram) diagram;
											// Get the original one
											final LinkedDiagram ddnn = (LinkedDiagram) copyFrom.getDiagram(cd.getId());
											// Get its partner
											final PartnerDiagram dn = ddnn.getPartner();
											// Link to the copied partner
											cd.setPartner(dn == null ? null : (PartnerDiagram) copyTo.getDiagram(dn.getId()));
										}
										else if(diagram instanceof PartnerDiagram)
										{
											// Cast it
											final PartnerDiagram sd = (PartnerDiagram) diagram;
											// Get the owner of the original one
											final LinkedDiagram ip = ((PartnerDiagram) copyFrom.getDiagram(sd.getId())).getOwner();
											// Link to the copied owner
											sd.setOwner(ip == null ? null : (LinkedDiagram) copyTo.getDiagram(ip.getId()));
										}
									}
							}
							// Collect the files of the stereotypes
							final Iterator r4 = mergedModel.elementIterator("Stereotype");
							// The icon path is added only when it is non-empty, but the formats
							// temp path is added for every stereotype.
							if(r4 != null)
								for(; r4.hasNext(); )
								{
									final ModelElement2 current = (ModelElement2) r4.next();
									final String ip = current.getModelPropertyAsString("iconPath");
									if(ip != null && ip.length() > 0)
										files.add(ip);
									files.add(FormatFileUtil.calFormatsTempFilePath(current));
								}
							
							// Configuration files to be copied
							files.add("hibernate.xml");
							files.add("dboptions.xml");
							files.add("csharpdboptions.xml");
							files.add("phpdboptions.xml");
							files.add("ersyn.xml");
							
							// Try adding the report engine config files
							final Iterator sadic = project.getConfig().fileIterator();
							if(sadic != null)
							{
								// Get the prefix
								final String RENGINE_FOLDER = "reportengine/";
								while(sadic.hasNext())
								{
									final String f = (String) sadic.next();
									// If this file is a shared resource, then include it
									if(isSharedResource(f) || f.startsWith(RENGINE_FOLDER))
										files.add(f);
								}
							}
													
							// Copy the files
							int s = files.size();
							// The list may hold the same path more than once; each entry is copied
							// in turn.
							if(s > 0)
							{
								final String [] filesToBeCopied = new String [s];
								files.toArray(filesToBeCopied);
								// The source configuration tree
								final app.config.ProjectFiles fromConfig = project.getConfig();
								// The target configuration tree
								final app.config.ProjectFiles toConfig = mergedProject.getConfig();
								// For all files
								for(int ffff = 0; ffff < s; ++ffff)
									copyFile(fromConfig, toConfig, filesToBeCopied[ffff]);
							}
							// Copy the folders
							s = folders.size();
							if(s > 0)
							{
								final String [] folderArray = new String [s];
								folders.toArray(folderArray);
								// The source configuration tree
								final app.config.ProjectFiles fromConfig = project.getConfig();
								// The target configuration tree
								final app.config.ProjectFiles toConfig = mergedProject.getConfig();
								// For all folders
								for(int xx1z = 0; xx1z < s; ++xx1z)
									copyFolder(fromConfig, toConfig, folderArray[xx1z]);
							}
							
							// Copy the layout boxes
							final app.layout.LayoutBox [] box = project.getDiagramSet().getLayoutTable().getBoxes();
							// Are there any boxes?
							final int numOfBoxes = box == null ? 0 : box.length;
							if(numOfBoxes > 0)
							{
								// Do we have a target project?
								if(mergedProject == null)
								{
									// No, then get a temporary project
									mergedProject = new app.project.Project(true, false);
									// Make it valid
									mergedProject.setLoaded(true);
								}
								// Start copying box table
								for(int zxz = 0; zxz < numOfBoxes; ++zxz)
									exportLogicalView(mergedProject, box[zxz], mergedProject.getDiagramSet().getLayoutTable());
							}
							
							// If we have a merged project
							if(mergedProject != null)
							{
								// Restore data types			
								if(types != null)
								{
									final ModelRepository model = mergedModel;
									for(int rttt = 0, c = types.length; rttt < c; ++rttt)
									{
										// Get exiting type
										final ModelElement2 current = types[rttt];									
										// Does it already present?
										if(model.findElement("DataType", current.getName()) == null)
											adoptElement(model, current, elementMapping);
									}
								}
								
								// Delete the stereotypes that have another one under the same key
								final ModelElement2[] ss = mergedModel.getElementsOfType("Stereotype");
								// If we have some stereotypes at all
								if(ss != null)
								{
									// A stereotype in the table that differs from the current one
									// under the same key is the one present before copying, so it
									// is deleted and the copied stereotype stays. Each
									// pre-existing stereotype matches itself and is skipped.
									for(int yt = 0, yed4 = ss.length; yt < yed4; ++yt)
									{
										// Get current stereotype
										final ModelElement3 zz = (ModelElement3) ss[yt];
										// Get its equivalent one from the table
										final Object nm = stereotypes.get(stereotypeKey(zz));
										// Is it another one"
										if(nm != null && nm != zz)
											// Yes, delete it
											((ModelElement2) nm).delete(null);
									}
								}
								
								// Copy default tagged value tables
								it = project.getProjectModel().rootIterator("DefaultTaggedValueContainer");
								// Each copy is registered in the mapping before it is added as a
								// root.
								if(it != null && it.hasNext())
								{
									do
									{
										// Get current object
										final Object dtv = it.next();
										// Copy it
										final ModelElement2 mdl = copyModelElement((ModelElement2) dtv, mergedProject, elementRegistry, true, idMap, idStringMapping, elementMapping);
										// Don't forget to update the obj map
										elementMapping.register(mdl);
										// Add it to the repository
										mergedModel.addRootElement(mdl);
									}
									while(it.hasNext());
								}
								
								// Copy the domain container
								it = project.getProjectModel().rootIterator("DomainContainer");
								// Only the first DomainContainer is copied. Every grandchild must
								// be a RelatedElement, or the cast below fails.
								if(it != null && it.hasNext())
								{
									// Get Domain container
									final ModelElement2 dc = (ModelElement2) it.next();
									final ModelElement2 copy = copyModelElement(dc, mergedProject, elementRegistry, true, idMap, idStringMapping, elementMapping);
									// Add it to the repository
									mergedModel.addRootElement(copy);
									
									// Update the ele map
									elementMapping.register(copy);
									final Iterator Dom = dc.childIterator();
									if(Dom != null)
									{
										while(Dom.hasNext())
										{
											final Object domain = Dom.next();
											final Iterator rel2 = ((ModelElement2) domain).childIterator();
											if(rel2 != null)
											{
												while(rel2.hasNext())
												{
													final RelatedElement relM2 = (RelatedElement) rel2.next();
													copyRelationships(mergedProject, mergedModel, idMap, elementRegistry, relM2, idStringMapping, elementMapping);
													if(relM2 instanceof TableDomain)
													{
														// The iterator variable is reused here; the outer
														// loops use their own iterators.
														it = relM2.childIterator("DBColumnDomain");
														if(it != null)
															while(it.hasNext())
																copyRelationships(mergedProject, mergedModel, idMap, elementRegistry, (RelatedElement) it.next(), idStringMapping, elementMapping);
													}
												}
											}
										}
									}
								}
								
								// Copy the properties to the merged project
								app.props.ProjectProperties.of(project).copyTo(app.props.ProjectProperties.of(mergedProject));
								// Close all editor states of the merged project
								app.editorstate.EditorState [] gvn = app.editor.EditorHandlerManager.getEditorStates(mergedProject);
								// The merged project's editor states are closed and the manager
								// cleared before the source states are replayed into the merged
								// editor view.
								for(int ii = 0, vmm = gvn.length; ii < vmm; ++ii)
									gvn[ii].close();
								
								// Clear EHM
								app.editor.EditorHandlerManager.clear();
								// Copy all known editor states from original project to merged one
								gvn = app.editor.EditorHandlerManager.getEditorStates(project);
								for(int ii = 0, vmm = gvn.length; ii < vmm; ++ii)
								{
									final app.editorstate.EditorState current = gvn[ii];
									mergedProject.getEditorView().restoreState(current.getEditorId(), current.getType(), current.getX(), current.getY(), current.getWidth(), current.getHeight(), current.getZoom(), current.isOpen());
								}
								
								// Copy lost relations
								Collection deleted = idStringMapping.values();
								// ProfileElement values are skipped; every other value must be a
								// ModelElement2.
								for(Iterator rep = deleted.iterator(); rep.hasNext(); )
								{
									final Object obj = rep.next();
									if(!(obj instanceof ProfileElement))
										app.relation.RelationCopier.copyRelations(project, mergedProject, (ModelElement2) obj);
								}
								// Copy lost relations for dropped elements
								deleted = elementMapping.getDroppedElements();
								// Dropped elements get both their relations and their links
								// copied.
								for(Iterator rep = deleted.iterator(); rep.hasNext(); )
								{
									final DiagramElement2 x = (DiagramElement2) rep.next();
									app.relation.RelationCopier.copyRelations(project, mergedProject, x);
									ArrayUtil.copyLinks(project, mergedProject,  x);
								}
								// Copy lost relations for dropped diagrams
								deleted = elementMapping.getDroppedDiagrams();
								for(Iterator rep = deleted.iterator(); rep.hasNext(); )
								{
									final Diagram x = (Diagram) rep.next();
									app.relation.RelationCopier.copyRelations(project, mergedProject, x);
									ArrayUtil.copyLinks(project, mergedProject,  x);
								}
							}
							
							// Does the merged project has a diagram state"
							ProjectDiagramState mergedState = app.state.DiagramStateRegistry.getState(mergedProject, false);
							// No that's not
							if(mergedState == null)
							{
								// Copy the state from master
								final ProjectDiagramState masterState = app.state.DiagramStateRegistry.getState(project, false);
								// Did the master have state"
								if(masterState != null)
									// Yes
									// Was there any of master "
									if(hasAnyElement(masterState, mergedProject))
										// Yes, copy it
										copyDiagramState(masterState, mergedProject, elementRegistry, true, idMap, idStringMapping, elementMapping);
							}
							
							// The diagram state copy
							if(mergedState != null)
							{
								// Did we really have any diagram state"
								String [] st;
								// Did we have "
								if((st = mergedState.getDiagramIds()) != null && st.length > 0)
								{
									// Yes, iterate through all the diagram names
									for(int kp = 0, l4 = st.length; kp < l4; ++kp)
									{
										// Get the current diagram's name
										final String dname = st[kp];
										// Does this diagram already present"
										Diagram diagram2;
										// An existing result holder in the merged project is never
										// overwritten. Otherwise the source diagram is exported
										// only when it is a result holder.
										if((diagram2 = (Diagram) mergedProject.getDiagramSet().getDiagram(dname)) instanceof ResultHolder)
											// It does, don't overwrite it
											continue;
										// Get the current's equivalent if any
										diagram2 = (Diagram) project.getDiagramSet().getDiagram(dname);
										// Is it a result holder "
										if(diagram2 instanceof ResultHolder)
											exportDiagram(diagram2, mergedProject, elementRegistry, files, folders, idMap, project, idStringMapping, elementMapping);
									}
								}
							}
							
							// DBLookupContainer is merged twice, once for each lookup child type.
							mergeDuplicateContainers(mergedProject, "WFScenarioContainer", "WFScenario");
							mergeDuplicateContainers(mergedProject, "BrainstormNoteTagContainer", "BrainstormNoteTag");
							mergeDuplicateContainers(mergedProject, "BusinessRuleTypeContainer", "BusinessRuleType");
							mergeDuplicateContainers(mergedProject, "DBLookupContainer", "DBSchemaLookup");
							mergeDuplicateContainers(mergedProject, "DBLookupContainer", "DBTablespaceLookup");
							// Clean requirements data
							cleanRequirementsData(mergedProject);
							removeUserStories(mergedProject);
							removeStaleElements(mergedProject);
							// Release the copy container
							elementMapping.getCopyContainer().release();
							// Clear the preferences of the merged project
							mergedProject.getPrefs().clear();
							
						}
						catch(Throwable x)
						{
							// Logged only. Success is decided later from the mapping result's
							// errors, not from this throwable.
							app.log.Logger.error(x);
						}
						finally
						{
							// Always set to prev state
							Environment.setBatchMode(previous);
						}
					}
				}
			}
			finally
			{
				// Each endSession has its own try, so a failure in one does not skip the other or
				// the cache resume.
				try
				{
					old.endSession();
				}
				catch(Exception x1)
				{
					app.log.Logger.warn(x1);
				}
				try
				{
					merged.endSession();
				}
				catch(Exception x1)
				{
					app.log.Logger.warn(x1);
				}
				// Resume the model element cache
				app.cache.ModelCache.getInstance().resume();
			}
			
			// Check there was an error during merge"
			if(elementMapping.getResult().hasErrors())
				// Yes
				result.setSuccess(false);
			else
			// No
			try
			{
				// Trim the filename
				String trimmed = fileName.trim();
				// Does it ends with '.vpp'"
				if(!trimmed.toLowerCase().endsWith(".vpp"))
					// No, add it
					trimmed = new StringBuffer(trimmed).append(".vpp").toString();
				
				// The result's success comes from this call's return value. If it throws, success
				// is not set here, and the error is only logged.
				result.setSuccess(mergedProject.openProject(new File(trimmed), (app.project.SaveCallback) null));
				// Close the merged project
				mergedProject.closeProject();
			}
			catch(Throwable x)
			{
				app.log.Logger.error(x);
			}
		}
		
		// Return the result
		return result;
	}
	
	// remove stale elements, from dead elements
	private static boolean removeStaleElements(final app.project.Project mergedProject)
	{
		// Returns true only when a process element exists. The batch and silent delete flags are
		// restored in finally, even if removal throws.
		boolean result = false;
		final ArchitectureElement process = app.archive.ArchiveSupport.getElsatraProcess(null, mergedProject, false);
		if(process != null)
		{		
			final boolean e = DiagramOptions.isBatchDelete();
			final boolean d = DiagramOptions.isSilentDelete();
			try
			{
				removeElementsUnder(mergedProject, process);
			}
			finally
			{
				DiagramOptions.setBatchDelete(e);
				DiagramOptions.setSilentDelete(d);
			}
			result = true;
		}
		return result;
	}
	
	//collect elements under top up folder and remove 
	private static void removeElementsUnder(app.project.Project mergedProject,
			ArchitectureElement log) {
		// These flags are left on when this method returns; the caller must restore them.
		DiagramOptions.setBatchDelete(true);
		DiagramOptions.setSilentDelete(true);
		detachElementsUnder(mergedProject, log);
		log.delete(null);
	}
	//remove elements from diagrams
	private static void detachElementsUnder(
			app.project.Project mergedProject,
			ArchitectureElement container) {
		// A null result means the project has no diagrams.
		final Collection<Diagram> elements = collectElementsUnder(mergedProject, container);
		if(elements != null && !elements.isEmpty())
			for(final Iterator riter = elements.iterator(); riter.hasNext();)
				((Diagram)riter.next()).setContext((DiagramContext)null);
	}
	
	//collect the elements from the diagram set
	private static Collection<Diagram> collectElementsUnder(app.project.Project mergedProject, ArchitectureElement top)
	{
		ArrayList<Diagram> result = null;
		final Diagram [] diagrams = mergedProject.getDiagramSet().getDiagrams();
		if(diagrams != null && diagrams.length > 0)
		{
			result = new ArrayList<Diagram>(100);
			collectMatchingElements(top, result, diagrams);
		}
		return result;
	}
	
	private static void collectMatchingElements(final ArchitectureElement top, final Collection<Diagram> result, final Diagram [] diagrams)
	{
		for(int h = 0, l = diagrams.length; h < l; ++h)
			collectIfInside(top, result, diagrams[h]);
	}
	/**
	 * Adds diagrams whose model element is top or lies under it. Diagrams without a model element
	 * are ignored.
	 */
	private static void collectIfInside(ArchitectureElement top, Collection<Diagram> result, Diagram diagram)
	{
		final ModelElement2 e = diagram.getModelElement();
		if(e != null)
		{
			if (e == top)
			{
				result.add(diagram);
				return;
			}
			if(top.isAncesterOf(e))
				result.add(diagram);
		}
	}
	
	/**
	 * Stops at the first diagram id found in the other project, and is false for null or empty id
	 * lists.
	 */
	private static boolean hasAnyElement(ProjectDiagramState mergedState, app.project.Project other)
	{
		boolean result = false;
		final String [] melements = mergedState.getDiagramIds();
		if(melements != null && melements.length > 0)
			for(int m = 0, k = melements.length; !result && m < k; ++m)
				// Do we have such a diagram"
				if(other.getDiagramSet().getDiagram(melements[m]) != null)
				{
					// Yes, then we got our answer
					result = true;
				}
		
		// Return the result
		return result;
	}
	
	private void cleanRequirementsData(app.project.Project target)
	{
		deleteElementsOfType(target, "UseCaseStatement");
		deleteElementsOfType(target, "UserStory");
		removeCaseStoryStereotypes(target);
		removeContextStereotypes(target);
		clearImportLinks(target);		
	}
	
	private void clearImportLinks(final app.project.Project project)
	{
		final ProjectDiagramState state = app.state.DiagramStateRegistry.getState(project, false);
		// Clearing the ids also makes the diagram state hold no import links.
		if(state != null)
			state.setDiagramIds(null);
	}
	
	private static void deleteElementsOfType(app.project.Project target, String type)
	{
		final ModelElement2[] stories = target.getProjectModel().getElementsOfType(type);
		if(stories != null && stories.length > 0)
			for(int z = 0, clk = stories.length; z < clk; ++z)
			{
				final ModelElement2 current = stories[z];
				current.delete(null);
			}
	}
	
	private static void removeCaseStoryStereotypes(final app.project.Project target)
	{
		final Iterator option = target.getProjectModel().elementIterator("UseCase");
		final String stereotypeName = "Case Story";
		if(option != null && option.hasNext())
			do
			{
				final Object cur = option.next();
				// Only ElementInfo elements carry stereotypes here; other types are skipped.
				if(!(cur instanceof ElementInfo))
					continue;
				
				final StereotypeContainer stereotypes = ((ElementInfo)cur).getStereotypes(false);
				
				if(stereotypes != null)
					if(stereotypes.hasStereotype(stereotypeName))
						stereotypes.removeStereotype(stereotypeName);
			}
			while(option.hasNext());
	}	
	
	private static void removeContextStereotypes(final app.project.Project target)
	{
		final Iterator option = target.getProjectModel().elementIterator("UseCase");
		final String stereotypeName = "Context";
		if(option != null && option.hasNext())
			do
			{
				final Object cur = option.next();
				// Only ElementInfo elements carry stereotypes here; other types are skipped.
				if(!(cur instanceof ElementInfo))
					continue;
				
				final StereotypeContainer stereotypes = ((ElementInfo)cur).getStereotypes(false);
				
				if(stereotypes != null)
					if(stereotypes.hasStereotype(stereotypeName))
						stereotypes.removeStereotype(stereotypeName);
			}
			while(option.hasNext());
	}


	/**
	 * Copies the relations starting at the element and then those ending at it.
	 */
	private void copyRelationships(final app.project.Project project, final ModelRepository mergedModel, final IdMap idMap, final ElementRegistry elementRegistry, final RelatedElement relM2, final Map<String, ModelElement2> idStringMapping, final ElementMapping elementMapping)
	{
		// Copy the relations starting at the element
		copyRelationshipList(project, mergedModel, idMap, elementRegistry, 
				relM2.fromRelationshipIterator(), idStringMapping, elementMapping);
		// Copy the relations ending at the element
		copyRelationshipList(project, mergedModel, idMap, elementRegistry, 
				relM2.toRelationshipIterator(), idStringMapping, elementMapping);
	}
	
	
	/**
	 * Each copy is registered in the mapping before it is added as a root, so later lookups find
	 * it.
	 */
	private void copyRelationshipList(final app.project.Project project, final ModelRepository mergedModel, final IdMap idMap, final ElementRegistry elementRegistry, final Iterator ii, final Map<String, ModelElement2> idStringMapping, final ElementMapping elementMapping)
	{
		// Does the iterator remain valid"
		if(ii != null)
			// It does, for all of'em
			while(ii.hasNext())
			{
				// Copy the current on
				final ModelElement2 copy = copyModelElement((ModelElement2) ii.next(), project, elementRegistry, true, idMap, idStringMapping, elementMapping);
				// Update the ele map
				elementMapping.register(copy);
				// Add it to the repository
				mergedModel.addRootElement(copy);
			}
	}
	
	/**
	 * Registers the pair only when the folder exists in both models.
	 */
	private void copyNamedElement(final app.project.Project project, final ModelRepository mergedModel, final IdMap idMap, final ElementRegistry elementRegistry, final String folderName, final String elementName)
	{
		// Get the folder of the source project
		final ModelElement2 caseFolder = ModelProperty2.findFolder(project.getProjectModel(), folderName, elementName);
		// Do we have a folder at all?
		if(caseFolder != null)
		{
			// Yes, get the copy one from the copy
			final ModelElement2 copy = ModelProperty2.findFolder(mergedModel, folderName, elementName);
			// Did the copy operation got a valid result"
			if(copy != null)
			{	
				// Yes, register it to make the future copies to use it
				elementRegistry.register(caseFolder, copy, idMap);
			}	
		}
	}	
	
	private String stereotypeKey(final ModelElement3 s)
	{
		// The newline keeps the parts apart, so ("ab","c") gives "ab\nc" and ("a","bc") gives
		// "a\nbc". Names containing a newline could still collide.
		return new StringBuffer(s.getTypeName()).append('\n').append(s.getNickname()).toString();
	}
}
