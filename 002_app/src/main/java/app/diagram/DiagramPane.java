package app.diagram;

/**
 * A top-level window that shows its views on tabs ("Diagram", "Modeling" ...); the start page
 * switches its tab when it opens a diagram or the modelling view.
 */
public interface DiagramPane {
	void selectTab(String tabName);
}
