package v.cez;

import java.util.ArrayList;
import java.util.List;

import v.cdl.ProjectModel;

/**
 * The meta-model of one project: its top-level elements, searched by id through every owned
 * element.
 */
public class MetaModel {

	private final ProjectModel project;

	private final List<MetaModelElement> roots = new ArrayList<>();

	public MetaModel(ProjectModel project) {
		this.project = project;
	}

	/**
	 * @return the project this meta-model belongs to
	 */
	public ProjectModel getProject() {
		return project;
	}

	public void addRoot(MetaModelElement element) {
		roots.add(element);
	}

	/**
	 * @return the element with the given id among the top-level elements and all they own, or null
	 */
	public MetaModelElement getElementById(String id) {
		for (MetaModelElement root : roots) {
			MetaModelElement found = find(root, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static MetaModelElement find(MetaModelElement element, String id) {
		if (id.equals(element.getId())) {
			return element;
		}
		for (MetaModelElement child : element.getChildren()) {
			MetaModelElement found = find(child, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
