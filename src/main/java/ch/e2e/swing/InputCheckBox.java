/*
 * Adapts a JCheckBox to the InputField contract, with the selection state as the content. The box
 * registers itself as its own ItemListener, so each item-state change, whether from a click or
 * from setContent, becomes an InputFieldEvent. Listeners are chained through
 * InputFieldEventMulticaster into the single listener field.
 */
package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldEventMulticaster;
import ch.e2e.gui.event.InputFieldListener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

public class InputCheckBox
	extends JCheckBox
	implements InputField, ItemListener {

	/**
	 * Start of the multicaster chain; null until a listener is added.
	 */
	private InputFieldListener listener;

	//------------------------------------------------------------------------
	public InputCheckBox(String text) {
		this(text, false);
	}

	//------------------------------------------------------------------------
	public InputCheckBox(String text, boolean selected) {
		super(text, selected);
		addItemListener(this);
	}

	//------------------------------------------------------------------------
	public Object getContent() {
		// Autoboxed to Boolean, the type setContent casts to.
		return isSelected();
	}

	//------------------------------------------------------------------------
	public void setContent(Object content) {
		// Content that is not a Boolean throws ClassCastException; null deselects the box, as
		// false does.
		Boolean bool = (Boolean)content;
		if (bool != null && bool.booleanValue()) {
			setSelected(true);
		} else {
			setSelected(false);
		}
	}

	//------------------------------------------------------------------------
	public void addInputFieldListener(InputFieldListener listener) {
		this.listener = InputFieldEventMulticaster.addListener(this.listener, listener);
	}

	//------------------------------------------------------------------------
	public void removeInputFieldListener(InputFieldListener listener) {
		this.listener = InputFieldEventMulticaster.removeListener(this.listener, listener);
	}

	//------------------------------------------------------------------------
	public void fireInputField() {
		if (listener != null) {
			listener.inputFieldChanged(new InputFieldEvent(this));
		}
	}

	//------------------------------------------------------------------------
	public void itemStateChanged(ItemEvent e) {
		fireInputField();
	}

	//------------------------------------------------------------------------
	public void setEditable(boolean editable) {
		// There is no separate editable state; disabling the box is what blocks user clicks.
		setEnabled(editable);
	}
}
