/*
 * Number field document for decimal values whose format always shows exactly two fraction digits.
 */
package ch.e2e.swing.document;

public class DoubleFieldDocument extends NumberFieldDocument {

	public DoubleFieldDocument(double minimum, double maximum) {
		super(DOUBLE_FIELD, minimum, maximum);
	}

	@Override
	protected void createDecimalFormat() {
		super.createDecimalFormat();
		setFractionDigits(2);
	}

}
