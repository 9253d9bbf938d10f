/*
 * Carries a close option from a source object to CloseControlListener callbacks; OK and CANCEL are
 * predefined values, but the constructor stores any int unchecked.
 */
package ch.e2e.swing.event;

import java.util.EventObject;

/**
 * event object.
 */

public class CloseControlEvent extends EventObject {

    public static final int OK = -5000;

    public static final int CANCEL = -5001;

    private int closeOption;

    /**
     * CloseControlEvent constructor.
     */
    public CloseControlEvent(Object source, int closeOption) {
        super(source);
        this.closeOption = closeOption;
    }

    public int getCloseOption() {
        return closeOption;
    }

}
