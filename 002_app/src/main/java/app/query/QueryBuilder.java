/*
 * Holds a query's parent component and diagrams, lets withTypes set the types in a chain, and
 * build makes the Query of them.
 */
package app.query;

import java.awt.Component;

import app.diagram.DiagramHolder;

/**
 * Builds a Query over a project's diagrams.
 */
public class QueryBuilder {
	private final Component parent;
	private final DiagramHolder diagrams;
	/**
	 * Empty until withTypes, so a build without it gives a Query with no types.
	 */
	private String[] types = new String[0];

	public QueryBuilder(Component parent, DiagramHolder diagrams) {
		this.parent = parent;
		this.diagrams = diagrams;
	}

	public QueryBuilder withTypes(String[] types) {
		this.types = types;
		return this;
	}

	public Query build() {
		return new Query(parent, diagrams, types);
	}
}
