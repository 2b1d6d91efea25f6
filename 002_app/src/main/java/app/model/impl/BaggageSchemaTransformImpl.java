/*
 * Adapts a BaggageSchema model element to the IBaggageSchemaTransform plugin interface. Element
 * mappings and property mappings are two kinds of child, each handled through the same set of
 * calls on the wrapped element, with the kind chosen by a type-name string; results are passed
 * through wrap and cast back to their interface. The remove, reorder, create and setter methods
 * call checkWritable before changing the model, while add goes through the inherited addChild.
 * Tagged values and the from and to ids are read and written directly on the wrapped element.
 */
package app.model.impl;

import app.workitem.transit.BaggageSchema;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.TaggedValueContainerModel;

import com.vp.plugin.model.IBaggageElementSchemaMapping;
import com.vp.plugin.model.IBaggagePropertySchemaMapping;
import com.vp.plugin.model.IBaggageSchemaTransform;
import com.vp.plugin.model.ITaggedValueContainer;

import java.util.Iterator;

public class BaggageSchemaTransformImpl extends ModelElementWrapper implements IBaggageSchemaTransform
{
	/**
	 * Holds the constructor's cast, so the BaggageSchema-specific calls (child lookup, tagged
	 * values, from/to ids) need no further casting; getModelElement hands back this same
	 * reference.
	 */
	protected final BaggageSchema modelElement;

	public BaggageSchemaTransformImpl(final ModelElement2 modelElement)
	{
		// Any other ModelElement2 subtype makes this cast throw ClassCastException, so the wrapper
		// can only be built around a BaggageSchema.
		this.modelElement = (BaggageSchema) modelElement;
	}

	@Override
	public ModelElement2 getModelElement()
	{
		return modelElement;
	}

	@Override
	public void addBaggageElementSchemaMapping(final IBaggageElementSchemaMapping BaggageElementSchemaMapping)
	{
		// Adding goes through the inherited addChild rather than the wrapped element, and this
		// method makes no checkWritable call of its own.
		super.addChild(BaggageElementSchemaMapping);
	}

	@Override
	public void removeBaggageElementSchemaMapping(final IBaggageElementSchemaMapping BaggageElementSchemaMapping)
	{
		checkWritable();
		// The argument must be a ModelElementWrapper so its underlying element can be handed to
		// removeChild; null throws NullPointerException here and any other implementation throws
		// ClassCastException.
		modelElement.removeChild(((ModelElementWrapper) BaggageElementSchemaMapping).getModelElement());
	}

	@Override
	public IBaggageElementSchemaMapping getBaggageElementSchemaMappingByIndex(final int index)
	{
		// The literal type name selects which kind of child is meant; create, count, iterate,
		// index and name lookup all pass the same string, so a mapping made by
		// createBaggageElementSchemaMapping is the kind these calls look up.
		return (IBaggageElementSchemaMapping) wrap(modelElement.getChildAt("BaggageElementSchemaMapping", index));
	}

	@Override
	public void removeBaggageElementSchemaMappingByIndex(final int index)
	{
		checkWritable();
		// The check runs before the lookup, and removeBaggageElementSchemaMapping checks again
		// once the wrapped child is found.
		this.removeBaggageElementSchemaMapping(this.getBaggageElementSchemaMappingByIndex(index));
	}

	@Override
	public void reorderBaggageElementSchemaMapping(final IBaggageElementSchemaMapping[] order)
	{
		checkWritable();
		ModelElementList modelElementList = new ModelElementList();
		// A null order is treated as an empty array, so reorderChildren receives an empty list
		// rather than null.
		final int length = (order == null ? 0 : order.length);
		for (int i = 0; i < length; ++i)
		{
			// Entries are unwrapped in array order; for order {b, a} the list holds b's element
			// and then a's.
			modelElementList.addMetaModelElement(((ModelElementWrapper) order[i]).getModelElement());
		}
		modelElement.reorderChildren(modelElementList);
	}

	@Override
	public int baggageElementSchemaMappingCount()
	{
		return modelElement.childrenCount("BaggageElementSchemaMapping");
	}

	@Override
	public Iterator baggageElementSchemaMappingIterator()
	{
		return new IteratorWrapper(modelElement.childIterator("BaggageElementSchemaMapping"));
	}

	@Override
	public IBaggageElementSchemaMapping[] toBaggageElementSchemaMappingArray()
	{
		final ModelElement2[] source = modelElement.toChildrenArray("BaggageElementSchemaMapping");
		if (source == null)
		{
			// A null from toChildrenArray is passed on as null rather than turned into an empty
			// array, so callers must check before reading length.
			return null;
		}
		final int length = source.length;
		final IBaggageElementSchemaMapping[] result = new IBaggageElementSchemaMapping[length];
		for (int i = 0; i < length; ++i)
		{
			result[i] = (IBaggageElementSchemaMapping) wrap(source[i]);
		}
		return result;
	}

