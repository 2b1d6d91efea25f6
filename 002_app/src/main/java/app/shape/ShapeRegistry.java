/*
 * Maps shape type strings to ShapeHandler instances and sends add and update notifications to the
 * handler matching an element's getShapeType. Types without an entry fall back to one shared
 * DefaultShapeHandler. The single instance is created on the first getInstance call, and all
 * registration happens inside its constructor. register is private and called only from that
 * constructor chain, so the map does not change after construction. getDisplayOption answers only
 * for handlers that also implement ShowOptionHandler.
 */
package app.shape;

import java.util.HashMap;
import java.util.Map;

import app.applicationshapes.ApplicationCollaborationHandler;
import app.applicationshapes.ApplicationComponentHandler;
import app.applicationshapes.ApplicationEventHandler;
import app.applicationshapes.ApplicationFunctionHandler;
import app.applicationshapes.ApplicationInteractionHandler;
import app.applicationshapes.ApplicationInterfaceHandler;
import app.applicationshapes.ApplicationProcessHandler;
import app.applicationshapes.ApplicationServiceHandler;
import app.businessshapes.BusinessActorHandler;
import app.businessshapes.BusinessCollaborationHandler;
import app.businessshapes.BusinessEventHandler;
import app.businessshapes.BusinessFunctionHandler;
import app.businessshapes.BusinessInteractionHandler;
import app.businessshapes.BusinessInterfaceHandler;
import app.businessshapes.BusinessProcessHandler;
import app.businessshapes.BusinessRoleHandler;
import app.businessshapes.BusinessServiceHandler;
import app.businessshapes.TechnologyEventHandler;
import app.diagram.DiagramElement2;
import app.imageshapes.ImageShapeHandler;
import app.implementationshapes.ImplementationEventHandler;
import app.locationshapes.LocationHandler;
import app.poolshapes.PoolHandler;
import app.requirementshapes.ConstraintHandler;
import app.requirementshapes.RequirementHandler;
import app.technologyshapes.ArtifactHandler;
import app.technologyshapes.DeviceHandler;
import app.technologyshapes.InfrastructureFunctionHandler;
import app.technologyshapes.InfrastructureInterfaceHandler;
import app.technologyshapes.InfrastructureServiceHandler;
import app.technologyshapes.NodeHandler;
import app.technologyshapes.SystemSoftwareHandler;
import app.technologyshapes.TechnologyCollaborationHandler;
import app.technologyshapes.TechnologyInteractionHandler;
import app.technologyshapes.TechnologyProcessHandler;
import app.xml.XmlElement;

public class ShapeRegistry
{

	/**
	 * One instance serves every shape type that has no entry in the map.
	 */
	private final ShapeHandler					defaultHandler	= new DefaultShapeHandler<>();
	/**
	 * Keyed by the string getShapeType returns. Each handler is created once and shared by all
	 * elements of that type.
	 */
	private final Map<String, ShapeHandler>	handlers		= new HashMap<>(10);

	private void register(String name, ShapeHandler handler)
	{
		// A null or empty name, or a null handler, is ignored. A repeated name would replace the
		// earlier handler, because the map simply puts.
		if (name != null && name.length() > 0 && handler != null)
		{
			handlers.put(name, handler);
		}
	}

	private ShapeRegistry()
	{
		registerCore();
	}

	/**
	 * The two non-grouped entries go in first, then the grouped ones. All keys are distinct, so
	 * the order does not change which handler a type gets.
	 */
	private void registerCore()
	{
		register("ImageShape", new ImageShapeHandler());
		register("BPPool", new PoolHandler());

		registerAll();
	}

	/**
	 * Each group method adds a fixed set of type-name-to-handler pairs. A new shape type needs a
	 * register call in one of them, or it falls back to the default handler.
	 */
	private void registerAll()
	{
		registerApplication();
		registerBusiness();
		registerInfrastructure();
		registerLocation();
		registerRequirements();
		registerImplementation();
	}

	private void registerImplementation()
	{
		register("AlvoTorImplementationEvent", new ImplementationEventHandler());
	}

	private void registerLocation()
	{
		register("AlvoTorLocation", new LocationHandler());
	}

	private void registerRequirements()
	{
		register("AlvoTorRequirement", new RequirementHandler());
		register("AlvoTorConstraint", new ConstraintHandler());
	}

