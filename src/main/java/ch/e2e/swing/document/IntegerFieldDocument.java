/*
 * Number field document for whole values whose format shows no fraction digits.
 */
package ch.e2e.swing.document;

public class IntegerFieldDocument extends NumberFieldDocument {

	public IntegerFieldDocument(int min, int max) {
		super(INTEGER_FIELD, min, max);
	}

	@Override
	protected void createDecimalFormat() {
		super.createDecimalFormat();
		setFractionDigits(0);
	}

}
