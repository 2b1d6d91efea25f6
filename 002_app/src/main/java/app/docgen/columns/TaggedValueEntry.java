package app.docgen.columns;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import app.workitem.transit.ConceptProxy;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TaggedValue;
import app.workitem.transit.TaggedValueModel;
import app.lookup.ModelLookup;
import app.naming.NameUtil;
import app.id.ElementId;
import app.properties.PropertySet;
import app.property.PropertyValue;
import app.workitem.GridDiagramUtil;

/**
 * One collected tagged-value column. Equality and ordering use only the name, so entries with the
 * same name but different model types or stereotypes count as the same column.
 */
public class TaggedValueEntry implements Comparable
{

	private String  modelType;
	private String  name;
	private String  nickname;
	private boolean removed = false;

	public TaggedValueEntry(String modelType, String name, String nickname)
	{
		this.modelType = modelType;
		this.name = name;
		this.nickname = nickname;
	}

	public String getName()
	{
		return name;
	}

	public String getModelType()
	{
		return modelType;
	}

	/**
	 * Marks the entry as "Multiple Stereotypes". Once set, addTaggedValue no longer compares
	 * stereotypes for this entry, so the flag stays for the rest of the collection.
	 */
	public void clearNickname()
	{
		nickname = null;
		removed = true;
	}

	public String getNickname()
	{
		return nickname;
	}

	public boolean isRemoved()
	{
		return removed;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Any other object falls back to identity equality.
		if (obj instanceof TaggedValueEntry)
		{
			TaggedValueEntry otherEntry = (TaggedValueEntry) obj;
			return this.name.equals(otherEntry.name);
		}
		else
		{
			return super.equals(obj);
		}
	}

	/**
	 * A null argument returns -1, so this entry sorts before a missing one.
	 */
	public int compareByName(TaggedValueEntry otherEntry)
	{
		if (otherEntry != null)
		{
			return this.name.compareTo(otherEntry.name);
		}
		else
		{
			return -1;
		}
	}

	/**
	 * Collect tagged values from the specified model element and add them to the maps.
	 */
	public static void collectTaggedValues(MetaModelProxy model, ModelLookup label, ModelRepository projectModel, Map<String, TaggedValueEntry> taggedValues, Map<String, TaggedValueEntry> requirementColumns, String[] useCases)
	{
		// Keys are "stereotype.tagName". A tag counts as a requirement or use case tag only if its
		// stereotype nickname and name form one of these keys.
		Collection<String> validTVNames = new HashSet<String>();
		validTVNames.add("requirement.ID");
		validTVNames.add("requirement.Text");
		validTVNames.add("requirement.source");
		validTVNames.add("requirement.kind");
		validTVNames.add("requirement.verifyMethod");
		validTVNames.add("requirement.risk");
		validTVNames.add("requirement.status");

		// A null useCases array adds no "UseCase." keys, so no use case tag is treated as a
		// requirement tag.
		int useCaseLength = (useCases == null) ? 0 : useCases.length;
		for (int i = 0; i < useCaseLength; ++i)
		{
			validTVNames.add("UseCase." + useCases[i]);
		}

		// Concept proxies keep tagged values as property sets read through the label lookup. Other
		// elements keep them as TaggedValue children of the meta-model element.
		if (model instanceof ConceptProxy)
		{
			PropertyValue pv = label.getConceptProperties((ConceptProxy) model).getValue("taggedValues");
			if (pv != null && pv.hasValue())
			{
				Object[] list = pv.getArray();
				int length = (list == null) ? 0 : list.length;
				for (int i = 0; i < length; ++i)
				{
					// Array entries that are not property sets are skipped.
					if (list[i] instanceof PropertySet)
					{
						PropertySet tv = (PropertySet) list[i];
						String tvName = (String) tv.getProperty("name");
						MetaModelProxy typeModel = resolveTagStereotype(tv, projectModel);
						addTaggedValue(model.getModelType(), tvName, typeModel, taggedValues, requirementColumns, validTVNames);
					}
				}
			}
		}
		else
		{
			ModelElement2 elem = model.getMetaModelElement();
			if (elem != null)
			{
				ModelElement2 tvSet = elem.getModelPropertyAsCompositeMetaModelElement("taggedValues");
				if (tvSet != null)
				{
					ModelElement2[] list = tvSet.toChildrenArray("TaggedValue");
					int length = (list == null) ? 0 : list.length;
					for (int i = 0; i < length; ++i)
					{
						// Assumes every "TaggedValue" child is a TaggedValueElement; any other
						// type throws ClassCastException.
						TaggedValueModel tve = (TaggedValueModel) list[i];

						String tvName = tve.getName();
						MetaModelProxy typeModel = tagDefinitionOf(tve);
						addTaggedValue(elem.getModelType(), tvName, typeModel, taggedValues, requirementColumns, validTVNames);
					}

				}
			}
		}
	}

