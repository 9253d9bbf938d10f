/*
 * Callback contract for objects told of a ValueChangedEvent.
 */
package ch.e2e.gui.event;

import java.util.EventListener;

public interface ValueChangedListener extends EventListener {

	public void valueChanged(ValueChangedEvent event);
}
