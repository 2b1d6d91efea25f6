/*
 * Static helpers for grid diagrams, which list the model elements of chosen types in attribute
 * columns. They keep each grid supplied with its basic columns, find or create the grid that
 * should show a given element, and resolve the addresses, names and labels that grids refer to.
 * Column upkeep runs from createGridDiagramIn or resolveColumns into addMissingColumns, which
 * hands each model type to a handler; the handler scans the grid's resolved columns, creates the
 * missing ones under the one shared column container and rewrites the grid's address list. Opening
 * an element goes through findOrCreateGridDiagram, which picks the first grid whose types and
 * row-count-selected filter in matchesGridFilter accept it, and then through showDiagramForModel.
 * The only shared state is a static map of per-type column key sets, filled once at class load.
 */
package app.workitem;

import java.awt.Color;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import app.config.WorkspaceConfig;
import app.context.ApplicationContext;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramGroup;
import app.diagram.DiagramHolder;
import app.diagram.DiagramStore;
import app.diagram.GridContract;
import app.diagram.ModelGrid;
import app.box.Dialogs;
import app.format.ModelNameFormatter;
import app.i18n.Messages;
import app.i18n.Translator;
import app.icons.IconLoader;
import app.events.EventBus;
import app.events.LogEvent;
import app.lookup.ModelLookup;
import app.naming.NameUtil;
import app.preferences.DiagramPreferences;
import app.project.IconRegistry;
import app.project.Project;
import app.id.ElementId;
import app.properties.PropertySet;
import app.property.PropertyValue;
import app.reference.ProjectReference;
import app.reference.ProjectReferences;
import app.settings.SettingsStore;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.ColorizedProxy;
import app.workitem.transit.ColumnContainer;
import app.workitem.transit.ConceptProxy;
import app.workitem.transit.ContainerModel;
import app.workitem.transit.ElementFilter;
import app.workitem.transit.LegendTypeRegistry;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.SortColumnContainer;

/**
 * Every member is static and the class keeps no per-call state, so the helpers may be called in
 * any order; the column container and the grids live in the project's repository and diagram
 * holder.
 */
public class GridDiagramUtil {
	/**
	 * Used as both the type and the name of the column container, and also as the name passed when
	 * the sort container is fetched or created.
	 */
	public static final String GRID_COLUMN_CONTAINER_NAME = "GridDiagramColumnContainer";
	public static final String SORT_COLUMN_CONTAINER_NAME = "SortColumnInfoContainer";
	
	/**
	 * Looks in three steps: the element whose type and name both equal the constant, then the
	 * first element of that type under any name, then, only when createIfMissing is set, a newly
	 * created one. With createIfMissing false and nothing found it returns null. Every column
	 * handler below calls it with true, because new columns are parented under this container.
	 */
	public static final ColumnContainer findColumnContainer(ModelRepository repository, boolean createIfMissing) {
		ColumnContainer bankContainer = (ColumnContainer)repository.getFirst(GRID_COLUMN_CONTAINER_NAME, GRID_COLUMN_CONTAINER_NAME);
		if (bankContainer == null) {
			Iterator itr = repository.iterateByType(GRID_COLUMN_CONTAINER_NAME);
			if (null != itr && itr.hasNext()) {
				bankContainer = (ColumnContainer) itr.next();
			}
		}
		if (bankContainer == null && createIfMissing) {
			bankContainer = (ColumnContainer)repository.createModelElement(GRID_COLUMN_CONTAINER_NAME, GRID_COLUMN_CONTAINER_NAME);
		}
		return bankContainer;
	}
	
	/**
	 * Same three-step lookup as findColumnContainer, but with the sort type and the grid container
	 * constant as the name. Without createIfMissing it may return null.
	 */
	public static final SortColumnContainer findSortColumnContainer(ModelRepository repository, boolean createIfMissing) {
		SortColumnContainer bankContainer = (SortColumnContainer)repository.getFirst(SORT_COLUMN_CONTAINER_NAME, GRID_COLUMN_CONTAINER_NAME);
		if (bankContainer == null) {
			Iterator itr = repository.iterateByType(SORT_COLUMN_CONTAINER_NAME);
			if (null != itr && itr.hasNext()) {
				bankContainer = (SortColumnContainer) itr.next();
			}
		}
		if (bankContainer == null && createIfMissing) {
			bankContainer = (SortColumnContainer)repository.createModelElement(SORT_COLUMN_CONTAINER_NAME, GRID_COLUMN_CONTAINER_NAME);
		}
		return bankContainer;
	}
	
	/**
	 * Adds any missing basic columns for the model types of the grid.
	 */
	public static final boolean addMissingColumns(Project theProject, GridContract grid) {
		// Each type's handler re-reads the grid's column addresses, so a later type sees the
		// columns an earlier one added. The |= keeps the loop running through every type instead
		// of stopping at the first change. Example: types {"Actor","Glossary"} run both handlers,
		// and the result is true if either one wrote.
		String[] types = grid.getModelTypes();
		if (types != null && types.length > 0) {
			boolean changed = false;
			for (String type: types) {
				changed |= addMissingColumnsForType(theProject, grid, type);
			}
			return changed;
		} else {
			// Make sure it has NAME and DESCRIPTION
			return addDescribedColumns(theProject, grid);
		}
	}
	
	/**
	 * Only five type names have their own handler; any other type, "Model" included, falls back to
	 * the name and description pair.
	 */
	private static final boolean addMissingColumnsForType(Project theProject, GridContract grid, String modelType) {
		if ("Actor".equals(modelType)) {
			return addActorColumns(theProject, grid);
		} else if ("UseCase".equals(modelType)) {
			return addUseCaseColumns(theProject, grid);
		} else if ("Requirement".equals(modelType)) {
			return addRequirementColumns(theProject, grid);
		} else if ("Glossary".equals(modelType)) {
			return addGlossaryColumns(theProject, grid);
		} else if ("BusinessRule".equals(modelType)) {
			return addBusinessRuleColumns(theProject, grid);
		} else {
			return addDescribedColumns(theProject, grid);
		}
	}

	/**
	 * Scan the columns list, returning flags indicating which, if any, of the basic columns are present.
	 */
	public static final BasicColumnFlags scanBasicColumns(AttributeDefinition[] columns) {
		boolean basicId = false;
		boolean basicName = false;
		boolean basicRelated = false;
		if (columns != null) {
			for (AttributeDefinition col: columns) {
				int kind = col.getKind();
				if (0 == kind) {
					if ("userID".equals(col.getKey())) {
						basicId = true;
					} else if ("name".equals(col.getKey())) {
						basicName = true;
					}
				} else if (3 == kind) {
					basicRelated = true;
				}
			}
		}
		return new BasicColumnFlags(basicId, basicName, basicRelated);
	}
	
	private static final boolean addActorColumns(Project theProject, GridContract grid) {
		// r collects the final address order. Addresses that no longer resolve are left out of r,
		// so they vanish from the grid whenever this method writes the list back.
		ArrayList<String> r = new ArrayList<String>();
		ModelRepository repository = theProject.getProjectModel();
		ColumnContainer bankContainer = findColumnContainer(repository, true);
		
		// Add the existing column objects
		Collection<AttributeDefinition> cdefs = new ArrayList<AttributeDefinition>();
		String[] cols = grid.getColumnsAddress();
		if (cols != null) {
			for (String col : cols) {
				AttributeDefinition obj = (AttributeDefinition)repository.findById(col);
				if (null != obj) {
					r.add(obj.getAddress());
					cdefs.add(obj);
				}
			}
		}
		
		// Check for the basic columns
		AttributeDefinition[] cda = new AttributeDefinition[cdefs.size()];
		cdefs.toArray(cda);
		// Only resolved columns are scanned, so an address whose element is gone counts as missing
		// and a new column is made for it.
		BasicColumnFlags basics = scanBasicColumns(cda);
						
		// Add the basic columns which were found to be missing
		if (!basics.hasId) {
			// A missing column is created in the repository, parented under the shared container,
			// and the grid keeps only its address. Missing columns are inserted at fixed slots 0,
			// 1 and 2 so they lead the list. Example: existing [Name] gives ID at 0, giving [ID,
			// Name], then Related at 2, giving [ID, Name, Related].
			AttributeDefinition userIdColumn = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			userIdColumn.setName("ID");
			userIdColumn.setKind(0);
			userIdColumn.setKey("userID");
			bankContainer.addChild(userIdColumn);		
			r.add(0, userIdColumn.getAddress());
		}
		if (!basics.hasName) {
			AttributeDefinition columnName = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			columnName.setName("Name");
			columnName.setKind(0);
			columnName.setKey("name");
			bankContainer.addChild(columnName);		
			r.add(1, columnName.getAddress());
		}
		if (!basics.hasRelated) {
			AttributeDefinition columnRelated = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			columnRelated.setName("Related Use Cases");
			// No key is set here: scanBasicColumns recognises this column by kind 3 alone, and
			// formatColumnTitle titles kind 3 from the kind, not the key.
			columnRelated.setKind(3);
			bankContainer.addChild(columnRelated);		
			r.add(2, columnRelated.getAddress());
		}
		// When every flag is true none of the blocks above ran, so returning false leaves the
		// grid's address list exactly as it was, unresolved entries included.
		if (basics.hasId && basics.hasName && basics.hasRelated) {
			// nothing to do!
			return false;
		}
		String[] newCols = new String[r.size()];
		r.toArray(newCols);
		grid.setColumnsAddress(newCols);
		// Column properties are registered only when an application context exists, is active and
		// is not signed in; the other handlers skip this step.
		ApplicationContext appctx = ApplicationContext.getInstance();
		if (null != appctx && appctx.isActive() && !appctx.isSignedIn()) {
			grid.registerColumnProperties(appctx);
		}
		return true;
	}
	
	/**
	 * Scan the columns list, returning flags indicating which, if any, of the basic columns are present.
	 */
	public static final ActorFlags scanActorColumns(AttributeDefinition[] columns) {
		boolean basicId = false;
		boolean basicName = false;
		boolean primaryActors = false;
		boolean supportingActors = false;
		if (columns != null) {
			for (AttributeDefinition col: columns) {
				int kind = col.getKind();
				if (0 == kind) {
					if ("userID".equals(col.getKey())) {
						basicId = true;
					} else if ("name".equals(col.getKey())) {
						basicName = true;
					} else if ("primaryActors".equals(col.getKey())) {
						primaryActors = true;
					} else if ("supportingActors".equals(col.getKey())) {
						supportingActors = true;
					}
				}
			}
		}
		return new ActorFlags(basicId, basicName, primaryActors, supportingActors);
	}
	
