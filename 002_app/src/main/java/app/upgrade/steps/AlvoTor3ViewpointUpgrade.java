/*
 * Replaces legacy viewpoint and stakeholder elements with ones built from the built-in catalog. It
 * finds or creates a style container and one ViewpointLookup, then creates elements for each
 * catalog stakeholder and viewpoint, with legends, styles and attribute elements, and stores each
 * new element and its address on its catalog item. Legacy stakeholders match catalog ones by name,
 * and legacy viewpoints by name plus an equivalence test; unmatched viewpoints are rewritten in
 * place. Matched items get predefineVisible on their new elements, diagrams are repointed, and the
 * matched legacy elements go through refreshElement and are removed.
 */
package app.upgrade.steps;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.id.ElementId;
import app.properties.PropertySet;
import app.property.PropertyValue;
import app.storage.DiagramObject;
import app.storage.ModelContext;
import app.storage.ModelElement;
import app.upgrade.UpgradeLog;
import app.upgrade.UpgradeOptions;
import app.viewpoint.ElementType;
import app.viewpoint.ModelRepository;
import app.viewpoint.RelationType;
import app.viewpoint.Stakeholder;
import app.viewpoint.Viewpoint;
import app.viewpoint.ViewpointAttribute;
import app.viewpoint.ViewpointCatalog;
import app.viewpoint.ElementTypeGroups;
import app.viewpoint.ViewpointItem;

public class AlvoTor3ViewpointUpgrade extends Upgrade
{
	@Override
	protected String getVersion()
	{
		return "20161008";
	}

	public String getDescription()
	{
		return "AlvoTor 3.0 viewpoint";
	}

	/**
	 * Key under which each catalog item keeps the element created for it; later passes read it
	 * back to reach the new element instead of the legacy one.
	 */
	private final String dbModelElementKey = "DBModelElement";
	/**
	 * Key for a catalog item's address, built as lookup id, colon, element id. Several reads use
	 * the literal "ModelAddress", so this value and that literal must stay equal.
	 */
	private final String modelAddressKey = "ModelAddress";

