/*
 * Abstract base for a hidden, non-opaque panel that tracks a legend viewpoint and a show-legend
 * flag for the diagram of a DiagramEditor, inside a Callout host. Changes to the legend,
 * show-legend, highlight and fast-paint state all run refresh. refresh sets visibility from the
 * subclass's shouldBeVisible, asks the host to update, calls the subclass's rebuild and
 * revalidates the editor. Scale changes go through PanelScaler, and dispose detaches the listeners
 * before calling onDispose.
 */
package app.priromex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import app.diagram.Diagram;
import app.preferences.DiagramPreferences;
import app.project.Project;
import app.viewpoint.ViewpointListener;
import app.workitem.transit.Viewpoint;

public abstract class ModelPanel extends JPanel implements Scalable {

	public final int PADDING = 10;
	
	protected final ScaleHelper<ModelPanel> scaler = new PanelScaler(this, this);
	
    private Callout host;
    private HeaderPanel header;
    private DiagramEditor container;
    /**
     * Package-private so PanelPropertyListener can read the show-legend flag from it; it can be
     * null after dispose.
     */
    Diagram entry;
	private ViewpointListener entryListener;
    private PropertyChangeListener propertyListener;

	
    private Viewpoint legend;
    private boolean showLegend;
    private boolean highlighted;
    private boolean fastPaint;
    

    /**
     * The editor's diagram must be non-null here, since a listener is added to it right away.
     */
    public ModelPanel(Callout host, DiagramEditor container) {

        addMouseListener(new PanelMouseAdapter(this));
        
        this.host = host;
        
        header = new HeaderPanel(this);
        header.setOpaque(false);
        
        setLayout(new BorderLayout());
		setBorder(new EmptyBorder(scaler.scaleInt(8), scaler.scaleInt(10), scaler.scaleInt(8), scaler.scaleInt(10)));
        add(header, BorderLayout.NORTH);

		this.container 	 		= container;
		entry = this.container.getDiagram();		
		entryListener = new PanelEntryListener(this, entry);
   		propertyListener  = new PanelPropertyListener(this);
    	entry.addPropertyChangeListener(propertyListener);
        
        // Called from the constructor, so a subclass override runs before the subclass's own field
        // initializers.
        initialize();
        
        setOpaque(false); 
        // The panel starts hidden; the legend calls below can show it through refresh, which calls
        // the abstract rebuild while the object is still being constructed.
        setVisible(false);
        setLegend(new app.viewpoint.ViewpointCatalog().findViewpointFor(entry));
        setShowLegend(entry.isShowLegend());
    }
    
    protected void initialize() {
    	
	}

    protected void onScaleChanged(ModelPanel component) {
	}

	public final void setScale(double scale) {
		scaler.setScale(scale);
	}
    
    public final double getScale() {
    	return scaler.getScale();
    }
    
    protected void onEntryPropertyChanged(Viewpoint view, String prop, Object oldv, Object newv) {
    	
    }

    protected void onPropertyChange(PropertyChangeEvent e) {
    	
    }

    protected Callout getHost() {
		return this.host;
	}
    
    public HeaderPanel getHeader() {
    	return header;
    }
    
    protected DiagramEditor getContainer() {
    	return this.container;
    }

 	protected Diagram getEntry() {
 		return this.entry;
 	}     

    void setLegend(Viewpoint legend) {
    	// Refreshes only when the reference changes; the first non-null viewpoint counts as a
    	// change.
    	if (this.legend != legend) {
    		this.legend = legend;
    		refresh();
    	}
	}
    
    protected Viewpoint getLegend() {
    	return this.legend;
    }
    
    void setShowLegend(boolean show) {
    	if (showLegend != show) {
    		showLegend = show;
    		// Turning the legend on also expands the host; turning it off leaves the host as it
    		// is.
    		if (showLegend) host.setExpanded(true);
    		refresh();
    	}
    }

    protected boolean isShowLegend() {
    	return this.showLegend;
    }

	public void setHighlighted(boolean semantics) {
		if (highlighted != semantics) {
			highlighted = semantics;
			refresh();
		}
	}

	public boolean isHighlighted() {
		return highlighted;
	}
    
    /**
     * True only when the editor and its project are both present and the project is the default
     * one.
     */
    protected static boolean hasLegend(DiagramEditor container) {
    	boolean $result = false;
        if (container != null) {
		    Project project = container.getProject();
		    if (project != null) {   	 
		         $result = project.isDefault();
		    }
        }
        return $result;
    }
    
    /**
     * target must be non-null, since it is used without a check.
     */
    protected static boolean isShownFor(DiagramEditor target, boolean usesHosts) {
    	boolean $result = false;
        if (DiagramPreferences.enabled) {
        	Diagram $entry = target.getDiagram();
			// every diagram may keep legends of its own (Diagram.getLegendHolder)
			$result = $entry.getDiagramType() != null;
			if ($result) {
				if (usesHosts) {
					$result = true;
				} else {
					// editing the legend needs a diagram open for editing
					$result = !target.isReadOnly();
				}
			}   	 
        }
        return $result;
    }
    
    /**
     * Visibility is set only when it differs, but the host update, rebuild and revalidation run on
     * every call.
     */
    protected void refresh() {
		boolean wasVisible = isVisible(), 
				shouldBeVisible = shouldBeVisible(isHighlighted());
		if (wasVisible != shouldBeVisible)
			setVisible(shouldBeVisible);
		
    	host.updateVisibility();
    	rebuild();   
        container.revalidate();
    }
    
    public void setFastPaint(boolean fastPaint) {
    	if(this.fastPaint != fastPaint) {
    		this.fastPaint = fastPaint;
    		refresh();
    		// Fast paint turns double buffering off on this panel and every nested component, and
    		// leaving fast paint turns it back on.
    		if(this.fastPaint) {
    			setBuffering(this, false);
    		} else {
    			setBuffering(this, true);
    		}
    	}
    }
    
    public boolean isFastPaint() {
    	return fastPaint;
    }
    
    private void setBuffering(Component component, boolean buff) {
    	if(component instanceof JComponent) {
    		((JComponent)component).setDoubleBuffered(buff);
    	}
    	if(component instanceof Container) {
    		for(Component child : ((Container)component).getComponents()) {
    			setBuffering(child, buff);
    		}
    	}
    }

    public abstract boolean shouldBeVisible(boolean highlighted);
    
	public abstract boolean isReady();
    
    protected abstract void rebuild();  
    
    public void dispose() {
    	legend = null;
    	if (entryListener != null) {
    		entryListener.dispose();
    	}
    	// The listener is removed and the entry cleared only when both are present, and onDispose
    	// runs last either way.
    	if (entry != null && propertyListener != null) {
	        entry.removePropertyChangeListener(propertyListener);
	        entry = null;
	        propertyListener = null;
    	}
    	onDispose();
    }

	protected abstract void onDispose();

	
}