	@Override
	public IBaggageElementSchemaMapping createBaggageElementSchemaMapping()
	{
		checkWritable();
		// The child is created on the wrapped element under the element-mapping type name, then
		// wrapped and cast to the interface.
		return (IBaggageElementSchemaMapping) wrap(modelElement.createChild("BaggageElementSchemaMapping"));
	}

	@Override
	public IBaggageElementSchemaMapping getBaggageElementSchemaMappingByName(final String BaggageElementSchemaMappingName)
	{
		return (IBaggageElementSchemaMapping) wrap(modelElement.getChildByName("BaggageElementSchemaMapping", BaggageElementSchemaMappingName));
	}

	@Override
	public void addBaggagePropertySchemaMapping(final IBaggagePropertySchemaMapping baggagePropertySchemaMapping)
	{
		// Property mappings repeat the element-mapping pattern above under their own type-name
		// string.
		super.addChild(baggagePropertySchemaMapping);
	}

	@Override
	public void removeBaggagePropertySchemaMapping(final IBaggagePropertySchemaMapping baggagePropertySchemaMapping)
	{
		checkWritable();
		modelElement.removeChild(((ModelElementWrapper) baggagePropertySchemaMapping).getModelElement());
	}

	@Override
	public IBaggagePropertySchemaMapping getBaggagePropertySchemaMappingByIndex(final int index)
	{
		return (IBaggagePropertySchemaMapping) wrap(modelElement.getChildAt("BaggagePropertySchemaMapping", index));
	}

	@Override
	public void removeBaggagePropertySchemaMappingByIndex(final int index)
	{
		checkWritable();
		this.removeBaggagePropertySchemaMapping(this.getBaggagePropertySchemaMappingByIndex(index));
	}

	@Override
	public void reorderBaggagePropertySchemaMapping(final IBaggagePropertySchemaMapping[] order)
	{
		checkWritable();
		ModelElementList modelElementList = new ModelElementList();
		// As with element mappings, a null order becomes an empty list.
		final int length = (order == null ? 0 : order.length);
		for (int i = 0; i < length; ++i)
		{
			modelElementList.addMetaModelElement(((ModelElementWrapper) order[i]).getModelElement());
		}
		modelElement.reorderChildren(modelElementList);
	}

	@Override
	public int baggagePropertySchemaMappingCount()
	{
		return modelElement.childrenCount("BaggagePropertySchemaMapping");
	}

	@Override
	public Iterator baggagePropertySchemaMappingIterator()
	{
		return new IteratorWrapper(modelElement.childIterator("BaggagePropertySchemaMapping"));
	}

	@Override
	public IBaggagePropertySchemaMapping[] toBaggagePropertySchemaMappingArray()
	{
		final ModelElement2[] source = modelElement.toChildrenArray("BaggagePropertySchemaMapping");
		if (source == null)
		{
			return null;
		}
		final int length = source.length;
		final IBaggagePropertySchemaMapping[] result = new IBaggagePropertySchemaMapping[length];
		for (int i = 0; i < length; ++i)
		{
			result[i] = (IBaggagePropertySchemaMapping) wrap(source[i]);
		}
		return result;
	}

	@Override
	public IBaggagePropertySchemaMapping createBaggagePropertySchemaMapping()
	{
		checkWritable();
		return (IBaggagePropertySchemaMapping) wrap(modelElement.createChild("BaggagePropertySchemaMapping"));
	}

	@Override
	public IBaggagePropertySchemaMapping getBaggagePropertySchemaMappingByName(final String baggagePropertySchemaMappingName)
	{
		return (IBaggagePropertySchemaMapping) wrap(modelElement.getChildByName("BaggagePropertySchemaMapping", baggagePropertySchemaMappingName));
	}

	@Override
	public void setTaggedValues(final ITaggedValueContainer taggedValues)
	{
		checkWritable();
		if (taggedValues != null)
		{
			// Only a TaggedValueContainerImpl is accepted; its model field, not the wrapper
			// itself, is what gets stored on the element.
			modelElement.setTaggedValueContainer(((TaggedValueContainerImpl) taggedValues).model);
		}
		else
		{
			// The typed null clears the container and fixes which setTaggedValueContainer
			// parameter type is called.
			modelElement.setTaggedValueContainer((TaggedValueContainerModel) null);
		}
	}

	@Override
	public ITaggedValueContainer getTaggedValues()
	{
		return (ITaggedValueContainer) wrap(modelElement.getTaggedValueContainer());
	}

	public void setFromId(final String fromId)
	{
		checkWritable();
		// The id is stored as given, with no check in this class that it names an existing
		// element.
		modelElement.setFromId(fromId);
	}

	public String getFromId()
	{
		return modelElement.getFromId();
	}

	public void setToId(final String toId)
	{
		checkWritable();
		modelElement.setToId(toId);
	}

	public String getToId()
	{
		return modelElement.getToId();
	}
}
