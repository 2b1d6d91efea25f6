package app.merge;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import app.workitem.transit.CollectionModelProperty;
import app.workitem.transit.DataTable;
import app.workitem.transit.DataTableCalModel;
import app.workitem.transit.DataTableCalProperty;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementRegistry;
import app.workitem.transit.HtmlText;
import app.workitem.transit.IdMap;
import app.workitem.transit.MaturityModelElement;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelGroup;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ProfileElement;
import app.workitem.transit.ReportDefinition;
import app.workitem.transit.RoadmapContainer;
import app.workitem.transit.StructureModel;
import app.workitem.transit.SubDiagramModel;
import app.workitem.transit.TicketedElement;
import app.diagram.ChartDiagram;
import app.diagram.ChildDiagram;
import app.diagram.DataReportDiagram;
import app.diagram.DecisionTableEditor;
import app.diagram.DiagramPart;
import app.diagram.DiagramElement2;
import app.diagram.Diagram;
import app.diagram.DiagramLink;
import app.diagram.DiagramLinkList;
import app.diagram.ImageDiagram;
import app.diagram.ModelDiagram;
import app.diagram.ProjectTypeRef;
import app.diagram.ProjectOptions;
import app.diagram.ModelGrid;
import app.diagram.MaturityAnalysis;
import app.diagram.DiagramHolder;
import app.diagram.ReferenceDiagram;
import app.diagram.ReportDiagram;
import app.diagram.RoadmapDiagram;
import app.diagram.StructureDiagram;
import app.diagram.SubDiagram;
import app.diagram.UseCaseDiagram;
import app.project.Project;
import app.workitem.DiagramSettings;
import app.workitem.DiagramSettingsHelper;
import app.workitem.SubDiagramHelper;
import app.files.ProjectFiles;
import app.files.ProjectFile;
import app.paths.DiagramPaths;
import app.paths.FilePaths;
import app.paths.KeyPaths;
import app.naming.ElementNames;
import app.util.Logger2;
import app.views.LogicalView;
import app.views.LogicalViewContainer;

/**
 * Copies model elements, diagrams, attached files and logical views from a source project or
 * repository into a target one, recording each copy in an ElementMapping.
 */
public class ModelMerger {

	private MergeState cache = new MergeState();

	/**
	 * Replaces elements with the names from the specified array in toRepository
	 * by copies of the elements with the same names from fromRepository.
	 */
	private void copyElements(ElementRegistry ownerWorkspace, IdMap idMap, ModelRepository fromRepository, ModelRepository toRepository, String[] elementIds, Map<String,ModelElement2> referenceMap, ElementMapping map) {
		
		// Each name is handled in two steps, and all target elements with that name are removed
		// before the source elements are copied in. A name missing from fromRepository therefore
		// only deletes it from toRepository. Removing after copying would also delete the fresh
		// copies.
		for (int i = 0; i < elementIds.length; i++) {
			ModelElement2[] elements = toRepository.getElementsByName(elementIds[i]);
			if (elements != null) {
				for (int j = 0; j < elements.length; j++) {
					removeElement(toRepository, elements[j]);
				}
			}
			Iterator elementsIterator = fromRepository.getElementIterator(elementIds[i]);
			if (elementsIterator != null) {
				Project targetProject = toRepository.getProject();
				while (elementsIterator.hasNext()) {
					ModelElement2 element = copyModelElement((ModelElement2)elementsIterator.next(), targetProject, ownerWorkspace, true, idMap, referenceMap, map);
					// The copy is recorded in the mapping before it joins the target repository,
					// so later lookups through the mapping can resolve it.
					map.recordElement(element);
					toRepository.addElement(element);
				}
			}
		}
	}

	/**
	 * Deletes specified model element and detaches it and all attached elements
	 * (children elements, elements held in properties) from their model repository.
	 */
	private void removeElement(ModelRepository ownerWorkspace, ModelElement2 element) {

		// Passing a null repository and a null mapping detaches the element's whole subtree, and
		// nothing is recorded in any mapping.
		element.delete(null);
		setRepository(element, (ModelRepository) null, (ElementMapping) null);
	}
	
