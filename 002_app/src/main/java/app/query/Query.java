package app.query;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import app.diagram.DiagramHolder;

/**
 * A search for diagrams of the given types in a project's diagrams, asked from a component (the
 * parent of any dialog it shows).
 */
public class Query {
	private final Component parent;
	private final DiagramHolder diagrams;
	private final List<String> types;

	Query(Component parent, DiagramHolder diagrams, String[] types) {
		this.parent = parent;
		this.diagrams = diagrams;
		this.types = Arrays.asList(types.clone());
	}

	public Component getParent() {
		return parent;
	}

	public DiagramHolder getDiagrams() {
		return diagrams;
	}

	public List<String> getTypes() {
		return types;
	}
}
