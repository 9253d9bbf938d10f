/*
 * A double-valued InputNumberField whose DoubleFieldDocument bounds input to minimum and maximum.
 * It starts at NaN, and getValue reads the document rather than the content.
 */
package ch.e2e.swing;

import ch.e2e.swing.document.DoubleFieldDocument;

public class InputDoubleField extends InputNumberField {

	public InputDoubleField(double minimum, double maximum, double increment) {
		super(new DoubleFieldDocument(minimum, maximum), minimum, maximum, increment);
		setValue(Double.NaN);
	}

	public InputDoubleField(double minimum, double maximum) {
		this(minimum, maximum, 0);
	}

	public void setValue(double value) {
		setContent(new Double(value));
	}

    public double getValue() {
        return getNumberFieldDocument().getActualValue();
    }
}
