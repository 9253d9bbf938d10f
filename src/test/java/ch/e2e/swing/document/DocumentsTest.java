package ch.e2e.swing.document;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.Test;

/**
 * The documents of ch.e2e.swing.document (jobs I7, I9 and I10) in the text
 * components a caller puts them in.
 */
class DocumentsTest {

	@Test
	void fixedSizeDocumentKeepsThreeRowsOfFiveColumns() throws Exception {
		// Three rows of five columns. A sixth character wraps to the next row.
		JTextArea area = new JTextArea(new FixedSizeDocument(3, 5));
		typeAtLineEnd(area, 0, "abcdef");
		assertEquals("abcde\nf", area.getText());
		paste(area, 2, "\n");
		// A fourth row would exceed three rows. The expected text shows that this paste leaves the
		// text unchanged and that "z" finds no room.
		paste(area, 0, "\n");
		typeAtLineEnd(area, 1, "xyz");
		assertEquals("ab\ncdexy\nf", area.getText());

		area = new JTextArea(new FixedSizeDocument(3, 5));
		paste(area, 0, "abcd");
		paste(area, 2, "12\n34");
		typeAtLineEnd(area, 1, "ef");
		assertEquals("ab12\n34cde\nf", area.getText());
		// Four lines pasted into full rows change nothing.
		paste(area, 0, "1\n2\n3\n4");
		assertEquals("ab12\n34cde\nf", area.getText());
	}

	@Test
	void pastedLinesAreBrokenAtTheColumnsAndTheLinesBelowKeepTheirLengths() throws Exception {
		JTextArea area = new JTextArea(new FixedSizeDocument(8, 5));
		paste(area, 0, "12\n34");
		paste(area, 1, "ab\ncdefgh\nx");
		typeAtLineEnd(area, 4, "5678");
		// Each pasted line longer than five is broken at the column limit, so "cdefgh" becomes
		// "cdefg" and "h".
		assertEquals("1ab\ncdefg\nh\nx2\n34567\n8", area.getText());

		area = new JTextArea(new FixedSizeDocument(3, 5));
		paste(area, 0, "abcde");
		paste(area, 2, "1\n234");
		typeAtLineEnd(area, 2, "f");
		assertEquals("ab1\n234cd\nef", area.getText());

		area = new JTextArea(new FixedSizeDocument(3, 5));
		paste(area, 0, "1234567890123456");
		paste(area, 0, "123456789012");
		typeAtLineEnd(area, 2, "ab");
		assertEquals("12345\n67890\n12ab", area.getText());
	}

	@Test
	void base64DocumentShowsTheDecodedText() {
		JTextArea area = new JTextArea(new Base64Document());
		area.setText("SGVsbG8sIHdvcmxk");
		assertEquals("Hello, world", area.getText());
	}

	@Test
	void fileAndDirectoryNamesRefuseForbiddenCharacters() {
		FileTextFieldDocument multiple = new FileTextFieldDocument();
		multiple.setMultipleSelection(true);
		JTextField single = new JTextField(new FileTextFieldDocument(), "a|b", 0);
		// A single name refuses "|", which leaves the field empty. With multiple selection, "|" is
		// accepted.
		assertEquals("", single.getText());
		assertEquals("a|b", new JTextField(multiple, "a|b", 0).getText());

		DirectoryTextFieldDocument relative = new DirectoryTextFieldDocument();
		relative.setRelative(true);
		JTextField directory = new JTextField(relative, "sub/dir", 0);
		assertEquals("sub/dir", directory.getText());
		// A relative directory refuses both an absolute path and a parent step.
		for (String refused : new String[] {"/abc", "../x"}) {
			directory.setText(refused);
			assertEquals("", directory.getText(), refused);
		}
	}

	private static void paste(JTextArea area, int offset, String text) throws BadLocationException {
		area.getDocument().insertString(offset, text, null);
	}

	/** Types the keys one by one at the end of a line. */
	private static void typeAtLineEnd(JTextArea area, int line, String keys) throws BadLocationException {
		for (char key : keys.toCharArray()) {
			int end = area.getLineEndOffset(line) - (line < area.getLineCount() - 1 ? 1 : 0);
			paste(area, end, String.valueOf(key));
		}
	}
}