	/**
	 * Same pattern as addActorColumns with four columns at slots 0 to 3, all kind 0 with keys
	 * userID, name, primaryActors and supportingActors.
	 */
	private static final boolean addUseCaseColumns(Project theProject, GridContract grid) {
		ArrayList<String> r = new ArrayList<String>();
		ModelRepository repository = theProject.getProjectModel();
		ColumnContainer bankContainer = findColumnContainer(repository, true);
		
		// Add the existing column objects
		Collection<AttributeDefinition> cdefs = new ArrayList<AttributeDefinition>();
		String[] cols = grid.getColumnsAddress();
		if (cols != null) {
			for (String col : cols) {
				AttributeDefinition obj = (AttributeDefinition)repository.findById(col);
				if (null != obj) {
					r.add(obj.getAddress());
					cdefs.add(obj);
				}
			}
		}
		
		// Check for the basic columns
		AttributeDefinition[] cda = new AttributeDefinition[cdefs.size()];
		cdefs.toArray(cda);
		ActorFlags basics = scanActorColumns(cda);
						
		// Add the basic columns which were found to be missing
		if (!basics.hasId) {
			AttributeDefinition userIdColumn = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			userIdColumn.setName("ID");
			userIdColumn.setKind(0);
			userIdColumn.setKey("userID");
			bankContainer.addChild(userIdColumn);		
			r.add(0, userIdColumn.getAddress());
		}
		if (!basics.hasName) {
			AttributeDefinition columnName = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			columnName.setName("Name");
			columnName.setKind(0);
			columnName.setKey("name");
			bankContainer.addChild(columnName);		
			r.add(1, columnName.getAddress());
		}
		if (!basics.hasPrimaryActors) {
			AttributeDefinition columnPrimaryActors = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			columnPrimaryActors.setName("Primary actors");
			columnPrimaryActors.setKind(0);
			columnPrimaryActors.setKey("primaryActors");
			bankContainer.addChild(columnPrimaryActors);		
			r.add(2, columnPrimaryActors.getAddress());
		}
		if (!basics.hasSupportingActors) {
			AttributeDefinition columnSupportingActors = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			columnSupportingActors.setName("Supporting actors");
			columnSupportingActors.setKind(0);
			columnSupportingActors.setKey("supportingActors");
			bankContainer.addChild(columnSupportingActors);		
			r.add(3, columnSupportingActors.getAddress());
		}
		if (basics.hasId && basics.hasName && basics.hasPrimaryActors && basics.hasSupportingActors) {
			// nothing to do!
			return false;
		}
		String[] newCols = new String[r.size()];
		r.toArray(newCols);
		grid.setColumnsAddress(newCols);
		return true;
	}
	
	/**
	 * Scan the columns list, returning flags indicating which, if any, of the basic columns are present.
	 */
	public static final UseCaseFlags scanUseCaseColumns(AttributeDefinition[] columns) {
		boolean basicId = false;
		boolean basicName = false;
		boolean stereotypes = false;
		if (columns != null) {
			for (AttributeDefinition col: columns) {
				int kind = col.getKind();
				if (0 == kind) {
					if ("userID".equals(col.getKey())) {
						basicId = true;
					} else if ("name".equals(col.getKey())) {
						basicName = true;
					} else if ("stereotypes".equals(col.getKey())) {
						stereotypes = true;
					}
				}
			}
		}
		return new UseCaseFlags(basicId, basicName, stereotypes);
	}
	
	/**
	 * Same pattern as the other handlers, checking the ID, name and stereotype columns and
	 * inserting missing ones at slots 0, 1 and 2.
	 */
	private static final boolean addRequirementColumns(Project theProject, GridContract grid) {
		ArrayList<String> r = new ArrayList<String>();
		ModelRepository repository = theProject.getProjectModel();
		ColumnContainer bankContainer = findColumnContainer(repository, true);
		
		// Add the existing column objects
		Collection<AttributeDefinition> cdefs = new ArrayList<AttributeDefinition>();
		String[] cols = grid.getColumnsAddress();
		if (cols != null) {
			for (String col : cols) {
				AttributeDefinition obj = (AttributeDefinition)repository.findById(col);
				if (null != obj) {
					r.add(obj.getAddress());
					cdefs.add(obj);
				}
			}
		}
		
		// Check for the basic columns
		AttributeDefinition[] cda = new AttributeDefinition[cdefs.size()];
		cdefs.toArray(cda);
		UseCaseFlags basics = scanUseCaseColumns(cda);
						
		// Add the basic columns which were found to be missing
		if (!basics.hasId) {
			AttributeDefinition userIdColumn = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			userIdColumn.setName("ID");
			userIdColumn.setKind(0);
			userIdColumn.setKey("userID");
			bankContainer.addChild(userIdColumn);		
			r.add(0, userIdColumn.getAddress());
		}
		if (!basics.hasName) {
			AttributeDefinition columnName = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			columnName.setName("Name");
			columnName.setKind(0);
			columnName.setKey("name");
			bankContainer.addChild(columnName);		
			r.add(1, columnName.getAddress());
		}
		if (!basics.hasStereotypes) {
			AttributeDefinition columnStereotypes = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			columnStereotypes.setName("Stereotypes");
			columnStereotypes.setKind(0);
			columnStereotypes.setKey("stereotypes");
			bankContainer.addChild(columnStereotypes);		
			r.add(2, columnStereotypes.getAddress());
		}
		if (basics.hasId && basics.hasName && basics.hasStereotypes) {
			// nothing to do!
			return false;
		}
		String[] newCols = new String[r.size()];
		r.toArray(newCols);
		grid.setColumnsAddress(newCols);
		return true;
	}
	
	/**
	 * Scan the columns list, returning flags indicating which, if any, of the basic columns are present.
	 */
	public static final GlossaryFlags scanGlossaryColumns(AttributeDefinition[] columns) {
		boolean basicName = false;
		boolean aliases = false;
		boolean labels = false;
		boolean description = false;
		if (columns != null) {
			for (AttributeDefinition col: columns) {
				int kind = col.getKind();
				if (0 == kind) {
					if ("name".equals(col.getKey())) {
						basicName = true;
					} else if ("aliases".equals(col.getKey())) {
						aliases = true;
					} else if ("labels".equals(col.getKey())) {
						labels = true;
					} else if ("documentation".equals(col.getKey())) {
						description = true;
					}
				}
			}
		}
		return new GlossaryFlags(basicName, aliases, labels, description);
	}
	
	/**
	 * Besides the four glossary columns, a change here also applies per-project row filter and row
	 * address settings stored in the workspace configuration.
	 */
	private static final boolean addGlossaryColumns(Project theProject, GridContract grid) {
		ArrayList<String> r = new ArrayList<String>();
		ModelRepository repository = theProject.getProjectModel();
		ColumnContainer bankContainer = findColumnContainer(repository, true);
		
		// Add the existing column objects
		Collection<AttributeDefinition> cdefs = new ArrayList<AttributeDefinition>();
		String[] cols = grid.getColumnsAddress();
		if (cols != null) {
			for (String col : cols) {
				AttributeDefinition obj = (AttributeDefinition)repository.findById(col);
				if (null != obj) {
					r.add(obj.getAddress());
					cdefs.add(obj);
				}
			}
		}
		
		// Check for the basic columns
		AttributeDefinition[] cda = new AttributeDefinition[cdefs.size()];
		cdefs.toArray(cda);
		GlossaryFlags basics = scanGlossaryColumns(cda);
						
		// Default to showing all instead of filtering by project scope
		grid.setShowAll(true);
		
		// Add the basic columns which were found to be missing
		if (!basics.hasName) {
			AttributeDefinition columnName = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			columnName.setName("Name");
			columnName.setKind(0);
			columnName.setKey("name");
			bankContainer.addChild(columnName);		
			r.add(0, columnName.getAddress());
		}
		if (!basics.hasAliases) {
			AttributeDefinition columnAliases = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			columnAliases.setName("Aliases");
			columnAliases.setKind(0);
			columnAliases.setKey("aliases");
			bankContainer.addChild(columnAliases);		
			r.add(1, columnAliases.getAddress());
		}
		if (!basics.hasLabels) {
			AttributeDefinition columnLabels = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			columnLabels.setName("Label");
			columnLabels.setKind(0);
			columnLabels.setKey("labels");
			bankContainer.addChild(columnLabels);		
			r.add(2, columnLabels.getAddress());
		}
		if (!basics.hasDescription) {
			AttributeDefinition columnDescription = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			columnDescription.setName("Description");
			columnDescription.setKind(0);
			columnDescription.setKey("documentation");
			bankContainer.addChild(columnDescription);		
			r.add(3, columnDescription.getAddress());
		}
		if (basics.hasName && basics.hasAliases && basics.hasLabels && basics.hasDescription) {
			// nothing to do!
			return false;
		}
		String[] newCols = new String[r.size()];
		r.toArray(newCols);
		grid.setColumnsAddress(newCols);
		// Apply a stored label filter for this project, if any
		String subsystem = theProject.getBaseName(); 
		String[] labelEntries = WorkspaceConfig.getInstance().getLabelFilterSettings().getEntries();
		if(labelEntries != null){
			for(int i = 0; i < labelEntries.length; i++){
				if(labelEntries[i].startsWith(subsystem + "\t")){
					grid.setRowCount(5);
					// An entry that is exactly the prefix yields an empty label; the row count
					// still changes but the scope values are left untouched.
					String label = labelEntries[i].substring((subsystem + "\t").length());
					if(label != null && label.length() > 0){
						grid.setScopeValues(new String[] {label});
					}
					break;
				}
			}
		}
		String baseName = theProject.getBaseName(); 
		// Compartment entries hold the base name, a tab, then row addresses separated by newlines.
		// Example: "Alpha\tr1\nr2" sets rows {"r1","r2"}. Only the first matching entry is used.
		String[] compartmentEntries = WorkspaceConfig.getInstance().getCompartmentSettings().getEntries();
		if(compartmentEntries != null){
			for(int i = 0; i < compartmentEntries.length; i++){
				if(compartmentEntries[i].startsWith(baseName + "\t")){
					String[] cls = compartmentEntries[i].substring((baseName + "\t").length()).split("\n");
					grid.setRowsAddress(cls);
					break;
				}
			}
		}
		return true;
	}
	
