package app.model;

import java.util.ArrayList;
import java.util.List;

/** An ordered list of nodes, such as the path from a root node down to one of its descendants. */
public class NodeList {
	private final List<Node> nodes = new ArrayList<>();

	public NodeList(Node... nodes) {
		for (Node node : nodes) {
			this.nodes.add(node);
		}
	}

	public void addNode(Node node) {
		nodes.add(node);
	}

	public int getLength() {
		return nodes.size();
	}

	public Node getNode(int index) {
		return nodes.get(index);
	}
}
