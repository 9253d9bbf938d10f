/*
 * Drives the package's input components through their public calls, as a caller would. It sets
 * content and reads it back, simulates edits by inserting characters into each field's document,
 * and asserts listener counts and resulting texts. Most checks run on components that are never
 * shown. The checks that need real focus or layout build a frame through SwingTestSupport.onEdt,
 * poll with waitFor, and dispose the frame afterwards. The private type helper is the shared path
 * for simulated typing, so each character passes the document's filtering on its own.
 */
package ch.e2e.swing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.e2e.SwingTestSupport;
import ch.e2e.gui.InputField;
import ch.e2e.swing.document.GenericNumberFieldDocument;
import ch.e2e.swing.document.HexDocument;
import ch.e2e.swing.document.NumberFieldDocument;

import java.awt.FlowLayout;
import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.Utilities;

import org.junit.jupiter.api.Test;

/**
 * The input fields (jobs I1-I6, I8 and I12) as a caller uses them.
 */
class InputFieldsTest {

	@Test
	void textFieldsReportEachEditOnceAndTakeTheirContent() throws Exception {
		// The same checks run over three text components, and each is cast to InputField, so all
		// three must implement it.
		for (JTextComponent field : List.of(new InputTextField(), new InputPasswordField(), new InputTextArea())) {
			InputField input = (InputField)field;
			// A one-element array lets the lambda count events, since a captured local must be
			// effectively final.
			int[] edits = new int[1];
			input.addInputFieldListener(e -> edits[0]++);
			input.setContent("ab");
			type(field, "c");
			assertEquals("abc", input.getContent());
			// Two events are expected, one for setContent("ab") and one for the single typed
			// character. The class name in the message shows which field failed.
			assertEquals(2, edits[0], field.getClass().getSimpleName());
		}
	}

	@Test
	void numberFieldsKeepTheirRangeReportValuesAndRestoreTheLastValidOnFocusLoss() throws Exception {
		// The up and down checks below show the range is 10 to 100.
		InputIntegerField field = new InputIntegerField(10, 100, 1);
		List<Object> values = new ArrayList<Object>();
		field.addValueChangedListener(e -> values.add(e.getValue()));
		// Typing 101 then 0 traces as follows. "1" reports 1.0 and "10" reports 10.0. The last "1"
		// would make 101, above the maximum, so it is refused and "10" stays. Then "0" makes
		// "100", reported as 100.0. So a value below the minimum is still reported while typing,
		// and values arrive as Double.
		type(field, "101");
		type(field, "0");
		assertEquals(100, field.getContent());
		assertEquals(List.of(1.0, 10.0, 100.0), values);
		// up() at the maximum leaves 100, and down() at the minimum leaves 10.
		field.up();
		assertEquals(100, field.getContent());
		field.setContent(10);
		field.down();
		assertEquals(10, field.getContent());
		// Starting empty, one step up gives 0 + 0.5, shown with two fraction digits.
		InputDoubleField margin = new InputDoubleField(0, 200, 0.5);
		margin.up();
		assertEquals("0.50", margin.getText());

		// This plain field only serves as a place to move focus to, so the number fields lose it.
		JTextField other = new JTextField(5);
		// The fields must sit in a visible window before they can own focus.
		JFrame frame = SwingTestSupport.onEdt(() -> {
			JFrame window = new JFrame();
			window.setLayout(new FlowLayout());
			window.add(field);
			window.add(margin);
			window.add(other);
			window.pack();
			window.setVisible(true);
			return window;
		});
		try {
			SwingTestSupport.onEdt(() -> field.requestFocusInWindow());
			// Focus transfer is asynchronous, so the test polls until the field really owns it.
			SwingTestSupport.waitFor("focus in the field", field::isFocusOwner);
			// Removing one character turns "50" into "5", which is below the minimum of 10. Losing
			// focus must then bring back "50", the last valid value. Edit and focus request run in
			// one EDT task so nothing intervenes.
			SwingTestSupport.onEdt(() -> {
				field.setText("50");
				field.getDocument().remove(1, 1);
				return other.requestFocusInWindow();
			});
			SwingTestSupport.waitFor("the last valid value", () -> "50".equals(field.getText()));
			SwingTestSupport.onEdt(() -> margin.requestFocusInWindow());
			SwingTestSupport.waitFor("focus in the emptied field", margin::isFocusOwner);
			SwingTestSupport.onEdt(() -> {
				// An emptied field counts as invalid too, so losing focus restores "0.50".
				margin.clear();
				return other.requestFocusInWindow();
			});
			SwingTestSupport.waitFor("the last valid value of the emptied field", () -> "0.50".equals(margin.getText()));
		} finally {
			SwingTestSupport.onEdt(() -> {
				frame.dispose();
				return null;
			});
		}
	}

