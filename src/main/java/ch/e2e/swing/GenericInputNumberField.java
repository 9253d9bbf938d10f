/*
 * Abstract Swing text field for a bounded number of type T, whose text is parsed and formatted by
 * a number document. Edits arrive through the DocumentListener callbacks: they re-read the parsed
 * value, remember the last value inside minimum..maximum, and notify listeners. Losing focus with
 * a null or out-of-range value puts that remembered value back. setContent is the path for
 * programmatic changes; it holds back notifications from the document callbacks it triggers and
 * notifies once itself. Subclasses supply NaN detection, value conversion and the step arithmetic
 * used by up() and down().
 */
package ch.e2e.swing;

import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldEventMulticaster;
import ch.e2e.gui.event.InputFieldListener;
import ch.e2e.gui.event.ValueChangedEvent;
import ch.e2e.gui.event.ValueChangedEventMulticaster;
import ch.e2e.gui.event.ValueChangedListener;
import ch.e2e.swing.document.GenericNumberFieldDocument;

import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * T must be both a Number and comparable to itself, so range checks can call compareTo directly. A
 * null minimum or maximum means no bound on that side.
 */
public abstract class GenericInputNumberField<T extends Number & Comparable<T>> extends JTextField implements InputValueField, DocumentListener {
	//------------------------------------------------------------------------
    protected T increment, minimum, maximum;

    /**
     * Cached value, refreshed by every insert or remove callback and by setContent. It may be null
     * or out of range while the user is typing.
     */
    private T value;
    private T emptyValue;
    /**
     * Latest value that passed isInRange, restored by the focus listener. It stays null until a
     * valid value has been seen.
     */
    private T lastCorrectValue;

    private InputFieldListener inputFieldlistener;
    private ValueChangedListener valueChangedlistener;
    /**
     * Reentrancy guard. It is false while listeners run or while setContent rewrites the text, so
     * document callbacks raised in that window do not notify again.
     */
    private boolean fireEvents = true;

    private boolean beepOnError = true;

