package app.diagram.loader;

import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;

import app.text.TextCollator;

/**
 * Allows string application on a diagram name.
 */
public class DiagramNameAdapter extends TextCollator<WDDiagramDTO> {
	/**
	 * Reads the name from its element.
	 * 
	 * @param element the considered element.
	 * @return the name of the element.
	 */
	protected String getDiagramName(WDDiagramDTO element) {return element.getName();}
	
	/**
	 * Reads the name from its element.
	 * 
	 * @param element the considered element.
	 * @return the name of the element.
	 */
	@Override protected String getString(Object element) {return getDiagramName((WDDiagramDTO) element);}
}
