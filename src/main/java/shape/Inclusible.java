package shape;

import app.curve20.Link;
import app.curve7.Renderer;
import app.curve8.Tag;
import app.geometry2.TreeNode;

/**
 * A node of a plain value: no nodes under it, only its text.
 */
public class Inclusible extends TreeNode {

	private final String value;

	public Inclusible(Tag tag, String value, Link prev, Link next) {
		super(tag, prev, next);
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public Renderer getCreatedKind() {
		return Renderer.NONE;
	}
}
