package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldEventMulticaster;
import ch.e2e.gui.event.InputFieldListener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButton;

/**
 * Ein RadioButton welches Editierfähig ist
 */
public class InputRadioButton extends JRadioButton implements InputField, ItemListener {

    private InputFieldListener  listener;

    public InputRadioButton() {
        // Listening to itself makes every state change fire an input-field event, including
        // changes from setContent and deselection by a ButtonGroup.
        this.addItemListener(this);
    }

    public InputRadioButton(String label) {
        // This delegates so the item listener is registered only once.
        this(label, false);
    }

    public InputRadioButton(String label, boolean selected) {
        super(label, selected);
        this.addItemListener(this);
    }

    /**
     * Hollt Daten
     *
     * @return Gibt Boolean zurück
     */
    public Object getContent() {
        // Never null: the result is always a Boolean.
        if (isSelected()) {
            return new Boolean(true);
        }
        return new Boolean(false);
    }

    /**
     * Setzt Daten
     *
     * @param param Boolean
     */
    public void setContent(Object param) {
        // param must be a Boolean. null throws NullPointerException, and any other type throws
        // ClassCastException.
        if (((Boolean) param).booleanValue()) {
            this.setSelected(true);
        }
        else {
            this.setSelected(false);
        }
    }

    /**
     * Fügt einen InputFieldListener hinzu, welcher eine Änderung der Daten mitbekommt.
     *
     * @param listener Der listener Referenz
     */
    public void addInputFieldListener(InputFieldListener listener) {
        this.listener = InputFieldEventMulticaster.addListener(this.listener, listener);
    }

    /**
     * Entfernt einen InputFieldListener
     *
     * @param listener Der listener Referenz
     */
    public void removeInputFieldListener(InputFieldListener listener) {
        this.listener = InputFieldEventMulticaster.removeListener(this.listener, listener);
    }

    /**
     * Mit dieser Methode kann eine Komponente veranlassen, dass ein inputFieldEvent gesendet wird
     */
    public void fireInputField() {
        if (this.listener != null) {
            this.listener.inputFieldChanged(new InputFieldEvent(this));
        }
    }

    // Implements ItemListener
    public void itemStateChanged(ItemEvent e) {
        // This fires for both selection and deselection.
        fireInputField();
    }

    /**
     * Da ein RadioButton nicht editierbar ist, setzen wir hier die Methode so um,
     * dass die Komponente ganz sperrbar/freischaltbar wird.
     *
     * @param b True um die Komponente freizuschalten.
     */
    public void setEditable(boolean b) {
        setEnabled(b);
    }
}