	/**
	 * Recursively moves the element's children and the elements held in its properties into the
	 * given repository. A null repository detaches them. Elements are recorded only when both
	 * repository and mapping are non-null, so a detach leaves the mapping untouched.
	 */
	private void setRepository(ModelElement2 element, ModelRepository repository, ElementMapping mapping) {
		
		// Cycle through children.
		for (Iterator it = element.childIterator(); it != null && it.hasNext(); ) {
			Object child = it.next();
			if (child instanceof ModelElement2) {
				ModelElement2 childElement = (ModelElement2)child;
				// Only children flagged with getAddToRepository() == 1 are moved. The inequality
				// check skips elements already in the repository, which stops the recursion from
				// walking the same subtree twice.
				if (childElement.getAddToRepository() == 1 && childElement.getModelRepository() != repository) {
					if (repository != null && mapping != null) {
						mapping.recordElement(childElement); 
					}
					childElement.r_setModelRepository(repository);
					setRepository(childElement, repository, mapping);
				}
			}
		}
		
		// Cycle through properties.
		for (Iterator it = element.modelPropertyIterator(); it.hasNext(); ) {
			Object property = it.next();
			if (property instanceof DataTableCalProperty) {
				ModelElement2 value = ((DataTableCalProperty)property).getValue();
				if (value != null) {
					if (repository != null && mapping != null && value.getModelRepository() != repository) {
						mapping.recordElement(value); 
					}
					value.r_setModelRepository(repository);
					setRepository(value, repository, mapping);
				}
			} else
			if (property instanceof CollectionModelProperty) {
				ElementCollection collection = ((CollectionModelProperty)property).getValue();
				if (collection != null) {
					for (Iterator it2 = collection.metaModelElementIterator(); it2 != null && it2.hasNext(); ) {
						ModelElement2 memberElement = (ModelElement2)it2.next();
						// Collection members already in the repository are skipped, so they are
						// neither recorded again nor walked again.
						if (memberElement.getModelRepository() != repository) {
							if (repository != null && mapping != null) {
								mapping.recordElement(memberElement); 
							}
							memberElement.r_setModelRepository(repository);
							setRepository(memberElement, repository, mapping);
						}
					}
				} 
			}
		}
	}
	
