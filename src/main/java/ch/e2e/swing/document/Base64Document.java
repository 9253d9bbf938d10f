/*
 * Every inserted string is decoded from Base64 first, so the document stores the decoded text.
 */
package ch.e2e.swing.document;

import ch.e2e.io.Base64Tools;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class Base64Document extends PlainDocument {

	@Override
	public void insertString(int offset, String insert, AttributeSet attributes) throws BadLocationException {
		String text = Base64Tools.decodeToString(insert);
		// The offset positions the decoded text, not the Base64 input.
		super.insertString(offset, text, attributes);
	}

}
