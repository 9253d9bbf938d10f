package ch.e2e.gui.event;

import java.util.EventObject;

public class ValueChangedEvent extends EventObject {

	private Object value;

	public ValueChangedEvent(Object source, Object value) {
		super(source);
		this.value = value;
	}

	/**
	 * @return the new value, may be null.
	 */
	public Object getValue() {
		return value;
	}
}
