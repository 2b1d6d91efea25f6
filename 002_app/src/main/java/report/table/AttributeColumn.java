/*
 * Pairs a column heading with the attribute definition it displays; both are set once in the
 * constructor and only read afterwards.
 */
package report.table;

import app.workitem.transit.AttributeDefinition;

public class AttributeColumn {

	private String heading;
	private AttributeDefinition attribute; 
	
	public AttributeColumn(String heading, AttributeDefinition attribute) {
		this.heading = heading;
		this.attribute = attribute;
	}
	
	public String getHeading() {
		return this.heading;
	}
	
	public AttributeDefinition getAttribute() {
		return this.attribute;
	}
	
}
