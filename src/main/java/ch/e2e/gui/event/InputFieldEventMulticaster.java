/*
 * Chains InputFieldListener instances into one listener. addListener and removeListener delegate
 * to the inherited EventMulticaster helpers, and inputFieldChanged passes each event to the held a
 * and then to b.
 */
package ch.e2e.gui.event;

import ch.e2e.event.EventMulticaster;

public class InputFieldEventMulticaster extends EventMulticaster
	implements InputFieldListener {

	// Static //

	public static InputFieldListener addListener(
				InputFieldListener a,
				InputFieldListener b) {

		return (InputFieldListener)addInternal(a, b, InputFieldEventMulticaster.class);
	}

	public static InputFieldListener removeListener(
				InputFieldListener a,
				InputFieldListener oldListener) {

		return (InputFieldListener)removeInternal(a, oldListener);
	}

	// InputFieldListenerImpl //

	public void inputFieldChanged(InputFieldEvent event) {
		((InputFieldListener)a).inputFieldChanged(event);
		((InputFieldListener)b).inputFieldChanged(event);
	}
}
