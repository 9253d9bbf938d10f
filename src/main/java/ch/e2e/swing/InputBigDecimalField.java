/*
 * Adapts GenericInputNumberField to BigDecimal. The constructors build a BigDecimalFieldDocument
 * bounded by min and max and pass it to the superclass with the bounds and step. The overrides
 * tell the superclass how to spot a missing value and how to copy or step a value. The String and
 * double constructors convert their arguments and chain down to the four-argument constructor,
 * which sets the start value only after the superclass is fully set up.
 */
package ch.e2e.swing;

import ch.e2e.swing.document.BigDecimalFieldDocument;

import java.math.BigDecimal;

public class InputBigDecimalField extends GenericInputNumberField<BigDecimal> {
    public InputBigDecimalField(BigDecimal min, BigDecimal max, BigDecimal increment, BigDecimal startValue) {
        super(new BigDecimalFieldDocument(min, max), min, max, increment);
        setContent(startValue);
    }

    public InputBigDecimalField(BigDecimal min, BigDecimal max, BigDecimal increment) {
        // A null start value counts as no value, because isNaN treats null that way.
        this(min, max, increment, null);
    }

	public InputBigDecimalField(BigDecimal min, BigDecimal max) {
        this(min, max, BigDecimal.ZERO);
    }

	public InputBigDecimalField() {
        // Null bounds and a zero step.
        this(null, null, BigDecimal.ZERO);
    }

	public InputBigDecimalField(String min, String max, String increment, String startValue) {
		// new BigDecimal throws NumberFormatException on text that is not a number, and throws on
		// a null string.
		this(new BigDecimal(min), new BigDecimal(max), new BigDecimal(increment), new BigDecimal(startValue));
	}

	public InputBigDecimalField(String min, String max, String increment) {
		this(new BigDecimal(min), new BigDecimal(max), new BigDecimal(increment));
	}

	public InputBigDecimalField(String min, String max) {
		this(new BigDecimal(min), new BigDecimal(max));
	}

	public InputBigDecimalField(double min, double max, double increment, double startValue) {
		// valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 and not the long binary
		// expansion.
		this(BigDecimal.valueOf(min), BigDecimal.valueOf(max), BigDecimal.valueOf(increment), BigDecimal.valueOf(startValue));
	}

	public InputBigDecimalField(double min, double max, double increment) {
		this(BigDecimal.valueOf(min), BigDecimal.valueOf(max), BigDecimal.valueOf(increment));
	}

	public InputBigDecimalField(double min, double max) {
		this(BigDecimal.valueOf(min), BigDecimal.valueOf(max));
	}

	@Override
	protected boolean isNaN(BigDecimal value) {
        return value == null;
    }

	@Override
	protected BigDecimal newValue(BigDecimal value) {
		// Rebuilds the value from its unscaled value and scale: 1.50 is unscaled 150 with scale 2
		// and comes back as 1.50.
		return new BigDecimal(value.unscaledValue(), value.scale());
	}

	@Override
	protected BigDecimal increment(BigDecimal value) {
        // Adds the increment field; with the zero step of the shorter constructors, the result
        // equals the input.
        return value.add(increment);
	}

	@Override
	protected BigDecimal decrement(BigDecimal value) {
		return value.subtract(increment);
	}
}