	@Override
	protected void upgradeModel(ModelContext ctx, UpgradeOptions options, UpgradeLog log)
		throws Exception
	{
		String projectId = ctx.getProject().getId();

		// Find the legacy stakeholder and viewpoint elements
		ModelElement[] stakeholderElements = ctx.getElements().findByType("ViewpointStakeholder");
		// Both legacy lists are taken before any catalog element is created, so the matching
		// passes below work only on elements that existed before this step.
		ModelElement[] viewpointElements = ctx.getElements().findByType("Viewpoint");

		// Find or create the styles container
		ModelElement styleSetContainer = null;

		ModelElement[] stylesContainers = ctx.getElements().findByType("StyleSetContainer");

		if (stylesContainers != null && stylesContainers.length > 0)
		{
			// Prefers a container named StyleSet; the loop does not break, so with several such
			// containers the last one wins, and with none the first container is used.
			for (ModelElement container : stylesContainers)
			{
				if ("StyleSet".equals(container.getName()))
				{
					styleSetContainer = container;
				}
			}
			if (styleSetContainer == null)
			{
				styleSetContainer = stylesContainers[0];
			}
		}
		else
		{
			// With no container at all, a new one is created under the project and registered
			// before any style is added to it.
			styleSetContainer = createElement(ctx, projectId, "StyleSetContainer", "StyleSet", options);
			registerElement(ctx, styleSetContainer, options);
		}

		// Create ViewpointStakeholder and Viewpoint elements from built-in catalog
		ModelRepository builtInRepository = new ViewpointCatalog().getElsatraViewpointSet();

		String[] existingLookups = ctx.getElements().findIdsByType("ViewpointLookup");

		ModelElement lookupElement = null;

		if (existingLookups == null || existingLookups.length == 0)
		{
			// Create the Viewpoint Lookup
			lookupElement = createElement(ctx, projectId, "ViewpointLookup", builtInRepository.getName(), options);

			registerElement(ctx, lookupElement, options);
		}
		else
		{
			// Only the first existing lookup is reused; any others are left as they are.
			lookupElement = ctx.getElements().getById(existingLookups[0]);
		}

		// The repository carries the lookup element and its address the same way each stakeholder
		// and viewpoint does below.
		builtInRepository.putElement(dbModelElementKey, lookupElement);
		builtInRepository.putElement(modelAddressKey, new ElementId(lookupElement.getId()));

		// Create and add the stakeholder elements to the lookup from the built-in catalog
		for (Iterator itor = builtInRepository.getStakeholders(true); itor.hasNext(); /**/)
		{
			Stakeholder stakeholder = (Stakeholder)itor.next();

			// Stakeholder elements are created under the project id, while viewpoint elements
			// below use the lookup id; both are then linked as children of the lookup.
			ModelElement stakeholderEl = createElement(ctx, projectId, "ViewpointStakeholder", stakeholder.getName(), options);

			registerElement(ctx, stakeholderEl, options);

			stakeholder.putElement(dbModelElementKey, stakeholderEl);
			// The address joins the lookup id and the new element id with a colon, e.g. lookup L1
			// and element S7 give L1:S7; viewpoints refer to stakeholders by this value.
			stakeholder.putElement(modelAddressKey, new ElementId(lookupElement.getId() + ":" + stakeholderEl.getId()));

			PropertySet stakeholderProps = parseProperties(stakeholderEl.getProperties());

			if (stakeholder.isPredefine())
			{
				setProperty(stakeholderProps, "predefine", true);
			}

			if (stakeholder.isPredefineVisible())
			{
				setProperty(stakeholderProps, "predefineVisible", true);
			}

			stakeholderEl.setProperties( serializeProperties(stakeholderProps) );

			saveElement(ctx, stakeholderEl, options);

			// Make it as a child of the lookup
			linkChild(ctx, lookupElement, stakeholderEl, false, options);
		}

		// Create and add the raw viewpoint elements to the lookup from the built-in catalog
		Viewpoint viewpoint;

		// This loop depends on the stakeholder loop above having run, since it reads each
		// stakeholder's ModelAddress stored there.
		for (Iterator vitor = builtInRepository.getViewpoints(true); vitor.hasNext(); /**/)
		{
			viewpoint = (Viewpoint)vitor.next();

			ModelElement viewpointEl = createElement(ctx, lookupElement.getId(), "Viewpoint", viewpoint.getName(), options);

			registerElement(ctx, viewpointEl, options);

			viewpoint.putElement(dbModelElementKey, viewpointEl);

			ElementId viewpointAddress = new ElementId(lookupElement.getId() + ":" + viewpointEl.getId());

			viewpoint.putElement(modelAddressKey, viewpointAddress);

			PropertySet viewpointProps = parseProperties(viewpointEl.getProperties());

			if (viewpoint.isPredefined())
			{
				setProperty(viewpointProps, "predefine", true);
			}

			if (viewpoint.isPredefineVisible())
			{
				setProperty(viewpointProps, "predefineVisible", true);
			}

			List stakeholders = new ArrayList();

			for (Iterator itor = viewpoint.getStakeholders(true); itor.hasNext(); /**/)
			{
				stakeholders.add((ElementId)((Stakeholder)itor.next()).getProperty("ModelAddress"));
			}

			// Each list property is written only when non-empty, so a catalog viewpoint with no
			// stakeholders, palette types, legends or attributes gets no such key at all.
			if ( ! stakeholders.isEmpty() )
			{
				setProperty(viewpointProps, "stakeholders", stakeholders.toArray(new ElementId[stakeholders.size()]));
			}

			String value = viewpoint.getConcerns();
			if (value != null)
			{
				setProperty(viewpointProps, "concerns", value);
			}

			if (viewpoint.isDesigning())
			{
				setProperty(viewpointProps, "designing", true);
			}

			if (viewpoint.isDeciding())
			{
				setProperty(viewpointProps, "deciding", true);
			}

			if (viewpoint.isInforming())
			{
				setProperty(viewpointProps, "informing", true);
			}

			List paletteShapeTypes = new ArrayList();

			for (Iterator itor = viewpoint.getPaletteShapeTypes(true); itor.hasNext(); /**/)
			{
				paletteShapeTypes.add((String)itor.next());
			}

			if ( ! paletteShapeTypes.isEmpty() )
			{
				setProperty(viewpointProps, "paletteShapeTypes", (String[])paletteShapeTypes.toArray(new String[paletteShapeTypes.size()]));
			}

			List shapeLegends = new ArrayList();

			for (Iterator itor = viewpoint.getElementTypes(false); itor.hasNext(); /**/)
			{
				ElementType priroMex = (ElementType)itor.next();

				// This overload returns a property set, which is gathered into the viewpoint's
				// shapeLegends value rather than saved on its own here.
				PropertySet legendProps = createElement(ctx, lookupElement.getId(), "PriroMex", null, priroMex.getLabel(), options);

				shapeLegends.add(legendProps);

				setProperty(legendProps, "shapeType", priroMex.getTypeName());

				// Legend and style point at each other: the style refers to the legend by
				// viewpoint path, "$" and legend id, and the legend refers to the style by
				// container id, "$" and style id.
				PropertySet styleProps = createStyle(priroMex, "priroMex",
						new ElementId(viewpointAddress.getPath() + "$" + legendProps.getId()),
						styleSetContainer, ctx, options);

				setReference(legendProps, "style",
						new ElementId(styleSetContainer.getId() + "$" + styleProps.getId()));
			}

			if ( ! shapeLegends.isEmpty() )
			{
				setProperty(viewpointProps, "shapeLegends", (PropertySet[])shapeLegends.toArray(new PropertySet[shapeLegends.size()]));
			}

			List colorLegends = new ArrayList();

			// Relation types get the same legend and style pairing, stored under colorLegends and
			// referenced as colorLegend in the style, but no shapeType.
			for (Iterator itor = viewpoint.getRelationTypes(false); itor.hasNext(); /**/)
			{
				RelationType colorLegend = (RelationType)itor.next();

				PropertySet legendProps = createElement(ctx, lookupElement.getId(), "ColorLegend", null, colorLegend.getLabel(), options);

				colorLegends.add(legendProps);

				PropertySet styleProps = createStyle(colorLegend, "colorLegend",
						new ElementId(viewpointAddress.getPath() + "$" + legendProps.getId()),
						styleSetContainer, ctx, options);

				setReference(legendProps, "style",
						new ElementId(styleSetContainer.getId() + "$" + styleProps.getId()));
			}

			if ( ! colorLegends.isEmpty() )
			{
				setProperty(viewpointProps, "colorLegends", (PropertySet[])colorLegends.toArray(new PropertySet[colorLegends.size()]));
			}

			List viewpointProperties = new ArrayList();
			List viewpointPropertyElements = new ArrayList();

			for (Iterator itor = viewpoint.getAttributes(true); itor.hasNext(); /**/)
			{
				ViewpointAttribute vpAttribute = (ViewpointAttribute)itor.next();

				// Attribute elements are created under the lookup id but addressed below the
				// viewpoint path with ":", and each refers back through its viewpoint reference.
				ModelElement vpEl = createElement(ctx, lookupElement.getId(), "EAViewpointProperty", vpAttribute.getName(), options);

				viewpointProperties.add(new ElementId(viewpointAddress.getPath() + ":" + vpEl.getId()));

				PropertySet vpProps = parseProperties(vpEl.getProperties());

				setProperty(vpProps, "valueType", vpAttribute.getValueType());

				setReference(vpProps, "viewpoint", viewpointAddress);

				vpEl.setProperties( serializeProperties(vpProps) );

				// Registered only after its properties are set, unlike the stakeholder and
				// viewpoint elements, which are registered first and saved later.
				registerElement(ctx, vpEl, options);

				viewpointPropertyElements.add(vpEl);
			}

			if ( ! viewpointProperties.isEmpty() )
			{
				setProperty(viewpointProps, "viewpointProperties", viewpointProperties.toArray(new ElementId[viewpointProperties.size()]));
			}

			viewpointEl.setProperties( serializeProperties(viewpointProps) );

			saveElement(ctx, viewpointEl, options);

			// Make them children of the viewpoint once it is saved: its save writes its stored set
			// as viewpointProps gives it, without links made after they were read
			for (Iterator itor = viewpointPropertyElements.iterator(); itor.hasNext(); /**/)
			{
				linkChild(ctx, viewpointEl, (ModelElement)itor.next(), false, options);
			}

			// The viewpoint joins the lookup only after its own save and its attribute links.
			linkChild(ctx, lookupElement, viewpointEl, false, options);
		}

		// Find the matching new stakeholders for the legacy stakeholder elements
		ModelElement stakeholderEl;
		ModelElement viewpointEl;
		Stakeholder matchingStakeholder;
		Stakeholder stakeholder;

		ArrayList newPredefinedStakeholders = new ArrayList();
		// stakeholderTable holds every legacy stakeholder by id; stakeholderElementTable holds
		// only those whose name equals a catalog stakeholder's, mapped to that catalog item.
		HashMap stakeholderTable = new HashMap();
		HashMap stakeholderElementTable = new HashMap();

		if (stakeholderElements != null)
		{
			for (int n = 0; n < stakeholderElements.length; n++)
			{
				stakeholderEl = stakeholderElements[n];
				stakeholderTable.put(stakeholderEl.getId(), stakeholderEl);

				matchingStakeholder = null;

				// The first catalog stakeholder with an equal name wins; names are compared
				// exactly, case included.
				for (Iterator citor = builtInRepository.getStakeholders(true); citor.hasNext(); /**/)
				{
					stakeholder = (Stakeholder)citor.next();

					// If the names are equal, found a match
					if (stakeholder.getName().equals( stakeholderEl.getName() ))
					{
						matchingStakeholder = stakeholder;

						break;
					}
				}

				if (matchingStakeholder != null)
				{
					newPredefinedStakeholders.add(stakeholderEl);

					stakeholderElementTable.put(stakeholderEl, matchingStakeholder);
				}
			}
		}

		// Find the matching new viewpoints for the legacy Viewpoint elements
		ArrayList newPredefinedViewpoints = new ArrayList();
		HashMap viewpointTable = new HashMap();
		HashMap viewpointElementTable = new HashMap();

		if (viewpointElements != null)
		{
			for (int n = 0; n < viewpointElements.length; n++)
			{
				viewpoint = null;

				viewpointEl = viewpointElements[n];
				viewpointTable.put(viewpointEl.getId(), viewpointEl);

				// Edits made to these legacy properties are saved only when the viewpoint has no
				// equivalent; an equivalent one is removed at the end, so its edits are dropped.
				PropertySet viewpointProps = parseProperties(viewpointEl.getProperties());

				// EA viewpoint baseline changes:

				boolean modified = false;

				// Remove the deprecated properties
				modified |= removeProperty(viewpointProps, "overview");
				modified |= removeProperty(viewpointProps, "coherence");
				modified |= removeProperty(viewpointProps, "details");
				modified |= removeProperty(viewpointProps, "aspects");

				ArrayList paletteShapes = new ArrayList();

				// Map the removed layer properties to the corresponding paletteShapeTypes entries
				modified |= extractLayer(viewpointProps, "businessLayer", "Business", paletteShapes);
				// Each legacy layer flag is removed; a true one adds that layer's types, e.g. only
				// businessLayer true yields the Business types plus the Motivation types appended
				// next.
				modified |= extractLayer(viewpointProps, "applicationLayer", "Application", paletteShapes);
				modified |= extractLayer(viewpointProps, "technologyLayer", "Technology", paletteShapes);
				modified |= extractLayer(viewpointProps, "implementationAndMigrationLayer", "Implementation & Migration", paletteShapes);

				// Add motivation element types
				paletteShapes.addAll( ElementTypeGroups.getTypesOfLayer("Motivation") );

				// Update the stakeholders (as necessary)
				ArrayList sequence = new ArrayList();
				boolean stakeholdersModified = false;
				ArrayList stakeholders = new ArrayList();

				ElementId[] refs = getReferences(viewpointProps, "stakeholders");

				if (refs != null)
				{
					for (int r = 0; r < refs.length; r++)
					{
						matchingStakeholder = null;

						// References resolve by key against the legacy table; sequence collects
						// the names found, and each reference to a matched stakeholder is replaced
						// by the new address, while unknown ids are kept. The rewrite matters for
						// viewpoints that stay, since matched legacy stakeholders are removed at
						// the end.
						stakeholderEl = (ModelElement)stakeholderTable.get(refs[r].getKey());

						if (stakeholderEl != null)
						{
							sequence.add( stakeholderEl.getName() );

							matchingStakeholder = (Stakeholder)stakeholderElementTable.get(stakeholderEl);
						}

						if (matchingStakeholder != null)
						{
							// Found matching new stakeholder -> use new reference
							refs[r] = (ElementId)matchingStakeholder.getProperty("ModelAddress");

							stakeholdersModified = true;
						}

						stakeholders.add(refs[r]);
					}
				}

				if (stakeholdersModified)
				{
					setProperty(viewpointProps, "stakeholders", stakeholders.toArray(new ElementId[stakeholders.size()]));
	
					modified = true;
				}

				if ( ! paletteShapes.isEmpty() )
				{
					setProperty(viewpointProps, "paletteShapeTypes", (String[])paletteShapes.toArray(new String[paletteShapes.size()]));

					modified = true;
				}

				// Only the first catalog viewpoint with the same name is tested, and the loop
				// breaks whatever the result. It is equivalent when its three flags equal the
				// legacy ones, its stakeholder and palette counts equal the sizes of sequence and
				// paletteShapes, and each of its stakeholder names and palette types is present.
				// Unresolved references are not in sequence, so they do not count; a legacy
				// viewpoint listing stakeholders A, B and C fails against a catalog one listing A
				// and B.
				for (Iterator vitor = builtInRepository.getViewpoints(true); vitor.hasNext(); /**/)
				{
					Viewpoint cviewpoint = (Viewpoint)vitor.next();

					if ( cviewpoint.getName().equals( viewpointEl.getName() ) )
					{
						boolean equivalentViewpoint = true;

						if (cviewpoint.isDesigning() != isEnabled(viewpointProps, "designing"))
						{
							equivalentViewpoint = false;
						}
						else if (cviewpoint.isDeciding() != isEnabled(viewpointProps, "deciding"))
						{
							equivalentViewpoint = false;
						}
						else if (cviewpoint.isInforming() != isEnabled(viewpointProps, "informing"))
						{
							equivalentViewpoint = false;
						}
						else if (cviewpoint.getStakeholderCount() != sequence.size())
						{
							equivalentViewpoint = false;
						}
						else if (cviewpoint.getPaletteShapeTypeCount() != paletteShapes.size())
						{
							equivalentViewpoint = false;
						}

						if (equivalentViewpoint)
						{
							// Lookup stakeholders that must be predefined
							for (Iterator itor = cviewpoint.getStakeholders(true); equivalentViewpoint && itor.hasNext(); /**/)
							{
								stakeholder = (Stakeholder)itor.next();

								equivalentViewpoint &= sequence.contains(stakeholder.getName());
							}
						}

						if (equivalentViewpoint)
						{
							// Lookup paletteShapeTypes that must be predefined
							for (Iterator itor = cviewpoint.getPaletteShapeTypes(true); equivalentViewpoint && itor.hasNext(); /**/)
							{
								equivalentViewpoint &= paletteShapes.contains((String)itor.next());
							}
						}

						if (equivalentViewpoint)
						{
							// Found equivalent predefined viewpoint
							viewpoint = cviewpoint;
						}

						break;
					}
				}

				// Matched viewpoints are only recorded here; unmatched ones are saved only if some
				// property was removed, remapped or set.
				if (viewpoint != null)
				{
					newPredefinedViewpoints.add(viewpointEl);

					viewpointElementTable.put(viewpointEl, viewpoint);
				}
				else if (modified)
				{
					viewpointEl.setProperties( serializeProperties(viewpointProps) );

					saveElement(ctx, viewpointEl, options);
				}
			}
		}

		// Flag the new "equivalent" stakeholders as predefined
		if ( ! newPredefinedStakeholders.isEmpty() )
		{
			// Each matched legacy stakeholder is swapped for its new catalog element through
			// dbModelElementKey, so predefineVisible is set on the new element, not the legacy
			// one.
			for (Iterator itor = newPredefinedStakeholders.iterator(); itor.hasNext(); /**/)
			{
				stakeholderEl = (ModelElement)itor.next();

				matchingStakeholder = (Stakeholder)stakeholderElementTable.get(stakeholderEl);

				stakeholderEl = (ModelElement)matchingStakeholder.getProperty(dbModelElementKey);

				PropertySet stakeholderProps = parseProperties(stakeholderEl.getProperties());

				setProperty(stakeholderProps, "predefineVisible", true);

				stakeholderEl.setProperties( serializeProperties(stakeholderProps) );

				saveElement(ctx, stakeholderEl, options);
			}
		}

		// Flag the new "equivalent" viewpoints as predefined
		if ( ! newPredefinedViewpoints.isEmpty() )
		{
			// Same swap for viewpoints: the flag goes on the element created from the catalog.
			for (Iterator itor = newPredefinedViewpoints.iterator(); itor.hasNext(); /**/)
			{
				viewpointEl = (ModelElement)itor.next();

				viewpoint = (Viewpoint)viewpointElementTable.get(viewpointEl);

				viewpointEl = (ModelElement)viewpoint.getProperty(dbModelElementKey);

				PropertySet viewpointProps = parseProperties(viewpointEl.getProperties());

				setProperty(viewpointProps, "predefineVisible", true);

				viewpointEl.setProperties( serializeProperties(viewpointProps) );

				saveElement(ctx, viewpointEl, options);
			}
		}

		// Update diagrams (as necessary)
		if ( ! newPredefinedViewpoints.isEmpty() )
		{
			// Diagrams are scanned only when some viewpoint matched. A string viewpointAddress
			// whose key names a legacy viewpoint with an equivalent is rewritten to the new
			// viewpoint's path; other diagrams are not saved.
			DiagramObject[] diagrams = ctx.getDiagrams().getAll();

			if (diagrams != null)
			{
				DiagramObject diagram;
				ElementId ref;

				for (int n = 0; n < diagrams.length; n++)
				{
					diagram = diagrams[n];

					PropertySet diagramProps = parseProperties(diagram.getProperties());

					PropertyValue propValue = diagramProps.getValue("viewpointAddress");

					if (propValue != null && propValue.isString())
					{
						ref = new ElementId( propValue.asString() );

						viewpointEl = (ModelElement)viewpointTable.get(ref.getKey());

						if (viewpointEl != null)
						{
							viewpoint = (Viewpoint)viewpointElementTable.get(viewpointEl);

							if (viewpoint != null)
							{
								// Reset the diagram viewpoint address to the corresponding new viewpoint
								setProperty(diagramProps, "viewpointAddress", ((ElementId)viewpoint.getProperty("ModelAddress")).getPath());
		
								diagram.setProperties( serializeProperties(diagramProps) );

								saveElement(ctx, diagram, options);
							}
						}
					}
				}
			}
		}

		// Runs last, after viewpoint references and diagram addresses have been moved to the new
		// elements; each matched legacy stakeholder and viewpoint is then passed to
		// refreshElement.
		for (Iterator itor = newPredefinedStakeholders.iterator(); itor.hasNext(); /**/)
		{
			refreshElement(ctx, (ModelElement)itor.next(), options);
		}

		for (Iterator itor = newPredefinedViewpoints.iterator(); itor.hasNext(); /**/)
		{
			refreshElement(ctx, (ModelElement)itor.next(), options);
		}
	}