    //------------------------------------------------------------------------
    public GenericInputNumberField(GenericNumberFieldDocument<T> doc, T min, T max, T increment) {
		// The column count leaves room for four more characters than the document's digit limit;
		// for example, 6 digits gives 10 columns.
		super(doc.getMaxDigits() + 4);
		
        setHorizontalAlignment(RIGHT);

        this.minimum = min;
        this.maximum = max;
        this.increment = increment;

        // The listener is attached before initialize runs, so the text written during
        // initialization already reaches insertUpdate and removeUpdate.
        doc.addDocumentListener(this);
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // restore the last valid value when leaving the field with an invalid one
                if (value == null || !isInRange(value)) {
                    // If no valid value has been seen yet, lastCorrectValue is null and setContent
                    // blanks the text.
                    setContent(lastCorrectValue);
                    // Notifies even when setContent skipped the update because the values were
                    // equal.
                    fireEvents();
                }
            }
        });

        setDocument(doc);
        // Calls the overridable initialize, which resets the field with beeping turned off.
        initialize();
    }

    //------------------------------------------------------------------------
	protected abstract boolean isNaN(T value);
	/**
	 * Converts a caller's value into the T that setContent stores. setValue, setMinimum and
	 * setMaximum all pass through it.
	 */
	protected abstract T newValue(T value);

	/**
	 * Step functions for up() and down(). Each result is range-checked before it is applied.
	 */
	protected abstract T increment(T value);
	protected abstract T decrement(T value);

	//------------------------------------------------------------------------
	public T getValue() {
		// Parses the document on every call instead of returning the cached value field.
		return getNumberFieldDocument().getActualValue();
	}

	//------------------------------------------------------------------------
	public void setValue(T value) {
		setContent(newValue(value));
	}

	@Override
	public boolean isMaximumReached() {
		// NaN text is read as emptyValue if one is set, otherwise as minimum. compareTo > -1 means
		// at or above the maximum; with range 0..10, a value of 10 reports true.
		T actualValue = getActualValue(minimum);
		return actualValue != null && maximum != null
			   && (actualValue.compareTo(maximum) > -1);
	}

	@Override
	public boolean isMinimumReached() {
		// Mirror of isMaximumReached: NaN text falls back to maximum, and compareTo < 1 means at
		// or below the minimum.
		T actualValue = getActualValue(maximum);
		return actualValue != null && minimum != null
			   && (actualValue.compareTo(minimum) < 1);
	}

	@Override
	public void clear() {
		// Emptying the text goes through removeUpdate, so value is re-parsed and listeners are
		// notified.
		setText("");
	}
	
	@Override
	public void insertUpdate(DocumentEvent e) {
		// Re-parses after the edit. lastCorrectValue advances only when the new value is non-null
		// and in range.
		value = getNumberFieldDocument().getActualValue();
		if (value != null && isInRange(value)) {
			lastCorrectValue = value;
		}

		fireEvents();
    }

	@Override
	public void changedUpdate(DocumentEvent e) {
		// Attribute changes leave the text alone, so listeners are notified without re-reading the
		// value.
		fireEvents();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		value = getNumberFieldDocument().getActualValue();
		if (value != null && isInRange(value)) {
			lastCorrectValue = value;
		}

		fireEvents();
	}

	private void fireEvents() {
		// While listeners run the flag is off, so a listener that edits the text triggers no
		// nested round. Input-field listeners hear first, then value-changed listeners.
		if (fireEvents) {
			fireEvents = false;
			fireInputField();
			fireValueChanged();
			fireEvents = true;
		}
	}

	@Override
	public Object getContent() {	
		// NaN, null and the emptyValue sentinel all read as no content.
		return (!isNaN(value) && value != null && !value.equals(emptyValue)) ? value : null;
	}

	@Override
	public void setContent(Object value) {
		// Formatting below raises document callbacks; with the flag off they update value but do
		// not notify.
		fireEvents = false;
		// Equal values return without notifying anyone. The cast below is unchecked, so callers
		// must pass a T.
		if (this.value == null || !this.value.equals(value)) {
			this.value = (T)value;
			if (value != null && !value.equals(emptyValue)) {
				getNumberFieldDocument().format(this.value);
			} else {
				// Null and the emptyValue sentinel are both shown as blank text.
				setText("");
			}
			if (this.value != null && isInRange(this.value)) {
				lastCorrectValue = this.value;
			}

			fireEvents = true;
			fireEvents();
		}
		// Also restores the flag on the path where the value was equal.
		fireEvents = true;
	}

	@Override
	public void up() {
		// Steps from the current value. NaN text counts as emptyValue or, if none is set, as
		// minimum; with minimum 0, a NaN field steps from increment(0).
		T actualValue = increment(getActualValue(minimum));
		// An out-of-range step leaves the text unchanged, and isInRange beeps if beepOnError is
		// set.
		if (isInRange(actualValue)) {
			setContent(actualValue);
		} else {
			System.out.println("actualValue is not in range");
		}
	}

	@Override
	public void down() {
		// NaN or unparsable text starts from maximum, or from minimum when there is no maximum.
		T actualValue = decrement(getActualValue(maximum != null ? maximum : minimum));
		if (isInRange(actualValue)) {
			setContent(actualValue);
		} else {
			System.out.println("actualValue is not in range");
		}
	}

    /**
     * Fraction-digit and grouping settings are held by the document; this and the accessors below
     * only forward to it.
     */
    public void setMaximumFractionDigits(int fractionDigits) {
        ((GenericNumberFieldDocument<T>) getDocument()).setMaximumFractionDigits(fractionDigits);
    }

    public int getMaximumFractionDigits() {
        return ((GenericNumberFieldDocument<T>) getDocument()).getMaximumFractionDigits();
    }

    public void setMinimumFractionDigits(int fractionDigits) {
        ((GenericNumberFieldDocument<T>) getDocument()).setMinimumFractionDigits(fractionDigits);
    }

    public int getMinimumFractionDigits() {
        return ((GenericNumberFieldDocument<T>) getDocument()).getMinimumFractionDigits();
    }

    public void setFractionDigits(int fractionDigits) {
        ((GenericNumberFieldDocument<T>) getDocument()).setFractionDigits(fractionDigits);
    }

    public int getFractionDigits() {
        return ((GenericNumberFieldDocument<T>) getDocument()).getFractionDigits();
    }

	/**
	 * liefert den Dezimaltrenner
	 */
	//------------------------------------------------------------------------
	public char getDecimalSeparator() {
        return ((GenericNumberFieldDocument<T>) getDocument()).getDecimalSeparator();
    }

	//------------------------------------------------------------------------
	public void setGroupingUsed(boolean groupingused) {
		((GenericNumberFieldDocument<T>) getDocument()).setGroupingUsed(groupingused);
	}

	//------------------------------------------------------------------------
	public boolean isGroupingUsed() {
		return ((GenericNumberFieldDocument<T>) getDocument()).isGroupingUsed();
	}

	//------------------------------------------------------------------------
	public void setGroupingSeparator(char c) {
		((GenericNumberFieldDocument<T>) getDocument()).setGroupingSeparator(c);
	}

	//------------------------------------------------------------------------
	public void setGroupingSize(int size) {
		((GenericNumberFieldDocument<T>) getDocument()).setGroupingSize(size);
	}

	//------------------------------------------------------------------------
	@Override
	public void addInputFieldListener(InputFieldListener listener) {
		// The multicaster chains listeners into this one field; null means none are registered.
		inputFieldlistener = InputFieldEventMulticaster.addListener(inputFieldlistener, listener);
	}

	//------------------------------------------------------------------------
	@Override
	public void removeInputFieldListener(InputFieldListener listener) {
		inputFieldlistener = InputFieldEventMulticaster.removeListener(inputFieldlistener, listener);
	}

	//------------------------------------------------------------------------
	public void fireInputField() {
        if (inputFieldlistener != null) {
            inputFieldlistener.inputFieldChanged(new InputFieldEvent(this));
        }
	}

	/**
	 * Wert, der als leerer Inhalt angezeigt wird; getContent() liefert
	 * dafuer null.
	 *
	 * @param emptyValue
	 *            the emptyValue to set
	 */
	//------------------------------------------------------------------------
	public void setEmptyValue(T emptyValue) {
		// The current text is not reformatted; the new sentinel takes effect on the next
		// setContent or getContent.
		this.emptyValue = emptyValue;
	}

	/**
	 *
	 * @param value value to check
	 * @return boolean tells whether value is in the specified range
	 */
	//------------------------------------------------------------------------
	protected boolean isInRange(T value) {
		boolean inRange = true;

		// Both bounds are inclusive: with 0..10, 10 passes and 11 fails. A failing check beeps as
		// a side effect, so the edit callbacks beep while an out-of-range number is being typed.
		if ((minimum != null && value.compareTo(minimum) < 0)
				|| (maximum != null && value.compareTo(maximum) > 0)) {
			if (beepOnError) {
				Toolkit.getDefaultToolkit().beep();
			}
			inRange = false;
		}
		return inRange;
	}

	/**
	 * return's the document associated with this JTextField
	 *
	 * @return the NumberFieldDocument
	 */
	//------------------------------------------------------------------------
	protected GenericNumberFieldDocument<T> getNumberFieldDocument() {
        return (GenericNumberFieldDocument<T>) getDocument();
    }

	/**
	 * @return value of the current textfield
	 */
	//------------------------------------------------------------------------
	private T getActualValue(T defaultValue) {
		T actualValue;
		try {
			// If parsing throws NumberFormatException the result is always defaultValue. NaN, by
			// contrast, prefers emptyValue.
			actualValue = getNumberFieldDocument().getActualValue();
			if (isNaN(actualValue)) {
				actualValue = this.emptyValue != null ? this.emptyValue : defaultValue;
			}
		} catch (NumberFormatException e) {
			actualValue = defaultValue;
		}
		return actualValue;
	}

	//------------------------------------------------------------------------
	@Override
	public void addValueChangedListener(ValueChangedListener listener) {
		valueChangedlistener = ValueChangedEventMulticaster.addListener(valueChangedlistener, listener);
	}

	//------------------------------------------------------------------------
	@Override
	public void removeValueChangedListener(ValueChangedListener listener) {
		valueChangedlistener = ValueChangedEventMulticaster.removeListener(valueChangedlistener, listener);
	}

	/**
	 * tells whether this inputfield beeps on errors
	 * 
	 * @return boolean
	 */
	//------------------------------------------------------------------------
	public boolean isBeepOnError() {
		return beepOnError;
	}

	/**
	 * tells this inputfield whether or not to beep on errors
	 * 
	 * @param beepOnError
	 *            The beepOnError to set.
	 */
	//------------------------------------------------------------------------
	public void setBeepOnError(boolean beepOnError) {
		((GenericNumberFieldDocument<T>)getDocument()).setBeepOnError(beepOnError);
		// The document has its own beep flag, which is set together with this one.
		this.beepOnError = beepOnError;
	}

	//------------------------------------------------------------------------
	@Override
	public void fireValueChanged() {
		// The event carries the cached value as is, which may be null or out of range, without
		// getContent's null mapping.
		ValueChangedEvent event = new ValueChangedEvent(this, value);
		if (valueChangedlistener != null) {
			valueChangedlistener.valueChanged(event);
		}
	}

	/**
	 *
	 * @param min
	 *            the minimum to set
	 */
	//------------------------------------------------------------------------
	public void setMinimum(T min) {
		// The document gets the new bound as well. A current value below the new minimum is raised
		// to it; for example, 3 becomes 5 after setMinimum(5). Null or NaN values are left alone.
		this.minimum = min;
		((GenericNumberFieldDocument<T>)getDocument()).setMinimum(min);
		if (min != null && value != null && !isNaN(value)
				&& min.compareTo(value) > 0) {
			setContent(newValue(min));
		}
	}

	/**
	 *
	 * @param max
	 *            the maximum to set
	 */
	//------------------------------------------------------------------------
	public void setMaximum(T max) {
		// A current value above the new maximum is lowered to it; for example, 12 becomes 10 after
		// setMaximum(10).
		this.maximum = max;
		((GenericNumberFieldDocument<T>)getDocument()).setMaximum(max);
		if (max != null && value != null && !isNaN(value)
				&& max.compareTo(value) < 0) {
			setContent(newValue(max));
		}
	}

	//------------------------------------------------------------------------
	protected void initialize() {
		// Beeping is turned off so the initial reset cannot beep, and the caller's setting is
		// restored at the end.
		boolean mybeepOnError = isBeepOnError();
		setBeepOnError(false);
		setEmptyValue(null);
		setContent(null);
		setGroupingUsed(false);
		setBeepOnError(mybeepOnError);
	}
}
