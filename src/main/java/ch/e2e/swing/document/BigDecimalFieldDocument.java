/*
 * A number field document for BigDecimal values, using the decimal field mode with the given
 * bounds and two fraction digits.
 */
package ch.e2e.swing.document;

import java.math.BigDecimal;

public class BigDecimalFieldDocument extends GenericNumberFieldDocument<BigDecimal> {

	public BigDecimalFieldDocument(BigDecimal min, BigDecimal max) {
		super(DOUBLE_FIELD, min, max);
	}

	public BigDecimalFieldDocument(double min, double max) {
		// BigDecimal.valueOf uses the double's canonical string form, so 0.1 stays 0.1.
		super(DOUBLE_FIELD, BigDecimal.valueOf(min), BigDecimal.valueOf(max));
	}

	@Override
	protected BigDecimal newValue(String value) {
		// Throws NumberFormatException for text that is not a number.
		return new BigDecimal(value);
	}

	@Override
	protected void createDecimalFormat() {
		super.createDecimalFormat();
		setFractionDigits(2);
	}

}
