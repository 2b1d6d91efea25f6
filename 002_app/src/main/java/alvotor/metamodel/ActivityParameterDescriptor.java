/*
 * Describes activity parameters to the metamodel. The super call binds ActivityParameterModel to
 * the type name "ActivityParameter" with fixed flags, setLabel sets the display label, and each
 * addAttribute call registers one named property with an integer and a caption. It is the only
 * descriptor in this package that extends ElementDescriptor instead of ModelClassDescriptor.
 */
package alvotor.metamodel;

import app.workitem.transit.ActivityParameterModel;
import app.workitem.transit.ParameterVisibility;

public class ActivityParameterDescriptor extends ElementDescriptor {

	public ActivityParameterDescriptor() {
		super(ActivityParameterModel.class,
				"ActivityParameter", false, 0, new String[] {}, 0, false,
				new String[] {}, new String[] {}, false, false, true, false);
		// The label and attributes can only be set after super returns, because Java requires the
		// superclass constructor call to come first.
		setLabel("parameter");
		addAttribute(new AttributeDefinition("type",
				20, "Type"));
		addAttribute(new AttributeDefinition("typeModifier",
				18, "Type Modifier"));
		// visibility is the one enum attribute here, and ParameterVisibility.PUBLIC is passed in
		// after its caption.
		addAttribute(new EnumAttributeDefinition("visibility",
				18, "Visibility",
				ParameterVisibility.PUBLIC));
		addAttribute(new ReferenceDefinition("stereotypes",
				8,
				"Stereotypes", null));
		addAttribute(new ReferenceDefinition("taggedValues",
				10,
				"Tagged Values", new String[] { "TaggedValueContainer" }));
		addAttribute(new ReferenceDefinition("syncMappingModels",
				6,
				"Sync Mapping Models", null));
		addAttribute(new AttributeDefinition("qualityScore",
				5, "Quality Score"));
		addAttribute(new AttributeDefinition("qualityReason",
				14, "Quality Reason"));
		// multiplicityDetail references the "Multiplicity" type, while the multiplicity entry
		// after it is a plain attribute with its own integer, so the two are registered as
		// separate properties.
		addAttribute(new ReferenceDefinition("multiplicityDetail",
				10,
				"Multiplicity Detail",
				new String[] { "Multiplicity" }));
		addAttribute(new AttributeDefinition("multiplicity",
				19, "Multiplicity"));
		addAttribute(new AttributeDefinition("effect",
				5, "Effect"));
		addAttribute(new AttributeDefinition("stream",
				1, "Stream"));
		addAttribute(new AttributeDefinition("exception",
				1, "Exception"));

	}
}
