/*
 * Maps registered key ids to layout names and, for a key event, sets the matching layout on a
 * diagram element or on a whole diagram. handleKey works on an element and its diagram, and
 * handleKeyOnGroup works on a diagram alone. Both go through applyKey, which picks the permitted
 * layouts by diagram kind and then records the name change inside an UndoTransaction. The two
 * tables are filled once in the constructor and only read afterwards.
 */
package app.priromex;

import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Iterator;

import app.edits.PropertyEdit;
import app.keys.ModifierUtil;
import app.diagram.ChildContainer;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.AutoLayoutDiagram;
import app.diagram.ContainerDiagram;
import app.undo.UndoTransaction;

public class LayoutShortcuts {
	
	private final Hashtable<Integer, String> idToName     = new Hashtable<Integer, String>();
	private final Hashtable<String, Integer> nameToId     = new Hashtable<String, Integer>();
	
	/**
	 * Fills both directions so a name can be turned back into the id that ModifierUtil matches
	 * against.
	 */
	private void register(int keyId, String functId) {
		idToName.put(new Integer(keyId), functId);
		nameToId.put(functId, new Integer(keyId));
	}
		
	public LayoutShortcuts() {
		register(829, 			"dRtCnOg");
		register(830, 			"aRtCnOrt");
		register(831, 			"baUtolAyout");
		register(832, 			"5hrLyt");
		register(833, 			"6ortLyt");
		register(834, 			"7trLyt");
		register(835, 			"8cirLyt");
		register(836, 			"9orgLyt");
		register(837, 			"6CmptLyt");
		register(838, 			"4cstLyt");
		register(988, 			"claBEl");
	}

	private String lookupName(int functId) {
		return idToName.get(new Integer(functId));
	}
		
	/**
	 * Returns -1 for a null or unregistered name.
	 */
	private int idFor(String name) {
		Object idObj = null;
		int result = -1;
		if (name != null) {
			idObj = nameToId.get(name);
			if (idObj instanceof Integer) {
				result = ((Integer)idObj).intValue();
			}
		}
		return result;
	}
	
	private String matchKey(KeyEvent keyEvent) {
		String $result = null;
		Integer $tableKey;
		// Takes the first id that matches in Hashtable iteration order, which is unspecified, so
		// if two ids matched one event either could win.
		for (Iterator $keys=idToName.keySet().iterator(); $keys.hasNext();) {
			$tableKey = (Integer)$keys.next();
			if (new ModifierUtil().matches($tableKey.intValue(), keyEvent)) {
				$result = lookupName($tableKey.intValue());
				break;
			}
		}
		return $result;
	}

	
	public boolean handleKey(KeyEvent keyEvent, DiagramElement2 entry) {
		final boolean $result;
		// A null entry yields false without looking at the key.
		if (entry != null) {
			$result = applyKey(keyEvent, entry.getDiagram(), entry);
		} else {
			$result = false;
		}
		return $result;	
	}
	
	public boolean handleKeyOnGroup(KeyEvent keyEvent, Diagram diagram) {
		return applyKey(keyEvent, diagram, null);
	}
	

	private boolean applyKey(KeyEvent keyEvent, Diagram diagram, DiagramElement2 entry) {
		boolean $handled = false;
		
		// Runs only when both a diagram and an entry are given, so the group path skips it. The
		// key is rejected for a null element list, or for a single child element with no children
		// that is not a ChildContainer or whose iterator is null or empty.
		if (diagram != null && entry != null) {
			DiagramElement2[] $children = diagram.getElements();
			if ($children == null) return false;
			if ($children.length == 1 && $children[0] instanceof ChildElement) {
				ChildElement $child = (ChildElement)$children[0];
				if ($child.getChildCount() == 0) {
					if (!($child instanceof ChildContainer)) return false;
					Iterator $it = ((ChildContainer)$child).iterator();
					if ($it == null || !$it.hasNext()) return false;
				}
			}
		}
		
		// A diagram showing nesting by connectors (ContainerDiagram) accepts only three layouts, one
		// that lays out its shapes itself (AutoLayoutDiagram) only the automatic one. Every other diagram
		// accepts any registered key. A key is reported unhandled when modifying a locked diagram
		// is not allowed.
		if (diagram instanceof ContainerDiagram) {
			if (new ModifierUtil().matches(idFor("5hrLyt"), keyEvent)) {				
				if (diagram != null && diagram.isAllowModifyForLocked()) {
					applyLayoutChoice(diagram, entry, "5hrLyt");
					$handled = true;
				}
			} else if (new ModifierUtil().matches(idFor("aRtCnOrt"), keyEvent)) {
				if (diagram != null && diagram.isAllowModifyForLocked()) {
					applyLayoutChoice(diagram, entry, "aRtCnOrt");
					$handled = true;
				}
			}
			else if (new ModifierUtil().matches(idFor("4cstLyt"), keyEvent)) {
				if (diagram != null && diagram.isAllowModifyForLocked()) {
					applyLayoutChoice(diagram, entry, "4cstLyt");
					$handled = true;
				}
			}
		} else if (diagram instanceof AutoLayoutDiagram) {
			if (new ModifierUtil().matches(idFor("baUtolAyout"), keyEvent)) {
				if (diagram != null && diagram.isAllowModifyForLocked()) {
					applyLayoutChoice(diagram, entry, "baUtolAyout");
					$handled = true;
				}
			} 
		} else {
			String $match = matchKey(keyEvent);
			if ($match != null && diagram != null && diagram.isAllowModifyForLocked()) {
				applyLayoutChoice(diagram, entry, $match);
				$handled = true;
			}
		}
		return $handled;
	}

	/**
	 * A null entry means the layout goes on the diagram itself.
	 */
	private void applyLayoutChoice(Diagram diagram, DiagramElement2 entry, String layoutName) {
		if (entry != null) {
			applyToEntry(entry, layoutName);
		} else {
			applyToContainer(diagram, layoutName);
		}
	}

	private void applyToEntry(DiagramElement2 entry, String layoutName) {
		UndoTransaction $trans = new UndoTransaction();
		// The edit is added and the transaction begun before the name is set, so the change falls
		// inside the transaction that commit closes.
		$trans.addEdit(new PropertyEdit(entry, 5, "Layout", 0));
		$trans.begin(0);
		entry.setLayoutName(layoutName);
		$trans.commit();
	}


	private void applyToContainer(Diagram diagram, String layoutName) {
		UndoTransaction $trans = new UndoTransaction();
		$trans.addEdit(new PropertyEdit(diagram, "Layout", 0));
		$trans.begin(0);
		diagram.setLayoutName(layoutName);
		$trans.commit();
	}
	

}
