/*
 * A Swing text field that reports each insertion or removal in its document to registered
 * InputFieldListeners, chained through InputFieldEventMulticaster, and exposes its text as generic
 * content. It remembers the normal background apart from the painted one, so disabling shows a
 * separate disabled color and enabling restores the last color a caller set.
 */
package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldEventMulticaster;
import ch.e2e.gui.event.InputFieldListener;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Diese Komponente muss dann verwendet werden, wenn man eine sich wie ein JTextField verhaltende
 * Componente benötigt, jedoch einfach mit dem InputField interface arbeiten möchte.
 *
 */
public class InputTextField extends JTextField implements InputField, DocumentListener {

    private InputFieldListener  listener;
    private Color               background;
    /**
     * Painted instead of the normal background while the field is disabled; light gray unless
     * setDisabledBackground changes it.
     */
    private Color               disabledBackground = Color.lightGray;
    /**
     * True only during setEnabled, so that any background set while the enabled state changes is
     * not stored as the normal color.
     */
    private boolean ignoreSetBackground = false;

    // the document listener is registered by setDocument, called from the JTextField constructor
    public InputTextField() {
        background = getBackground();
    }

    public InputTextField(int columns) {
        super(columns);
        background = getBackground();
    }

    public InputTextField(String text) {
        super(text);
        background = getBackground();
    }

    public void setBackground(Color color){
        if(!ignoreSetBackground){
            background = color;
        }
        super.setBackground(color);
    }

    public void setDisabledBackground(Color color){
        disabledBackground = color;
    }

    /**
     * Moves this listener from the old document to the new one; the null check skips removal when
     * no document is set yet.
     */
    public void setDocument(Document document){
        if(getDocument()!=null){
            getDocument().removeDocumentListener(this);
        }
        document.addDocumentListener(this);
        super.setDocument(document);
    }

    public Object getContent() {
        return getText();
    }

    public void setContent(Object content) {
        // A null content becomes an empty text, so setContent(null) clears the field.
        setText(content==null?"":content.toString());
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
     * Each edit notifies separately, so replacing text can fire a removal followed by an
     * insertion.
     */
    public void insertUpdate(DocumentEvent e) {
        fireInputField();
    }

    public void removeUpdate(DocumentEvent e) {
        fireInputField();
    }

    public void setEnabled(boolean enable){
        ignoreSetBackground = true;
        super.setEnabled(enable);
        super.setBackground(enable
                            ? background
                            : disabledBackground);
        ignoreSetBackground = false;
    }
}