	/**
	 * Scan the columns list, returning flags indicating which, if any, of the basic columns are present.
	 */
	public static final BusinessRuleFlags scanBusinessRuleColumns(AttributeDefinition[] columns) {
		boolean basicId = false;
		boolean basicName = false;
		boolean type = false;
		boolean rule = false;
		if (columns != null) {
			for (AttributeDefinition col: columns) {
				int kind = col.getKind();
				if (0 == kind) {
					if ("userID".equals(col.getKey())) {
						basicId = true;
					} else if ("name".equals(col.getKey())) {
						basicName = true;
					} else if ("type".equals(col.getKey())) {
						type = true;
					} else if ("ruleText".equals(col.getKey())) {
						rule = true;
					}
				}
			}
		}
		return new BusinessRuleFlags(basicId, basicName, type, rule);
	}
	
	private static final boolean addBusinessRuleColumns(Project theProject, GridContract grid) {
		ArrayList<String> r = new ArrayList<String>();
		ModelRepository repository = theProject.getProjectModel();
		ColumnContainer bankContainer = findColumnContainer(repository, true);
		
		// Add the existing column objects
		Collection<AttributeDefinition> cdefs = new ArrayList<AttributeDefinition>();
		String[] cols = grid.getColumnsAddress();
		if (cols != null) {
			for (String col : cols) {
				AttributeDefinition obj = (AttributeDefinition)repository.findById(col);
				if (null != obj) {
					r.add(obj.getAddress());
					cdefs.add(obj);
				}
			}
		}
		
		// Check for the basic columns
		AttributeDefinition[] cda = new AttributeDefinition[cdefs.size()];
		cdefs.toArray(cda);
		BusinessRuleFlags basics = scanBusinessRuleColumns(cda);
						
		// A running slot is used here instead of fixed slots, so missing columns pack at the front
		// in ID, Name, Type, Rule order. Example: existing [Name] gives [ID, Name], then Type at 1
		// giving [ID, Type, Name], then Rule at 2 giving [ID, Type, Rule, Name].
		int i = 0;
		// Add the basic columns which were found to be missing
		if (!basics.hasId) {
			AttributeDefinition userIdColumn = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			userIdColumn.setName("ID");
			userIdColumn.setKind(0);
			userIdColumn.setKey("userID");
			bankContainer.addChild(userIdColumn);		
			r.add(i++, userIdColumn.getAddress());
		}
		if (!basics.hasName) {
			AttributeDefinition columnName = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			columnName.setName("Name");
			columnName.setKind(0);
			columnName.setKey("name");
			bankContainer.addChild(columnName);		
			r.add(i++, columnName.getAddress());
		}
		if (!basics.hasType) {
			AttributeDefinition columnType = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			columnType.setName("Type");
			columnType.setKind(0);
			columnType.setKey("type");
			bankContainer.addChild(columnType);		
			r.add(i++, columnType.getAddress());
		}
		if (!basics.hasRule) {
			AttributeDefinition columnRule = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			columnRule.setName("Rule");
			columnRule.setKind(0);
			columnRule.setKey("ruleText");
			bankContainer.addChild(columnRule);		
			r.add(i++, columnRule.getAddress());
		}
		if (basics.hasId && basics.hasName && basics.hasType && basics.hasRule) {
			// nothing to do!
			return false;
		}
		String[] newCols = new String[r.size()];
		r.toArray(newCols);
		grid.setColumnsAddress(newCols);
		return true;
	}

	/**
	 * Scan the columns list, returning flags indicating
	 * which, if any, of the basic columns are present.
	 */
	public static final DescribedColumnFlags scanDescribedColumns(AttributeDefinition[] columns) {
		boolean hasName = false;
		boolean hasDesc = false;
		if (columns != null) {
			for (AttributeDefinition col: columns) {
				int kind = col.getKind();
				if (0 == kind) {
					if ("name".equals(col.getKey())) {
						hasName = true;
					} else if ("documentation".equals(col.getKey())) {
						hasDesc = true;
					}
				}
			}
		}
		return new DescribedColumnFlags(hasName, hasDesc);
	}
	
	/**
	 * Fallback handler: makes sure Name sits at slot 0 and Description at slot 1 when they are
	 * missing, then writes the address list back only if something was added.
	 */
	private static final boolean addDescribedColumns(Project theProject, GridContract grid) {
		ArrayList<String> r = new ArrayList<String>();
		ModelRepository repository = theProject.getProjectModel();
		ColumnContainer bankContainer = findColumnContainer(repository, true);
		
		// Add the existing column objects
		Collection<AttributeDefinition> clist = new ArrayList<AttributeDefinition>();
		String[] cols = grid.getColumnsAddress();
		if (cols != null) {
			for (String col : cols) {
				AttributeDefinition obj = (AttributeDefinition)repository.findById(col);
				if (null != obj) {
					r.add(obj.getAddress());
					clist.add(obj);
				}
			}
		}
		
		// Check for the basic columns
		AttributeDefinition[] cda = new AttributeDefinition[clist.size()];
		clist.toArray(cda);
		DescribedColumnFlags defaults = scanDescribedColumns(cda);
						
		// Add the basic columns which were found to be missing
		if (!defaults.hasName) {
			AttributeDefinition columnName = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			columnName.setName("Name");
			columnName.setKind(0);
			columnName.setKey("name");
			bankContainer.addChild(columnName);		
			r.add(0, columnName.getAddress());
		}
		if (!defaults.hasDescription) {
			AttributeDefinition columnDescription = (AttributeDefinition)repository.createElement("GridDiagramColumn");
			columnDescription.setName("Description");
			columnDescription.setKind(0);
			columnDescription.setKey("documentation");
			bankContainer.addChild(columnDescription);		
			r.add(1, columnDescription.getAddress());
		}
		if (defaults.hasName && defaults.hasDescription) {
			// nothing to do!
			return false;
		}
		String[] newCols = new String[r.size()];
		r.toArray(newCols);
		grid.setColumnsAddress(newCols);
		return true;
	}

	/**
	 * Other types take their display type from the icon registry and pluralize it; if the registry
	 * returns null, pluralize returns null too.
	 */
	public static final String getGridTypeTitle(String type) {
		if ("Glossary".equals(type)) {
			return "Glossary"; // Glossary is not pluralized
		}
		return pluralize(IconRegistry.getInstance().getType(type));
	}

	/**
	 * Returns false when no element matches the name. For the four listed types both the type's
	 * own always-open preference and the default one must be set to return true early. Every other
	 * type needs only the default. Otherwise the answer is whether a matching grid already exists,
	 * and this check never creates one.
	 */
	public static boolean isShownInGrid(Project owner, String name) {
		MetaModelProxy item = findModelElement(owner, name);
		if (item != null) {
			String modelType = item.getModelType();
			if ("Actor".equals(modelType)) {
				if (DiagramPreferences.actorGridAlwaysOpen &&
					DiagramPreferences.defaultGridAlwaysOpen) {
					return true;
				}
				return findGridDiagram(owner, item, false) != null;
			}
			if ("UseCase".equals(modelType)) {
				if (DiagramPreferences.useCaseGridAlwaysOpen &&
					DiagramPreferences.defaultGridAlwaysOpen) {
					return true;
				}
				return findGridDiagram(owner, item, false) != null;
			}
			if ("Requirement".equals(modelType)) {
				if (DiagramPreferences.requirementGridAlwaysOpen &&
					DiagramPreferences.defaultGridAlwaysOpen) {
					return true;
				}
				return findGridDiagram(owner, item, false) != null;
			}
			if ("Glossary".equals(modelType)) {
				if (DiagramPreferences.glossaryGridAlwaysOpen &&
					DiagramPreferences.defaultGridAlwaysOpen) {
					return true;
				}
				return findGridDiagram(owner, item, false) != null;
			}
			if (DiagramPreferences.defaultGridAlwaysOpen) {
				return true;
			}
			return findGridDiagram(owner, item, false) != null;
		}
		return false;
	}

	/**
	 * The name is resolved as findModelElement does; the open result is dropped, so a missing
	 * element or grid passes silently.
	 */
	public static final void showGridDiagram(Project owner, String name, boolean createIfMissing) {
		MetaModelProxy item = findModelElement(owner, name);
		openGridDiagram(owner, item, createIfMissing);
	}

	/**
	 * False for a null item, or when no grid was found or created.
	 */
	public static final boolean openGridDiagram(Project owner, MetaModelProxy item, boolean createIfMissing) {
		if (item != null) {
			GridLookup l = findOrCreateGridDiagram(owner, item, createIfMissing);
			return showDiagramForModel(owner, l, item);
		} else {
			return false;
		}
	}

