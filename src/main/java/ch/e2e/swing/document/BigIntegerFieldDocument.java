/*
 * A number field document for BigInteger values, using the integer field mode with the given
 * bounds and no fraction digits.
 */
package ch.e2e.swing.document;

import java.math.BigInteger;

public class BigIntegerFieldDocument extends GenericNumberFieldDocument<BigInteger> {

	public BigIntegerFieldDocument(BigInteger min, BigInteger max) {
		super(INTEGER_FIELD, min, max);
	}

	public BigIntegerFieldDocument(long min, long max) {
		super(INTEGER_FIELD, BigInteger.valueOf(min), BigInteger.valueOf(max));
	}

	@Override
	protected BigInteger newValue(String value) {
		// Throws NumberFormatException for text such as "1.5", which is not a whole number.
		return new BigInteger(value);
	}

	@Override
	protected void createDecimalFormat() {
		super.createDecimalFormat();
		// Values are formatted with no decimal part.
		setFractionDigits(0);
	}

}
