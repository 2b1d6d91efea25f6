package app.workitem.transit;

import app.archive.ElementBinding;
import alvotor.metamodel.ModelContext;
import app.diagram.Diagram;
import app.project.Project;
import app.workitem.ArtifactElement;

public class DiagramNodeLink extends DiagramNodeLinkBase implements app.workitem.ArtifactDefinition, app.workitem.ArtifactLink
{
	public DiagramNodeLink( ModelContext modelContext )
	{
		super( modelContext );
	}

	public ArtifactElement getArtifact()
	{
		return getDefinition();
	}

	public void setArtifact( ArtifactElement artifact )
	{
		setDefinition( (DiagramNode)artifact );
	}

	public void setWorkItemRevision( Revision fullRevision )
	{
		setRevision( fullRevision );
	}

	/**
	 * Loads the link's diagram, by viewpoint when asked. Null only when there is no project.
	 */
	public ElementBinding getTarget( boolean viewpointSpecific )
	{
		Project project = tryGetProject();

		if( project != null )
		{
			String diagramTemplate = null;
			DiagramNode definition = getDefinition();
			Viewpoint viewpoint = ( definition != null ) ? definition.getViewpoint() : null;

			if( definition != null )
			{
				diagramTemplate = definition.getDiagramTemplate();
			}

			ElementBinding record = viewpointSpecific ? app.archive.ArchiveSupport.loadDiagramModelOfType( getDiagramId() , viewpoint , project ) : app.archive.ArchiveSupport.loadDiagramModelById( getDiagramId() , project );

			// For the two open-cabinet templates, a missing record or diagram falls back to the
			// process's diagram, looked up in the same way.
			if( ( record == null || record.getElement() == null ) && ( "DiagramWithDetailArtifact_OpenCabinetNoDiagramAllFiles_DiagramTemplate".equals( diagramTemplate ) || "DiagramWithDetailArtifact_OpenCabinetNoDiagramSelectedDrawerFiles_DiagramTemplate".equals( diagramTemplate ) ) )
			{
				ArchitectureElement process = app.archive.ModelDeleter.getProcess( this );

				if( process != null )
				{
					record = viewpointSpecific ? app.archive.ArchiveSupport.loadDiagramModelOfType( process.getDiagramId() , viewpoint , project ) : app.archive.ArchiveSupport.loadDiagramModelById( process.getDiagramId() , project );
				}
			}

			return record;
		}

		return null;
	}

	public boolean isAvailable()
	{
		ElementBinding record = getTarget( false );

		// Same rule as TransitNodeLink: unavailable only when a loaded diagram is inaccessible or
		// disabled.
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
	public Revision getWorkItemReference( boolean create )
	{
		if( getRevision() == null && create )
		{
			setRevision( (Revision)getModelRepository().createElement( "EAWorkItemRevision" ) );
		}
		return getRevision();
	}

	/** The link's revision; with create, a new one in the link's model when it has none. */
	public Revision getOrCreateWorkItemRef( boolean create )
	{
		if( getRevision() == null && create )
		{
			setRevision( (Revision)getModelRepository().createElement( "EAWorkItemRevision" ) );
		}
		return getRevision();
	}

	/** The artifacts the link was copied from. */
	public ElementCollection getTargetList( boolean create )
	{
		return getCopiedFromArtifacts( create );
	}

	/** The artifacts the link was copied from. */
	public ElementCollection getValuesOrCreate( boolean create )
	{
		return getCopiedFromArtifacts( create );
	}

	/** The artifacts the link was copied from. */
	public ElementCollection getOrCreateMembers( boolean create )
	{
		return getCopiedFromArtifacts( create );
	}

	/** The diagram-with-detail definition the link is a value of (its target). */
	public DiagramNode getOrCreateTarget( boolean create )
	{
		return getDefinition();
	}
}
