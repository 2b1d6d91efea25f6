package v.cdl;

import v.cew.af;
import v.cez.brp;

/**
 * A project model: its id, its meta-model, the projects it imports and, when it is opened inside
 * another project, that enclosing project.
 */
public class dl {

	private final String id;

	private final brp metaModel;

	private final dl enclosing;

	private af imports;

	public dl(String id) {
		this(id, null);
	}

	public dl(String id, dl enclosing) {
		this.id = id;
		this.enclosing = enclosing;
		this.metaModel = new brp(this);
	}

	/**
	 * @return the project's id
	 */
	public String et() {
		return id;
	}

	/**
	 * @return the project's meta-model
	 */
	public brp eg() {
		return metaModel;
	}

	/**
	 * @return whether this project is opened inside another one
	 */
	public boolean fc() {
		return enclosing != null;
	}

	/**
	 * @return the project this one is opened inside, or null
	 */
	public dl fh() {
		return enclosing;
	}

	/**
	 * @param create whether to create the imports when the project has none yet
	 * @return the projects this one imports, or null when it has none and create is false
	 */
	public af d(boolean create) {
		if (imports == null && create) {
			imports = new af();
		}
		return imports;
	}
}
