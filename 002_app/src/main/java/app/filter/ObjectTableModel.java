/*
 * Backs a Swing grid table with records built from model elements. loadEntries builds one record
 * per entry into visibleRows, and a filter then narrows those into allRows, which every TableModel
 * accessor reads by row index. Column definitions come from reloadColumnsAndFit. For each column,
 * the class, the value, whether it can be edited and how an edit is applied are first asked of the
 * panel's action group, and only then decided by per-type rules. Edits pass through isValueValid
 * and then storeValue, and are wrapped in an undo transaction when recording is active. Sort order
 * is kept either as SortColumnElement entries addressed by a ModelGrid or in a local array, and
 * applySortEntries reorders both row arrays inside a project session.
 */
package app.filter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import app.workitem.GridDiagramUtil;
import app.workitem.SortSettings;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.ElementFilter;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.MetaModelReference;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.SortColumnElement;
import app.project.Project;
import app.project.IconRegistry;
import app.diagram.ModelGrid;
import app.contextmenu.ElementActions;
import app.scope.ElementEntry;
import app.scope.ViewCache;
import alvotor.metamodel.ModelContext;
import app.sort.Renamable;
import app.sort.SortColumn;
import app.command.ChangeRecorder;
import app.command.ColumnChangeCommand;
import app.command.CommandGroup;
import app.command.EditCommand;
import app.command.UndoCommand;
import app.command.UndoSource;
import app.context.ApplicationContext;
import app.undo.UndoLabel;
import app.undo.ElementAddedEvent;
import app.undo.UndoTransaction;
import app.util.Logger2;
import app.util.UiScale;
import app.i18n.Translator;
import app.storage.SessionUtil;
import app.naming.NameUtil;
import app.ids.ModelNameFormatter;
import app.ids.UserIdPolicy;

