package app.export;

/**
 * A simple read-only data object to pass parameters for creating new work item
 * or form filling.
 */
public class NewItemSpec {
	public final String category;
	public final String name;
	
	public NewItemSpec(String category, String name) {
		this.category = category;
		this.name = name;
	}
}
