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

	private boolean inclusive = true;

	public Inclusible(Tag tag, String value, Link prev, Link next) {
		super(tag, prev, next);
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/** Whether the value may be written on the line of its key, as it is: true unless set otherwise. */
	public boolean isInclusive() {
		return inclusive;
	}

	public void setInclusive(boolean inclusive) {
		this.inclusive = inclusive;
	}

	@Override
	public Renderer getCreatedKind() {
		return Renderer.NONE;
	}
}