	@Test
	void bigNumberFieldsWithARangeTakeValuesClearingAndMinus() throws Exception {
		InputBigIntegerField integer = new InputBigIntegerField(-100, 100, 1, 5);
		InputBigDecimalField decimal = new InputBigDecimalField(-10, 10, 0.5, 1);
		integer.setContent(7);
		decimal.setContent(new BigDecimal("2.5"));
		assertEquals(BigInteger.valueOf(7), integer.getContent());
		// The content comes back with scale two. The expected value is written as 2.50 because
		// BigDecimal.equals compares scale as well as value.
		assertEquals(new BigDecimal("2.50"), decimal.getContent());
		// For both fields, clearing gives null content, and a lone minus is kept as unfinished
		// text because the range reaches below zero.
		for (GenericInputNumberField<?> field : List.of(integer, decimal)) {
			field.clear();
			assertNull(field.getContent());
			field.getDocument().insertString(0, "-", null);
			assertEquals("-", field.getText());
		}
		// From empty, one step goes 0.5 above the minimum: -10 + 0.5 = -9.50.
		decimal.clear();
		decimal.up();
		assertEquals(new BigDecimal("-9.50"), decimal.getContent());
	}

	@Test
	void numberFieldsRefuseWhatMakesNoNumber() throws Exception {
		InputDoubleField decimal = new InputDoubleField(-50, 50, 0.5);
		InputIntegerField integer = new InputIntegerField(-50, 50);
		InputBigDecimalField bigDecimal = new InputBigDecimalField(-10, 10);
		InputBigIntegerField bigInteger = new InputBigIntegerField(-1000, 1000, 10, 5);
		// Each insert below would leave text that is no number, so each is refused.
		// Double.parseDouble alone would accept "5d". "1E1" is inserted as a single string in
		// exponent form. The big integer field already holds "5", as the expected text shows, so
		// its minus would land after the digit.
		type(decimal, "5d");
		type(integer, "5-");
		bigDecimal.getDocument().insertString(0, "1E1", null);
		type(bigInteger, "-");
		assertEquals(List.of("5", "5", "", "5"),
				List.of(decimal.getText(), integer.getText(), bigDecimal.getText(), bigInteger.getText()));
	}

	@Test
	void decimalFieldsTakeTheNumbersTheirFormatAndRangeAllow() throws Exception {
		InputDoubleField decimal = new InputDoubleField(0, 100, 0.5);
		InputBigDecimalField bigDecimal = new InputBigDecimalField(0, 100);
		((NumberFieldDocument)decimal.getDocument()).setDecimalSeparator(',');
		((GenericNumberFieldDocument<?>)bigDecimal.getDocument()).setDecimalSeparator(',');
		// With a comma as separator, "2,5" is taken. The big decimal keeps the typed scale of one,
		// unlike the 2.50 returned after setContent in the previous test.
		type(decimal, "2,5");
		type(bigDecimal, "2,5");
		assertEquals(List.of("2,5", 2.5, "2,5", new BigDecimal("2.5")),
				List.of(decimal.getText(), decimal.getValue(), bigDecimal.getText(), bigDecimal.getContent()));
		decimal.clear();
		bigDecimal.clear();
		// The minimum is 0, so the minus is refused and only "5" remains.
		type(decimal, "-5");
		type(bigDecimal, "-5");
		assertEquals(List.of("5", "5"), List.of(decimal.getText(), bigDecimal.getText()));
		// The test expects "12,5" to be taken in both fields once the minimum fraction digits are
		// lowered to zero.
		decimal.setMinimumFractionDigits(0);
		bigDecimal.setMinimumFractionDigits(0);
		decimal.clear();
		bigDecimal.clear();
		type(decimal, "12,5");
		type(bigDecimal, "12,5");
		assertEquals(List.of("12,5", "12,5"), List.of(decimal.getText(), bigDecimal.getText()));
		// The apostrophe is the grouping character here. The double field takes it without any
		// call, the big decimal field only after setGroupingUsed(true).
		InputDoubleField grouped = new InputDoubleField(-1000000, 1000000);
		InputBigDecimalField bigGrouped = new InputBigDecimalField(-1000000, 1000000);
		bigGrouped.setGroupingUsed(true);
		type(grouped, "-123'456");
		type(bigGrouped, "-123'456");
		assertEquals(List.of("-123'456", "-123'456"), List.of(grouped.getText(), bigGrouped.getText()));
	}

