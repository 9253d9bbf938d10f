/*
 * Joins RootChangedListener instances with the inherited addInternal and removeInternal helpers
 * and relays rootChanged to them in order.
 */
package ch.e2e.swing.event;

import ch.e2e.event.EventMulticaster;

/**
 * event multicaster for root changed events.
 */

public class RootChangedEventMulticaster extends EventMulticaster implements RootChangedListener {

    /**
     * addListener method.
     */
    public static RootChangedListener addListener(RootChangedListener a, RootChangedListener b) {
        return (RootChangedListener) addInternal(a, b, RootChangedEventMulticaster.class);
    }

    /**
     * removeListener method.
     */
    public static RootChangedListener removeListener(RootChangedListener a, RootChangedListener b) {
        return (RootChangedListener) removeInternal(a, b);
    }

    /**
     * a is notified first and b second with the same event object; an exception from a means b is
     * not called.
     */
    public void rootChanged(RootChangedEvent event) {
        ((RootChangedListener) a).rootChanged(event);
        ((RootChangedListener) b).rootChanged(event);
    }
}
