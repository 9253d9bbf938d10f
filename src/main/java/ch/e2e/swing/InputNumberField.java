package ch.e2e.swing;

import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldEventMulticaster;
import ch.e2e.gui.event.InputFieldListener;
import ch.e2e.gui.event.ValueChangedEvent;
import ch.e2e.gui.event.ValueChangedEventMulticaster;
import ch.e2e.gui.event.ValueChangedListener;
import ch.e2e.swing.document.NumberFieldDocument;

import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class InputNumberField extends JTextField implements InputValueField, DocumentListener {

    protected double                maximum;
    protected double                minimum;
    protected double                increment;

    private InputFieldListener      inputFieldlistener;
    private ValueChangedListener    valueChangedlistener;
    private Double                  value;
    private Double                  emptyValue;
    /**
     * While false, document changes still update value but fire no events. This stops recursion
     * when a listener edits the field, and it suppresses events during setContent.
     */
    private boolean                 fireEvents = true;
    /**
     * The value that focusLost restores. It may be null.
     */
    private Double                  lastCorrectValue;
    private boolean                 beepOnError = true;

    /**
     * Dieser Konstruktor initialisiert die Maske aufgrund des
     * übergebenen Dokuments und Wertebereichs.
     */
    public InputNumberField(NumberFieldDocument doc, double min, double max, double increment) {
        // columns: max. Anzahl Stellen plus 4 als Reserve
        super(doc.getMaxDigits() + 4);
        setHorizontalAlignment(JTextField.RIGHT);
        minimum = min;
        maximum = max;
        this.increment = increment;
        // The listener is added to doc before setDocument installs it, so the first document
        // change already updates value.
        doc.addDocumentListener(this);
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // The condition reads as: null, or NaN without an empty value, or out of range.
                // NaN with emptyValue set counts as valid, because NaN fails both comparisons in
                // isInRange.
                if (    value == null
                         || value.isNaN() && emptyValue == null
                         || !isInRange(value.doubleValue())) {
                    setContent(lastCorrectValue);
                    // setContent fires nothing when lastCorrectValue equals the current value, so
                    // events are sent here explicitly.
                    fireEvents();
                }
            }
        });
        setDocument(doc);
    }


    /**
     * An empty field counts as emptyValue, or else as the minimum. With range 0..10 and an empty
     * field, 0 >= 10 is false.
     */
    public boolean isMaximumReached() {
        return getActualValue(minimum) >= maximum;
    }

    /**
     * An empty field counts as emptyValue, or else as the maximum.
     */
    public boolean isMinimumReached() {
        return getActualValue(maximum) <= minimum;
    }

    /**
     * Diese Methode löscht die Eingabe.
     */
    public void clear() {
        setText("");
    }

    /**
     * This method gets called when attributes
     * of the content are changed
     *
     * @param e The DocumentEvent
     */
    public void changedUpdate(DocumentEvent e) {
        // Attribute changes do not alter the text, so value is not re-read.
        fireEvents();
    }

    /**
     * This method gets called when new content
     * is entered
     *
     * @param e The DocumentEvent
     */
    public void insertUpdate(DocumentEvent e) {
        value = getNumberFieldDocument().getActualValue();
        // Out-of-range input is kept in value but not in lastCorrectValue. isInRange beeps if
        // beepOnError is set.
        if (!value.isNaN() && isInRange(value.doubleValue())) {
            lastCorrectValue = value;
        }
        fireEvents();
    }

    private void fireEvents() {
        if (fireEvents) {
            // The flag is cleared during dispatch, so a listener that changes the text cannot
            // trigger nested events.
            fireEvents = false;
            fireInputField();
            fireValueChanged();
            fireEvents = true;
        }
    }

    /**
     * This method gets called when content is deleted
     *
     * @param e The DocumentEvent
     */
    public void removeUpdate(DocumentEvent e) {
        value = getNumberFieldDocument().getActualValue();
        if (!value.isNaN() && isInRange(value.doubleValue())) {
            lastCorrectValue = value;
        }
        fireEvents();
    }

    public void setContent(Object value) {
        // Formatting below triggers insertUpdate and removeUpdate, which still reset value to the
        // document's parsed number. Only their events are suppressed.
        fireEvents = false;
        // An equal value changes nothing and fires no events. A non-Double argument throws
        // ClassCastException at the cast.
        if (    this.value == null
             || !this.value.equals(value)) {
            this.value = (Double) value;
            // null and the empty value are both shown as empty text.
            if (    value != null
                     && !value.equals(emptyValue)) {
                getNumberFieldDocument().format(this.value.doubleValue());
            }
            else {
                setText("");
            }
            // NaN passes isInRange, so it can become lastCorrectValue here.
            if (    value != null
                     && isInRange(this.value.doubleValue())) {
                lastCorrectValue = this.value;
            }
            // The flag is re-enabled first, so the whole change produces one round of events.
            fireEvents = true;
            fireEvents();
        }
        // This restores the flag on the unchanged path as well.
        fireEvents = true;
    }

    /**
     * Inkrement
     */
    public void up() {
        // An empty field starts from emptyValue or the minimum. With minimum 0 and increment 0.5,
        // the result is 0.5.
        double actualValue = getActualValue(minimum);
        actualValue += increment;
        // A result out of range leaves the content unchanged, and isInRange beeps.
        if (isInRange(actualValue)) {
            setContent(new Double(actualValue));
        }
        else {
            System.out.println("actualValue is not in range");
        }
    }

    /**
     * Dekrement
     */
    public void down() {
        // An empty field starts from emptyValue or the maximum. With maximum 10 and increment 1,
        // the result is 9.
        double actualValue = getActualValue(maximum);
        actualValue -= increment;
        if (isInRange(actualValue)) {
            setContent(new Double(actualValue));
        }
        else {
            System.out.println("actualValue is not in range");
        }
    }

    /**
     *  Setzt die max. Anzahl Nachkommastellen.
     *  Kann auch Zur Laufzeit verändert werden.
     *
     *  @param num Anzahl max. Nachkommastelle
     **/
    public void setMaximumFractionDigits(int num) {
        getNumberFieldDocument().setMaximumFractionDigits(num);
    }

    /**
     *  Diese Methode gibt den grössten möglichen Nachkommawert
     *  dieser Maske zurück.
     *
     *  @return Anzahl Nachkommastellen.
     **/
    public int getMaximumFractionDigits() {
        return getNumberFieldDocument().getMaximumFractionDigits();
    }

    /**
     *  Setzt die minimale Anzahl Nachkommastellen.
     *  Kann auch Zur Laufzeit verändert werden.
     *
     *  @param num Anzahl Nachkommastellen
     **/
    public void setMinimumFractionDigits(int num) {
        getNumberFieldDocument().setMinimumFractionDigits(num);
    }

    /**
     *  Diese Methode gibt die kleinste Anzahl Nachkommastellen
     *  dieser Maske zurück.
     *
     *  @return Anzahl Nachkommastellen.
     **/
    public int getMinimumFractionDigits() {
        return getNumberFieldDocument().getMinimumFractionDigits();
    }

    /**
     *  Setzt die Anzahl Nachkommastellen.
     *  Kann auch Zur Laufzeit verändert werden.
     *
     *  @param num Anzahl Nachkommastellen
     **/
    public void setFractionDigits(int num) {
        getNumberFieldDocument().setFractionDigits(num);
    }

    /**
     *  Diese Methode gibt die Anzahl Nachkommastellen
     *  dieser Maske zurück.
     *
     *  @return Anzahl Nachkommastellen.
     **/
    public int getFractionDigits() {
        return getNumberFieldDocument().getFractionDigits();
    }

    /**
     *  Kommatrennzeichen zurückgeben.
     *
     *  @return Kommatrennzeichen
     **/
    public char getDecimalSeparator() {
        return getNumberFieldDocument().getDecimalSeparator();
    }

    /**
     * Diese Methode definiert ob die Eingabe gruppiert werden soll.
     *
     * @param b true für Gruppierung.
     */
    public void setGroupingUsed(boolean b) {
        getNumberFieldDocument().setGroupingUsed(b);
    }

    /**
     * Diese Methode gibt zurück, ob die gruppiert wird.
     *
     * @return true wenn gruppiert wird.
     */
    public boolean isGroupingUsed() {
        return getNumberFieldDocument().isGroupingUsed();
    }

    /**
     *  Diese Methode bestimmt das Gruppierzeichen. Dies bedeutet, dass z.B. bei Geldbeträge Tausendertrennzeichen
     *  eingebaut werden.
     *
     * @param c Gruppierzeichen
     */
    public void setGroupingSeparator(char c) {
        getNumberFieldDocument().setGroupingSeparator(c);
    }

    /**
     *  Diese Methode bestimmt die Gruppiergrösse. Dies bedeutet, dass z.B. bei Geldbeträge nach drei Zeichen immer ein
     *  Tausendertrennzeichen steht.
     *
     * @param newSize Gruppiergrösse
     */
    public void setGroupingSize(int newSize) {
        getNumberFieldDocument().setGroupingSize(newSize);
    }

    /**
     * Fügt einen InputFieldListener hinzu, welcher eine Änderung der Daten mitbekommt.
     *
     * @param listener Der listener Referenz
     */
    public void addInputFieldListener(InputFieldListener listener) {
        inputFieldlistener = InputFieldEventMulticaster.addListener(inputFieldlistener, listener);
    }

    /**
     * Entfernt einen InputFieldListener
     *
     * @param listener Der listener Referenz
     */
    public void removeInputFieldListener(InputFieldListener listener) {
        inputFieldlistener = InputFieldEventMulticaster.removeListener(inputFieldlistener, listener);
    }

    /**
     * Mit dieser Methode kann eine Komponente veranlassen, dass ein inputFieldEvent gesendet wird
     */
    public void fireInputField() {
        if (inputFieldlistener != null) {
            inputFieldlistener.inputFieldChanged(new InputFieldEvent(this));
        }
    }

    /**
     * Wenn kein Value eingegeben ist, verwendet die Komponente diesen Wert.
     * @param value Standardwert bei leerem Eingabefeld.
     */
    public void setEmptyValue(double value) {
        // Once set, the empty value cannot be reset to null through this method.
        emptyValue = value;
    }

    /**
     * Diese Methode prüft, ob die Zahl innerhalb des Minimum und
     * des Maximums liegt
     *
     * @param num Der zu überprüfende Wert
     * @return true Wenn sich im gültigen Bereich befindet.
     */
    protected boolean isInRange(double num) {
        // NaN fails both comparisons and therefore counts as in range. Each failed check beeps
        // when beepOnError is set.
        if (    num < minimum
             || num > maximum) {
            if (beepOnError) {
                Toolkit.getDefaultToolkit().beep();
            }
            return false;
        }
        return true;
    }


    protected NumberFieldDocument getNumberFieldDocument() {
        return ((NumberFieldDocument) getDocument());
    }

    private double getActualValue(double defaultValue) {
        try {
            Double actualValue = getNumberFieldDocument().getActualValue();
            if (actualValue.isNaN()) {
                // A NaN result is replaced by emptyValue, or by defaultValue when no empty value
                // is set.
                actualValue = emptyValue != null ? emptyValue : defaultValue;
            }
            return actualValue.doubleValue();
        }
        catch (NumberFormatException nfEx) {
            // A parse failure also falls back to defaultValue.
            return defaultValue;
        }
    }

    /**
     * Gibt den Inhalt des Zahlenfeldes zurück.
     *
     * @return Gibt die Zahl zurück
     */
    public Object getContent() {
        // A value equal to emptyValue is reported as null, so callers cannot tell it from an empty
        // field.
        return value == null
             ? null
             : value.equals(emptyValue)
                 ? null
                 : value;
    }

    /**
     * Diese InputField Componente unterstützt den ValueChangedListener<br>
     *
     * @param listener Hinzuzufügender Listener
     */
    public void addValueChangedListener(ValueChangedListener listener) {
        valueChangedlistener = ValueChangedEventMulticaster.addListener(valueChangedlistener, listener);
    }

    /**
     * Diese InputField Componente unterstützt den ValueChangedListener<br>
     *
     * @param listener Bestehender Listener
     */
    public void removeValueChangedListener(ValueChangedListener listener) {
        valueChangedlistener = ValueChangedEventMulticaster.removeListener(valueChangedlistener, listener);
    }

    /**
     * Wir dieser Wert auf 'true' gesetzt wird bei einem Eingabefehler ein Beep abgesetzt.
     * Dies ist beispielsweise der Fall wenn ein Maximum erreicht wird.
     *
     * @return true für Beep bei ungültiger Eingabe.
     */
    public boolean isBeepOnError() {
        return beepOnError;
    }

    /**
     * Wir dieser wert auf 'true' gesetzt wird bei einem Eingabefehler ein Beep abgesetzt.
     * Dies ist beispielsweise der Fall wenn ein Maximum erreicht wird.
     *
     * @param newBeepOnError true für Beep bei ungültiger Eingabe.
     */
    public void setBeepOnError(boolean newBeepOnError) {
        ((NumberFieldDocument) getDocument()).setBeepOnError(newBeepOnError);
        // The document receives the flag too, so it can beep on its own input errors.
        beepOnError = newBeepOnError;
    }

	/**
     * Mit dieser Methode kann eine Komponente veranlassen,
     * dass ein ValueChangedEvent gesendet wird
     */
    public void fireValueChanged() {
        // The event carries the raw value, which can be null or NaN, unlike getContent.
        ValueChangedEvent event = new ValueChangedEvent(this, value);
        if (valueChangedlistener != null) {
            valueChangedlistener.valueChanged(event);
        }
    }

    public void setMinimum(double minimum) {
        this.minimum = minimum;
        getNumberFieldDocument().setMinimum(minimum);
        // A current value below the new minimum is raised to it. null and NaN stay unchanged.
        if (    value != null
             && !value.isNaN()) {
            if (    minimum > value.doubleValue()) {
                setContent(new Double(minimum));
            }
        }
        // The width is recomputed with the same 4-column reserve as the constructor, since the
        // document's digit count may follow the new bound.
        setColumns(getNumberFieldDocument().getMaxDigits() + 4);
    }

    public void setMaximum(double maximum) {
        this.maximum = maximum;
        getNumberFieldDocument().setMaximum(maximum);
        if (    value != null
             && !value.isNaN()) {
            // A current value above the new maximum is lowered to it.
            if (    maximum < value.doubleValue()) {
                setContent(new Double(maximum));
            }
        }
        setColumns(getNumberFieldDocument().getMaxDigits() + 4);
    }
}