	@Test
	void choiceFieldsTakeAndReportTheirContent() {
		InputCheckBox check = new InputCheckBox("check");
		InputRadioButton radio = new InputRadioButton("radio");
		int[] changes = new int[1];
		check.addInputFieldListener(e -> changes[0]++);
		radio.addInputFieldListener(e -> changes[0]++);
		// The count of 2 means each setContent fires exactly one event.
		check.setContent(true);
		radio.setContent(true);
		assertEquals(List.of(true, true, 2), List.of(check.getContent(), radio.getContent(), changes[0]));

		// The first array holds the shown items and the second the content values. setContent("g")
		// selects "Green", the item at the same index.
		InputComboBox combo = new InputComboBox(new Object[] {"Red", "Green"}, new Object[] {"r", "g"});
		combo.setContent("g");
		assertEquals("Green", combo.getSelectedItem());
		assertEquals("g", combo.getContent());

		InputList list = new InputList(new Object[] {"a", "b", "c", "d"});
		// "a" is selected and removed, and "e" is appended, so the elements are b, c, d, e.
		// getContent returns the selected elements as an Object[].
		list.setContent("a");
		list.removeSelectedElements();
		list.addListElement("e");
		list.setContent(new Object[] {"c", "e"});
		assertArrayEquals(new Object[] {"c", "e"}, (Object[])list.getContent());
		// setContent accepts a List as well as an array.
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
		// "x" breaks the digit pattern and is refused without an event. "3" and "c" are taken,
		// giving one event each and two in all. The constructor text "12" fires nothing because
		// the listeners are added afterwards.
		type(text, "x3");
		type(password, "c");
		assertEquals("123", text.getContent());
		assertEquals("abc", password.getContent());
		assertEquals(2, edits[0]);

		// Content is a File for an absolute path, and null once the text is relative.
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
		// The spinner's editor is an InputIntegerField, and it follows the model in both
		// directions.
		InputIntegerField field = (InputIntegerField)spinner.getEditor();
		assertEquals("5", field.getText());
		model.setValue(7);
		assertEquals("7", field.getText());
		field.setText("3");
		assertEquals(3, model.getValue());
		assertEquals(3, spinner.getContent());
	}

	@Test
	void hexEditorShowsTheBytesAndTheReadableCharacters() throws Exception {
		HexEditor editor = new HexEditor();
		// Hex text is grouped two bytes per group, with groups separated by a space.
		editor.setText("Hi!");
		// The hex area is found by its document class, and the character area is the other text
		// area.
		JTextArea hex = SwingTestSupport.find(editor, JTextArea.class, area -> area.getDocument() instanceof HexDocument);
		JTextArea chars = SwingTestSupport.find(editor, JTextArea.class, area -> area != hex);
		assertEquals("4869 21", hex.getText());
		assertEquals("Hi!", chars.getText());
		// Edits in the hex area are mirrored in the character area. Removing the two hex digits at
		// offset 2 drops the second byte, leaving "H!?".
		hex.append("?");
		assertEquals("Hi!?", chars.getText());
		hex.getDocument().remove(2, 2);
		assertEquals("H!?", chars.getText());
		// Each character maps to a single byte here, so a non-ASCII letter shows as one two-digit
		// byte.
		editor.setText("\u00e4");
		assertEquals(List.of("E4", "\u00e4"), List.of(hex.getText(), chars.getText()));

		// Rows exist only after layout, so the editor is packed in a frame first. Sixteen bytes
		// fill the first row: eight groups, each followed by a space, matching sixteen characters
		// in the character area.
		editor.setText("0123456789abcdefXYZ");
		JFrame frame = SwingTestSupport.onEdt(() -> {
			JFrame window = new JFrame();
			window.add(editor);
			window.pack();
			return window;
		});
		assertEquals(List.of("3031 3233 3435 3637 3839 6162 6364 6566 ", "0123456789abcdef"), SwingTestSupport.onEdt(() -> List.of(
				hex.getText(0, Utilities.getRowEnd(hex, 0) + 1), chars.getText(0, Utilities.getRowEnd(chars, 0) + 1))));
		SwingTestSupport.onEdt(() -> {
			frame.dispose();
			return null;
		});
	}

	enum Size { SMALL, LARGE }

	@Test
	void comboBoxCellEditorSetsTheChosenEnumValueInATable() {
		JTable table = new JTable(new Object[][] {{Size.SMALL}}, new Object[] {"size"});
		// The cell editor is built from the enum class. The test expects a selection in its combo
		// box to reach the table cell without an explicit stopCellEditing.
		table.getColumnModel().getColumn(0).setCellEditor(new ComboBoxCellEditor(Size.class));
		assertTrue(table.editCellAt(0, 0));
		((JComboBox<?>)table.getEditorComponent()).setSelectedItem(Size.LARGE);
		assertEquals(Size.LARGE, table.getValueAt(0, 0));
	}

	/** Types the keys one by one at the end of the field. */
	private static void type(JTextComponent field, String keys) throws BadLocationException {
		// Insertion goes straight to the document. Its filtering applies, but no key events or
		// focus are involved, and a BadLocationException is passed on to the test.
		for (char key : keys.toCharArray()) {
			field.getDocument().insertString(field.getDocument().getLength(), String.valueOf(key), null);
		}
	}
}
