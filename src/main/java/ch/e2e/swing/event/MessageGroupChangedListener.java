package ch.e2e.swing.event;

import java.util.EventListener;

/**
 * listener for message group changed events.
 */

public interface MessageGroupChangedListener extends EventListener {

    public void groupChanged(MessageGroupChangedEvent event);
}