	/**
	 * Creates a Style under the style container, links it into the container's properties, saves
	 * the container and makes the style its child. So every legend causes one container save.
	 */
	private PropertySet createStyle(ViewpointItem<?> item, String referenceName, ElementId priroMexReference, ModelElement styleSetContainer, ModelContext ctx, UpgradeOptions options)
		throws Exception
	{
		PropertySet styleProps = createElement(ctx, styleSetContainer.getId(), "Style", null, item.getName(), options);
		// The container's properties are parsed afresh on each call from its last stored string,
		// which the previous call updated, so each new style link is added to the earlier ones.
		PropertySet styleSetProps = parseProperties(styleSetContainer.getProperties());

		linkStyle(styleSetProps, styleProps);

		setProperty(styleProps, "fontName", "Dialog");

		// Add custom style for the viewpoint items
		Color color;
		color = item.getBackground();
		// Missing colors fall back to fixed values in the same packed form that Color.getRGB
		// returns.
		if (color != null)
		{
			setProperty(styleProps, "background", color.getRGB());
		}
		else
		{
			setProperty(styleProps, "background", -8728587);
		}
		color = item.getForeground();
		if (color != null)
		{
			setProperty(styleProps, "foreground", color.getRGB());
		}
		else
		{
			setProperty(styleProps, "foreground", -16777216);
		}
		color = item.getBorderColor();
		if (color != null)
		{
			setProperty(styleProps, "borderColor", color.getRGB());
		}
		else
		{
			setProperty(styleProps, "borderColor", -16777216);
		}
		BasicStroke stroke = item.getBorderStroke();
		if (stroke != null)
		{
			float[] dashArray = stroke.getDashArray();
			// Dash lengths are truncated to integers, e.g. 4.5 becomes "4"; a null stroke or empty
			// dash array writes no borderStrokeDashs.
			if (dashArray != null && dashArray.length > 0)
			{
				String[] dashs = new String[dashArray.length];
				for (int n = 0; n < dashArray.length; n++)
				{
					dashs[n] = String.valueOf((int)dashArray[n]);
				}
				setProperty(styleProps, "borderStrokeDashs", dashs);
			}
		}
		setProperty(styleProps, "fontSize", 11);
		setProperty(styleProps, "background2", -16777216);
		setProperty(styleProps, "borderWeight", 1.0);
		setProperty(styleProps, "beginArrowSize", 2);
		setProperty(styleProps, "endArrowSize", 2);
		setProperty(styleProps, "customText", "");

		setReference(styleProps, referenceName, priroMexReference);

		styleSetContainer.setProperties( serializeProperties(styleSetProps) );

		saveElement(ctx, styleSetContainer, options);

		// Make it as a child of the container, after the container's save for the same reason
		linkChild(ctx, styleSetContainer, new ModelElement(styleProps, styleSetContainer.getId()), false, options);

		return styleProps;
	}

