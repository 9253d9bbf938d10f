package ch.e2e.swing.event;

import java.util.EventListener;

/**
 * listener for message action events.
 */

public interface MessageActionListener extends EventListener {

    public void doMessageAction(MessageActionEvent event);
}
