/*
 * Describes a model element type spec: a type name, whether it names a generic model type, an
 * optional stereotype filter, and a display name derived once from the type. matches tests a
 * loaded element against it and matchesElement tests a proxy. toString renders it with its
 * stereotypes. Equality and hashing use the type name alone, while isSameSpec also compares the
 * filter.
 */
package app.crm;

import app.checktree.ScopeModel;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.GenericModel;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.lookup.ModelLookup;
import app.properties.PropertySet;
import app.property.PropertyValue;

// Data type describing model element entry spec.

public class TypeSpec implements Comparable {
    public TypeSpec(String type, boolean isGenericType) {
        this.typeName = type;
        this.generic = isGenericType;
        // The display name is fixed at construction and is what compareTo and toString use.
        this.displayName = ElementNames.toDisplayName(type, ElementNames.DEFAULT);
    }

    public TypeSpec copy() {
        TypeSpec copy = new TypeSpec(this.typeName, this.generic);
        // The copy gets its own StereotypeSpec, so changing its mode leaves the original alone,
        // but both specs share the same names array.
        copy.setStereotypeFilter(stereotypeFilter == null ? null : new StereotypeSpec(this.stereotypeFilter.getNames(), this.stereotypeFilter.isMatchAll()));
        return copy;
    }

   public void setStereotypeFilter(StereotypeSpec filter) {
      this.stereotypeFilter = filter;
   }

   public StereotypeSpec getStereotypeFilter() {
      return this.stereotypeFilter;
   }

   public boolean hasStereotypeFilter() {
      return stereotypeFilter != null;
   }

   public boolean hasMultipleStereotypes() {
      return stereotypeFilter != null && stereotypeFilter.getNames().length > 1;
   }

   // Compare using model element data.
   public boolean matches(ModelElement2 me) {
      // Use internal type name, handle specifics if any.
      if (! generic) {
         // Non-generic specs compare the element's model type directly. Generic specs require a
         // GenericModel whose generic type equals typeName; e.g. a spec for Risk with generic set
         // matches only a GenericModel whose generic type is Risk.
         if (! typeName.equals(me.getModelType()))
            return false;
      }
      else if (! "GenericModel".equals(me.getModelType())) {
         return false;
      }
      else if (! typeName.equals(((GenericModel)me).getGenericType()))
         return false;

      // The stereotype filter, which may be null, is checked only after the type has passed.
      if (! ScopeModel.matchesElementStereotypes(me, stereotypeFilter))
         return false;

      return true;
   }

    public boolean matchesElement(MetaModelProxy modelElement,
        ModelRepository repository, ModelLookup lookup) {
         // Use internal type name, handle specifics if any.
        if (! generic) {
            if (! typeName.equals(modelElement.getModelType()))
                return false;
        }
        else if (! "GenericModel".equals(modelElement.getModelType())) {
            return false;
        }
        else {
            // For a proxy the generic type is read from the genericModelType value of its property
            // set; no property set, no value or an empty value rejects the element.
            PropertySet properties = lookup.getPropertySet(modelElement);
            if (properties == null) {
                return false;
            }
            PropertyValue genericType = properties.getValue("genericModelType");
            if (genericType == null || ! genericType.hasValue()) {
                return false;
            }
            String typeStr = genericType.asString();
            if (! typeName.equals(typeStr))
                return false;
        }

      if (! ScopeModel.matchesStereotypes(modelElement, stereotypeFilter,
          repository, lookup))
         return false;

      return true;
   }

   @Override
   public String toString() {
      StringBuffer text = new StringBuffer();
      text.append(displayName);

      // Show selected stereotypes, if any.
      StereotypeSpec filter = getStereotypeFilter();
      // Example: display name Class with an all-mode filter [A, B] gives Class <<A>> & <<B>>; any
      // mode puts | in place of &.
      if (filter != null) {
         String separator, logicSeparator = "&", orSeparator = "|";
         if (filter.isMatchAll()) {
            separator = logicSeparator;
         }
         else {
            separator = orSeparator;
         }
         String[] stereotypes = filter.names;
         for (int i = 0; i < stereotypes.length; i++) {
            String stereotype = stereotypes[i];
            if (i > 0)
               text.append(' ').append(separator);
            text.append(" " + "<<").append(stereotype).append(">>");
         }
      }
      return text.toString();
   }

   @Override
   public boolean equals(Object obj) {
      if (obj instanceof TypeSpec) {
         TypeSpec spec = (TypeSpec)obj;
         // Specs are equal by type name only, ignoring generic and the stereotype filter; hashCode
         // matches this, so hash sets treat specs of one type with different filters as
         // duplicates.
         return this.typeName.equals(spec.typeName);
      }
      return super.equals(obj);
   }

   @Override
   public int hashCode() {
      return typeName.hashCode();
   }

   public boolean isSameSpec(Object obj) {
      if (obj == this)
         return true;
      if (obj instanceof TypeSpec) {
         TypeSpec spec = (TypeSpec)obj;
         if (this.typeName.equals(spec.typeName)) {
            // Unlike equals, the filters must agree as well: both absent, or the same mode with
            // names that ArrayUtil.equalArrays accepts.
            StereotypeSpec thisSpec = this.getStereotypeFilter();
            StereotypeSpec thatSpec = spec.getStereotypeFilter();
            if (thisSpec == null)
               return thatSpec == null;
            else if (thatSpec == null)
               return false;
            if (thisSpec.isMatchAll() != thatSpec.isMatchAll())
               return false;
            return ArrayUtil.equalArrays(thisSpec.getNames(), thatSpec.getNames(), false);
         }
      }
      return false;
   }

   public int compareTo(Object o) {
      // Orders by display name and also accepts a plain String; any other object makes this spec
      // compare as smaller by returning -1.
      String thisName = this.displayName;
      String thatName = null;
      if (o instanceof TypeSpec) {
         TypeSpec spec = (TypeSpec)o;
         thatName = spec.displayName;
      }
      else if (o instanceof String) {
         thatName = (String)o;
      }
      if (thatName != null)
         return thisName.compareTo(thatName);
      return -1;
   }

   private StereotypeSpec stereotypeFilter;

   public final String typeName;
   public final boolean generic;
   private final String displayName;
}
