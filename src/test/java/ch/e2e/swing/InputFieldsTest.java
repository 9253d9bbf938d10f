package ch.e2e.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The input fields (jobs I1-I6, I8 and I12) as a caller uses them.
 */
class InputFieldsTest {

	@Test
	void bigNumberFieldsWithARangeTakeValuesClearingAndMinus() throws Exception {
		InputBigIntegerField integer = new InputBigIntegerField(-100, 100, 1, 5);
		InputBigDecimalField decimal = new InputBigDecimalField(-10, 10, 0.5, 1);
		integer.setContent(7);
		decimal.setContent(new BigDecimal("2.5"));
		assertEquals(BigInteger.valueOf(7), integer.getContent());
		assertEquals(new BigDecimal("2.50"), decimal.getContent());
		for (GenericInputNumberField<?> field : List.of(integer, decimal)) {
			field.clear();
			assertNull(field.getContent());
			field.getDocument().insertString(0, "-", null);
			assertEquals("-", field.getText());
		}
	}
}
