/*
 * A password field whose document is a RegexFieldDocument built from the given pattern, with an
 * optional maximum length passed on to that document. The field listens to whichever document is
 * installed and turns every insert or remove into an InputFieldEvent for its InputFieldListener
 * chain. It also keeps a remembered background and shows either it or a separate disabled color
 * whenever the enabled state changes.
 */
package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldEventMulticaster;
import ch.e2e.gui.event.InputFieldListener;
import ch.e2e.swing.document.RegexFieldDocument;

import java.awt.Color;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class RegexPasswordField extends JPasswordField implements InputField, DocumentListener {

    /**
     * Listener chain built by InputFieldEventMulticaster; null while no listener is registered,
     * which fireInputField checks.
     */
    private InputFieldListener listener;
    /**
     * Color restored by setEnabled(true); captured at the end of each constructor and updated by
     * setBackground.
     */
    private Color background;
    private Color disabledBackground = Color.lightGray;

    public RegexPasswordField(String pattern) {
        this(pattern, "");
    }

    /**
     * The superclass installs its own document first, so the text is set again after the
     * RegexFieldDocument replaces it; otherwise the field would start empty.
     */
    public RegexPasswordField(String pattern, String text) {
        super(text);
        Document document = new RegexFieldDocument(pattern);
        setDocument(document);
        setText(text);
        background = getBackground();
    }

    public RegexPasswordField(String pattern, int columns) {
        this(pattern, columns, -1);
    }

    /**
     * Unlike the text constructors, this one sets no text; the columns-only constructor passes -1
     * as maxLength unchanged.
     */
    public RegexPasswordField(String pattern, int columns, int maxLength) {
        super(columns);
        RegexFieldDocument document = new RegexFieldDocument(pattern);
        document.setMaxLength(maxLength);
        setDocument(document);
        background = getBackground();
    }

    /**
     * The cast requires the installed document to still be a RegexFieldDocument; after setDocument
     * with another type this throws ClassCastException.
     */
    public void setMaxLength(int maxLength) {
        ((RegexFieldDocument) getDocument()).setMaxLength(maxLength);
    }

    public void setPattern(String pattern) {
        ((RegexFieldDocument) getDocument()).setPattern(pattern);
    }

    public void setBackground(Color background) {
        this.background = background;
        super.setBackground(background);
    }

    public void setDisabledBackground(Color color) {
        disabledBackground = color;
    }

    /**
     * The null check covers the first call, when no document exists yet; moving the listener keeps
     * events from a replaced document from reaching this field.
     */
    public void setDocument(Document doc) {
        if (getDocument() != null) {
            getDocument().removeDocumentListener(this);
        }
        doc.addDocumentListener(this);
        super.setDocument(doc);
    }

    /**
     * getPassword returns a char array, so the content is copied into a new String.
     */
    public Object getContent() {
        return new String(getPassword());
    }

    /**
     * Null content clears the field rather than showing "null".
     */
    public void setContent(Object content) {
        setText(content == null ? "" : content.toString());
    }

    public void addInputFieldListener(InputFieldListener l) {
        listener = InputFieldEventMulticaster.addListener(listener, l);
    }

    public void removeInputFieldListener(InputFieldListener l) {
        listener = InputFieldEventMulticaster.removeListener(listener, l);
    }

    public void fireInputField() {
        if (listener != null) {
            listener.inputFieldChanged(new InputFieldEvent(this));
        }
    }

    /**
     * Attribute-only changes do not count as input changes, so no event is fired.
     */
    public void changedUpdate(DocumentEvent e) {
    }

    /**
     * A replace that removes and then inserts text produces two events.
     */
    public void insertUpdate(DocumentEvent e) {
        fireInputField();
    }

    public void removeUpdate(DocumentEvent e) {
        fireInputField();
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        // Calls the superclass directly so the remembered background is not overwritten with the
        // disabled color.
        super.setBackground(b ? background : disabledBackground);
    }
}
