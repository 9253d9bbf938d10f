/*
 * A text field whose document is a RegexFieldDocument built from the given pattern, with an
 * optional maximum length passed on to that document. The shared initialize helper installs the
 * document and a focus listener, and returns the document so the columns constructor can set its
 * maximum length. Every insert or remove on the installed document becomes an InputFieldEvent for
 * the registered InputFieldListener chain. setEnabled switches between the remembered background
 * and a separate disabled color.
 */
package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldEventMulticaster;
import ch.e2e.gui.event.InputFieldListener;
import ch.e2e.swing.document.RegexFieldDocument;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class RegexTextField extends JTextField implements InputField, DocumentListener {

    /**
     * Listener chain built by InputFieldEventMulticaster; null while none is registered.
     */
    private InputFieldListener listener;
    /**
     * Background restored by setEnabled(true); captured after construction and kept current by
     * setBackground.
     */
    private Color background;
    private Color disabledBackground = Color.lightGray;

    public RegexTextField(String pattern) {
        this(pattern, "");
    }

    /**
     * The superclass installs its own document first, so the text is set again on the
     * RegexFieldDocument, or the field would start empty.
     */
    public RegexTextField(String pattern, String text) {
        super(text);
        initialize(pattern);
        setText(text);
        background = getBackground();
    }

    public RegexTextField(String pattern, int columns) {
        this(pattern, columns, -1);
    }

    /**
     * No text is set here; the columns-only constructor passes -1 as maxLength unchanged.
     */
    public RegexTextField(String pattern, int columns, int maxLength) {
        super(columns);
        RegexFieldDocument document = initialize(pattern);
        document.setMaxLength(maxLength);
        background = getBackground();
    }

    /**
     * Requires the installed document to still be a RegexFieldDocument, or the cast throws
     * ClassCastException.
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
     * The null check covers the first call, before any document exists; moving the listener stops
     * events from a replaced document.
     */
    public void setDocument(Document doc) {
        if (getDocument() != null) {
            getDocument().removeDocumentListener(this);
        }
        doc.addDocumentListener(this);
        super.setDocument(doc);
    }

    public Object getContent() {
        return getText();
    }

    /**
     * Null content becomes empty text.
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
     * Attribute-only changes are not reported as input changes.
     */
    public void changedUpdate(DocumentEvent e) {
    }

    /**
     * A replace made of a remove and an insert yields two events.
     */
    public void insertUpdate(DocumentEvent e) {
        fireInputField();
    }

    public void removeUpdate(DocumentEvent e) {
        fireInputField();
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        // Bypasses the override so the remembered background survives a disable.
        super.setBackground(b ? background : disabledBackground);
    }

    /**
     * Each constructor calls this once, so exactly one focus listener is added per field.
     */
    private RegexFieldDocument initialize(String pattern) {
        RegexFieldDocument document = new RegexFieldDocument(pattern);
        setDocument(document);
        // Selects the whole text when the field gains focus
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                // Empty text is skipped; the selection then runs from 0 to the current length,
                // e.g. 0 to 5 for "hello".
                if (getText().length() > 0) {
                    setSelectionStart(0);
                    setSelectionEnd(getText().length());
                }
            }
        });
        return document;
    }
}
