package app.viewpoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.project.Project;
import app.workitem.transit.ColorLegendCollection;
import app.workitem.transit.LegendCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.StakeholderCollection;
import app.workitem.transit.ViewpointPropertyCollection;

/**
 * A viewpoint of a lookup: its description (the concerns), purpose flags, stakeholders, the
 * element types allowed on its diagrams, and the legends (element and relation types) and
 * attributes it defines. saveTo writes it as a "Viewpoint" child of its lookup; the *Changed
 * calls write its lists once their entries are saved.
 */
public class Viewpoint {

    private app.workitem.transit.Viewpoint element;
    private String name;
    private String description;
    private boolean predefined;
    private boolean predefinedVisible = true;
    private boolean designing;
    private boolean deciding;
    private boolean informing;
    private ModelRepository lookup;
    private final List<Stakeholder> stakeholders = new ArrayList<Stakeholder>();
    private final List<String> allowedTypes = new ArrayList<String>();
    private final List<ElementType> elementTypes = new ArrayList<ElementType>();
    private final List<RelationType> relationTypes = new ArrayList<RelationType>();
    private final List<ViewpointAttribute> attributes = new ArrayList<ViewpointAttribute>();

    public Viewpoint(app.workitem.transit.Viewpoint element) {
        this.element = element;
        if (element != null) {
            name = element.getName();
            description = element.getConcerns();
            predefined = element.isPredefine();
            predefinedVisible = element.isPredefineVisible();
            designing = element.isDesigning();
            deciding = element.isDeciding();
            informing = element.isInforming();
            String[] types = element.getPaletteShapeTypes();
            if (types != null) {
                for (String type : types) {
                    addAllowedType(type);
                }
            }
            ViewpointPropertyCollection properties = element.getViewpointProperties();
            if (properties != null) {
                for (ModelElement2 property : properties.toMetaModelElementArray()) {
                    ViewpointAttribute attribute = new ViewpointAttribute(property);
                    attribute.setViewpoint(this);
                    addAttribute(attribute);
                }
            }
        }
    }