	public static final boolean openGlossaryTerm(String term, MetaModelProxy context, ModelRepository repository, boolean createIfMissing, Component parent) {
		// Terms are searched in the owner's repository and in every project reachable through its
		// links, with the context element left out.
		ModelElement2[] terms = TermLookup.findTerms(term, getProjectsInScope(repository, true), context);
		if (terms.length == 0) {
			return false;
		}
		if (terms.length == 1) {
			return openGridDiagram(repository.getProject(), proxyOf(terms[0]), createIfMissing);
		}
		// Multiple found - prompt for which to open
		String[] options = new String[terms.length];
		Map<String, ModelElement2> termMap = new HashMap<String, ModelElement2>();
		// Starting at -1 lets the pre-increment fill options from index 0. Terms with equal
		// display names share one map key, so picking that name opens the last such term.
		int i = -1;
		for (ModelElement2 elem: terms) {
			options[++i] = ArrayUtil.displayName(elem);
			termMap.put(options[i], elem);
		}
		// The first option is the default choice; cancelling yields null and the method returns
		// false.
		Object choice = Dialogs.showOptionDialog(parent, Messages.translate("Please select a Glossary Term:"), Messages.translate("Open Glossary Term"), JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		if (choice != null) {
			ModelElement2 item = termMap.get(choice);
			return openGridDiagram(repository.getProject(), proxyOf(item), createIfMissing);
		} else {
			return false;
		}
	}

	/**
	 * Order matters: a grid this lookup created first gets the same event string that
	 * createGridDiagramIn stores as the creator tag, and then every grid gets the selection event
	 * for the item. A missing lookup or grid returns false without touching the holder.
	 */
	public static final boolean showDiagramForModel(Project owner, GridLookup gl, MetaModelProxy item) {
		if (null == gl || null == gl.grid) {
			return false;
		}
		DiagramHolder holder = owner.getDiagramSet();
		holder.showDiagram(gl.grid);
		if (gl.created) {
			gl.grid.sendEvent("1InForInCrt", item);
		}
		gl.grid.sendEvent("selectGridModel", item);
		return true;
	}

	/**
	 * Thin wrapper that drops the created flag; null when nothing matched and nothing was created.
	 */
	public static final ModelGrid findGridDiagram(Project owner, MetaModelProxy item, boolean createIfMissing) {
		GridLookup gl = findOrCreateGridDiagram(owner, item, createIfMissing);
		if (gl != null) {
			return gl.grid;
		}
		return null;
	}

	/**
	 * Grids are checked in the group's order, and the first whose types include the item's type
	 * and whose filter accepts the item wins. If the project has no grid group, the result is null
	 * even with createIfMissing set.
	 */
	private static final GridLookup findOrCreateGridDiagram(Project owner, MetaModelProxy item, boolean createIfMissing) {
		String type = item.getModelType();
		DiagramGroup dia = owner.getDiagramSet().getGroup("GridDiagram");
		if (dia != null) {
			for (Iterator itr = dia.iterator(); itr.hasNext();) {
				ModelGrid grid = (ModelGrid) itr.next();
				if (grid.containsModelType(type)) {
					// Ensure that the filter is appropriate
					if (matchesGridFilter(owner, grid, item)) {
						return new GridLookup(grid, false);
					}
				}
			}
			if (createIfMissing) {
				// For an owner where isUM() is true no grid is created: a message naming the
				// item's nickname and the project file path is shown, and the result is null.
				if (!owner.isUM()) {
					String title = getGridTypeTitle(type);
					String sectionName = Translator.getInstance().translate(title);
					// The grid is named from the translated "{0} Grid" pattern and hung under the
					// "Model" element named after the translated plural title, which is created
					// when absent.
					ModelGrid grid = createNamedGridDiagram(owner, null, type, Translator.getInstance().translate("{0} Grid", title));
					ModelRepository repository = owner.getProjectModel();
					ModelElement2 parent = repository.getFirst("Model", sectionName);
					if (null == parent) {
						parent = repository.createModelElement("Model", sectionName);
					}
					parent.addSubDiagram(grid);
					return new GridLookup(grid, true);
				} else {
					Translator tr = Translator.getInstance();
					Dialogs.showMessage(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), tr.translate("No grid diagram is created for \"{0}\" in referenced project \"{1}\"", new String[] {item.getNickname(), owner.getProjectFile().getAbsolutePath()}));
				}
			}
		}
		return null;
	}

	/**
	 * Find or create a Glossary grid in this project.
	 * This creates a glossary grid if one is not available and creation is requested,
	 * ensuring that the glossary grid does <b>not</b> filter by domain.
	 */
	public static final GridLookup getGlossaryGridByName(Project owner, boolean createOnlyIfMissing, String gridName) {
		return findOrCreateGlossaryGrid(owner, createOnlyIfMissing, null, null, gridName);
	}

	/**
	 * Find or create a Glossary grid in this project associated with the given associated root (reference model).
	 * This creates a glossary grid if one is not available and creation is requested, ensuring that the glossary grid
	 * does <b>not</b> filter by domain.
	 */
	public static final GridLookup getGlossaryGridFor(Project owner, boolean createIfMissing, Object associatedRoot, ModelElement2 glossaryRoot) {
		return findOrCreateGlossaryGrid(owner, createIfMissing, associatedRoot, glossaryRoot, glossaryRoot.getName());
	}

	/**
	 * Find or create a Glossary grid in this project associated with the given associated root (reference model).
	 * This creates a glossary grid if one is not available and creation is requested, ensuring that the glossary grid
	 * does <b>not</b> filter by domain.
	 */
	private static final GridLookup findOrCreateGlossaryGrid(Project owner, boolean createIfMissing, Object associatedRoot, ModelElement2 glossaryRoot, String gridName) {
		// First look for a Glossary diagram assoicated with this element (reference model)
		if (associatedRoot instanceof ModelElement2 && null != glossaryRoot) {
			Iterator branchItr = ((ModelElement2) associatedRoot).subDiagramIterator();
			if (null != branchItr) {
				while (branchItr.hasNext()) {
					Object next = branchItr.next();
					if (next instanceof ModelGrid) {
						ModelGrid grid = (ModelGrid) next;
						// Ensure that the filter matches the context
						if (matchesGridFilter(owner, grid, proxyOf(glossaryRoot))) {
							return new GridLookup(grid, false);
						}
					}
				}
			}
		}
		DiagramGroup dia = owner.getDiagramSet().getGroup("GridDiagram");
		if (dia != null) {
			for (Iterator itr = dia.iterator(); itr.hasNext();) {
				ModelGrid grid = (ModelGrid) itr.next();
				// The second pass accepts any glossary grid with row count 0, the mode
				// matchesGridFilter treats as applying to every item, so a scoped glossary grid is
				// never reused here.
				if (grid.containsModelType("Glossary") && 0 == grid.getRowCount()) {
					return new GridLookup(grid, false);
				}
			}
			if (createIfMissing) {
				String title = getGridTypeTitle("Glossary");
				String sectionName = Translator.getInstance().translate(title);
				ModelGrid grid = createNamedGridDiagram(owner, null, "Glossary", Translator.getInstance().translate("{0} Grid", title));
				// Ensure that cols correct are displayed
				grid.setModelTypes(new String[] {"Glossary"});
				addMissingColumns(owner, grid);
				ModelRepository repository = owner.getProjectModel();
				// Add it as a child of the associated root, or else of the glossary section
				ModelElement2 parent = null;
				// A non-null associated root that is not a model element leaves parent null, so
				// the grid is not attached again; with no associated root the glossary section
				// element is used and created when absent.
				if (null != associatedRoot) {
					if (associatedRoot instanceof ModelElement2) {
						parent = (ModelElement2)associatedRoot;
					}
				} else {
					parent = repository.getFirst("Model", sectionName);
					if (null == parent) {
						parent = repository.createModelElement("Model", sectionName);
					}
				}
				if (parent instanceof ModelElement2) {
					parent.addSubDiagram(grid);
				}
				LogEvent evt = new LogEvent();
				// The creation is reported as a level-3 log event on the shared event bus, naming
				// the grid.
				evt.setLevel(3);
				evt.setMessage(Translator.getInstance().translate("A new glossary grid with project scope was created for displaying the glossary term \"{0}\".", gridName));
				EventBus.getInstance().post(evt);
				return new GridLookup(grid, true);
			}
		}
		return null;
	}

	private static final boolean matchesGridFilter(Project owner, ModelGrid grid, MetaModelProxy item) {
		// isFiltered serves twice: it lets items from other projects through the gate, and it is
		// passed as the scope flag. When set, lookups span every linked project from
		// getProjectsInScope; when clear, the item must belong to the owner and lookups use the
		// owner's repository only. The row count then selects the test, and any count without a
		// case fails.
		boolean projectOnly = grid.isFiltered();
		if (projectOnly || isModelInProject(item, owner)) {
			switch (grid.getRowCount()) {
			case 0:
				// Globally applied - use this one
				return true;
			case 1:
				// Scope values are turned into ids and empty ones are skipped. A concept proxy
				// matches when a tag equals any part of its split address except the last.
				// Example: three parts are compared at indexes 0 and 1. Any other item matches
				// when a tag equals the id of one of its parent elements, walking up to the root.
				String[] tags = grid.getScopeValues();
				if (null != tags) {
					for (String tag: tags) {
						if (tag.length() > 0) {
							tag = NameUtil.toId(tag);
						}
						if (tag.length() > 0) {
							if (item instanceof ConceptProxy) {
								ConceptProxy prx = (ConceptProxy)item;
								String[] cps = NameUtil.splitValues(prx.getElementId().getAddress());
								int count = null == cps ? 0 : cps.length;
								for (int i = 0; i < count - 1; i++) {
									if (tag.equals(cps[i])) {
										return true;
									}
								}
							} else {
								for (ModelElement2 parent = item.getMetaModelElement().getParent(); null != parent; parent = parent.getParent()) {
									if (tag.equals(parent.getId())) {
										return true;
									}
								}
							}
						}
					}
				}
				break;
			case 2:
				// Accepts an item that some diagram in the scope projects shows; row count 7 below
				// accepts the opposite.
				return isReferencedByProject(item, owner, projectOnly);
			case 3:
				// Each non-empty scope value, turned into an id, names a diagram, and the item
				// must appear in that diagram.
				tags = grid.getScopeValues();
				if (null != tags) {
					for (String tag: tags) {
						if (tag.length() > 0) {
							tag = NameUtil.toId(tag);
						}
						if (tag.length() > 0) {
							if (isInDiagramNamed(item, owner, projectOnly, tag)) {
								return true;
							}
						}
					}
				}
				break;
			case 4:
				// For glossary grids only:
				if (!item.getModelType().equals("Glossary")) {
					return false;
				}
				// Has label - use this one
				if (item instanceof ConceptProxy) {
					return hasLabel((ConceptProxy)item, null, owner);
				} else {
					ModelElement2 elem = item.getMetaModelElement();
					if (elem instanceof ContainerModel) {
						return ((ContainerModel)elem).getElementModel().metaModelElementCount() > 0;
					}
				}
				break;
			case 5:
				// For glossary grids only:
				if (!item.getModelType().equals("Glossary")) {
					return false;
				}
				// Like row count 4, but a label or contained element must have an id equal to one
				// of the scope values turned into ids.
				tags = grid.getScopeValues();
				if (null != tags) {
					for (String tag: tags) {
						if (tag.length() > 0) {
							tag = NameUtil.toId(tag);
						}
						if (tag.length() > 0) {
							if (item instanceof ConceptProxy) {
								if (hasLabel((ConceptProxy)item, tag, owner)) {
									return true;
								}
							} else {
								ModelElement2 elem = item.getMetaModelElement();
								if (elem instanceof ContainerModel) {
									if (null != ((ContainerModel)elem).getElementModel().getMetaModelElementById(tag)) {
										return true;
									}
								}
							}
						}
					}
				}
				break;
			case 6:
				// Accepts the item when an element with the same id exists among the grid's model
				// types in any scope repository; the first hit ends the search.
				ModelRepository[] repositories = getProjectsInScope(owner.getProjectModel(), projectOnly);
				for (ModelRepository rep: repositories) {
					String[] itemTypes = grid.getModelTypes();
					if (null != itemTypes) {
						for (String itemType: itemTypes) {
							Iterator itemItr = rep.iterateByType(itemType);
							while (itemItr.hasNext()) {
								MetaModelProxy alt = (MetaModelProxy) itemItr.next();
								if (item.getId().equals(alt.getId())) {
									return true;
								}
							}
						}
					}
				}
				break;
			case 7:
				return !isReferencedByProject(item, owner, projectOnly);
			case 8:
				// For glossary grids only:
				if (!item.getModelType().equals("Glossary")) {
					return false;
				}
				// Has no label - use this one
				if (item instanceof ConceptProxy) {
					return !hasLabel((ConceptProxy)item, null, owner);
				} else {
					ModelElement2 elem = item.getMetaModelElement();
					if (elem instanceof ContainerModel) {
						return ((ContainerModel)elem).getElementModel().metaModelElementCount() == 0;
					}
				}
				break;
			default:
				break;

			}
			return false;
		}
		// Not applicable
		return false;
	}

