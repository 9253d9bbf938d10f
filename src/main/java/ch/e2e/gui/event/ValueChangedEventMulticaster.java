/*
 * Chains ValueChangedListener instances into one listener. addListener and removeListener delegate
 * to the inherited EventMulticaster helpers, and valueChanged passes each event to the held a and
 * then to b.
 */
package ch.e2e.gui.event;

import ch.e2e.event.EventMulticaster;

public class ValueChangedEventMulticaster extends EventMulticaster
	implements ValueChangedListener {

	// Static //

	public static ValueChangedListener addListener(
				ValueChangedListener a,
				ValueChangedListener b) {

		return (ValueChangedListener)addInternal(a, b, ValueChangedEventMulticaster.class);
	}

	public static ValueChangedListener removeListener(
				ValueChangedListener a,
				ValueChangedListener oldListener) {

		return (ValueChangedListener)removeInternal(a, oldListener);
	}

	// ValueChangedListenerImpl //

	public void valueChanged(ValueChangedEvent event) {
		((ValueChangedListener)a).valueChanged(event);
		((ValueChangedListener)b).valueChanged(event);
	}
}
