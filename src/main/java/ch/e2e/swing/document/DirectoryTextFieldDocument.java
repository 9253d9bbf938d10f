/*
 * Checks what may be typed into a directory path field. The characters |*?<>" are rejected. A
 * colon is allowed only at position 1 of an absolute Windows path. In relative mode, a leading
 * slash or a ../ prefix is refused.
 */
package ch.e2e.swing.document;

import java.io.File;

import javax.swing.text.BadLocationException;

public class DirectoryTextFieldDocument extends FileTextFieldDocument {

	private static final int WINDOWS = 0;
	private static final int UNIX = 1;

	private static String FORBIDDEN_CHARS = "|*?<>\"";

	private static int system = File.separatorChar == '\\' ? WINDOWS : UNIX;

	private boolean relative = false;

	public void setRelative(boolean relative) {
		this.relative = relative;
	}

	@Override
	protected boolean checkCharacters(int offset, String insert) {
		boolean result = true;
		int length = insert.length();
		if (length > 0) {
			if (offset == 0) {
				char firstChar = insert.charAt(0);
				result = (firstChar == '/' || firstChar == '\\') ? !relative : true;
			}
			// Joins the existing text before the offset with the insert, so typing '/' after '..'
			// is caught as a ../ prefix.
			if (relative && offset < 3 && offset + length > 1) {
				try {
					String text = getText(0, offset) + insert;
					result = result && !(text.startsWith("../") || text.startsWith("..\\"));
				}
				catch (BadLocationException e) {}
			}
			for (int i = 0; i < length && result; i++) {
				char c = insert.charAt(i);
				if (FORBIDDEN_CHARS.indexOf(c) == -1) {
					if (c == ':') {
						switch (system) {
							case WINDOWS:
								// Allows a drive letter such as C:, where ':' lands at position 1.
								result = (offset + i == 1) && !relative;
								break;
							case UNIX:
								result = false;
								break;
						}
					}
				} else result = false;
			}
		}
		return result;
	}

}
