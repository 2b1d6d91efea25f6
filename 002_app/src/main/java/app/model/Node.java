package app.model;

/** A node named by a key; NodeListComparator orders lists of nodes by their keys. */
public class Node {
	private final String key;

	public Node(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	@Override
	public String toString() {
		return key;
	}
}