	/**
	 * This group also registers TechnologyEvent, using a handler imported from the businessshapes
	 * package.
	 */
	private void registerInfrastructure()
	{
		register("AlvoTorNode", new NodeHandler());
		register("AlvoTorDevice", new DeviceHandler());
		register("AlvoTorSystemSoftware", new SystemSoftwareHandler());
		register("AlvoTorInfrastructureInterface", new InfrastructureInterfaceHandler());
		register("AlvoTorInfrastructureFunction", new InfrastructureFunctionHandler());
		register("AlvoTorInfrastructureService", new InfrastructureServiceHandler());
		register("AlvoTorTechnologyCollaboration", new TechnologyCollaborationHandler());
		register("AlvoTorTechnologyInteraction", new TechnologyInteractionHandler());
		register("AlvoTorTechnologyEvent", new TechnologyEventHandler());
		register("AlvoTorTechnologyProcess", new TechnologyProcessHandler());
		register("AlvoTorArtifact", new ArtifactHandler());
	}

	private void registerBusiness()
	{
		register("AlvoTorBusinessActor", new BusinessActorHandler());
		register("AlvoTorBusinessRole", new BusinessRoleHandler());
		register("AlvoTorBusinessCollaboration", new BusinessCollaborationHandler());
		register("AlvoTorBusinessProcess", new BusinessProcessHandler());
		register("AlvoTorBusinessFunction", new BusinessFunctionHandler());
		register("AlvoTorBusinessInteraction", new BusinessInteractionHandler());
		register("AlvoTorBusinessEvent", new BusinessEventHandler());
		register("AlvoTorBusinessService", new BusinessServiceHandler());
		register("AlvoTorBusinessInterface", new BusinessInterfaceHandler());
	}

	private void registerApplication()
	{
		register("AlvoTorApplicationCollaboration", new ApplicationCollaborationHandler());
		register("AlvoTorApplicationComponent", new ApplicationComponentHandler());
		register("AlvoTorApplicationService", new ApplicationServiceHandler());
		register("AlvoTorApplicationFunction", new ApplicationFunctionHandler());
		register("AlvoTorApplicationInteraction", new ApplicationInteractionHandler());
		register("AlvoTorApplicationInterface", new ApplicationInterfaceHandler());
		register("AlvoTorApplicationProcess", new ApplicationProcessHandler());
		register("AlvoTorApplicationEvent", new ApplicationEventHandler());
	}

	private static ShapeRegistry instance = null;

	/**
	 * Lazily creates the registry on first use; later calls return that same object.
	 */
	public static ShapeRegistry getInstance()
	{
		if (instance == null)
		{
			instance = new ShapeRegistry();
		}

		return instance;
	}

	/**
	 * With a null element or XML nothing is dispatched. Otherwise the handler found for the
	 * element's type receives onAdd.
	 */
	public void notifyAdded(DiagramElement2 added, XmlElement element)
	{
		if (added != null && element != null)
		{
			final ShapeHandler handler = findHandler(added);
			handler.onAdd(added, element);
		}
	}

	/**
	 * Returns null only for a null element. A type with no entry gets defaultHandler, so callers
	 * passing a non-null element always receive a handler.
	 */
	private ShapeHandler findHandler(DiagramElement2 added)
	{
		ShapeHandler handler = null;

		if (added != null)
		{
			handler = handlers.get(added.getShapeType());
			if (handler == null)
			{
				handler = defaultHandler;
			}
		}

		return handler;
	}

	/**
	 * The name of the display option of its diagram that the shape shows by (its notation's
	 * ShowOptionHandler's), or null where its handler follows none.
	 */
	public String getDisplayOption(DiagramElement2 shape)
	{
		// A null shape yields a null handler, which fails the instanceof check, so the result is
		// null. The default handler gives null unless its class implements ShowOptionHandler.
		ShapeHandler handler = findHandler(shape);
		return handler instanceof ShowOptionHandler ? ((ShowOptionHandler) handler).getDiagramOption() : null;
	}

	public void notifyUpdated(DiagramElement2 updated, XmlElement element)
	{
		// Unlike notifyAdded, this method does not check its arguments for null before looking up
		// and calling the handler.
		final ShapeHandler handler = findHandler(updated);
		handler.onUpdate(updated, element);
	}

}
