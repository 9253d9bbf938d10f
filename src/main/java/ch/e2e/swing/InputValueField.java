/*
 * Contract for an input field whose value can be stepped up or down within limits, cleared, and
 * observed through value-changed listeners.
 */
package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.ValueChangedListener;

public interface InputValueField extends InputField {

    void addValueChangedListener(ValueChangedListener listener);
    void removeValueChangedListener(ValueChangedListener listener);

    void up();
    void down();
    boolean isMaximumReached();
    boolean isMinimumReached();
    void clear();
    Object getContent();
    void setContent(Object value);
    void fireValueChanged();
}
