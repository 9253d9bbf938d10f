/*
 * A plain document for a text field that refuses, with a beep, any insert that is too long or
 * contains forbidden characters. insertString checks the length limit first and then
 * checkCharacters, and only inserts when both pass. setMultipleSelection swaps the forbidden set
 * and also turns the length limit off.
 */
package ch.e2e.swing.document;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FileTextFieldDocument extends PlainDocument {

	/**
	 * the single set also forbids '|', which the multiple set allows
	 */
	private static String SINGLE_FORBIDDEN_CHARS = "/\\|:*?<>\"";
	private static String MULTIPLE_FORBIDDEN_CHARS = "/\\:*?<>\"";

	private int maxLength = 256;

	private String forbiddenChars = SINGLE_FORBIDDEN_CHARS;
	private boolean multipleSelection = false;

	@Override
	public void insertString(int offset, String insert, AttributeSet attributes) throws BadLocationException {
		// the limit applies only in single-selection mode; with 256 allowed and 250 present, a
		// 7-character insert beeps
		if(!multipleSelection && getLength() + insert.length() > maxLength) Toolkit.getDefaultToolkit().beep();
		else if(!checkCharacters(offset, insert)) Toolkit.getDefaultToolkit().beep();
		else super.insertString(offset, insert, attributes);
	}

	public void setMultipleSelection(boolean multipleSelection) {
		this.multipleSelection = multipleSelection;
		// the two modes differ only by '|', so with multiple selection on, '|' is accepted
		forbiddenChars = multipleSelection ? MULTIPLE_FORBIDDEN_CHARS : SINGLE_FORBIDDEN_CHARS;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	protected boolean checkCharacters(int offset, String insert) {
		boolean result = true;
		int length = insert.length();
		if(length > 0) {
			// a leading space is refused only while the document is empty; in every other case
			// each inserted character is checked against the forbidden set
			if(getLength() == 0 && insert.charAt(0) == ' ') result = false;
			else {
				for(int i = 0; i < length; i++) if(forbiddenChars.indexOf(insert.charAt(i)) != -1) result = false;
			}
		}
		return result;
	}

}
