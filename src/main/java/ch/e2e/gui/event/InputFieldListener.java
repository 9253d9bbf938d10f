/*
 * Callback contract for objects told that an input field changed.
 */
package ch.e2e.gui.event;

import java.util.EventListener;

public interface InputFieldListener extends EventListener {

	public void inputFieldChanged(InputFieldEvent event);
}