	/**
	 * Mirrors a folder: the target folder is emptied first and then refilled from the source.
	 * Target files with no source counterpart are lost. If the path names an existing file, that
	 * file is copied on its own with a warning.
	 */
	private void copyFolder(ProjectFiles fromAttachments, ProjectFiles toAttachments, String folder) {
		
		ProjectFile isFile = fromAttachments.getFile(folder);
		if (isFile != null) {
			Logger2.warn("\"" + folder + "\" is not folder");
			copyFile(fromAttachments, toAttachments, folder);
		} else {
			String folderName = folder;
			// A trailing "/" is added so the name is listed as a folder, e.g. "images" becomes
			// "images/".
			if (!folderName.endsWith("/")) {
				folderName += "/";
			}
			ProjectFile[] files = toAttachments.listFiles(folderName);
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					toAttachments.removeFile(files[i]);
				}
			}
			files = fromAttachments.listFiles(folderName);
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					copyFile(fromAttachments, toAttachments, files[i].getName());
				}
			}
		}
	}
	
	/**
	 * Overwrites the target file, creating it if absent. A missing source file does nothing. Copy
	 * errors are only traced, never thrown, so a failed copy can leave a partial target file.
	 */
	private void copyFile(ProjectFiles fromAttachments, ProjectFiles toAttachments, String fileName) {
		ProjectFile fromFile = fromAttachments.getFile(fileName);
		if (fromFile != null) {
			ProjectFile toFile = toAttachments.getFile(fileName);
			if (toFile == null) {
				toFile = toAttachments.createFile(fileName);
			}
			try {
				InputStream input = fromFile.openInput();
				if (input != null) {
					try {
						OutputStream output = toFile.openOutput();
						if (output != null) {
							try {
								byte buffer[] = new byte[1024];
								int count = input.read(buffer);
								// The loop stops when read returns 0 or -1. Data moves in chunks
								// of up to 1024 bytes.
								while (count > 0) {
									output.write(buffer, 0, count);
									count = input.read(buffer);
								}
							} catch (Throwable e) {
								Logger2.trace(e);
							} finally {
								output.close();
							}
						}
					} catch (Throwable e) {
						Logger2.trace(e);
					} finally { 
						input.close();
					}
				} 
			} catch (Throwable e) {
				Logger2.trace(e);
			}
		}
	}
	
	/**
	 * Exports a copy of specified diagram with its model elements into target project
	 * and collects paths of the files which belong to the diagram.
	 */
	private void exportDiagram(Diagram sourceDiagram, Project targetProject, ElementRegistry sourceRegistry, ArrayList decisionTableList, ArrayList attachmentsList, IdMap idMap, Project sourceProject, Map<String,ModelElement2> referenceMap, ElementMapping map) {

		// Every failure is logged and swallowed, so one bad diagram does not stop the export of
		// the others.
		try {
			// Copy diagram info via new instance of diagram.
			Diagram copyDiagram = ModelRegistry.getInstance().createDiagram(sourceDiagram.getTypeKey());
			if (copyDiagram != null) {
				copyDiagram.setSourceId(sourceDiagram.getId()); // Associate origin of copy diagram via source ID.
				Project copyProject = copyDiagram.getProject();
				// The copy is attached to the target project only while copyTo runs. The finally
				// restores its own project even if copyTo throws.
				try {
					copyDiagram.setProject(targetProject);
					sourceDiagram.copyTo(copyDiagram);
				} finally {
					copyDiagram.setProject(copyProject);
				}
				// Add link to documentation.
				decisionTableList.add(HtmlText.createLink(sourceDiagram.getId(), "documentation"));
				decisionTableList.add(DiagramPaths.getPath(sourceDiagram));
				decisionTableList.add(FilePaths.getPath(sourceDiagram));
				decisionTableList.add(KeyPaths.getPath(sourceDiagram));
				// Add diagram's files from "Animacian/" folders.
				for (Iterator it = sourceDiagram.getDiagramContainer().getProject().getFiles().listAllFiles(); it != null && it.hasNext(); ) {
					String fileName = (String)it.next();
					// Matches files such as "Animacian/x/D1.xml" for a diagram whose id is "D1".
					if (fileName.startsWith("Animacian/") && fileName.endsWith("/" + sourceDiagram.getId() + ".xml")) {
						decisionTableList.add(fileName);
					}
				}
				if (sourceDiagram instanceof ReportDiagram) {
					// Add report files (if present)
					ProjectFile[] files = sourceProject.getFiles().listFiles(getReportPath(sourceDiagram));
					if (files != null) {
						for (int i = 0; i < files.length; i++) {
							decisionTableList.add(files[i].getName());
						}
					}
				}
				// Add labels of diagram settings of kind 0.
				DiagramSettings [] settings = DiagramSettingsHelper.getSettings(copyDiagram);
				for (int i = 0; i < settings.length; i ++) {
					// Only settings of kind 0 contribute their labels.
					if (0 == settings[i].getKind()) {
						decisionTableList.add(settings[i].getLabel());
					}
				}
				// Add links to external diagrams.
				DiagramLinkList links = sourceDiagram.getLinks(false);
				if (links != null) {
					for (Iterator it = links.iterator(); it.hasNext(); ) {
						decisionTableList.add(HtmlText.createLink(((DiagramLink)it.next()).getName(), "content"));
					}
				}
				DiagramHolder diagramSet = targetProject.getDiagramSet();
				if (sourceDiagram instanceof ImageDiagram) {
					ModelElement2 image = ((ImageDiagram)sourceDiagram).getElement(false);
					if (image != null) {
						ModelElement2 imageCopy = copyModelElement(image, targetProject, sourceRegistry, false, idMap, referenceMap, map);
						((ImageDiagram)copyDiagram).setElement(imageCopy);
					}
				} else
				if (sourceDiagram instanceof UseCaseDiagram) {
					ModelElement2 usecase = ((UseCaseDiagram)sourceDiagram).getUseCase();
					if (usecase != null) {
						// Add links to description pages...
						ModelElement2 description = usecase.getModelPropertyAsCompositeMetaModelElement("UseCaseDescription");
						if (description != null) {
							decisionTableList.add(UseCaseDiagram.createLink(description.getId()));
						}
						ElementCollection alternativeDescriptions = usecase.getModelPropertyAsCompositeMetaModelElementCollection("alternativeUseCaseDescriptions");
						if (alternativeDescriptions != null) {
							for (Iterator it = alternativeDescriptions.metaModelElementIterator(); it != null && it.hasNext(); ) {
								decisionTableList.add(UseCaseDiagram.createLink(((ModelElement2)it.next()).getId()));
							}
						}
					}
				} else	
				if (sourceDiagram instanceof ChildDiagram) {
					// The copy becomes the set's first diagram only when the source was first in
					// its own container. The second and third slots below follow the same rule.
					if (sourceDiagram.getDiagramContainer().getFirstDiagram() == sourceDiagram) {
						// Register as first diagram of the diagram set.
						diagramSet.setFirstDiagram((ChildDiagram)copyDiagram);
					}
				} else
				if (sourceDiagram instanceof ProjectOptions) {
					if (sourceDiagram.getDiagramContainer().getSecondDiagram() == sourceDiagram) {
						diagramSet.setSecondDiagram((ProjectOptions)copyDiagram);
					}
				} else
				if (sourceDiagram instanceof ProjectTypeRef) {
					if (sourceDiagram.getDiagramContainer().getThirdDiagram() == sourceDiagram) {
						diagramSet.setThirdDiagram((ProjectTypeRef)copyDiagram);
					}
				} else
				if (sourceDiagram instanceof ReferenceDiagram) {
					ModelElement2 reference = ((ReferenceDiagram)sourceDiagram).getReference();
					if (reference != null) {
						ModelElement2 referenceCopy = copyModelElement(reference, targetProject, sourceRegistry, false, idMap, referenceMap, map);
						((ReferenceDiagram)copyDiagram).setElement(referenceCopy);
					}
				} else
				if (sourceDiagram instanceof SubDiagram && copyDiagram instanceof SubDiagram) {
					SubDiagram subDiagram = (SubDiagram)sourceDiagram;
					SubDiagram copySubDiagram = (SubDiagram)copyDiagram;
					SubDiagramModel subModel = SubDiagramHelper.getSubModel(subDiagram, false);
					if (subModel != null) {
						SubDiagramHelper.setSubModel(copySubDiagram, (SubDiagramModel)copyModelElement(subModel, targetProject, sourceRegistry, true, idMap, referenceMap, map));
					}	
				} else
				if (sourceDiagram instanceof ChartDiagram && copyDiagram instanceof ChartDiagram) {
					ChartDiagram chartDiagram = (ChartDiagram)sourceDiagram;
					ChartDiagram copyChartDiagram = (ChartDiagram)copyDiagram;
					String sourceId = chartDiagram.getDataSourceId();
					ModelElement2 dataColumn = sourceProject.getElementRegistry().findElement(sourceId);
					if (dataColumn != null) {
						// The data source id is cleared when the id cannot be found in the source
						// registry. It never keeps the source project's id.
						copyChartDiagram.setDataSourceId(copyModelElement(dataColumn, targetProject, sourceRegistry, true, idMap, referenceMap, map).getId());
					} else {
						copyChartDiagram.setDataSourceId((String)null);
					}
					String [] seriesIds = chartDiagram.getSeriesIds();
					if (seriesIds != null) {
						// Each series id is replaced by the address of the copied element. Ids not
						// found in the source are dropped, so the new array can be shorter than
						// the old one.
						Vector _elements = new Vector();
						ModelRepository modelRepo = sourceProject.getElementRegistry();
						for (int i = 0; i < seriesIds.length; i ++) {
							ModelElement2 element = modelRepo.findElement(seriesIds[i]);
							if (element != null) {
								element = copyModelElement(element, targetProject, sourceRegistry, true, idMap, referenceMap, map);
								_elements.add(element.getAddress());
								if (element instanceof MetaModelLink) {
									MetaModelLink link = (MetaModelLink)element;
									// For links of kind 1, the target name is recomputed from the
									// copied target in the target registry, because the name was
									// bound by the source target id.
									if (1 == link.getKind()) {
										// recalculate target name because its was bound by target ID.
										ModelElement2 target = modelRepo.findElement(link.getTargetId());
										if (target != null) {
											target = copyModelElement(target, targetProject, sourceRegistry, true, idMap, referenceMap, map);
											if (target != null) {
												link.setTargetName(ElementNames.getName(target, targetProject.getElementRegistry()));
											}
										}
									}
								}
							}
						}
						seriesIds = new String [_elements.size()];
						_elements.toArray(seriesIds);
						copyChartDiagram.setSeriesIds(seriesIds);
					} 
					seriesIds = chartDiagram.getValueIds();
					if (seriesIds != null) {
						Vector _elements = new Vector();
						ModelRepository modelRepo = sourceProject.getElementRegistry();
						for (int i = 0; i < seriesIds.length; i ++) {
							ModelElement2 element = modelRepo.findElement(seriesIds[i]);
							if (element != null) {
								element = copyModelElement(element, targetProject, sourceRegistry, true, idMap, referenceMap, map);
								_elements.add(element.getAddress());
								if (element instanceof MetaModelLink) {
									MetaModelLink link = (MetaModelLink)element;
									if (1 == link.getKind()) {
										// recalculate target name because its was bound by target ID.
										ModelElement2 target = modelRepo.findElement(link.getTargetId());
										if (target != null) {
											target = copyModelElement(target, targetProject, sourceRegistry, true, idMap, referenceMap, map);
											if (target != null) {
												link.setTargetName(ElementNames.getName(target, targetProject.getElementRegistry()));
											}
										}
									}
								}
							}
						}
						seriesIds = new String [_elements.size()];
						_elements.toArray(seriesIds);
						copyChartDiagram.setValueIds(seriesIds);
					} 
				} else
				if (sourceDiagram instanceof ModelGrid && copyDiagram instanceof ModelGrid) {
					ModelGrid gridDiagram = (ModelGrid)sourceDiagram;
					ModelGrid copyGridDiagram = (ModelGrid)copyDiagram;
					// Model types and row ids follow the series pattern: they become addresses of
					// the copies, and unknown ids are dropped.
					String [] modelIds = gridDiagram.getModelTypes();
					if (modelIds != null) {
						Vector _elements = new Vector();
						ModelRepository modelRepo = sourceProject.getElementRegistry();
						for (int i = 0; i < modelIds.length; i ++) {
							ModelElement2 element = modelRepo.findElement(modelIds[i]);
							if (element != null) {
								element = copyModelElement(element, targetProject, sourceRegistry, true, idMap, referenceMap, map);
								_elements.add(element.getAddress());
							}
						}
						modelIds = new String [_elements.size()];
						_elements.toArray(modelIds);
						copyGridDiagram.setModelTypes(modelIds);
					} 
					modelIds = gridDiagram.getRowIds();
					if (modelIds != null) {
						Vector _elements = new Vector();
						ModelRepository modelRepo = sourceProject.getElementRegistry();
						for (int i = 0; i < modelIds.length; i ++) {
							ModelElement2 element = modelRepo.findElement(modelIds[i]);
							if (element != null) {
								element = copyModelElement(element, targetProject, sourceRegistry, true, idMap, referenceMap, map);
								_elements.add(element.getAddress());
							}
						}
						modelIds = new String [_elements.size()];
						_elements.toArray(modelIds);
						copyGridDiagram.setRowIds(modelIds);
					} 
				}
				// Setup profile.
				String profileName = sourceDiagram.getProfileName();
				if (profileName != null && profileName.length() > 0) {
					// The profile is looked up by name in the source project, and the copy is then
					// referenced by its new id.
					ProfileElement profile = (ProfileElement)sourceDiagram.getDiagramContainer().getProject().getElementRegistry().findElementByName(profileName);
					if (profile != null) {
						ModelElement2 profileCopy = copyModelElement(profile, targetProject, sourceRegistry, false, idMap, referenceMap, map);
						copyDiagram.setProfileId(profileCopy.getId());
					}
				}
				// The diagram is registered and added to the set before its child elements are
				// cloned. The clones can therefore find their diagram.
				map.addDiagram(copyDiagram);
				// Add diagram into target diagrams set.
				diagramSet.addDiagram(copyDiagram);
				// Process children elements.
				DiagramElement2 [] children = sourceDiagram.getChildElements();
				if (children != null) {
					ModelRepository ownerWorkspace = targetProject.getElementRegistry();
					int count = children.length;
					for (int i = 0; i < count; i ++) {
						// Each child is cloned in its own try, so a failing child is logged and
						// the rest are still cloned.
						try {
							cloneElement(children[i], targetProject, sourceProject, sourceRegistry, copyDiagram,
								decisionTableList, attachmentsList, ownerWorkspace, idMap, referenceMap, map);
						} catch (Throwable e) {
							Logger2.log(e);
						}
					}
				}
				// Add reference for root element.
				ModelElement2 root = sourceDiagram.getRootElement();
				if (root != null) {
					// Collect chain of parents up to the topmost element.
					ArrayList parents = new ArrayList(10); 
					ModelElement2 parent = null;
					ModelElement2 element = root;
					do {
						parents.add(parent = element);
						element = element.getParent();
					} while (element != null);
					ModelElement2 copiedElement = copyModelElement(parent, targetProject, sourceRegistry, true, idMap, referenceMap, map);
					if (parents.size() > 1) {
						ModelElement2 [] items = (ModelElement2 [])parents.toArray(new ModelElement2 [parents.size()]);
						// Correct sub-elements
						for (int i = items.length - 2; i >= 0; i --) {
							ModelElement2 item = items[i];
							copiedElement = copiedElement.getChildById(item.getId()); 
							// A missing intermediate link is copied on its own. A missing root (i
							// == 0) is not copied, so copiedElement stays null and no sub-diagram
							// is registered.
							if (copiedElement == null && i - 1 >= 0) {
								// Copy missing element of the chain
								copiedElement = copyModelElement(item, targetProject, sourceRegistry, false, idMap, referenceMap, map);
							}
						}
					}
					// Only a TicketedElement copy records the diagram as its sub-diagram.
					if (copiedElement instanceof TicketedElement) {
						((TicketedElement)copiedElement).addSubDiagram(copyDiagram, true);
					}
				}
				if (sourceDiagram instanceof ReportDiagram) {
					String reportId = ((ReportDiagram)sourceDiagram).getScopeId();
					if (reportId != null) {
						ModelElement2 element = sourceDiagram.getDiagramContainer().getProject().getElementRegistry().findElement(reportId);
						if (element != null) {
							// Copy scope model element.
							copyModelElement(element, targetProject, sourceRegistry, false, idMap, referenceMap, map); 
						}
					}
					// Add files from "ReportDiagram/" folder
					String prefix = "ReportDiagram/";
					for (Iterator it = sourceDiagram.getDiagramContainer().getProject().getFiles().listAllFiles(); it != null && it.hasNext(); ) {
						String fileName = (String)it.next();
						if (fileName.startsWith(prefix)) {
							decisionTableList.add(fileName);
						}
					}
				} else
				if (sourceDiagram instanceof DataReportDiagram) {
					ReportDefinition reportDefinition = ((DataReportDiagram)sourceDiagram).getReport();
					if (reportDefinition != null) {
						copyModelElement(reportDefinition, targetProject, sourceRegistry, true, idMap, referenceMap, map);
					}	
				} else
				if (sourceDiagram instanceof DecisionTableEditor) {
					DataTableCalModel calModel = ((DecisionTableEditor)sourceDiagram).getCalModel();
					if (calModel != null) {
						copyModelElement(calModel, targetProject, sourceRegistry, true, idMap, referenceMap, map);
					}	
				} else
				if (sourceDiagram instanceof ModelDiagram) {
					ModelGroup modelGroup = ((ModelDiagram)sourceDiagram).getGroup(false, sourceDiagram.getExportOptions());
					if (modelGroup != null) {
						copyModelElement(modelGroup, targetProject, sourceRegistry, true, idMap, referenceMap, map);
					}
				} else
				if (sourceDiagram instanceof RoadmapDiagram) {
					RoadmapContainer roadmap = ((RoadmapDiagram)sourceDiagram).getRoadmap(false, sourceDiagram.getExportOptions());
					if (roadmap != null) {
						copyModelElement(roadmap, targetProject, sourceRegistry, true, idMap, referenceMap, map);
					}	
				} else
				if (sourceDiagram instanceof MaturityAnalysis) {
					MaturityModelElement maturity = ((MaturityAnalysis)sourceDiagram).getMaturity(false, sourceDiagram.getExportOptions());
					if (maturity != null) {
						copyModelElement(maturity, targetProject, sourceRegistry, true, idMap, referenceMap, map);
					}
				} else
				if (sourceDiagram instanceof StructureDiagram) {
					exportStructureDiagram(sourceDiagram, targetProject, sourceRegistry, idMap, referenceMap, map);
				} else
				if (sourceDiagram instanceof DiagramPart) {
					exportDataTableDiagram(sourceDiagram, targetProject, sourceRegistry, idMap, referenceMap, map);
				}
			} else {
				Logger2.error("Failed to export diagram \"" + sourceDiagram.getName() + "\" to project."); 
			}
		} catch (Throwable e) {
			Logger2.log(e);
		} 
	}

	private void exportStructureDiagram(Diagram sourceDiagram, Project targetProject, ElementRegistry sourceRegistry, IdMap idMap, Map<String,ModelElement2> referenceMap, ElementMapping map) {
		StructureModel model = ((StructureDiagram)sourceDiagram).getStructure(false, sourceDiagram.getExportOptions());
		if (model != null) {
			copyModelElement(model, targetProject, sourceRegistry, true, idMap, referenceMap, map);
		}
	}
	
	/**
	 * Copies the data table model of a diagram part.
	 */
	private void exportDataTableDiagram(Diagram sourceDiagram, Project targetProject, ElementRegistry sourceRegistry, IdMap idMap, Map<String,ModelElement2> referenceMap, ElementMapping map) {
		DataTable table = ((DiagramPart)sourceDiagram).getDataTable(false, sourceDiagram.getExportOptions());
		if (table != null) {
			copyModelElement(table, targetProject, sourceRegistry, true, idMap, referenceMap, map);
		}
	}
	
	/**
	 * Recursively copies a logical view under the given parent in the target project. A null child
	 * array counts as no children. When the view cannot be copied, a warning is logged and its
	 * whole subtree is skipped.
	 */
	private void exportLogicalView(Project project, LogicalView logicalView, LogicalViewContainer parent) {
		LogicalView logicalViewCopy = copyLogicalView(logicalView, project);
		if (logicalViewCopy != null) {
			parent.addChild(logicalViewCopy);
			if (logicalView instanceof LogicalViewContainer) {
				// The copy of a container is cast to a container, so copyLogicalView must return
				// one for container views.
				LogicalViewContainer container = (LogicalViewContainer)logicalViewCopy; 
				LogicalView[] children = ((LogicalViewContainer)logicalView).getChildren();
				int length = (children == null) ? 0 : children.length;
				for (int i = 0; i < length; i++) {
					exportLogicalView(project, children[i], container); 
				}
			}
		} else {
			Logger2.warn("Logical View Not Found : " + logicalView);
		}
	}
}