public class ObjectTableModel extends AbstractTableModel 
implements Renamable {

	/**
	 * Panel that supplies the project, grid, action group, model types and status display; nearly
	 * every method below consults it.
	 */
	final GridPanel  context;
	private final UndoSource <?> dataSource;
	private JTable table;
	/**
	 * Every record built by the last loadEntries, in sorter order; filters select from this array
	 * and containsObject searches it.
	 */
	private SearchRecord[] visibleRows;
	/**
	 * Records currently shown; every row index taken by the TableModel methods refers to this
	 * array.
	 */
	private SearchRecord[] allRows;
	private AttributeDefinition [] columns;
	/**
	 * Cleared whenever the columns reload, so the next isRadioCell call recomputes it against the
	 * new column order.
	 */
	private Integer booleanColumn; // radio column index, computed lazily
	/**
	 * Orders entries in loadEntries and rows in applySortKeys; it is built once, from the same
	 * panel.
	 */
	private ColumnSorter sorter;
	/**
	 * Element arrays per project for type-3 cells, filled on first use in getValueOf and emptied
	 * by every loadEntries.
	 */
	private Map <Project, ModelElement2[]> typeCache = new HashMap <Project, ModelElement2[]> ();
	/**
	 * Consulted only for names of Glossary and FactType rows; every other name column is editable
	 * regardless.
	 */
	private boolean nameEditable = false;
	/**
	 * Time of the last accepted userID validation during an edit; a second validation within 100
	 * ms of it is dropped.
	 */
	private long lastEditTime;
	/**
	 * Sort entries for grids that are not a ModelGrid; null until setSortColumn stores some.
	 */
	private SortEntry [] defaultSortEntries = null;

	public ObjectTableModel(final GridPanel context, final UndoSource <?> dataSource) {
		super();
		this.context = context;
		this.dataSource = dataSource;
		this.sorter = new ColumnSorter(context);
	}

	private void clearTypeCache() {
		typeCache.clear();
	}

	/**
	 * Same as reloadColumnsAndFit with no columns to fit, so no column is narrowed and nothing is
	 * scrolled.
	 */
	public void reloadColumns (final AttributeDefinition [] columns, 
			final FilterTable filterTable, final Component parent) {
		reloadColumnsAndFit (columns, filterTable, parent, null);
	}
	
	/**
	 * Installs the column definitions, copies each definition's stored width onto its table column
	 * and uses the definition as the column identifier. It then refreshes the view and reapplies
	 * any sort entries. When columnsToFit is given and those columns would not fit the viewport,
	 * other columns are narrowed from the right toward their exact cell width. If space is still
	 * short after that, the leftmost fitting column is scrolled into view later.
	 */
	public void reloadColumnsAndFit (final AttributeDefinition [] columns, 
			final FilterTable filterTable, 
			final Component parent, final Collection <AttributeDefinition> columnsToFit) {
		this.columns = columns;
		fireTableStructureChanged();
		// The radio column index is dropped here because column indexes may now point at different
		// definitions.
		booleanColumn = null;
        final TableColumnModel columnModel = filterTable.getColumnModel();
        final int [] widths = columns == null ? 
            new int [0] : new int [columns.length];
        // The bound comes from the overridable columnCount, so a subclass that excludes columns
        // also limits which definitions get widths here and which take part in the fitting step.
        final int max = columnCount (columnModel);
        for (int i = 0; i < max; i++) {
            final AttributeDefinition attr = columns [i];
        	// Widths stored on a definition are unscaled; scale turns them into screen pixels, and
        	// unscale further down turns narrowed widths back before they are written to the
        	// definition.
        	final int scaledWidth = UiScale.getInstance ().scale (attr.getWidth ());
            widths [i] = scaledWidth; 
    		TableColumn column = columnModel.getColumn (i);
    		column.setWidth (widths [i]);
    		column.setPreferredWidth (widths [i]);
    		column.setIdentifier (attr);
        }
		fireTableDataChanged ();
		context.refreshView(parent);
        // Sort entries are looked up again after the columns change, because each entry's index
        // depends on the new column order.
        SortEntry [] entries = getSortEntries ();
        int count = entries == null ? 0 : entries.length;
        if (count > 0) {
        	applySortEntries (entries);
        }
		// try to keep the corresponding column identifiers visibly -- if there are too many: leftmost first
        
		if (columnsToFit != null && columnsToFit.size () > 0) {
			// After this loop, firstVisibleColumn is the leftmost index whose definition is in
			// columnsToFit (or -1), and totalWidth is the sum of those columns' cell widths.
			int firstVisibleColumn = -1;
			int totalWidth = 0;
			for (int i = 0; i < max; i++) {
				final AttributeDefinition attr = columns [i];
				if (columnsToFit.contains (attr)) {
					totalWidth += filterTable.getCellWidth (i, false, true).intValue ();
					if (firstVisibleColumn == -1) {
						firstVisibleColumn = i;
					}
				}
			}
			if (totalWidth > 0) {
				if (filterTable.getParent () instanceof JViewport
		        	&& filterTable.getParent().getParent () instanceof JScrollPane) {
					final JScrollPane scroller = 
				    	(JScrollPane) filterTable.getParent ().getParent ();						
					final Rectangle rectDiag = scroller.getViewport ().getViewRect ();
					// Worked example: a viewport 800 wide with a hidden scroll bar of preferred
					// width 15 leaves 785. A table 700 wide plus 200 of fitted columns then gives
					// a difference of 700 + 200 - 785 = 115 pixels to recover.
					int vps = scroller.getViewport ().getWidth ();
					if (!scroller.getVerticalScrollBar ().isVisible ()) {
						vps -= scroller.getVerticalScrollBar ().getPreferredSize ().width;
					}
					int difference = filterTable.getWidth () + totalWidth - vps;
					if (difference > 0) {
						// try to narrow from the right
						for (int i = max - 1; i >= 0; i--) {
							final AttributeDefinition attr = columns [i];
							if (!columnsToFit.contains (attr)) {
								final int exactWidth = filterTable.getCellWidth (i, true);
								final TableColumn column = 
									filterTable.getColumnModel ().getColumn (i);
								final int width = column.getPreferredWidth ();
								if (width > exactWidth) {
									widths [i] = exactWidth;
									int reduction = width - exactWidth;
									if (reduction > difference) {
										widths [i] = width - difference;
										column.setWidth (widths [i]);
										column.setPreferredWidth (widths [i]);
										// The definition also receives the narrowed width,
										// unscaled, so it matches what the table column now shows.
										attr.setWidth (UiScale.getInstance ().unscale (widths [i]));
										difference = 0;
										break;
									} else {
										column.setWidth (widths [i]);
										column.setPreferredWidth (widths [i]);
										attr.setWidth (UiScale.getInstance ().unscale (widths [i]));
										difference -= reduction;
									}
								}
							}
						}
						// Scrolling is used only when narrowing could not recover all of the
						// missing width.
						if (difference > 0
							&& firstVisibleColumn > -1) {
							// scroll to desired column and don't worry about the others
							try {
								int x1, x2;
								x1 = x2 = 0;
								// The loop adds up preferred widths column by column; afterwards
								// x1 is the left edge and x2 the right edge of firstVisibleColumn.
								for (int i = 0;i <= firstVisibleColumn; i++) {
									final TableColumn column = 
										filterTable.getColumnModel ().getColumn (i);
									x1 = x2;
									x2 += column.getPreferredWidth ();
								}
								final Rectangle rect = new Rectangle (x1, 0, x2 - x1, 10);
								// The scroll runs later on the event thread through ScrollTask,
								// and only when the column's span is not already inside the view
								// rectangle captured before any narrowing.
								if (!rectDiag.contains (rect)) {
									SwingUtilities.invokeLater (new ScrollTask (this, filterTable, rect));
								}
							} catch (Exception e) {
								Logger2.error (e);
							}
						}
					}
				}
			}
		}
	}
	
    /**
     * This method can be overridden to exclude individual columns, if necessary.
     */
    protected int columnCount (final TableColumnModel columnModel) {
    	return columnModel.getColumnCount ();
    }

    public void setNameEditable (boolean enable) {
		nameEditable = enable;
    }
    
	protected void showStatus(String error) {
		context.showStatus (error);
	}

	/**
	 * Returns the field itself, so callers see the full loaded set rather than only the filtered
	 * rows, and any change they make reaches this model.
	 */
	public SearchRecord[] getVisibleRows () {
		return visibleRows;
	}

	/**
	 * Refreshes the model with the given entries, using the current column setup.
	 */
	public final void loadEntries (ElementEntry [] entries, String modelpath, final JTable t) {
		// Cached type-3 element lists are dropped so that cells of the new records read fresh
		// lists.
		clearTypeCache ();
		int rowCount = entries == null ? 0 : entries.length;
		if (rowCount > 1) {
			// The caller's array is reordered in place by the sorter before records are built, so
			// visibleRows starts out in sorter order.
			Arrays.sort (entries, sorter);
		}
		// DO NOT overwrite existing selection!!
		final Collection <Object> selection = new HashSet <Object> ();
		// but store selection in some way ...
		final int [] selectedRows = t.getSelectedRows ();
		// Selected ids are read from the current allRows before any array is replaced, because
		// afterwards the same indexes point at different records.
		if (selectedRows != null) {
			for (int index: selectedRows) {
				// this is the selection index, not the model index
				// but we have access to the row ...
				selection.add (getRow (index).getObject ().getId ());
			}
		}
		// A ViewCache created for this load maps each entry's context to the form whose name is
		// stored in the new record.
		final ViewCache viewCache = new ViewCache ();
		final SearchRecord [] records = new SearchRecord [rowCount];
		for (int i = 0; i < rowCount; i++) {
			final ElementEntry entry = entries [i];
			final ProjectFilterModel form = viewCache.getForm (entry.context);
			records [i] = getRecordFor (entry.element, form);
		}
		// visibleRows must be in place before showOnlyRowsFor, which narrows it into allRows; the
		// table is kept for later selection, editing and sorting calls.
		this.visibleRows = records;							
		this.table = t;
		// modelpath serves as filter text: elementsFor keeps the elements of records the action
		// group's filter accepts, and showOnlyRowsFor puts their records into allRows and fires a
		// data change.
		showOnlyRowsFor (elementsFor (modelpath)); // will set "allRows"
		// For other grids the rows stay in sorter order here, even when default sort entries
		// exist.
		if (context.getGrid () instanceof ModelGrid) {
			final SortEntry [] sortList = getSortEntries ();
			if (sortList != null && sortList.length > 0) {
				applySortEntries (sortList);
			}
		}
		// clear old selection 
		t.clearSelection ();
		// select all other rows, if still present
		final SearchRecord [] shown = allRows;
		rowCount = shown == null ? 0 : shown.length;
		// Rows are matched by element id, and each hit is removed from the set, so the loop
		// returns as soon as every old selection is restored. Example: ids {a, b} and rows [c, a,
		// b] select rows 1 and 2, returning after row 2.
		for (int i = 0; i < rowCount; i++) {
			if (selection.remove (shown [i].getElement ().getId ())) {
				// element is still there: select again
				t.getSelectionModel ().addSelectionInterval (i, i);
				if (selection.size () == 0) {
					return;
				}
			}
		}
	}

	/**
	 * Only replaces the sorter's keys; rows keep their order until a later loadEntries or
	 * applySortKeys.
	 */
	public void setSortKeys (final String [] assignmentPaths) {
		// just forward to the sorter
		sorter.applySortKeys (assignmentPaths);
	}
	
	/**
	 * The grid's saved row order (the rows' addresses) becomes the order rows are kept in; an
	 * address that no longer resolves is left out.
	 */
	public void setRowAddresses (final String [] addresses) {
		// As with setSortKeys, the rows already loaded are not reordered by this call.
		final ModelRepository repository = context.getProject ().getProjectModel ();
		final Collection <String> ids = new ArrayList <String> ();
		for (final String address: addresses) {
			final ModelElement2 element = repository.findByAddress (address);
			if (element != null) {
				ids.add (element.getId ());
			}
		}
		setSortKeys (ids.toArray (new String [ids.size ()]));
	}

	/**
	 * Unlike setSortKeys, this also reorders the loaded and shown arrays in place and then
	 * notifies the table.
	 */
	public void applySortKeys (final String [] assignmentPaths) {
		sorter.applySortKeys (assignmentPaths);
		// sort the array 
		if (visibleRows != null && visibleRows.length > 1) {
			Arrays.sort (visibleRows, sorter);
		}
		if (allRows != null && allRows.length > 1) {
			Arrays.sort (allRows, sorter);
		}
        fireTableDataChanged ();
	}
	
	/**
	 * Index into the shown rows; the rows must have been loaded first, and an index outside them
	 * throws.
	 */
	public final SearchRecord getRow (int index) {
		return allRows [index];
	}

	/**
	 * Looks for the element with the given id and, if found, returns the model index.
	 * Only the currently displayed rows are considered.
	 */
	public final int indexOfObject (MetaModelReference object) {
		// Ids are compared with equals, so the first shown row whose element has the same id wins;
		// -1 when there is no match or nothing is loaded.
		int result = -1;
		if (allRows != null) {
			for (int i = 0, max = allRows.length; i < max; i++) {
				if (allRows [i].getElement ().getId ().equals (object.getId ())) {
					result = i;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Matches by reference, not by id, so a record rebuilt by a later loadEntries is not found.
	 */
	public final int indexOfRow (SearchRecord row) {
		int result = -1;
		if (allRows != null) {
			for (int i = 0, max = allRows.length; i < max; i++) {
				if (allRows [i] == row) {
					result = i;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Returns true if there is a row containing the given object. Considers all rows, no matter if visible or not!
	 */
	public boolean containsObject (MetaModelReference object) {
		boolean contains = false;
		if (visibleRows != null) {
			for (int i = 0, max = visibleRows.length; i < max; i++) {
				if (visibleRows [i].getElement ().getId ().equals (object.getId ())) {
					contains = true;
					break;
				}
			}
		}
		return contains;
	}

	/**
	 * Each record captures the element, its model type, the form name and the panel's current
	 * project and grid at the moment it is built.
	 */
	protected final SearchRecord getRecordFor (MetaModelProxy element, final ProjectFilterModel form) {
		return new SearchRecord (element, element.getModelType (), form.getFormName (), context.getProject (), context.getGrid ());
	}

	public AttributeDefinition [] getColumns () {
		return columns;
	}

    /**
     * Only locked rows have a radio cell, and it sits in the column chosen by findBooleanColumn;
     * that index is computed once per column setup.
     */
    public boolean isRadioCell (final int rowIndex, final int columnIndex) {
        SearchRecord record = getRow (rowIndex);
        if (record.isLocked ()) {
            if (null == booleanColumn) {
                booleanColumn = new Integer (findBooleanColumn ());
            }
            return columnIndex == booleanColumn.intValue ();
        } else {
            return false;
        }
    }

    /**
     * Finds the column index that carries the radio button.
     */
    private int findBooleanColumn () {
    	return findColumnIndex (context.getModelTypes (), columns);
    }

    /**
     * When the only model type is BPRule, the userID column is used. Any other set of types
     * prefers the name column and falls back to userID, and the result is -1 when neither column
     * exists.
     */
    public static int findColumnIndex (String [] modelTypes, AttributeDefinition [] columns) {
    	if (modelTypes != null
            && modelTypes.length == 1
            && "BPRule".equals (modelTypes [0])) {
    		return findUserIdColumn (columns);
    	}
    	final int nameColumn = findNameColumn (columns);
        return nameColumn != -1 ? nameColumn : findUserIdColumn (columns);
    }

    public int getNameColumn () {
    	return findNameColumn (columns);
    }
    
    public static int findNameColumn (AttributeDefinition [] columns) {
    	return indexOfColumn (columns, "name");
    }

    public int findAttributeColumn (final String relevantKey) {
    	return indexOfColumn (columns, relevantKey);
    }
    
    /**
     * Only type-0 definitions are candidates, and the first with an equal key wins; a null column
     * array gives -1.
     */
    public static int indexOfColumn (final AttributeDefinition [] columns, final String relevantKey) {
    	int result = -1;
    	if (columns != null) {
    		for (int i = 0, max = columns.length; i < max; i++) {
    			if (0 == columns [i].getType ()
    					&& relevantKey.equals (columns [i].getKey ())) {
    				result = i;
    				break;
    			}
    		}
    	}
    	return result;
    }

    public int getUserIdColumn () {
    	return findAttributeColumn ("userID");
    }
    
    public static int findUserIdColumn (AttributeDefinition [] columns) {
    	return indexOfColumn (columns, "userID");
    }

    public int getDocumentationColumn () {
    	return findAttributeColumn ("documentation");
    }

    @Override
    public Class getColumnClass (final int columnIndex) {
    	final AttributeDefinition attribute = columns [columnIndex];
    	final ElementActions actions = context.getActionGroup ().findForColumn (attribute);
    	if (actions != null) {
    		return actions.getElementClass (attribute);
    	} else {
	    	switch (attribute.getType ()) {
		        case 0:
				    final String name = attribute.getKey ();
					if ("documentation".equals (name)) {
						return String.class;
					} else if ("pmCreateDateTime".equals (name)
							|| "pmLastModified".equals (name)) {
						return Date.class;
					} else if ("transitFrom".equals (name)
							|| "transitTo".equals (name)) {
						return RelationValue.class;
					} else if ("referencedByModelAddresses".equals (name)
							|| "referencedByDiagramIds".equals (name)) {
						return RelationValue.class;
					} else if ("parent".equals (name)) {
						return RelationValue.class;
					} else {
						// A model type without this attribute is skipped. A type whose attribute
						// type reaches the default branch also lets the loop go on, so a later
						// model type can still decide.
						final String [] modelTypes = context.getModelTypes ();
						for (String modelType: modelTypes) {
							final ModelContext meta =
									ModelRegistry.getInstance ().getContext (modelType);
							final alvotor.metamodel.AttributeDefinition entry =
									meta.getAttribute (name);
							if (entry == null) {
								continue; // try other type(s)
							}
							final int type = entry.getType ();
							switch (type) {
								case 1:
									return Boolean.class;
								case 6:
									return RelationValue.class;
								case 7:
									if ("references".equals (name)) {
										return RelationValue.class;
									} else {
										return String.class;
									}
								case 8:
									return String.class;
								case 14:
									return String.class;
								default:
									// Attribute type 5 becomes Color only for CandidateItem's
									// highlightColor; in every other case the next model type is
									// tried.
									if (type == 5
										&& "CandidateItem".equals (modelType)
										&& "highlightColor".equals (name)) {
										return Color.class;
									}
									break;
							}
						}
					}
					return String.class;
				case 1:
					return String.class;
				case 2:
					return Integer.class;
				case 3:
					return RelationValue.class;
				case 4:
					return RelationValue.class;
				case 5:
					return RelationValue.class;
				case 6:
					return RelationValue.class;
				case 7:
					return RelationValue.class;
				default:
					return String.class;
	    	}
    	}
    }

    public int getColumnCount () {
        // Zero until the first reloadColumns, so the table shows no columns before then.
        return columns == null ? 0 : columns.length;
    }

    @Override
    public String getColumnName (final int columnIndex) {
        final AttributeDefinition attribute = columns [columnIndex];
        final ElementActions actions = context.getActionGroup ().findForCellEditor (attribute);
        if (actions != null) {
    		return actions.getElementLabel (attribute);
    	} else {
	    	String title = GridDiagramUtil.getColumnTitle (
	    			attribute, context.getModelTypes (), true);
	        if (context.getGrid ().isValidForDisplay ()
	        && attribute.getSourceName () != null
	        && attribute.getSourceName ().trim ().length () > 0) {
	        	final StringBuffer sb = new StringBuffer ();
	        	sb.append ("[").append (attribute.getSourceName ()).append ("] ");
	            if (title != null) {
	            	sb.append (title);
	            }
	            return sb.toString ();
	        } else if (title != null) {
	        	return title;
	        } else {
	        	return "";
	        }
    	}
    }

    /**
     * Returns the key for type-0 columns and null for any other; createComparator compares the
     * result with fixed keys, so null simply matches none of them.
     */
    public String getAttributeName (final int columnIndex) {
        final AttributeDefinition attribute = columns [columnIndex];
        // only regular model attributes return a value
        if (attribute.getType () == 0) {
        	return attribute.getKey ();
        } else {
        	return null;
        }
    }

    /**
     * Counterpart of getAttributeName for type-1 property columns.
     */
    private String getRelationName (final int columnIndex) {
        final AttributeDefinition attribute = columns [columnIndex];
        // only property attributes return a value
        if (attribute.getType () == 1) {
        	return attribute.getKey ();
        } else {
        	return null;
        }
    }

    /**
     * Returns the record's property entry for a type-1 column, and null for any other column.
     */
    public PropertyEntry getAttributeValue (final int rowIndex, final int columnIndex) {
        final String name = getRelationName (columnIndex);
        if (name != null) {
        	final SearchRecord record = getRow (rowIndex);
        	return record.getProperty (name);
        } else {
        	return null;
        }
    }

	public final int getRowCount () {
		// Counts shown rows only; records rejected by the filter are not included.
		return allRows == null ? 0 : allRows.length;
	}

	public Object getValueAt (int rowIndex, int columnIndex) {
		return getCellValueAt (getRow (rowIndex), columnIndex);
	}

    private Object getCellValueAt (final SearchRecord record, final int columnIndex) {
    	return getValueOf (record, columns [columnIndex]);
    }

    /**
     * Action handlers take precedence. Otherwise the definition type picks the source, and text
     * values pass through escapeNewlines so that line breaks can appear inside a single-line cell.
     */
    public Object getValueOf (
    		final SearchRecord record, final AttributeDefinition attribute) {
		final ElementActions actions = context.getActionGroup ().findForColumn (attribute);
		if (actions != null) {
			return actions.getCellValue (record, attribute);
		} else {
	        switch (attribute.getType ()) {
	        case 0:
	            final String name = attribute.getKey ();
	            final Object obj = record.getValue (name, null);
	            return obj instanceof String ? escapeNewlines ((String) obj) : obj;
	        case 1:
	        	// Type-1 values come from the record's property entry and are escaped the same way
	        	// as attribute text.
	        	PropertyEntry entry = record.getProperty (attribute.getKey ());
	            return escapeNewlines(entry.value);
	        case 2:
	        	return new Integer (record.getNumber ());
	        case 3:
	        	// render all symbols
	        	final Project project = record.getProject ();
	        	final ModelElement2 [] metaNodes;
	        	if (typeCache.containsKey (project)) {
	        		metaNodes = typeCache.get (project);
	        	} else {
	        		metaNodes = SearchRecord.findElements (project.getProjectModel ());
	        		typeCache.put (project, metaNodes);
	        	}
	        	return record.getValueIn (metaNodes);
	        case 4:
	            return record.getIcon ();
	        case 5:
	        	return record.getBoolean (attribute.getKey ());
	        case 6:
	            return record.getTooltip ();
	        case 7:
	            return record.getLabel ();
	        default:
	            return null;
	        }
		}
    }
		
    @Override
    public boolean isCellEditable (int row, int column) {
    	final AttributeDefinition attribute = columns [column];
    	final ElementActions actions = context.getActionGroup ().findForIndexedColumn (row, attribute);
    	if (actions != null) {
    		return actions.isRowEnabled (row, attribute);
    	} else if (getColumnClass (column) == RelationValue.class
			|| getColumnClass (column) == ElementListValue.class) {
    		return true;
    	} else if (!isReadOnly ()) {
    		return false;
    	} else {
	        final SearchRecord record = getRow (row);
	        if (record.isFixed ()) {
	        	return false;
	        } else if (record.isLocked ()) {
	        	return false;
	        } else {
		        // see if the value is stored directly in the scheme
		        switch (attribute.getType ()) {
		        	case 0:
		        		// Documentation cells are never edited here, and only String-class columns
		        		// can be. Names are always editable except for Glossary and FactType rows,
		        		// which follow nameEditable, and userID follows the policy for the
		        		// record's project and element.
		        		final String name = attribute.getKey ();
		        		if ("documentation".equals (name)) {
		        			return false;
		        		} else if (getColumnClass (column) == String.class) {
		        			if (name.equals ("name")) {
		        				if ("Glossary".equals (record.getTypeName ())
		        						|| "FactType".equals (record.getTypeName ())) {
		        					return nameEditable;
		        				} else {
		        					return true;
		        				}
		        			} else if ("userID".equals (name)) {
		        				return UserIdPolicy.getInstance ().allows (
		        						record.getProject (), record.getElement ());
		        			}
		        		}
		        		return false;
		        	case 1:
		        		final PropertyEntry entry = record.getProperty (attribute.getKey ());
		            	return true;
		        	case 2:
		        		return false;
		            case 3:
		                return true;
		            case 4:
		            	return true;
		            case 5:
		            	return true;
		            case 6:
						return true;
		            case 7:
						return true;
		            default:
		                return false;
		        }
	        }
    	}
    }

	@Override
	public void setValueAt (Object value, int row, int column) {
		// Validation runs first and may show a status message; an invalid or unchanged value
		// returns before anything is stored or recorded.
		if (!isValueValid (value, row, column)) {
			return;
		} else {
	        final ApplicationContext appContext =
	            ApplicationContext.getInstance ();
	        UndoTransaction transaction = null;
	        // a cell left as it was (an editor closed with its value unchanged) records nothing
	        if (appContext == null
	            || !appContext.isRecording ()
                || appContext.isReplaying ()
                || String.valueOf (value).equals (String.valueOf (getValueAt (row, column)))) {
	        } else {
	            // The transaction opened here is committed at the end of this method, after the
	            // store and any resort.
	            transaction = new UndoTransaction ();
	            transaction.start (0);
	        }
	        CommandGroup group = null;
	        if (appContext == null || transaction == null) {
	        } else {
		        // The data source supplies the group. An UndoCommand marked true is added before
		        // the change and one marked false after it, so the edit sits between the two.
		        group = dataSource.newGroup ();
		        appContext.addUndoable (new UndoCommand (context, true, group));
		        // the cell's value as it was, put back by undo
		        ModelElement2 element = getRow (row).getElement ();
		        appContext.notifyChanged (element == null ? null : element.getModelPropertyByName (columns [column].getKey ()));
	        }
	        // The recorder goes to storeValue, which marks it changed for name edits, and is then
	        // wrapped in an EditCommand added to the group.
	        ChangeRecorder recorder = new ChangeRecorder (context);
            storeValue (value, row, column, recorder);
            // if a sort column has changed, sort again
            if (context.getGrid () instanceof ModelGrid) {
            	final SortEntry [] sortList = getSortEntries ();
            	if (sortList != null) {
            		for (SortEntry sort: sortList) {
            			// A resort happens only when the edited column's index matches one of the
            			// current sort entries.
            			if (sort.index == column) {
            				applySortEntries (sortList);
            				break;
            			}
            		}
            	}
            }

	        if (appContext == null
	            || transaction == null
	            || group == null) {
	        } else {
		        group.add (new EditCommand (table, recorder));
		        appContext.addUndoable (new UndoCommand (context, false, group));
	        }
	        if (transaction != null) {
	            transaction.commit ();
	        }
		}
	}

	/**
	 * Besides deciding, this method may apply the value itself through an action handler and may
	 * show status messages. A true result tells setValueAt to write the value with storeValue.
	 * Without a handler, only name, userID and type-1 text can pass.
	 */
	protected boolean isValueValid (Object oValue, int nRow, int nCol) {
        final SearchRecord searchRow = getRow (nRow);

        final AttributeDefinition attribute = columns [nCol];
	  	final ElementActions actions = context.getActionGroup ().findForValue (attribute);
	  	if (actions != null) {
	  		return actions.applyValue (searchRow, attribute, oValue);
	  	} else {
            switch (attribute.getType ()) {
                case 0:
                  final String attributeName = attribute.getKey ();
                  if ((attributeName.equals ("name")
                  || attributeName.equals ("userID"))) {
                    // compare before/after
                    final Object oldValue = searchRow.getValue (attributeName, null);
                    if ((oValue == null || oValue instanceof String)
                  && (oldValue == null || oldValue instanceof String)) {
                      // empty names only where the model type allows them
                      if (attributeName.equals ("name")) {
                          ModelContext modelType = ModelRegistry.getInstance ().getContext (searchRow.getTypeName ());
                          final String newValue = (String) oValue;
                          // A missing metamodel context, or a type whose name is optional, accepts
                          // an empty name; otherwise a null or empty name is refused with a
                          // translated message.
                          if (modelType == null || modelType.isNameOptional ()) {
                              // okay
                          } else if (newValue == null || newValue.length () == 0) {
                              showStatus (
                        Translator.getInstance ().translate ("Name cannot be empty."));
                              return false;
                          }
                      }
                      // Name edits and null userID values skip the checks below and go on to the
                      // text comparison.
                      if (oValue == null || !attributeName.equals ("userID")) {
                      } else {
                          // check user id for format and duplicates
                          final GridPanel panel = context;
                          if (table.isEditing ()) {
                              // prevent double change
                              final long delta = System.currentTimeMillis () - lastEditTime;
                              if (delta < 100) {
                                  oValue = null;
                                  return false;
                              } else {
                                  lastEditTime = System.currentTimeMillis ();
                              }
                          }
                          // The format is checked before duplicates, so an ID with a bad format
                          // never reaches the duplicate search.
                          if ( !ModelNameFormatter.checkFormat (panel, (String) oValue)) {
                              return false;
                          }
                          // Any result but DUPLICATED or ACCEPTED means nothing needs changing.
                          final int result = ModelNameFormatter.checkDuplicate (panel, searchRow.getProject (), searchRow.getCurrentId (), (String) oValue);
                          if (result == ModelNameFormatter.DUPLICATED) {
                              // show status message
                              showStatus (
                        Translator.getInstance ().translate ("ID is duplicated."));
                              return false;
                          } else if (result == ModelNameFormatter.ACCEPTED) {
                              return true;
                          } else {
                              // no change necessary
                              return false;
                          }
                      }
                      // equalsText treats null and empty as equal and compares after unescaping,
                      // so only a real change of text returns true.
                      if (equalsText ((String) oValue,
                    (String) oldValue)) {
                    return false;
                      } else {
                    return true;
                      }
                  }
              }
              return false;
            case 1:
              // Type-1 values must be text. A single-line property passes when the text differs. A
              // property of unknown mode passes only when PropertyEntry does not allow multiline
              // text for its key and category and the text differs. Every other mode is refused
              // here.
              if (!(oValue instanceof String || oValue == null)) {
                // don't change, not allowed for value
                return false;
              } else {
                  PropertyEntry propEntry = searchRow.getProperty (attribute.getKey ());
                  switch (propEntry.mode) {
                      case singleline:
                      // single line
                      if (equalsText ((String) oValue, propEntry.value)) {
                          return false;
                      } else {
                          return true;
                      }
                      case unknownAllowEditing:
                      if (!PropertyEntry.allowsMultiline (this, propEntry.key, propEntry.category)) {
                          if (equalsText ((String) oValue, propEntry.value)) {
                              return false;
                          } else {
                              return true;
                          }
                      } else {
                          return false;
                      }
                      default:
                      return false;
                  }
              }
            case 2:
                return false;
            case 3:
                return false;
            case 4:
              return false;
            case 5:
              return false;
            case 6:
              return false;
            case 7:
              return false;
            default :
              return false;
            }
        }
	}
								
	/**
	 * Writes a value that isValueValid accepted. An action handler's commitValue takes it when one
	 * exists. Otherwise a type-0 value is unescaped into the attribute, and type-1 text is
	 * unescaped into the property of that key.
	 */
	protected void storeValue (final Object value, 
			final int nRow, final int nCol, final ChangeRecorder recorder) {
        SearchRecord entry = getRow (nRow);
        final AttributeDefinition attribute = columns [nCol];
      	final ElementActions actions = context.getActionGroup ().findForValue (attribute);
		if (actions != null) {
			actions.commitValue (entry, attribute, value);
		} else {
	        final String attributeName;
	        switch (attribute.getType ()) {
	            case 0:
	                attributeName = attribute.getKey ();
	                final Object aValue = value instanceof String ? 
	                    unescapeNewlines ((String) value) : value; 
	    	        entry.setValue (attributeName, aValue);
	    	        // A name change schedules a RefreshTask on the event thread and marks the
	    	        // recorder changed; other attributes leave the recorder untouched.
	    	        if (attributeName.equals ("name")) {
	        	        SwingUtilities.invokeLater (new RefreshTask (this));
	    	            recorder.setChanged (true);
	    	        }
	    	        break;
	            case 1:
	                if (!(value instanceof String || value == null)) {
	                	break;
	                } else {
		                attributeName = unescapeNewlines ((String) value);
		    	        entry.setValue (attribute.getKey (), attributeName);
	                }
	    	        break;
	            default:
	            	break;
	        }
		}
	}


    public synchronized final void applyFilter (CellValue filter) {
    	// An active cell edit is stopped first, so the editor is finished before the shown rows
    	// change underneath it.
    	if (table.isEditing ()) {
    		table.getCellEditor ().stopCellEditing ();
    	}
		SearchRecord [] allRowsBefore = allRows;
		SearchRecord [] visible = visibleRows;
    	SearchRecord [] filtered;
    	// A null filter shows every loaded record; otherwise the records the filter does not
    	// reject are kept, in loaded order.
    	if (filter == null) {
    		filtered = visible;
    	} else {
    		Collection <SearchRecord> subset = new ArrayList <SearchRecord> ();
    		if (visible != null) {
    			for (SearchRecord row: visible) {
    				if (!filter.rejects (row)) {
    					subset.add (row);
    				}
    			}
    		}
    		filtered = new SearchRecord [subset.size ()];
    		subset.toArray (filtered);
        }
        // The check compares records by identity and position; an identical result fires no table
        // event.
        if (sameRows (filtered, allRowsBefore)) {
        	// no filter update - same rows
        } else {
    	    allRows = filtered;
    		fireTableDataChanged ();
        }
    }

	/**
	 * Sets the given set of row records to be displayed in the table.
	 */
	public final void setAllRows (SearchRecord [] rows) {
		// Stores the given array itself and always fires a data change, even when the rows are the
		// same.
		allRows = rows;
		fireTableDataChanged ();
	}

	/**
	 * Given a complete collection of row entries, this method updates the model accordingly, leaving
	 * out the ones that are not reflected in the new table.
	 */
	/** The elements of the loaded rows that the filter text (as the grid's filter cell) keeps. */
	private ModelElement2 [] elementsFor (String filterText) {
		// When the action group returns no filter, every loaded element is kept.
		final CellValue filter = context.getActionGroup ().createCellValue (filterText);
		final Collection <ModelElement2> elements = new ArrayList <ModelElement2> ();
		if (visibleRows != null) {
			for (SearchRecord row: visibleRows) {
				if (filter == null || !filter.rejects (row)) {
					elements.add (row.getElement ());
				}
			}
		}
		return elements.toArray (new ModelElement2 [elements.size ()]);
	}

	/**
	 * Keeps the loaded records whose element id is among the given elements, in loaded order
	 * rather than argument order; null or empty input leaves no rows shown.
	 */
	public final void showOnlyRowsFor (ModelElement2 [] elements) {
		Collection <Object> ids = new HashSet <Object> ();
		if (elements != null) {
			for (ModelElement2 element: elements) {
				ids.add (element.getId ());
			}
		}
		Collection <SearchRecord> records = new ArrayList <SearchRecord> ();
		SearchRecord [] original = visibleRows;
		if (original != null) {
			for (SearchRecord record: original) {
				if (ids.contains (record.getElement ().getId ())) {
					records.add (record);
				}
			}
		}
		SearchRecord [] filtered = new SearchRecord [records.size ()];
		records.toArray (filtered);
		setAllRows (filtered);
	}

	public final SearchRecord [] getAllRows () {
		return allRows;
	}
	
    /**
     * Null and empty arrays count as equal; otherwise the lengths must match and each slot must
     * hold the same reference.
     */
    private boolean sameRows (SearchRecord [] acollectionElements, SearchRecord [] bcollectionElements) {
		int lengthA = acollectionElements == null ? 0 : acollectionElements.length;
		int lengthB = bcollectionElements == null ? 0 : bcollectionElements.length;
		if (lengthA != lengthB) {
			return false;
		} else {
			for (int i = 0; i < lengthA; i++) {
				if (acollectionElements [i] == bcollectionElements [i]) {
					// okay - continue with next
				} else {
					return false;
				}
			}
			return true;
		}
    }

	public static final String titleOf (final SearchRecord row) {
		return nameOrDefault (row.getName (), row.getTypeName ());
	}

	/**
	 * A null or empty name becomes the translated text "Unnamed " followed by the type label from
	 * IconRegistry.
	 */
	public static final String nameOrDefault (String name, final String type) {
		if (name == null || name.length () == 0) {
			name = Translator.getInstance ().translate (
					"Unnamed " + IconRegistry
					.getInstance ().getTypeLabel (type));
		}
		return name;
	}

	protected boolean isColumnSortable (final int columnIndex) {
		// May be overridden to exclude or include individual columns.
		return true;
	}

	/**
	 * Relation columns, the userID column and the name column get their own comparators. All
	 * others use DefaultComparator, which respects case for documentation, BusinessRule ruleText
	 * and Glossary aliases as SortSettings.isAscending says. ReferenceComparator and
	 * NameComparator also receive that setting as their second flag.
	 */
	protected Comparator createComparator (final int column, final boolean ascending) {
		final Class clazz = getColumnClass (column);
		if (RelationValue.class == clazz) {
			return new ReferenceComparator (this, ascending, SortSettings.isAscending (), column);
		} else if (column == getUserIdColumn ()) {
			return new UserIdComparator (this, ascending, context.getProject ());
		} else if (column == getNameColumn ()) {
			return new NameComparator (ascending, SortSettings.isAscending ());
		} else {
			// regular comparator on element attribute
			// if documentation string: honor the "sort documentation" switch
			final String name = getAttributeName (column);
			boolean respectCase = false;
			if ("documentation".equals (name)
			|| (new ElementFilter (context.getModelTypes ()).contains ("BusinessRule")
                && "ruleText".equals (name))
			|| (new ElementFilter (context.getModelTypes ()).contains ("Glossary")
			    		&& "aliases".equals (name))
				) {
				respectCase = SortSettings.isAscending ();
			}
			return new DefaultComparator (this, ascending, respectCase, column);
		}
	}

	public final boolean canSortColumn (final int index) {
		// Needs both the overridable per-column check and an editable panel.
		return isColumnSortable (index) && context.isEditable ();
	}

	
	/**
	 * The comparators run inside a transaction of the project data, always ended in finally.
	 * Errors are logged, not thrown. Fewer than two rows in both arrays means nothing to sort.
	 */
	public synchronized void applySortEntries (SortEntry [] sortEntries) {
		final app.storage.ModelContext session;
		final Project project = context.getProject ();
		if (project == null) {
			session = null;
		} else {
			session = project.getDbProject ();
		}
		try {
			if (session != null) {
				// The session is bound to the current thread and begun before any comparator is
				// created, and the finally block ends it on every path.
				SessionUtil.bind (session);
				session.begin ();
			}
			if (sortEntries == null || sortEntries.length == 0) {
				// nothing to sort by
			} else if (getRowCount () <= 1 && (visibleRows == null || visibleRows.length <= 1)) {
				// nothing to sort, especially because there is only one row
			} else {
				ArrayList <Comparator> comparators = new ArrayList <Comparator> ();
				for (int i = 0; i < sortEntries.length; i++) {
					final SortEntry entry = sortEntries [i];
					// Entries whose comparator is null are left out. With several comparators,
					// CompositeComparator chains them in entry order, so the first entry is the
					// primary key.
					Comparator comparator = createComparator (entry.index, entry.ascending);
					if (comparator != null) {
						comparators.add (comparator);
					}						
				}
				if (comparators.size () == 1) {
					sortBy (comparators.get (0));
				} else if (comparators.size () > 1) {
					sortBy (new CompositeComparator (
						comparators.toArray (new Comparator [comparators.size ()])));
				}
			}
		} catch (Exception sqle) {
			Logger2.error (sqle);
		} finally {
			if (session != null) {
				// must disconnect explicitly
				try {
					session.end ();
				} catch (SQLException e) {Logger2.error (e);}
			}
		}
	}	
	
	/**
	 * Keeps the user's view across a resort. The selected records and each row's height are
	 * remembered by record identity. Both row arrays are then sorted with the same comparator, and
	 * the sorter is refreshed with the loaded order. Finally the selection and heights are
	 * restored at each record's new index, scrolling to the first selected row.
	 */
	private void sortBy (Comparator comparator) {
		final Collection <Object> selection = new HashSet <Object> ();
		final Map <Object, Integer> heights = new HashMap <Object, Integer> ();
		final int [] selectedRows = table.getSelectedRows ();
		final int iMax = selectedRows == null ? 0 : selectedRows.length;
		for (int i = 0; i < iMax; i++) {
			selection.add (allRows [selectedRows [i]]);
		}
		for (int i = 0, max = table.getRowCount (); i < max; i++) {
			// model index still the same
			heights.put (allRows [i], new Integer (table.getRowHeight (i)));
		}
		Arrays.sort (allRows, comparator);
		// in case the current set is a subset only: sort the array that holds all content
		Arrays.sort (visibleRows, comparator);
		sorter.refresh (visibleRows);
		table.clearSelection ();
		boolean firstFound = true;
		for (int i = 0, max = getRowCount (); i < max; i++) {
			if (selection.contains (allRows [i])) {
				table.addRowSelectionInterval (i, i);
				if (firstFound) {
					table.scrollRectToVisible (table.getCellRect (i, 0, true));
					firstFound = false;
				}
			}
			final Integer integer = heights.get (allRows [i]);
			if (integer != null) {
				table.setRowHeight (i, integer.intValue ());
			}
		}
	}

	/**
	 * Converts sort entries to index and direction pairs; null only when getSortEntries returns
	 * null, which happens for a grid that is not a ModelGrid before setSortColumn has run.
	 */
	public SortColumn[] getSortColumns () {
		final SortEntry [] sortList = getSortEntries ();
		if (sortList == null) {
			return null;
		} else {
			final SortColumn [] columns =
				new SortColumn [sortList.length];
			for (int i = 0; i < columns.length; i++) {
				columns [i] = new SortColumn (
						sortList [i].index, sortList [i].ascending);
			}
			return columns;
		}
	}
	
	/**
	 * For a ModelGrid, the grid's stored addresses are resolved to SortColumnElement entries. Each
	 * is matched to the first current column whose id equals the id taken from its column address.
	 * Elements that match no column are left out, and the rest keep the stored order. Other grids
	 * get the defaultSortEntries array itself.
	 */
	public SortEntry [] getSortEntries () {
		final SortEntry [] result;
		if (context.getGrid () instanceof ModelGrid) {
			final ModelGrid modelGrid = (ModelGrid) context.getGrid ();
			// get the sorting entries
			final ModelRepository repository = context.getProject ().getProjectModel ();
			final Collection <SortColumnElement> sorters =
				new ArrayList <SortColumnElement> ();
			final String [] addresses = modelGrid.getSortColumnInfosAddress ();
			if (addresses != null) {
				for (final String address: addresses) {
					final ModelElement2 element = repository.findByAddress (address);
					if (element instanceof SortColumnElement) {
						sorters.add ((SortColumnElement) element);
					}
				}
			}
			final SortColumnElement [] sortColumns = 
				sorters.toArray (new SortColumnElement [sorters.size ()]);
			final Collection <SortEntry> entries = 
				new ArrayList <SortEntry> ();
			final int sorterCount = sortColumns.length;
			final AttributeDefinition [] columns = this.columns;
			final int columnCount = columns == null ? 0 : columns.length;
			for (int i = 0; i < sorterCount; i++) {
				final String relevantKey =
					NameUtil.toId (sortColumns [i].getColumnAddress ());
				for (int j = 0; j < columnCount; j++) {
					if (columns [j].getId ().equals (relevantKey)) {
						entries.add (new SortEntry (columns [j], j, sortColumns [i].isAscending ()));
						break;
					}
				}				
			}
			
			result = new SortEntry [entries.size ()];
			entries.toArray (result);
		} else {
			result = defaultSortEntries;
		}
		return result;
	}

	/**
	 * Sets the given column index as main sort column. If the column is already
	 * a sort column, its direction is toggled and it moves to the front; otherwise
	 * it is added at index 0 in ascending order. If exclusive, it replaces all
	 * other sort columns.
	 */
	public void setSortColumn (final int column, final boolean exclusive) {
		// get old sort entries to determine sort attribute, if old entry was there
		SortEntry [] oldSortEntries = getSortEntries ();
		int oldSize = oldSortEntries == null ? 0 : oldSortEntries.length;
		int oldIndex = -1;
		for (int i = 0; i < oldSize; i++) {
			if (column == oldSortEntries [i].index) {
				oldIndex  = i;
				break;
			}
		}
		SortEntry [] sortList;
		if (oldIndex > -1) {
			// new entry will be selected: shift to beginning of list
			SortEntry changedEntry = 
				new SortEntry (oldSortEntries [oldIndex].column, column, !oldSortEntries [oldIndex].ascending);
			// With exclusive set and exactly one old entry, the old array is reused and its single
			// slot overwritten; otherwise a one-slot array is created.
			if (exclusive) {
				// this column is replacing the whole list, so remove all others - allocate new array if necessary
				if (oldSize != 1) {
					oldSortEntries = new SortEntry [1];
				}					
				oldSortEntries [0] = changedEntry;
				sortList = oldSortEntries;
			} else {
				// Example: old entries [A, B, C] and column C at oldIndex 2. A and B move to slots
				// 1 and 2, nothing follows C, and C with its direction toggled takes slot 0,
				// giving [C', A, B]. For B at index 1 the result is [B', A, C].
				sortList = new SortEntry [oldSize];
				// copy all usable columns into new array ...
				System.arraycopy (oldSortEntries, 0, sortList, 1, oldIndex);
				System.arraycopy (oldSortEntries, oldIndex + 1, sortList, oldIndex + 1, oldSize - oldIndex - 1);
				// ... and insert the new column first :-)
				sortList [0] = changedEntry;
			}
		} else {
			// new entry needs to be added at beginning of list, so adjust size accordingly
			SortEntry changedEntry = 
				new SortEntry (columns [column], column, true);
			if (exclusive) {
				// this column is replacing the whole list, so remove all others - allocate new array if necessary
				if (oldSize != 1) {
					oldSortEntries = new SortEntry [1];
				}					
				oldSortEntries [0] = changedEntry;
				sortList = oldSortEntries;
			} else {
				// backup the old sort columns and insert new column before them
				sortList = new SortEntry [oldSize + 1];
				if (oldSize > 0) {
					System.arraycopy (oldSortEntries, 0, sortList, 1, oldSize);
				}
				sortList [0] = changedEntry;
			}
		}
    			
		// clear sort columns, add correct column(s) and copy values
        final ModelRepository repository = 
            context.getProject().getProjectModel ();
    	final Collection <SortColumnElement> array = new ArrayList <SortColumnElement> ();
    	final Collection <SortEntry> mappedSortEntries = new ArrayList <SortEntry> ();
    	final Collection <SortColumnElement> toDelete = new ArrayList <SortColumnElement> ();
        // update the existing sort columns
    	boolean changed = false;
        final SortColumnElement [] sortColumns;
        if (context.getGrid () instanceof ModelGrid) {
        	// get the sorting entries
			final Collection <SortColumnElement> sorters =
				new ArrayList <SortColumnElement> ();
			final String [] sortAddresses = ((ModelGrid) context.getGrid ()).getSortColumnInfosAddress ();
			if (sortAddresses != null) {
				for (final String address: sortAddresses) {
					final ModelElement2 element = repository.findByAddress (address);
					if (element instanceof SortColumnElement) {
						sorters.add ((SortColumnElement) element);
					}
				}
			}
			sortColumns = sorters.toArray (new SortColumnElement [sorters.size ()]);
        } else {
        	sortColumns = null;
        }
		final int mapSize = sortColumns == null ? 0 : sortColumns.length;
		final int mapSize2 = sortList == null ? 0 : sortList.length;
        // For each wanted entry that has a column definition, an existing SortColumnElement with
        // the same column id is reused and its direction updated. Otherwise a SortColumnInfo child
        // is created in the sort column container and given the column's address. The lists array
        // and mappedSortEntries grow in step, in sortList order.
        for (int i = 0; i < mapSize2; i++) {
        	final SortEntry sort = sortList [i];
        	// copy only if column can be found in model
        	if (sort.column == null) {
        		continue;
        	} else {
	        	boolean already = false;
	        	for (int j = 0; j < mapSize; j++) {
	        		final SortColumnElement sortColumn = sortColumns [j];
	        		if (!sort.column.getId ().equals (NameUtil.toId (sortColumn.getColumnAddress ()))) {
	        		} else {
	        			already = true;
	        			array.add (sortColumn);
	        			mappedSortEntries.add (sort);
	                    final boolean newSortValue = sort.ascending;
	                    if (sortColumn.isAscending () != newSortValue) {
	                    	sortColumn.setAscending (newSortValue);
	                    	changed = true;
	                    }
	                    break;
	        		}
	        	}	
	        	if (already) {
	        		continue;
	        	} else {
		            // create the sort column entry
		            final SortColumnElement sortColumn = (SortColumnElement)
		            GridDiagramUtil.findSortColumnContainer (repository, true).createChild ("SortColumnInfo");
		            // set address to the one from the column
		            sortColumn.setColumnAddress (sort.column.getAddress ());
		            // set the sort direction
		            final boolean newSortValue = sort.ascending;
	                if (sortColumn.isAscending () != newSortValue) {
	                	sortColumn.setAscending (newSortValue);
	                	changed = true;
	                }
		            array.add (sortColumn);
		            mappedSortEntries.add (sort);
	        	}
        	}
        }
       	// then delete the other old ones, if any
       	for (int i = 0; i < mapSize; i++) {
       		SortColumnElement sortColumn = sortColumns [i];
       		if (!array.contains (sortColumn)) {
       			toDelete.add (sortColumn);
       		}
       	}

        // extract the addresses for each of the sort columns
        final int arraySize = array.size ();
    	final SortColumnElement [] map = new SortColumnElement [arraySize];
    	array.toArray (map);
        String [] addresses = new String [arraySize];
        for (int i = 0; i < arraySize; i++) {
            final SortColumnElement sortColumn = map [i];
            addresses [i] = sortColumn.getAddress ();
        }
        final ApplicationContext appContext = 
            ApplicationContext.getInstance ();
        final UndoTransaction transaction;
        final CommandGroup group;
        // As in setValueAt, recording needs an application context that is recording and not
        // replaying; the group here comes from the panel's undo manager.
        if (appContext == null
            || !appContext.isRecording ()
            || appContext.isReplaying ()) {
            transaction = null;
            group = null;
        } else { 
            transaction = new UndoTransaction ();
            transaction.start (0);
            group = context.getUndoManager ().newGroup ();
            appContext.addUndoable (
                new UndoCommand (context, true, group));
            transaction.setLabel (new UndoLabel (Translator.getInstance ().translate ("Resize Column")));
        }
        for (final SortColumnElement sortColumn: toDelete) {
        	if (appContext == null || transaction == null) {
        	} else {
            	// Each deletion is registered as an ElementAddedEvent with false, before the
            	// element is deleted.
            	appContext.addUndoable (new ElementAddedEvent (sortColumn, false));
        	}
            sortColumn.delete (null);
        }
        final String [] oldSortAddresses;
        if (context.getGrid () instanceof ModelGrid) {
        	// The previous address list is read before it is overwritten, so the
        	// ColumnChangeCommand below can hold both the old and the new list.
        	oldSortAddresses = ((ModelGrid) context.getGrid ()).getSortColumnInfosAddress ();
        } else {
        	oldSortAddresses = null;
        }
        if (context.getGrid () instanceof ModelGrid) {
        	final ModelGrid modelGrid = (ModelGrid) context.getGrid ();
        	modelGrid.setSortColumnInfosAddress (addresses);
        	if (changed && !modelGrid.hasSortColumns ()) {
        		modelGrid.updateSortColumns ();
        	}
        } else {
        	// Grids that are not a ModelGrid keep only the entries that had a column definition.
        	defaultSortEntries = mappedSortEntries.toArray (new SortEntry [mappedSortEntries.size ()]);
        }
        // changes to the grid diagram also need to be logged in undo buffer
        if (appContext == null
        || transaction == null
        || group == null) {
        } else {
        	group.add (new ColumnChangeCommand (context, true, null, null, 
            oldSortAddresses, addresses, 
            null, null));
            appContext.addUndoable (
                new UndoCommand (context, false, group));
            transaction.commit ();
        }
    	// apply sort entries to the model element properly
    	fireTableDataChanged (); // notify table of changed columns first and only then sort it according to current layout
    	// The sort list built above is applied directly, rather than read back from the grid.
    	applySortEntries (sortList);
    	this.table.getTableHeader ().repaint ();
	}
   
    // newlines are shown as pilcrow signs inside table cells
    public static String escapeNewlines (String text) {
        if (text != null && text.indexOf ("\n") > -1) {
            text = text.replaceAll ("\r\n", "\n").replaceAll ("\n\r", "\n").replaceAll ("\n", Character.toString ((char) 182));
        }
        return text;
    }

    /**
     * Every pilcrow becomes LF, so an edit round trip turns CRLF into LF, and a pilcrow typed into
     * a cell is also stored as a line break.
     */
    public static String unescapeNewlines (String text) {
        if (text != null && text.indexOf ((char) 182) > -1) {
            text = text.replaceAll (Character.toString ((char) 182), "\n");
        }
        return text;
    }

    /**
     * Same null-and-empty rule as equalsText, but compares the raw strings without unescaping
     * them.
     */
    protected final boolean sameText(final String first, final String second) {
        if (first == null || first.length() == 0) {
            if (second == null || second.length () == 0) {
                return true;
            } else {
                return false;
            }
        } else if (second == null || second.length () == 0
                || !first.equals (second)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the panel's isEditable value unchanged; isCellEditable uses it as its editability
     * gate.
     */
    public final boolean isReadOnly () {
    	return context.isEditable ();
    }
    
	/**
	 * Null and empty count as equal; otherwise both sides are unescaped before comparing, so "a¶b"
	 * equals "a\nb".
	 */
	public static boolean equalsText (final String stringA, final String stringB) {
		if (stringA == null || stringA.length () == 0) {
			if (stringB == null || stringB.length () == 0) {
				return true;
			} else {
				return false;
			}
		} else if (stringB == null || stringB.length () == 0
				|| !unescapeNewlines (stringA).equals (unescapeNewlines (stringB))) {
			return false;
		} else {
			return true;
		}
	}	    
}
