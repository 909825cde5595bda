package app.curve19;

import app.curve.fit.Anchor2;

import app3.Callback;
import app4.Behaviors;
import app.codec2.Axis;

public abstract class AbstractDoor extends Anchor2 {

	public Axis state =Axis.DEFAULT;
	
	public AbstractDoor(Behaviors by, int value) {
		super(by, value);
	}

	public AbstractDoor(Behaviors by, Callback stream) {
		super(by, stream);
		// Key must match saveState's; an unknown or missing name makes valueOf throw.
		state =Axis.valueOf(stream.getString("EntryDoor"));
	}

	@Override
	public void saveState(Callback stream) {
		stream.putString("EntryDoor", state.name());
	}
}
