/*
 * Integer-valued input field on top of a Double-storing parent. setContent turns any non-Double
 * into a Double via its int value, and getContent turns the stored Double back into an Integer,
 * mapping NaN to null. Integer.MIN_VALUE is registered as the empty value and written as the
 * initial content.
 */
package ch.e2e.swing;

import ch.e2e.swing.document.IntegerFieldDocument;

public class InputIntegerField extends InputNumberField {

	public InputIntegerField(int minimum, int maximum, int increment, int startValue) {
		super(new IntegerFieldDocument(minimum, maximum), minimum, maximum, increment);
		initialize();
		// initialize above first writes the sentinel; the start value then replaces it.
		setContent(new Integer(startValue));
	}

	public InputIntegerField(int minimum, int maximum, int increment) {
		super(new IntegerFieldDocument(minimum, maximum), minimum, maximum, increment);
		initialize();
	}

	public InputIntegerField(int minimum, int maximum) {
		this(minimum, maximum, 0);
	}

	public void setValue(int value) {
		setContent(new Double(value));
	}

    public void setValue(Object value) {
        setContent(value);
    }

    public Object getValue() {
        return getContent();
    }

    public void setContent(Object value) {
		if (!(value instanceof Double) && value != null) {
			// Any non-null value that is not a Double must be an Integer here; for example, 7
			// becomes 7.0.
			super.setContent(new Double(((Integer)value).intValue()));
		} else {
			super.setContent(value);
		}
	}

	public Object getContent() {
		Object value = super.getContent();
		if (value != null) {
			if (((Double)value).isNaN()) {
				value = null;
			} else {
				// intValue truncates toward zero, so 7.9 reads as 7.
				value = new Integer(((Double)value).intValue());
			}
		}
		return value;
	}

	private void initialize() {
		setEmptyValue(Integer.MIN_VALUE);
		boolean mybeepOnError = isBeepOnError();
		setBeepOnError(false);
		// Beeping is off here, so writing the sentinel cannot beep even if it falls outside the
		// range.
		setContent(new Double(Integer.MIN_VALUE));
		setGroupingUsed(false);
		setBeepOnError(mybeepOnError);
	}
}
