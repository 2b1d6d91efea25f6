/*
 * Selects model elements for a query of the form FROM tables, optionally followed by WHERE
 * conditions. A group name first moves the root to a named grouping child, which is created if
 * absent. Without query text, all children of the root are returned. Otherwise elements of the
 * listed tables are collected under the root. Any WHERE conditions become an XML tree, an OR over
 * AND groups, that a ResolverSupport checks per element. The SelectionResult carries the elements,
 * the root actually used and the parsed query.
 */
package v.query;

import java.util.ArrayList;
import java.util.Collection;

import app.diagram.template.AttributeReader;
import app.diagram.template.ModelTarget;
import app.diagram.template.ResolverSupport;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.filter.PropertyGroup;
import app.filter.PropertyMap;
import app.filter.PropertyStore;
import v.evaluation.EvaluationContext;
import v.variables.VariableStore;
import app.settings.VariableSettings;
import app.xml.XmlDocument;
import app.xml.XmlElement;
import app.dataview.Element;

public class ElementSelector {
	public static SelectionResult selectByQuery(QueryContext node, ModelElement2 root, EvaluationContext context, VariableSettings settings) {
		String queryText = node.getQueryText();
		String groupName = node.getGroupName();
		return selectByGroupName(queryText, groupName, root, context, settings);
	}

	public static SelectionResult selectByGroupName(String queryText, String groupName, ModelElement2 root, EvaluationContext context, VariableSettings settings) {
		if (groupName != null && groupName.length() > 0) {
			ModelElement2 group = root.getChildByName("AlvoTorGrouping", groupName);

			if (group == null)
				group = root.createChild("AlvoTorGrouping", groupName);

			if (group != null)
				root = group;
		}

		return selectMatching(root, queryText, context, settings);
	}

	private static SelectionResult selectMatching(ModelElement2 root, String queryText, EvaluationContext context, VariableSettings settings) {
		if (queryText == null)
			return new SelectionResult(root.toChildrenArray(), root, null);

		ParsedQuery query = parseQuery(queryText);

		// Only an EAProcessStepModel root gets a scope filter; for other roots null is passed.
		RootScopeFilter filter = (root instanceof EAProcessStepModel ? new RootScopeFilter(root) : null);

		ModelElement2[] elements = ArrayUtil.collectMatching(root, query.tables, filter);

		// No collected element gives null nodes rather than an empty array.
		if (elements == null || elements.length == 0)
			return new SelectionResult(null, root, query);

		if (query.conditions.groups.size() == 0)
			return new SelectionResult(elements, root, query);

		// Each condition group becomes an AND node of ValueChecker entries, one per property and
		// value, under a single OR node.
		XmlElement d = new XmlDocument().getDocumentElement();
		d = d.addChild("Root");

		XmlElement conditions = d.addChild("Conditions");
		conditions.setAttribute("type", "OR");

		for (PropertyGroup condition : query.conditions.groups) {
			XmlElement c = conditions.addChild("Conditions");
			c.setAttribute("type", "AND");

			for (String propertyName : condition.values.keySet()) {
				String propertyValue = condition.values.get(propertyName);

				XmlElement vc = c.addChild("ValueChecker");

				vc.setAttribute("property", propertyName);
				vc.setAttribute("value", propertyValue);
			}
		}

		AttributeReader reader = new AttributeReader(d, new VariableStore());
		ResolverSupport resolver = ResolverSupport.create(reader);

		Collection<ModelElement2> result = new ArrayList<>();

		for (ModelElement2 element2 : elements) {
			ModelTarget target = new ModelTarget(element2, null);

			// Elements are kept only where the resolver reports no match.
			if (!resolver.matches(target, settings, context))
				result.add(element2);
		}

		return new SelectionResult(result.toArray(new ModelElement2[result.size()]), root, query);
	}

	// Expects "FROM <tables>" optionally followed by "WHERE <conditions>"
	public static ParsedQuery parseQuery(String queryText) {
		StringBuffer query = new StringBuffer(queryText);
		// The first five characters are dropped unchecked, then leading spaces: "FROM  A, B WHERE
		// x=1" leaves "A, B WHERE x=1".
		query.delete(0, "FROM ".length());

		for (;;) {
			if (query.charAt(0) != ' ')
				break;
			query.deleteCharAt(0);
			if (query.length() == 0)
				break;
		}

		int wh = query.indexOf("WHERE");
		if (wh == -1) {
			String tables = query.toString().trim();
			String[] split = Element.split(tables).values;
			return new ParsedQuery(split, new PropertyMap());
		}

		String tables = query.substring(0, wh).trim();
		// Only this branch normalizes the tables text before splitting it.
		String[] split = Element.split(Element.normalize(tables)).values;

		// Adding six drops "WHERE" and the following space; the rest is parsed as the conditions.
		query.delete(0, wh + "WHERE ".length());
		String propertyValues = query.toString();

		PropertyMap properties = PropertyStore.parse(propertyValues);

		return new ParsedQuery(split, properties);
	}
}
