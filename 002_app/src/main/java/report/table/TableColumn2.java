package report.table;

import app.workitem.transit.AttributeDefinition;

/**
 * Pairs a display heading with the attribute whose values fill that column.
 */
public class TableColumn2 {

	private String heading;
	private AttributeDefinition attribute; 
	
	public TableColumn2(String heading, AttributeDefinition attribute) {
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
