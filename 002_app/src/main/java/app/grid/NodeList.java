/*
 * An ordered row of FieldNodes that the form grid reads as a FormGridRow. Index-based methods
 * follow ArrayList and throw when the index is out of range.
 */
package app.grid;

import java.util.ArrayList;

import app.form.FormItem;
import app.form.FormGridRow;

public class NodeList implements FormGridRow {
	public void addNode(FieldNode n) {
		nodes.add(n);
	}
	
	public void insertNode(int index, FieldNode n) {
		nodes.add(index, n);
	}
	
	public FieldNode getNode(int index) {
		return nodes.get(index);
	}
	
	/**
	 * Builds a new array on every call, so changing it leaves the row unchanged.
	 */
	public FieldNode[] getNodes() {
		return nodes.toArray( new FieldNode[ nodes.size() ] );
	}
	
	public int size() {
		return nodes.size();
	}

	public int indexOf(FieldNode n) {
		return nodes.indexOf(n);
	}
	
	public FieldNode removeNode(int index) {
		return nodes.remove(index);
	}
	
	@Override
	public FormItem[] getItems() {
		return getNodes();
	}
	
	@Override
	public FormItem getItem(int index) {
		return getNode(index);
	}
	
	private final ArrayList<FieldNode> nodes = new ArrayList<>();
}
