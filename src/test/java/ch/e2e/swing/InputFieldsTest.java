package ch.e2e.swing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import javax.swing.SpinnerNumberModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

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

	@Test
	void choiceFieldsTakeAndReportTheirContent() {
		InputCheckBox check = new InputCheckBox("check");
		InputRadioButton radio = new InputRadioButton("radio");
		int[] changes = new int[1];
		check.addInputFieldListener(e -> changes[0]++);
		radio.addInputFieldListener(e -> changes[0]++);
		check.setContent(true);
		radio.setContent(true);
		assertEquals(List.of(true, true, 2), List.of(check.getContent(), radio.getContent(), changes[0]));

		InputComboBox combo = new InputComboBox(new Object[] {"Red", "Green"}, new Object[] {"r", "g"});
		combo.setContent("g");
		assertEquals("Green", combo.getSelectedItem());
		assertEquals("g", combo.getContent());

		InputList list = new InputList(new Object[] {"a", "b", "c", "d"});
		list.setContent("a");
		list.removeSelectedElements();
		list.addListElement("e");
		list.setContent(new Object[] {"c", "e"});
		assertArrayEquals(new Object[] {"c", "e"}, (Object[])list.getContent());
		list.setContent(List.of("b"));
		assertArrayEquals(new Object[] {"b"}, (Object[])list.getContent());
	}

	@Test
	void regexFieldsKeepTheirTextAndRefuseWhatBreaksThePattern() throws Exception {
		RegexTextField text = new RegexTextField("[0-9]*", "12");
		RegexPasswordField password = new RegexPasswordField("[a-z]*", "ab");
		int[] edits = new int[1];
		text.addInputFieldListener(e -> edits[0]++);
		password.addInputFieldListener(e -> edits[0]++);
		type(text, "x3");
		type(password, "c");
		assertEquals("123", text.getContent());
		assertEquals("abc", password.getContent());
		assertEquals(2, edits[0]);

		assertEquals(new File("/tmp"), new AbsolutePathTextField("/tmp").getContent());
		AbsolutePathTextField path = new AbsolutePathTextField();
		type(path, "/usr/lib");
		assertEquals(new File("/usr/lib"), path.getContent());
		path.setText("usr/lib");
		assertNull(path.getContent());
	}

	@Test
	void integerSpinnerShowsItsModelAndFollowsIt() {
		SpinnerNumberModel model = new SpinnerNumberModel(5, 0, 10, 1);
		IntegerSpinner spinner = new IntegerSpinner(model);
		InputIntegerField field = (InputIntegerField)spinner.getEditor();
		assertEquals("5", field.getText());
		model.setValue(7);
		assertEquals("7", field.getText());
		field.setText("3");
		assertEquals(3, model.getValue());
		assertEquals(3, spinner.getContent());
	}

	/** Types the keys one by one at the end of the field. */
	private static void type(JTextComponent field, String keys) throws BadLocationException {
		for (char key : keys.toCharArray()) {
			field.getDocument().insertString(field.getDocument().getLength(), String.valueOf(key), null);
		}
	}
}
