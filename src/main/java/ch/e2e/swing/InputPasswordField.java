/*
 * Password field whose text changes are reported to InputFieldListeners. Each constructor
 * registers the field as a listener on its own document, so inserts and deletes call
 * fireInputField. Content is read and written as a String.
 */
package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldEventMulticaster;
import ch.e2e.gui.event.InputFieldListener;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Ein Erbe von JPasswordField, implementiert aber das InputField Interface.
 *
 */
public class InputPasswordField extends JPasswordField implements InputField, DocumentListener {
    /**
     * Combined listener chain built by InputFieldEventMulticaster; null until a listener is added,
     * which fireInputField checks.
     */
    private InputFieldListener  listener;

    public InputPasswordField() {
        getDocument().addDocumentListener(this);
    }


    public InputPasswordField(int columns) {
        super(columns);
        getDocument().addDocumentListener(this);
    }

    public InputPasswordField(String text) {
        super(text);
        getDocument().addDocumentListener(this);
    }

    /**
     * Builds a new String from the char array returned by getPassword.
     */
    public Object getContent() {
        return new String(super.getPassword());
	}

    public void setContent(Object content) {
        // Null clears the field; anything else is shown through toString, so Integer 42 becomes
        // "42".
        setText(content == null ? "" : content.toString());
    }

	public void addInputFieldListener(InputFieldListener listener) {
		this.listener = InputFieldEventMulticaster.addListener(this.listener, listener);
	}

	public void removeInputFieldListener(InputFieldListener listener) {
		this.listener = InputFieldEventMulticaster.removeListener(this.listener, listener);
	}

	public void fireInputField() {
		if (this.listener != null) {
			this.listener.inputFieldChanged(new InputFieldEvent(this));
		}
	}

    // DocumentListener Interface
    public void changedUpdate(DocumentEvent e) {
    }

    /**
     * Only insertions and removals notify listeners; attribute changes are ignored.
     */
    public void insertUpdate(DocumentEvent e) {
        fireInputField();
    }

    public void removeUpdate(DocumentEvent e) {
        fireInputField();
    }
}
