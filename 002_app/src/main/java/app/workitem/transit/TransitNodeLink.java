package app.workitem.transit;

import app.archive.ElementBinding;
import alvotor.metamodel.ModelContext;
import app.diagram.Diagram;
import app.project.Project;
import app.workitem.ArtifactElement;

public class TransitNodeLink extends WorkItemTransit implements app.workitem.ArtifactDefinition, app.workitem.ArtifactLink
{
	public TransitNodeLink( ModelContext modelContext )
	{
		super( modelContext );
	}

	public ArtifactElement getArtifact()
	{
		return getDefinition();
	}

	public void setArtifact( ArtifactElement artifact )
	{
		setDefinition( (TransitNode)artifact );
	}

	public void setWorkItemRevision( Revision fullRevision )
	{
		setRevision( fullRevision );
	}

	/**
	 * Loads the diagram named by the node's source definition. Null when there is no project or no
	 * node.
	 */
	public ElementBinding getDefaultTarget()
	{
		Project project = tryGetProject();

		if( project != null )
		{
			TransitNode node = getDefinition();

			if( node != null )
			{
				return node.getSourceDefinition() == null ? null : app.archive.ArchiveSupport.loadDiagramModelById( node.getSourceDefinition().getId() , project );
			}
		}

		return null;
	}

	public ElementBinding getTarget( boolean viewpointSpecific )
	{
		Project project = tryGetProject();

		if( project != null )
		{
			TransitNode node = getDefinition();
			Viewpoint viewpoint = ( node != null ) ? node.getViewpoint() : null;

			// The viewpoint-specific lookup passes the node's viewpoint, which is null when there
			// is no node.
			return viewpointSpecific ? app.archive.ArchiveSupport.loadDiagramModelOfType( getDiagramId() , viewpoint , project ) : app.archive.ArchiveSupport.loadDiagramModelById( getDiagramId() , project );
		}

		return null;
	}

	/**
	 * Unavailable only when a diagram is loaded and is inaccessible or disabled. A missing record
	 * or diagram counts as available.
	 */
	public boolean isAvailable()
	{
		ElementBinding record = getTarget( false );

		if( record != null )
		{
			Diagram diagram = record.getElement();

			if( diagram != null )
			{
				return diagram.isAccessible() && diagram.isEnabled();
			}

			return true;
		}

		return true;
	}

	/** The link's revision; with create, a new one in the link's model when it has none. */
	public Revision getWorkItemRevision( boolean create )
	{
		if( getRevision() == null && create )
		{
			setRevision( (Revision)getModelRepository().createElement( "EAWorkItemRevision" ) );
		}
		return getRevision();
	}

	/** The artifacts the link was copied from. */
	public ElementCollection getElements( boolean create )
	{
		return getCopiedFromArtifacts( create );
	}

	/** The element the link's contents are collected under: its parent. */
	public ModelElement2 getOwnerElement()
	{
		return getParent();
	}

	/** The work items the link was copied from, as the list its artifact reference is kept in. */
	public TimerEventRefList getOrCreateArtifact( boolean create )
	{
		return getCopiedFromWorkItems( create );
	}
}
