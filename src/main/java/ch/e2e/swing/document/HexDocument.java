/*
 * A plain document that stores inserted text as upper-case hex codes, each padded to chars digits,
 * and mirrors a readable form of the same characters in charDocument. convert turns each insert
 * byte by byte in ISO-8859-1 and writes the readable form to charDocument at the index that
 * matches the hex offset. remove deletes the matching range there too, so the two documents stay
 * aligned.
 */
package ch.e2e.swing.document;

import ch.e2e.util.StringTools;

import java.nio.charset.StandardCharsets;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class HexDocument extends PlainDocument {

	/**
	 * holds one character per hex code, at the code's index
	 */
	private PlainDocument charDocument = new PlainDocument();

	private char emptyChar = '.';
	private char minChar = 0;
	private char maxChar = 255;
	private int chars = 2;
	private boolean beepOnError;

	public HexDocument() {
		setRange(minChar, maxChar);
	}

	public HexDocument(char minChar, char maxChar) {
		this.minChar = minChar;
		this.maxChar = maxChar;
		setRange(minChar, maxChar);
	}

	@Override
	public void insertString(int offset, String insert, AttributeSet attributes) throws BadLocationException {
		String text = convert(offset, insert, attributes);
		super.insertString(offset, text, attributes);
	}

	public void setEmptyChar(char emptyChar) {
		this.emptyChar = emptyChar;
	}

	public void setRange(char minChar, char maxChar) {
		// chars is the hex width of the larger bound: 0 to 255 gives 2, and a bound of 0x100 gives
		// 3
		chars = Math.max(Integer.toHexString(minChar).length(), Integer.toHexString(maxChar).length());
	}

	public boolean isBeepOnError() {
		return beepOnError;
	}

	public void setBeepOnError(boolean beepOnError) {
		this.beepOnError = beepOnError;
	}

	public PlainDocument getCharDocument() {
		return charDocument;
	}

	private String convert(int offset, String text, AttributeSet attributes) throws BadLocationException {
		byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
		StringBuffer hex = new StringBuffer(bytes.length * chars + 1);
		StringBuffer converted = new StringBuffer(bytes.length);
		char c;
		int charType;
		boolean ok = true;
		for(int i = 0; i < bytes.length && ok; i++) {
			// a space goes before every byte at an even position counted within this insert, so
			// "ABC" becomes "4142 43"
			if(converted.length() > 0 && converted.length() % 2 == 0) hex.append(" ");
			// masking maps bytes 0x80 to 0xFF to 128 to 255 instead of negative values
			c = (char) (0xff & bytes[i]);
			charType = Character.getType(c);
			// control and unassigned characters show as emptyChar in the character document
			if(canDisplay(charType)) converted.append(String.valueOf(c));
			else converted.append(emptyChar);
			hex.append(StringTools.prependZeros(Integer.toHexString(c).toUpperCase(), chars));
		}
		// the character index is the number of hex digits before offset, spaces removed, divided
		// by chars; offset 5 in "4142 43" covers 4 digits, index 2
		charDocument.insertString(getText(0, offset).replace(" ", "").length() / chars, converted.toString(), attributes);
		return hex.toString();
	}

	@Override
	protected void insertUpdate(AbstractDocument.DefaultDocumentEvent chng, AttributeSet attr) {
		super.insertUpdate(chng, attr);
	}

	@Override
	protected void removeUpdate(AbstractDocument.DefaultDocumentEvent chng) {
		super.removeUpdate(chng);
	}

	@Override
	public void remove(int offset, int length) throws BadLocationException {
		// the character document may be shorter, e.g. HexEditor.setText empties it first
		int start = Math.min(getText(0, offset).replace(" ", "").length() / chars, charDocument.getLength());
		// end uses the same count as start, taken over the removed range
		int end = Math.min(getText(0, offset + length).replace(" ", "").length() / chars, charDocument.getLength());
		charDocument.remove(start, end - start);
		super.remove(offset, length);
	}

	private boolean canDisplay(int charType) {
		boolean canDisplay;
		switch (charType) {
			case Character.UNASSIGNED:
			case Character.CONTROL:
				canDisplay = false;
				break;
			default:
				canDisplay = true;
				break;
		}
		return canDisplay;
	}

}