	private static void addTaggedValue(String modelType, String tvName, MetaModelProxy typeModel, Map<String, TaggedValueEntry> taggedValues, Map<String, TaggedValueEntry> requirementColumns,
			Collection<String> validTVNames)
	{
		// Requirement and use case tagged values go to the second map, all others to the first one.
		String nickname = (typeModel == null) ? null : typeModel.getNickname();
		boolean isReqTV;

		// Check to see if a tagged value is a requirement
		if (nickname == null)
		{
			// Every key in validTVNames starts with a stereotype prefix, so a tag without a
			// stereotype never counts as a requirement tag.
			isReqTV = validTVNames.contains("." + tvName);
		}
		else
		{
			isReqTV = validTVNames.contains(nickname + "." + tvName);
		}

		// Only the first map is checked for an existing name. A requirement tag is put into the
		// second map on every occurrence, replacing the earlier entry.
		if (taggedValues.containsKey(tvName))
		{
			if (!isReqTV)
			{
				TaggedValueEntry entry = taggedValues.get(tvName);
				// A tag seen with two different stereotypes, or with and without one, ends up
				// flagged as removed. Example: first seen as <<A>>, later as <<B>>, gives
				// "Multiple Stereotypes".
				if (!entry.isRemoved())
				{
					// If there's a different stereotype, change the stereotype to "Multiple Stereotypes"
					if (nickname == null)
					{
						if (entry.getNickname() != null)
						{
							entry.clearNickname();
						}
					}
					else
					{
						if (!nickname.equals(entry.getNickname()))
						{
							entry.clearNickname();
						}
					}
				}
			}
			else
			{
				requirementColumns.put(tvName, new TaggedValueEntry(modelType, tvName, nickname));
			}
		}
		else
		{
			if (!isReqTV)
			{
				taggedValues.put(tvName, new TaggedValueEntry(modelType, tvName, nickname));
			}
			else
			{
				requirementColumns.put(tvName, new TaggedValueEntry(modelType, tvName, nickname));
			}
		}
	}

	/*
	 * Resolve the tagDefinition for the given tagged value.
	 */
	public static MetaModelProxy tagDefinitionOf(TaggedValueModel tve)
	{
		// The element's own tag definition takes precedence. The one on its tagged value is the
		// fallback, and null is returned if neither exists.
		ModelElement3 td = tve.getTagDefinition(); // Step into TV element
		if (td != null)
		{
			return td.getMetaModelProxy();
		}
		else // Otherwise use the tag definition of the tagged value
		{
			TaggedValue tv = tve.getTaggedValue();
			if (tv != null)
			{
				td = tv.getTagDefinition();
				if (td != null)
				{
					return td.getMetaModelProxy();
				}
				else
				{
					return null;
				}
			}
			else
			{
				return null;
			}
		}
	}

	/**
	 * Returns a stereotype for a given tagged value. A stereotype of a tagged value is found using the following algorithm:
	 * <ol>
	 * <li> If <code>tagDefinitionStereotype</code> property is set, the corresponding stereotype named in this property becomes the stereotype.</li>
	 * <li> Otherwise, if <code>tagDefinition</code> property has a value, the stereotype is resolved from the name derived from the tag definition.</li>
	 * <li> If 1 and 2 do not return a value, <code>null</code> is returned, meaning stereotype of this tagged value cannot be identified.</li>
	 * </ol>
	 */
	public static MetaModelProxy resolveTagStereotype(PropertySet tv, ModelRepository projectModel)
	{
		// Find stereotype by name
		PropertyValue pv = tv.getValue("tagDefinitionStereotype");
		if (pv != null && pv.hasValue())
		{
			return GridDiagramUtil.resolveModelElementRef(pv.getReference(), projectModel);
		}

		// Find stereotype from the tag definition
		pv = tv.getValue("tagDefinition");
		if (pv != null && pv.hasValue())
		{
			// The stereotype is looked up two name levels above the tag definition id. If either
			// level is missing, null is returned.
			ElementId eid = pv.getReference();
			String fqName = NameUtil.getParentName(eid.getAddress());
			if (fqName != null)
			{
				fqName = NameUtil.getParentName(fqName);
				if (fqName != null)
				{
					eid = new ElementId(fqName);
				}
				else
				{
					return null;
				}
				MetaModelProxy elem = GridDiagramUtil.resolveModelElementRef(eid, projectModel);
				if (elem != null)
				{
					return elem;
				}
			}
		}

		return null;
	}

	/**
	 * Find the model element associated to this tagged value.
	 */
	public static MetaModelProxy resolveTagDefinition(PropertySet tv, ModelRepository projectModel)
	{
		PropertyValue pv = tv.getValue("tagDefinition");
		if (pv != null && pv.hasValue())
		{
			MetaModelProxy elem = GridDiagramUtil.resolveModelElementRef(pv.getReference(), projectModel);
			if (elem != null)
			{
				return elem;
			}
		}

		return null;
	}

	/**
	 * Throws ClassCastException for anything that is not a TaggedValueEntry.
	 */
	@Override
	public int compareTo(Object otherEntry)
	{
		return compareByName((TaggedValueEntry) otherEntry);
	}
}