    public app.workitem.transit.Viewpoint getElement() {
        return element;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPredefined() {
        return predefined;
    }

    /** A viewpoint of the user's own is always offered; a predefined one while it is kept visible. */
    public boolean isEnabled() {
        return !predefined || predefinedVisible;
    }

    /** Whether a predefined viewpoint is offered. */
    public boolean isPredefineVisible() {
        return predefinedVisible;
    }

    /** The description: the concerns the viewpoint addresses. */
    public String getConcerns() {
        return description;
    }

    public boolean isDesigning() {
        return designing;
    }

    public boolean isDeciding() {
        return deciding;
    }

    public boolean isInforming() {
        return informing;
    }

    public int getStakeholderCount() {
        return stakeholders.size();
    }

    /** The element types allowed on the viewpoint's diagrams (its palette), as a copy. */
    public java.util.Iterator<String> getPaletteShapeTypes(boolean create) {
        return new ArrayList<String>(allowedTypes).iterator();
    }

    public int getPaletteShapeTypeCount() {
        return allowedTypes.size();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPredefined(boolean predefined) {
        this.predefined = predefined;
    }

    public void setDesigning(boolean designing) {
        this.designing = designing;
    }

    public void setDeciding(boolean deciding) {
        this.deciding = deciding;
    }

    public void setInforming(boolean informing) {
        this.informing = informing;
    }

    public void setLookup(ModelRepository lookup) {
        this.lookup = lookup;
    }

    public void addStakeholder(Stakeholder stakeholder) {
        if (!stakeholders.contains(stakeholder)) {
            stakeholders.add(stakeholder);
        }
    }

    public void removeStakeholder(Stakeholder stakeholder) {
        stakeholders.remove(stakeholder);
    }

    /** The stakeholders, as a copy that the caller may iterate while the viewpoint changes. */
    public Iterator<Stakeholder> getStakeholders(boolean create) {
        return new ArrayList<Stakeholder>(stakeholders).iterator();
    }

    /** A type already allowed is not listed twice. */
    public void addAllowedType(String type) {
        if (!allowedTypes.contains(type)) {
            allowedTypes.add(type);
        }
    }

    public void addElementType(ElementType elementType) {
        elementTypes.add(elementType);
    }

    public void addRelationType(RelationType relationType) {
        relationTypes.add(relationType);
    }

    public void addAttribute(ViewpointAttribute attribute) {
        attributes.add(attribute);
    }

    public Iterator<ElementType> getElementTypes(boolean create) {
        return new ArrayList<ElementType>(elementTypes).iterator();
    }

    public int getElementTypeCount() {
        return elementTypes.size();
    }

    public ViewpointAttribute[] getAttributes() {
        return attributes.toArray(new ViewpointAttribute[attributes.size()]);
    }

    public Iterator<RelationType> getRelationTypes(boolean create) {
        return new ArrayList<RelationType>(relationTypes).iterator();
    }

    public Iterator<ViewpointAttribute> getAttributes(boolean create) {
        return new ArrayList<ViewpointAttribute>(attributes).iterator();
    }

    /** Writes the viewpoint's own values and its saved stakeholders. */
    public void saveTo(Project project) {
        if (element == null) {
            element = (app.workitem.transit.Viewpoint) lookup.createChild(project, ViewpointCatalog.VIEWPOINT_TYPE_NAME, name);
        }
        element.setName(name);
        element.setConcerns(description);
        element.setPredefine(predefined);
        element.setPredefineVisible(predefinedVisible);
        element.setDesigning(designing);
        element.setDeciding(deciding);
        element.setInforming(informing);
        updateStakeholders();
    }

    /** The saved stakeholders become the viewpoint's stakeholders. */
    public void updateStakeholders() {
        if (element == null) {
            return;
        }
        StakeholderCollection saved = new StakeholderCollection();
        for (Stakeholder stakeholder : stakeholders) {
            if (stakeholder.getElement() != null) {
                saved.addMetaModelElement(stakeholder.getElement());
            }
        }
        element.setStakeholders(saved);
    }

    /** The saved element types become the viewpoint's shape legends. */
    public void elementTypesChanged() {
        if (element != null) {
            LegendCollection legends = new LegendCollection();
            for (ElementType type : elementTypes) {
                add(legends, type.getElement());
            }
            element.setShapeLegends(legends);
        }
    }

    /** The saved relation types become the viewpoint's colour legends. */
    public void relationTypesChanged() {
        if (element != null) {
            ColorLegendCollection legends = new ColorLegendCollection();
            for (RelationType type : relationTypes) {
                add(legends, type.getElement());
            }
            element.setColorLegends(legends);
        }
    }

    /** The saved attributes become the viewpoint's properties. */
    public void attributesChanged() {
        if (element != null) {
            ViewpointPropertyCollection properties = new ViewpointPropertyCollection();
            for (ViewpointAttribute attribute : attributes) {
                add(properties, attribute.getElement());
            }
            element.setViewpointProperties(properties);
        }
    }

    /** The allowed types become the viewpoint's palette. */
    public void allowedTypesChanged() {
        if (element != null) {
            element.setPaletteShapeTypes(allowedTypes.isEmpty() ? null : allowedTypes.toArray(new String[0]));
        }
    }

    private static void add(app.workitem.transit.ModelElementList2 list, ModelElement2 entry) {
        if (entry != null) {
            list.addMetaModelElement(entry);
        }
    }

    /** What an upgrade of an older project keeps for the item: its stored element and address, by key. */
    private final java.util.Map<String, Object> elements = new java.util.HashMap<String, Object>();

    public void putElement(String key, Object value) {
        elements.put(key, value);
    }

    public Object getProperty(String key) {
        return elements.get(key);
    }
}
