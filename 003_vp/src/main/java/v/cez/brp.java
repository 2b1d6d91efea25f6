package v.cez;

import java.util.ArrayList;
import java.util.List;

import v.cdl.dl;

/**
 * The meta-model of one project: its top-level elements, searched by id through every owned
 * element.
 */
public class brp {

	private final dl project;

	private final List<bnq> roots = new ArrayList<>();

	public brp(dl project) {
		this.project = project;
	}

	/**
	 * @return the project this meta-model belongs to
	 */
	public dl m() {
		return project;
	}

	public void addRoot(bnq element) {
		roots.add(element);
	}

	/**
	 * @return the element with the given id among the top-level elements and all they own, or null
	 */
	public bnq d(String id) {
		for (bnq root : roots) {
			bnq found = find(root, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static bnq find(bnq element, String id) {
		if (id.equals(element.getId())) {
			return element;
		}
		for (bnq child : element.getChildren()) {
			bnq found = find(child, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
