/*
 * Adapts GenericInputNumberField to BigInteger. The constructors create a BigIntegerFieldDocument
 * bounded by min and max and pass it to the superclass with the bounds and step. The overrides
 * define a missing value as null and show how to copy and step values. The String and long
 * constructors convert their arguments and chain to the four-argument constructor, which applies
 * the start value last.
 */
package ch.e2e.swing;

import ch.e2e.swing.document.BigIntegerFieldDocument;

import java.math.BigInteger;

public class InputBigIntegerField extends GenericInputNumberField<BigInteger> {
    public InputBigIntegerField(BigInteger min, BigInteger max, BigInteger increment, BigInteger startValue) {
        super(new BigIntegerFieldDocument(min, max), min, max, increment);
        setContent(startValue);
    }

    public InputBigIntegerField(BigInteger min, BigInteger max, BigInteger increment) {
        // Null start value, which isNaN reports as no value.
        this(min, max, increment, null);
    }

	public InputBigIntegerField(BigInteger min, BigInteger max) {
        this(min, max, BigInteger.ZERO);
    }

	public InputBigIntegerField() {
        this(null, null, BigInteger.ZERO);
    }

	public InputBigIntegerField(String min, String max, String increment, String startValue) {
		// new BigInteger throws NumberFormatException on non-numeric text such as "1.5".
		this(new BigInteger(min), new BigInteger(max), new BigInteger(increment), new BigInteger(startValue));
	}

	public InputBigIntegerField(String min, String max, String increment) {
		this(new BigInteger(min), new BigInteger(max), new BigInteger(increment));
	}

	public InputBigIntegerField(String min, String max) {
		this(new BigInteger(min), new BigInteger(max));
	}

	public InputBigIntegerField(long min, long max, long increment, long startValue) {
		// Every long converts exactly.
		this(BigInteger.valueOf(min), BigInteger.valueOf(max), BigInteger.valueOf(increment), BigInteger.valueOf(startValue));
	}

	public InputBigIntegerField(long min, long max, long increment) {
		this(BigInteger.valueOf(min), BigInteger.valueOf(max), BigInteger.valueOf(increment));
	}

	public InputBigIntegerField(long min, long max) {
		this(BigInteger.valueOf(min), BigInteger.valueOf(max));
	}

	@Override
	protected boolean isNaN(BigInteger value) {
        return value == null;
    }

	@Override
	protected BigInteger newValue(BigInteger value) {
		// Copies through decimal text: 42 becomes "42" and then 42 again.
		return new BigInteger(value.toString());
	}

	@Override
	protected BigInteger increment(BigInteger value) {
        // With the default zero step, stepping leaves the value unchanged.
        return value.add(increment);
	}

	@Override
	protected BigInteger decrement(BigInteger value) {
		return value.subtract(increment);
	}
}
