/*
 * Event that carries the InputField whose change is being reported, with a typed getter for it.
 */
package ch.e2e.gui.event;

import ch.e2e.gui.InputField;

import java.util.EventObject;

public class InputFieldEvent extends EventObject {

	public InputFieldEvent(InputField source) {
		super(source);
	}

	public InputField getInputSource() {
		return (InputField)source;
	}
}