	/**
	 * A model element is settled by containment, or else by whether its own repository belongs to
	 * the owner, without an id search. Only an element with no repository, or a proxy that is not
	 * a model element, falls through to the id search over the owner's elements of the same model
	 * type.
	 */
	public static boolean isModelInProject(MetaModelProxy item, Project owner) {
		if (item instanceof ModelElement2) {
			if (owner.getProjectModel().containsElement((ModelElement2)item)) {
				return true;
			}
			ModelRepository itemRepo = ((ModelElement2)item).getModelRepository();
			if (null != itemRepo) {
				return owner.equals(itemRepo.getProject());
			}
		}
		// Otherwise look for an element of the same type with the same id
		String id = item.getId();
		Iterator modelItr = owner.getProjectModel().iterateByModelType(item.getModelType());
		while (modelItr.hasNext()) {
			MetaModelProxy anItem = (MetaModelProxy) modelItr.next();
			if (anItem != null && id.equals(anItem.getId())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Each scope project's diagrams are scanned with a lookup bound to that project, and the first
	 * diagram holding the item ends the search.
	 */
	private static boolean isReferencedByProject(MetaModelProxy item, Project owner, boolean projectOnly) {
		// Look for the model in diagrams within the accessible projects
		ModelRepository[] repositories = getProjectsInScope(owner.getProjectModel(), projectOnly);
		for (ModelRepository rep: repositories) {
			Project p = rep.getProject();
			DiagramHolder diaHolder = p.getDiagramSet();
			ModelLookup lookup = new ModelLookup(p);
			Diagram[] diagrams = diaHolder.getAllDiagrams();
			if (null != diagrams) {
				for (Diagram diagram: diagrams) {
					if (hasMatchingElement(diagram, item.getId(), lookup)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Only the first scope project that has a diagram with this name is consulted: its answer is
	 * returned even if a later project's same-named diagram holds the item.
	 */
	private static boolean isInDiagramNamed(MetaModelProxy item, Project owner, boolean projectOnly, String tag) {
		// Look for the model in diagrams within the accessible projects
		ModelRepository[] repositories = getProjectsInScope(owner.getProjectModel(), projectOnly);
		for (ModelRepository rep: repositories) {
			Project p = rep.getProject();
			DiagramHolder diaHolder = p.getDiagramSet();
			Diagram diagram = diaHolder.getDiagramByName(tag);
			if (null != diagram) {
				return hasMatchingElement(diagram, item.getId(), new ModelLookup(p));
			}
		}
		return false;
	}

	/**
	 * Stops at the first match, so only whether the count is above zero is computed.
	 */
	public static boolean hasMatchingElement(Diagram diagram, String modelId, ModelLookup modelLookup) {
		return countMatches(diagram, new NameMatcher(modelId), modelLookup, true) > 0;
	}

	/**
	 * Count the diagram elements for which the
	 * model name matches the given id.
	 */
	public static int countMatchingElements(Diagram diagram, String modelId, ModelLookup modelLookup) {
		return countMatches(diagram, new NameMatcher(modelId), modelLookup, false);
	}

	/**
	 * Find out if the diagram elements contains a
	 * diagram element with a model type in the range
	 * low to high inclusive (null demotes lowest/highest).
	 */
	public static boolean hasMatchingRange(Diagram diagram, Integer lo, Integer hi, ModelLookup modelLookup) {
		// Stops at the first element whose type code lies in the range.
		return countMatches(diagram, new RangeMatcher(lo, hi), modelLookup, true) > 0;
	}

	/**
	 * Count the number of elements in the diagram for
	 * which the model type resides in the range low to
	 * high inclusive (null demotes lowest/highest).
	 * @param lo lower bound of allowed model types (null for non-restrictive lower bound)
	 * @param hi upper bound of allowed model types (null for non-restrictive upper bound)
	 */
	public static int countMatchingRange(Diagram diagram, Integer lo, Integer hi, ModelLookup modelLookup) {
		return countMatches(diagram, new RangeMatcher(lo, hi), modelLookup, false);
	}

	/**
	 * Count the number of diagram elements in the diagram
	 * for which the supplied matcher returns true.
	 */
	private static int countMatches(Diagram diagram, ElementMatcher matcher, ModelLookup modelLookup, boolean stopSearchingOnFirstMatch) {
		if (diagram.hasPropertySets()) {
			int result = 0;
			// Check the feature properties
			ModelRepository viewRepository = ModelLookup.repositoryOf(diagram);
			PropertySet diagramProperties = modelLookup.getProperties(new ElementId(diagram.getId()), viewRepository);
			if (null != diagramProperties) {
				Object[] featureIds = diagramProperties.getValues();
				if (null != featureIds) {
					for (Object featureId: featureIds) {
						// Each value must be an ElementId, otherwise the cast throws; features
						// whose properties do not resolve are skipped rather than counted.
						PropertySet featureProperties = modelLookup.getPropertiesById((ElementId)featureId, viewRepository);
						if (null != featureProperties) {
							if (matcher.matches(featureProperties)) {
								result += 1;
								if (stopSearchingOnFirstMatch) {
									break;
								}
							}
						}
					}
				}
			}
			return result;
		} else {
			int result = 0;
			// Scan the diagram elements
			DiagramElement2[] diaElems = diagram.getDiagramElements();
			if (null != diaElems) {
				for (DiagramElement2 diaElem: diaElems) {
					if (matcher.matches(diaElem)) {
						result += 1;
						if (stopSearchingOnFirstMatch) {
							break;
						}
					}
				}
			}
			return result;
		}
	}

	/**
	 * With a null tag any label is enough; otherwise one label's id must equal the tag. Missing
	 * concept properties or an unset labels value give false.
	 */
	private static boolean hasLabel(ConceptProxy item, String tag, Project owner) {
		ModelLookup lookup = new ModelLookup(owner);
		PropertySet props = lookup.getConceptProperties(item);
		if (null != props) {
			PropertyValue propValue = props.getValue("labels");
			if (null != propValue && propValue.hasValue()) {
				ElementId[] labels = propValue.getElementIds();
				int count = null == labels ? 0 : labels.length;
				if (null == tag) {
					return count > 0;
				}
				for (int i = 0; i < count; i++) {
					if (tag.equals(labels[i].getId())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Find the model element that has the unique identifier defined by name
	 */
	public static final MetaModelProxy findModelElement(Project project, String name) {
		// We assume that we will find it as an ordinary model element, so check the model
		ModelRepository repository = project.getProjectModel();
		ModelElement2 item = repository.findElement(name);
		if (null != item) {
			return proxyOf(item);
		}
		// If we didn't, look in the diagram store
		DiagramStore diaStore = project.getDiagramStore();
		if (null != diaStore) {
			MetaModelProxy proxy = diaStore.findById(new ElementId(name));
			if (null != proxy) {
				return proxy;
			}
		}
		// Otherwise, look it up by address
		return proxyOf(repository.findById(name));
	}

	/** The element's proxy, the form the lookups hand out; null for no element. */
	private static MetaModelProxy proxyOf(ModelElement2 element) {
		return null == element ? null : element.getMetaModelProxy();
	}

	public static MetaModelProxy resolveModelElementRef(ElementId ref, ModelRepository repository) {
		// The ref's address becomes the search term, so refs resolve exactly as names do.
		return resolveModelElementByName(ref.getAddress(), repository);
	}

	public static MetaModelProxy resolveModelElementByName(String name, ModelRepository repository) {
		// Check the model repository
		MetaModelProxy item = proxyOf(repository.findElement(name));
		if (null != item) {
			if (item.getId().equals(NameUtil.toId(name))) {
				// Precise match
				return item;
			}
		}
		// If we didn't, look in the diagram store
		DiagramStore diaStore = repository.getProject().getDiagramStore();
		if (null != diaStore) {
			item = diaStore.findById(new ElementId(name));
			if (null != item) {
				return item;
			}
		}
		// Otherwise, look it up by address
		return proxyOf(repository.findById(name));
	}

	/**
	 * The proxy id joins the given id and the label's id with "$"; example: "term" and label "l1"
	 * give "term$l1". Null when the project has no diagram store.
	 */
	public static MetaModelProxy createLabelElement(String id, PropertySet props, ModelRepository modelRep) {
		DiagramStore diaStore = modelRep.getProject().getDiagramStore();
		if (null != diaStore) {
			// Need to wrap the entry as a proxy type object
			return new ConceptProxy(diaStore, new ElementId(id + "$" + props.getId()), props);
		}
		return null;
	}

	public static MetaModelProxy[] resolveModelElementRefs(ElementId[] refs, ModelRepository modelRep) {
		// Unresolved refs are dropped, order is kept, and the array is empty rather than null for
		// null input.
		Collection<MetaModelProxy> result = new ArrayList<MetaModelProxy>();
		if (null != refs) {
			for (ElementId ref: refs) {
				// Use the element id as search term
				MetaModelProxy item = resolveModelElementRef(ref, modelRep);
				if (null != item) {
					result.add(item);
				}
			}
		}
		return result.toArray(new MetaModelProxy[result.size()]);
	}

	public static MetaModelProxy[] resolveModelElementsByName(String[] names, ModelRepository modelRep) {
		// Same as resolveModelElementRefs but takes plain names.
		Collection<MetaModelProxy> result = new ArrayList<MetaModelProxy>();
		if (null != names) {
			for (String name: names) {
				// Use the element id as search term
				MetaModelProxy item = resolveModelElementByName(name, modelRep);
				if (null != item) {
					result.add(item);
				}
			}
		}
		return result.toArray(new MetaModelProxy[result.size()]);
	}

	/**
	 * One "$"-joined proxy per label, as in createLabelElement; empty when there are no labels or
	 * no diagram store.
	 */
	public static MetaModelProxy[] createLabelElements(String term, PropertySet[] labels, ModelRepository modelRep) {
		Collection<MetaModelProxy> result = new ArrayList<MetaModelProxy>();
		if (null != labels && labels.length > 0) {
			DiagramStore diaStore = modelRep.getProject().getDiagramStore();
			if (null != diaStore) {
				for (PropertySet prop: labels) {
					MetaModelProxy item = new ConceptProxy(diaStore, new ElementId(term + "$" + prop.getId()), prop);
					result.add(item);
				}
			}
		}
		MetaModelProxy[] labelArr = new MetaModelProxy[result.size()];
		result.toArray(labelArr);
		return labelArr;
	}

	/**
	 * Refs may mix element ids, which are resolved, and label property sets, which are wrapped as
	 * concept proxies and recorded in the caller's map by label id, a later duplicate replacing an
	 * earlier one. Other ref types are ignored. The map must be non-null whenever a property set
	 * appears.
	 */
	public static MetaModelProxy[] resolveLabelElements(String term, Object[] refs, ModelRepository modelRep, Map<String, PropertySet> labels) {
		Collection<MetaModelProxy> result = new ArrayList<MetaModelProxy>();
		if (null != refs && refs.length > 0) {
			DiagramStore diaStore = modelRep.getProject().getDiagramStore();
			for (Object ref: refs) {
				MetaModelProxy item = null;
				if (ref instanceof ElementId) {
					item = resolveModelElementRef((ElementId)ref, modelRep);
				} else if (ref instanceof PropertySet && null != diaStore) {
					PropertySet label = (PropertySet)ref;
					labels.put(label.getId(), label);
					item = new ConceptProxy(diaStore, new ElementId(term + "$" + label.getId()), label);
				}
				if (null != item) {
					result.add(item);
				}
			}
		}
		MetaModelProxy[] labelArr = new MetaModelProxy[result.size()];
		result.toArray(labelArr);
		return labelArr;
	}

	/**
	 * Endings are tested on a lowercase copy but appended to the original, so the case is kept.
	 * Examples: "Class" gives "Classes", "Box" gives "Boxes", "Story" gives "Stories", "Actor"
	 * gives "Actors". The exact "Glossary" and null come back unchanged.
	 */
	public static String pluralize(String singular) {
		if ("Glossary".equals(singular)) {
			return singular;
		}
		if (null == singular) {
			return singular;
		}
		StringBuffer sb = new StringBuffer(singular);
		String st = singular.toLowerCase();
		String s;
		if (st.endsWith("s") || st.endsWith("sh") || st.endsWith("z") || st.endsWith("x") || st.endsWith("ch")) {
			sb.append("es");
			s = sb.toString();
		} else if (st.endsWith("y")) {
			int pos = sb.length();
			sb.replace(pos - 1, pos, "ies");
			s = sb.toString();
		} else {
			sb.append("s");
			s = sb.toString();
		}
		return s;
	}

	public static Color getLabelColor(PropertySet label) {
		PropertyValue propValue = label.getValue("color");
		if (null != propValue && propValue.hasValue()) {
			// The stored int is read as packed RGB; the single-int Color constructor ignores the
			// top byte and makes the colour opaque.
			int rgb = propValue.getInt();
			return new Color(rgb);
		}
		return getDefaultLabelColor();
	}

	public static Color getDefaultLabelColor() {
		// Only a Long setting is used, narrowed to its low 32 bits; a missing setting or any other
		// type gives null, which getLabelColor then passes on.
		Object defColor = SettingsStore.getValue("GlossaryLabel", "color");
		if (defColor instanceof Long) {
			long rgb = (Long)defColor;
			return new Color((int)rgb);
		}
		return null;
	}

	/**
	 * Returns true if at least one of the types is support by one or more element grids.
	 */
	public static boolean anyGridableType(Iterable<String> types) {
		for (String type: types) {
			if (isGridableType(type)) {
				return true;
			}
		}
		// If we made it here, none are gridable
		return false;
	}

	/**
	 * Return true if the element type is supported by an element grid.
	 */
	public static boolean isGridableType(String type) {
		// "UserStory" counts without a registry lookup; any other type needs at least one entry
		// from the legend type registry.
		if ("UserStory".equals(type)) {
			return true;
		}
		String[] types = LegendTypeRegistry.getInstance().getTypes(type);
		int count = null == types ? 0 : types.length;
		return count > 0;
	}

	/**
	 * Ignores its argument and returns true for any input, null included.
	 */
	public static boolean acceptAll(Iterable<String> types) {
		return true;
	}

	public static boolean hasActorOrRequirement(ElementFilter filter) {
		return filter.accepts("Actor") ||
			filter.accepts("Requirement");
	}

	/**
	 * Only Glossary and BusinessRule have column sets, and their keys match the columns their
	 * handlers add; isSimpleGrid and columnSetContains are false for every other type.
	 */
	private static final Map<String, ColumnSet> COLUMN_SETS = new HashMap<String, ColumnSet>();
	static {
		ColumnSet cs = new ColumnSet(new String[] {
			"name", "aliases", "labels", "documentation"
		});
		COLUMN_SETS.put("Glossary", cs);

		cs = new ColumnSet(new String[] {
			"userID", "name", "type", "ruleText"
		});
		COLUMN_SETS.put("BusinessRule", cs);
	}

	/**
	 * False for any model type without a column set.
	 */
	public static boolean columnSetContains(String modelType, String key) {
		ColumnSet cs = COLUMN_SETS.get(modelType);
		if (null != cs) {
			return cs.contains(key);
		}
		return false;
	}

	/**
	 * Determine if the grid, with its own row count, has a column from the column set of its model type.
	 */
	public static boolean isSimpleGrid(ModelGrid grid) {
		return hasColumnSetMember(grid, grid.getRowCount());
	}

	/**
	 * Determine if the row count is zero, the grid has a single model type with a known column set
	 * and at least one of its attribute columns belongs to that set.
	 */
	public static boolean hasColumnSetMember(GridContract grid, int rowCount) {
		if (null == grid) {
			return false;
		}
		if (rowCount != 0) {
			return false;
		}
		String[] types = grid.getModelTypes();
		// Return false if no type or multiple types.
		if (null == types || types.length != 1) {
			return false;
		}
		String type = types[0];

		ColumnSet cs = COLUMN_SETS.get(type);
		if (null != cs) {
			// Addresses are resolved in the grid's own diagram's repository; unresolved ones are
			// skipped, and a kind-0 column in the set ends the search with true.
			ModelRepository repository = grid.getDiagram().getProjectModel();
			String[] cols = grid.getColumnsAddress();
			if (null != cols) {
				for (int i = 0; i < cols.length; i++) {
					AttributeDefinition element = (AttributeDefinition)repository.findById(cols[i]);
					if (null != element) {
						int kind = element.getKind();
						String key = element.getKey();
						if (0 == kind && cs.contains(key)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Only single-type Actor grids qualify; true when a kind-0 column keyed "goals" or "goals2"
	 * resolves.
	 */
	public static boolean hasGoalsColumn(GridContract grid) {
		if (null != grid &&
			null != grid.getModelTypes() &&
			grid.getModelTypes().length == 1 &&
			"Actor".equals(grid.getModelTypes()[0])) {
			ModelRepository repository = grid.getDiagram().getProjectModel();
			String[] cols = grid.getColumnsAddress();
			if (null != cols) {
				for (int i = 0; i < cols.length; i++) {
					AttributeDefinition element = (AttributeDefinition)repository.findById(cols[i]);
					if (null != element && 0 == element.getKind()) {
						String key = element.getKey();
						if ("goals2".equals(key) || "goals".equals(key)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Does no search: each call creates a new grid in the section named after the translated
	 * plural title, with a null type treated as "Model".
	 */
	public static ModelGrid findGridForType(Project owner, String modelType) {
		if (null == modelType) {
			modelType = "Model";
		}
		String name = Translator.getInstance().translate(getGridTypeTitle(modelType));
		return createGridDiagram(owner, name, modelType);
	}

	/**
	 * A new grid under the section element with the default name.
	 */
	public static ModelGrid createGridDiagram(Project owner, String sectionName, String modelType) {
		return createGridDiagramIn(null, owner, sectionName, modelType, null);
	}

	/**
	 * Like createGridDiagram, but a blank name still falls back to the default.
	 */
	public static ModelGrid createNamedGridDiagram(Project owner, String sectionName, String modelType, String diagramName) {
		return createGridDiagramIn(null, owner, sectionName, modelType, diagramName);
	}

	/**
	 * Builds a grid for one model type under the given parent. With no parent, it goes under a
	 * "Model" element named after the section, which is created when absent. A null type becomes
	 * "Model", and a null section becomes the translated plural title. The grid is activated,
	 * stamped, made in the diagram holder and given its basic columns before it is named.
	 */
	public static ModelGrid createGridDiagramIn(ModelElement2 parent, Project owner, String sectionName, String modelType, String diagramName) {
		if (null == modelType) {
			modelType = "Model";
		}
		if (null == sectionName) {
			sectionName = Translator.getInstance().translate(getGridTypeTitle(modelType));
		}
		DiagramHolder holder = owner.getDiagramSet();
		ModelRepository repository = owner.getProjectModel();
		if (null == parent) {
			parent = repository.getFirst("Model", sectionName);
			if (null == parent) {
				parent = repository.createModelElement("Model", sectionName);
			}
		}
		// setModelTypes must come before addMissingColumns, which reads the types to choose the
		// column handler.
		ModelGrid grid = (ModelGrid)holder.createDiagram("GridDiagram", null, false, false);
		grid.setActive(true);
		parent.addSubDiagram(grid);
		grid.setTimestamp(System.currentTimeMillis());
		// Build the columns for the modelType and add them if missing
		grid.setModelTypes(new String[] {modelType});
		GridDiagramUtil.addMissingColumns(owner, grid);
		if (null == diagramName || diagramName.trim().length() == 0) {
			diagramName = Translator.getInstance().translate("{0} Grid", GridDiagramUtil.getGridTypeTitle(modelType));
		}
		// Check existing names to make sure we do not replicate
		Diagram[] existing = parent.toSubDiagramArray();
		Vector names = new Vector();
		for (int i = 0; i < existing.length; i++) {
			if (existing[i] != grid && existing[i] instanceof ModelGrid) {
				names.add(existing[i].getName());
			}
		}
		if (names.contains(diagramName)) {
			int t = 1;
			while (names.contains(diagramName + ++t));
			diagramName += t;
		}
		grid.setName(diagramName);
		// The same string is sent as an event by showDiagramForModel when a lookup has just
		// created the grid.
		grid.setCreatorTag("1InForInCrt");
		return grid;
	}

	/**
	 * Return an icon for the grid associated with the given model types.
	 */
	public static ImageIcon getGridIcon(String... types) {
		// A single known type gets its own icon; no types, several types or any other type get the
		// generic grid icon.
		if (null != types && types.length == 1) {
			String modelType = types[0];
			if ("Actor".equals(modelType)) {
				return IconLoader.loadIcon("icons/VPUML/diagram/elementgrid/ActorsGrid.png");
			} else if ("UseCase".equals(modelType)) {
				return IconLoader.loadIcon("icons/VPUML/diagram/elementgrid/UseCasesGrid.png");
			} else if ("Requirement".equals(modelType)) {
				return IconLoader.loadIcon("icons/VPUML/diagram/elementgrid/RequirementsGrid.png");
			} else if ("Glossary".equals(modelType)) {
				return IconLoader.loadIcon("icons/VPUML/diagram/elementgrid/GlossarysGrid.png");
			} else if ("BusinessRule".equals(modelType)) {
				return IconLoader.loadIcon("icons/VPUML/diagram/elementgrid/BusinessRuleGrid.png");
			}
		}
		return IconLoader.loadIcon("icons/VPUML/diagram/elementgrid/GridDiagram.png");
	}

	/**
	 * Try to resolve each of the column addresses to the corresponding attribute
	 * definitions, filtering out any for which the address could not be resolved.
	 */
	public static final AttributeDefinition[] resolveColumns(GridContract grid, Project owner) {
		// With notification enabled the grid's own items are returned and the repository is not
		// read.
		if (grid.isNotificationEnabled()) {
			return grid.getBizItems();
		} else {
			ModelRepository repositroy = owner.getProjectModel();
			String[] addrs = grid.getColumnsAddress();
			// A grid with neither columns nor types is given the "Model" type and the name and
			// description columns, then resolved as usual.
			if ((addrs == null ? 0 : addrs.length) == 0 && (grid.getModelTypes() == null || grid.getModelTypes().length == 0)) {
				// repair the corrupted grid
				grid.setModelTypes(new String[] {"Model"});
				addMissingColumns(owner, grid);
				addrs = grid.getColumnsAddress();
				// Nothing to resolve if the repair added no columns
				if ((addrs == null ? 0 : addrs.length) == 0) {
					return new AttributeDefinition[0];
				}
			}
			Collection<AttributeDefinition> columns = new ArrayList<AttributeDefinition>();
			if (null != addrs) {
				for (String addr: addrs) {
					ModelElement2 element = repositroy.findById(addr);
					if (null == element) {
						// Try recovery by parent/child relationship
						String parentAddress = NameUtil.parentOf(addr);
						if (null != parentAddress) {
							ModelElement2 parent = repositroy.findById(parentAddress);
							if (null != parent && parent instanceof ColumnContainer) {
								String pId = NameUtil.toId(addr);
								element = parent.getChildById(pId);
							}
						}
					}
					if (null != element && element instanceof AttributeDefinition) {
						columns.add((AttributeDefinition)element);
					}
				}
			}
			return columns.toArray(new AttributeDefinition[columns.size()]);
		}
	}

	@Deprecated
	public static ModelRepository[] getProjectsInScope(ModelRepository repository, boolean isScoped) {
		// Same as getReferencedProjects with linkScopeOnly false, so linked projects are followed
		// to any depth.
		return getReferencedProjects(repository, isScoped, false);
	}

	public static ModelRepository[] getReferencedProjects(ModelRepository repository, boolean isScoped, boolean linkScopeOnly) {
		// Scoped results start with the given repository, then follow links depth-first; unscoped
		// results hold only the given repository.
		if (isScoped) {
			Collection<ModelRepository> repos = new ArrayList<ModelRepository>();
			collectReferencedProjects(repository, repos, new HashSet<String>(), linkScopeOnly, 0);
			return repos.toArray(new ModelRepository[repos.size()]);
		}
		// Otherwise only the given repository
		return new ModelRepository[] { repository };
	}

	private static void collectReferencedProjects(ModelRepository repository, Collection<ModelRepository> repos, Collection<String> gathered, boolean linkScopeOnly, int depth) {
		Project p = repository.getProject();
		// Projects are told apart by base name, so a cycle of links ends and two projects sharing
		// a base name count as one. With linkScopeOnly only the starting project's links are
		// followed. Example: A links B, B links C gives [A, B, C], or [A, B] with linkScopeOnly.
		// References that do not resolve are skipped.
		String id = p.getBaseName();
		if (gathered.contains(id)) {
			// This project already before visited
			return;
		}
		// Add it here in case we come across it later
		gathered.add(id);
		// Add it to the actual collection
		repos.add(repository);
		if (!linkScopeOnly || depth == 0) {
			// Gather the linked projects for the collection
			ProjectReferences refs = p.getLinkProjectsInfo(false);
			if (null != refs) {
				ProjectReference[] referred = refs.getReferences();
				if (null != referred) {
					for (ProjectReference ref: referred) {
						Project linked = ref.resolve(p);
						if (null != linked) {
							collectReferencedProjects(linked.getProjectModel(), repos, gathered, linkScopeOnly, depth + 1);
						}
					}
				}
			}
		}
	}

	public static String[] getReferencedProjectNames(ModelRepository repository, boolean linkScopeOnly) {
		Collection<String> projects = new ArrayList<String>();
		// The starting project's own name is not included.
		collectReferencedProjectNames(repository, projects, new HashSet<String>(), linkScopeOnly, 0);
		return projects.toArray(new String[projects.size()]);
	}

	private static void collectReferencedProjectNames(ModelRepository repository, Collection<String> projects, Collection<String> gathered, boolean linkScopeOnly, int depth) {
		Project p = repository.getProject();
		String id = p.getBaseName();
		if (gathered.contains(id)) {
			// This project already before visited
			return;
		}
		// Add it here in case we come across it later
		gathered.add(id);
		if (!linkScopeOnly || depth == 0) {
			// Gather the linked projects for the collection
			ProjectReferences refs = p.getLinkProjectsInfo(false);
			if (null != refs) {
				ProjectReference[] referred = refs.getReferences();
				if (null != referred) {
					for (ProjectReference ref: referred) {
						Project linked = ref.resolve(p);
						if (null != linked) {
							// The name is added before the visit check inside the recursive call,
							// so a project reached through two references is listed once per
							// reference, though its links are walked only once.
							projects.add(ref.getProjectName());
							collectReferencedProjectNames(linked.getProjectModel(), projects, gathered, linkScopeOnly, depth + 1);
						}
					}
				}
			}
		}
	}

	public static String getColumnTitle(AttributeDefinition columnIdentity, String[] modelTypes, boolean localize) {
		// Null model types give a null filter; otherwise the filter is built from the types and
		// passed to the formatter.
		ElementFilter ef = null;
		if (null == modelTypes) {
			ef = null;
		} else {
			ef = new ElementFilter(modelTypes);
		}
		return formatColumnTitle(columnIdentity.getKind(), columnIdentity.getKey(), ef, localize);
	}

	public static String formatColumnTitle(int kind, String key, ElementFilter elemFilter, boolean localize) {
		switch (kind) {
		// Kind 0 titles two virtual keys itself and leaves every other key to the shared
		// formatter. Kind 1 returns the key as is. Kinds 2 to 7 have fixed titles. Any other kind
		// gives null.
		case 0:
			String copy = key;
			// Handle virtual columns:
			if ("referencedByModelAddresses".equals(copy)) {
				String str = "Referenced by Model Elements";
				if (localize) {
					str = Messages.translate(str);
				}
				return str;
			} else if ("referencedByDiagramIds".equals(copy)) {
				String str = "Referenced by Diagrams";
				if (localize) {
					str = Messages.translate(str);
				}
				return str;
			}
			return ArrayUtil.formatColumnName(elemFilter, copy, localize);
		case 1:
			return key;
		case 2: {
			String base = "View Count";
			if (localize) {
				base = Translator.getInstance().translate(base);
			}
			return base;
		}
		case 3: {
			String base = "Related Use Cases";
			if (localize) {
				base = Translator.getInstance().translate(base);
			}
			return base;
		}
		case 4: {
			String base = "Sub Diagrams";
			if (localize) {
				base = Translator.getInstance().translate(base);
			}
			return base;
		}
		case 5: {
			// The key becomes part of the text before translation; example: key "2" gives "Level
			// 2", which is translated whole.
			String base = "Level " + key;
			if (localize) {
				base = Translator.getInstance().translate(base);
			}
			return base;
		}
		case 6: {
			String base = "User Stories";
			if (localize) {
				base = Translator.getInstance().translate(base);
			}
			return base;
		}
		case 7: {
			String base = "Children";
			if (localize) {
				base = Translator.getInstance().translate(base);
			}
			return base;
		}
		}
		return null;
	}

	public static boolean isGlossaryOnly(String[] modelTypes) {
		// True only for exactly one type equal to "Glossary"; null or multiple types give false.
		if (null != modelTypes && modelTypes.length == 1) {
			return "Glossary".equals(modelTypes[0]);
		}
		return false;
	}

	public static ModelGrid[] getGlossaryGrids(Project owner) {
		// Returns null, not an empty array, when the project has no grid group, the group is
		// empty, or no grid has "Glossary" as its only type.
		ModelGrid[] result = null;
		DiagramHolder holder = owner.getDiagramSet();
		DiagramGroup group = holder.getGroup("GridDiagram");
		if (null != group && !group.isEmpty()) {
			Iterator dItr = group.iterator();
			if (null != dItr && dItr.hasNext()) {
				ArrayList<ModelGrid> dias = null;
				do {
					Object tmp = dItr.next();
					if (tmp instanceof ModelGrid) {
						ModelGrid mg = (ModelGrid) tmp;
						String[] types = mg.getModelTypes();
						if (null != types && types.length == 1 && "Glossary".equals(types[0])) {
							if (null == dias) {
								dias = new ArrayList<ModelGrid>(10);
							}
							dias.add(mg);
						}
					}
				} while (dItr.hasNext());
				if (null != dias) {
					result = dias.toArray(new ModelGrid[dias.size()]);
				}
			}
		}
		return result;
	}

	/**
	 * The proxies of the elements as the scope repository holds them, found by id, in the
	 * elements' order. Elements the scope does not hold are dropped, and the result is never null.
	 */
	public static MetaModelProxy[] findMetaModelProxies(ModelElement2[] elements, ModelRepository scope) {
		Collection<MetaModelProxy> proxies = new ArrayList<MetaModelProxy>();
		if (null != elements && null != scope) {
			for (ModelElement2 element: elements) {
				ModelElement2 held = null == element ? null : scope.findById(element.getId());
				if (null != held) {
					proxies.add(held.getMetaModelProxy());
				}
			}
		}
		return proxies.toArray(new MetaModelProxy[proxies.size()]);
	}

	/**
	 * Addresses that do not resolve are dropped, order is kept, and the result is never null.
	 */
	public static ModelElement2[] resolveModelElements(String[] addresses, ModelRepository repository) {
		Collection<ModelElement2> elements = new ArrayList<ModelElement2>();
		if (null != addresses) {
			for (String address: addresses) {
				ModelElement2 element = repository.findById(address);
				if (null != element) {
					elements.add(element);
				}
			}
		}
		return elements.toArray(new ModelElement2[elements.size()]);
	}

	public static ColorizedProxy[] resolveClassifiers(String[] addresses, ModelRepository repository) {
		Collection<ColorizedProxy> elements = new ArrayList<ColorizedProxy>();
		if (null != addresses) {
			for (String address: addresses) {
				ModelElement2 element = repository.findById(address);
				// Only elements that are also colorized proxies are kept; every other resolved
				// element is dropped.
				if (null != element && element instanceof ColorizedProxy) {
					elements.add((ColorizedProxy)element);
				}
			}
		}
		return elements.toArray(new ColorizedProxy[elements.size()]);
	}

	public static Diagram[] resolveDiagrams(String[] names, ModelRepository repository) {
		DiagramHolder holder = repository.getDiagramHolder();
		ArrayList<Diagram> diagrams = new ArrayList<Diagram>();
		if (null != names) {
			for (String name: names) {
				// Each name is turned into an id before the diagram holder lookup; unknown names
				// are skipped.
				String id = NameUtil.toId(name);
				Diagram dia = holder.getDiagramByName(id);
				if (null != dia) {
					diagrams.add(dia);
				}
			}
		}
		return diagrams.toArray(new Diagram[diagrams.size()]);
	}

	public static String getDisplayName(MetaModelProxy item, int mode) {
		if (null == item) {
			return null;
		}
		// An empty or missing nickname becomes the translated "<Unnamed>". Mode 1 returns the
		// formatted name alone, with no fallback. Mode 2 joins the formatted name and nickname
		// with " : ", or gives the nickname alone when the formatted name is empty. Every other
		// mode gives the nickname.
		String name = item.getNickname();
		if (null == name || name.length() == 0) {
			name = Messages.translate("<Unnamed>");
		}
		switch (mode) {
		case 1:
			return ModelNameFormatter.format(item);
		case 2:
			String fullname = ModelNameFormatter.format(item);
			if (null != fullname && fullname.length() > 0) {
				return fullname + " : " + name;
			}
			return name;
		}
		return name;
	}

	public static String getFeatureDisplayName(DiagramElement2 elem, int mode) {
		if (null == elem) {
			return null;
		}
		// Same modes as getDisplayName, but the text comes from the element's name; mode 1 gives
		// null when the element has no model, and mode 2 falls back to the name.
		String name = elem.getNameText();
		if (null == name || name.length() == 0) {
			name = Messages.translate("<Unnamed>");
		}
		switch (mode) {
		case 1:
			return null == elem.getModel() ? null : ModelNameFormatter.format(elem.getModel());
		case 2:
			String fullname = null == elem.getModel() ? null : ModelNameFormatter.format(elem.getModel());
			if (null != fullname && fullname.length() > 0) {
				return fullname + " : " + name;
			}
			return name;
		}
		return name;
	}

	/** A grid found or created for an item; created is true when this lookup made it. */
	public static final class GridLookup {
		public final ModelGrid grid;
		public final boolean created;

		GridLookup(ModelGrid grid, boolean created) {
			this.grid = grid;
			this.created = created;
		}
	}

	/** Which of the ID, name and related use case columns an actor grid holds. */
	public static final class BasicColumnFlags {
		public final boolean hasId;
		public final boolean hasName;
		public final boolean hasRelated;

		BasicColumnFlags(boolean hasId, boolean hasName, boolean hasRelated) {
			this.hasId = hasId;
			this.hasName = hasName;
			this.hasRelated = hasRelated;
		}
	}

	/** Which of the ID, name, primary and supporting actor columns a use case grid holds. */
	public static final class ActorFlags {
		public final boolean hasId;
		public final boolean hasName;
		public final boolean hasPrimaryActors;
		public final boolean hasSupportingActors;

		ActorFlags(boolean hasId, boolean hasName, boolean hasPrimaryActors, boolean hasSupportingActors) {
			this.hasId = hasId;
			this.hasName = hasName;
			this.hasPrimaryActors = hasPrimaryActors;
			this.hasSupportingActors = hasSupportingActors;
		}
	}

	/** Which of the ID, name and stereotype columns a requirement grid holds. */
	public static final class UseCaseFlags {
		public final boolean hasId;
		public final boolean hasName;
		public final boolean hasStereotypes;

		UseCaseFlags(boolean hasId, boolean hasName, boolean hasStereotypes) {
			this.hasId = hasId;
			this.hasName = hasName;
			this.hasStereotypes = hasStereotypes;
		}
	}

	/** Which of the name, aliases, labels and description columns a glossary grid holds. */
	public static final class GlossaryFlags {
		public final boolean hasName;
		public final boolean hasAliases;
		public final boolean hasLabels;
		public final boolean hasDescription;

		GlossaryFlags(boolean hasName, boolean hasAliases, boolean hasLabels, boolean hasDescription) {
			this.hasName = hasName;
			this.hasAliases = hasAliases;
			this.hasLabels = hasLabels;
			this.hasDescription = hasDescription;
		}
	}

	/** Which of the ID, name, type and rule columns a business rule grid holds. */
	public static final class BusinessRuleFlags {
		public final boolean hasId;
		public final boolean hasName;
		public final boolean hasType;
		public final boolean hasRule;

		BusinessRuleFlags(boolean hasId, boolean hasName, boolean hasType, boolean hasRule) {
			this.hasId = hasId;
			this.hasName = hasName;
			this.hasType = hasType;
			this.hasRule = hasRule;
		}
	}

	/** Whether a grid holds the name and description columns. */
	public static final class DescribedColumnFlags {
		public final boolean hasName;
		public final boolean hasDescription;

		DescribedColumnFlags(boolean hasName, boolean hasDescription) {
			this.hasName = hasName;
			this.hasDescription = hasDescription;
		}
	}

	/** The attribute keys of the columns that belong to one model type's grid. */
	private static final class ColumnSet {
		private final Collection<String> keys;

		ColumnSet(String[] keys) {
			// Copied into a hash set, so each contains check runs without scanning the whole list.
			this.keys = new HashSet<String>(java.util.Arrays.asList(keys));
		}

		boolean contains(String key) {
			return keys.contains(key);
		}
	}

	/** Tests one diagram entry: a feature's property set, or a diagram element. */
	private interface ElementMatcher {
		boolean matches(PropertySet featureProperties);

		boolean matches(DiagramElement2 element);
	}

	/** Matches the entry that stands for the model element with the given id. */
	private static final class NameMatcher implements ElementMatcher {
		private final String modelId;

		NameMatcher(String modelId) {
			this.modelId = modelId;
		}

		/**
		 * Compares the property set's own id with the model id.
		 */
		public boolean matches(PropertySet featureProperties) {
			return modelId.equals(featureProperties.getId());
		}

		public boolean matches(DiagramElement2 element) {
			// Elements without a model element never match.
			ModelElement2 model = element.getModelElement();
			return null != model && modelId.equals(model.getId());
		}
	}

	/**
	 * Matches entries whose model type's code in the legend type registry lies between lo and hi
	 * inclusive; a null bound does not restrict.
	 */
	private static final class RangeMatcher implements ElementMatcher {
		private final Integer lo;
		private final Integer hi;

		RangeMatcher(Integer lo, Integer hi) {
			this.lo = lo;
			this.hi = hi;
		}

		public boolean matches(PropertySet featureProperties) {
			return inRange(featureProperties.getTypeName());
		}

		public boolean matches(DiagramElement2 element) {
			ModelElement2 model = element.getModelElement();
			return null != model && inRange(model.getModelType());
		}

		private boolean inRange(String modelType) {
			// Null types never match, and missing bounds do not restrict. Example: lo null and hi
			// 10 accept codes 10 and below.
			if (null == modelType) {
				return false;
			}
			int code = LegendTypeRegistry.getInstance().getLegendType(modelType);
			return (null == lo || code >= lo) && (null == hi || code <= hi);
		}
	}

	/** Finds glossary terms by name. */
	private static final class TermLookup {
		/**
		 * The glossary elements of the repositories, in their order, whose name equals the term
		 * ignoring case; the context element itself is left out.
		 */
		static ModelElement2[] findTerms(String term, ModelRepository[] repositories, MetaModelProxy context) {
			Collection<ModelElement2> terms = new ArrayList<ModelElement2>();
			if (null != term && null != repositories) {
				for (ModelRepository repository: repositories) {
					Iterator itr = repository.iterateByType("Glossary");
					while (null != itr && itr.hasNext()) {
						Object next = itr.next();
						// The context is left out by reference identity only, so a distinct object
						// with the same name still counts; the name compare ignores case.
						if (next instanceof ModelElement2 && next != context
							&& term.equalsIgnoreCase(((ModelElement2) next).getName())) {
							terms.add((ModelElement2) next);
						}
					}
				}
			}
			return terms.toArray(new ModelElement2[terms.size()]);
		}
	}
}
