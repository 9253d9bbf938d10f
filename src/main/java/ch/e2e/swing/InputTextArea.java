package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldEventMulticaster;
import ch.e2e.gui.event.InputFieldListener;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Sich wie eine JTextArea verhaltendes Objekt, wobei der Inhalt ausgelesen werden kann.
 * Das Objekt verwaltet einen Document Listener um einen Listener nachdem InputField
 * zu bedienen und die Funktion setBackground() zu modifizieren. Dies kann passieren, sobald
 * die Anwendung sich im Read Mode befindet. Man kann ein defaultverhalten anmelden des bei
 * einem setEnabled(false), die Hintergrundfarbe auf eine Disabled Color zu setzen.
 *
 */
public class InputTextArea extends JTextArea implements InputField, DocumentListener {

    private InputFieldListener  listener;
    /**
     * The colour used while enabled. disabledBackground is used while disabled.
     */
    private Color               background;
    private Color               disabledBackground = Color.lightGray;
    /**
     * When set, this font replaces any font passed to setFont.
     */
    private Font                realFont;

    public InputTextArea() {
        getDocument().addDocumentListener(this);
        // Captured after construction so that setEnabled(true) can restore the initial colour.
        background = getBackground();
    }

    public InputTextArea(int rows, int columns) {
        super(rows, columns);
        getDocument().addDocumentListener(this);
        background = getBackground();
    }

    public InputTextArea(String text) {
        super(text);
        getDocument().addDocumentListener(this);
        background = getBackground();
    }

	public Object getContent() {
	    return getText();
	}

	public void setContent(Object content) {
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

    // Document Listener Interface
    public void changedUpdate(DocumentEvent e) {
    }

    public void insertUpdate(DocumentEvent e) {
        fireInputField();
    }

    public void removeUpdate(DocumentEvent e) {
        fireInputField();
    }

    public void setBackground(Color color) {
        // Stored as the enabled colour and applied at once, even while disabled, until the next
        // setEnabled.
        background = color;
        super.setBackground(color);
    }

    public void setDisabledBackground(Color color) {
        disabledBackground = color;
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling also makes the area editable again, which overrides an earlier
        // setEditable(false).
        super.setEditable(enabled);
        // This calls super directly so the stored enabled colour is not replaced by the disabled
        // one.
        super.setBackground(enabled
                            ? background
                            : disabledBackground);
    }

    public void setRealFont(Font font) {
        realFont = font;
    }

    public void setFont(Font font) {
        // setRealFont does not apply the font by itself. It takes effect on the next setFont call.
        if (realFont != null) {
            super.setFont(realFont);
        }
        else {
            super.setFont(font);
        }
    }
}
