package app.workitem;

import app.workitem.transit.ModelElement2;

/**
 * Settings for a diagram.
 */
public interface DiagramSettings extends ModelElement2
{	/**
	 * Returns true if this settings are used.
	 * 
	 * @return <code>true</code> if applicable
	 */
	boolean isEnabled();
	
	/**
	 * Enables this settings.
	 * 
	 * @param enabled true to enable
	 */
	void setEnabled(boolean enabled);
	
	/**
	 * Returns the width.
	 * 
	 * @return the width
	 */
	int getWidth();
	
	/**
	 * Sets the width.
	 * 
	 * @param width the width
	 */
	void setWidth(int width);
	
	/**
	 * Returns the height.
	 * 
	 * @return the height
	 */
	int getHeight();
	
	/**
	 * Sets the height.
	 * 
	 * @param height the height
	 */
	void setHeight(int height);
	
	/**
	 * Returns the title.
	 * 
	 * @return the title
	 */
	String getTitle();
	
	/**
	 * Sets the title.
	 * 
	 * @param title the diagram title
	 */
	void setTitle(String title);
	
	/**
	 * Returns the label.
	 * 
	 * @return the label
	 */
	String getLabel();
	
	/**
	 * Sets the label for this diagram.
	 * 
	 * @param label the diagram label
	 */
	void setLabel(String label);

	/**
	 * Returns the kind: 0 for settings whose label names a file of the project.
	 *
	 * @return the kind
	 */
	int getKind();
}
