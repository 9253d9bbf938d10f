package ch.e2e.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivers application events, such as the <code>MenuEventObject</code>s of
 * the menu items, to the listeners registered for their class.
 */
public class EventController {

	private static final List<Class> classes = new ArrayList<Class>();
	private static final List<ActionListener> listeners = new ArrayList<ActionListener>();

	/**
	 * Registers a listener for the events of a class and its subclasses.
	 * @param eventClass the class of the events.
	 * @param listener the listener.
	 */
	public static synchronized void addActionListener(Class eventClass, ActionListener listener) {
		classes.add(eventClass);
		listeners.add(listener);
	}

	/**
	 * Delivers the event to each listener registered for its class or a
	 * superclass of it, in the order of registration.
	 * @param event the event.
	 */
	public static void fire(ActionEvent event) {
		List<ActionListener> receivers = new ArrayList<ActionListener>();
		synchronized (EventController.class) {
			for (int i = 0; i < classes.size(); i++) {
				if (classes.get(i).isInstance(event)) {
					receivers.add(listeners.get(i));
				}
			}
		}
		for (ActionListener listener : receivers) {
			listener.actionPerformed(event);
		}
	}
}