	/**
	 * Helper method: remove a named property from the property set.
	 */
	private boolean removeProperty(PropertySet props, String propName)
	{
		boolean modified = false;

		// Returns true only when the property was present, so the caller's modified flag stays
		// false for viewpoints lacking it.
		if (props.getValue(propName) != null)
		{
			props.remove(propName);

			modified = true;
		}

		return modified;
	}

	/**
	 * Helper method: remove the named legacy layer-related boolean property from the
	 * property set and append the specified layer type collection.
	 */
	private boolean extractLayer(PropertySet props, String propName, String layer, ArrayList<String> paletteShapes)
	{
		boolean modified = false;

		PropertyValue value = props.getValue(propName);

		if (value != null)
		{
			// A present flag is removed and counts as a change even when false or not a string;
			// only a true string value adds the layer's types.
			if (value.isString() && value.isTrue())
			{
				paletteShapes.addAll( ElementTypeGroups.getTypesOfLayer(layer) );
			}

			props.remove(propName);

			modified = true;
		}

		return modified;
	}

	private void refreshElement(ModelContext ctx, ModelElement element, UpgradeOptions options) throws Exception
	{
		// Passes the element its getReference() names and the legacy element to upgradeChildren,
		// and only then removes the legacy element.
		upgradeChildren(ctx, ctx.getElements().getById( element.getReference() ), element, options);

		removeElement(ctx, element, options);
	}
}
