/*
 * A plain document that keeps its text inside rows by columns, wrapping long lines with inserted
 * newlines and beeping when an insert would need more rows. lineLengths holds each line's
 * character count and lines counts the newlines in the text, so the text has lines + 1 lines and
 * lines may not exceed rows - 1. Every insert and remove updates both counts around its call to
 * the superclass so they stay in step with the text. insertBreak wraps one line by inserting a
 * newline through super, so the override does not run again.
 */
package ch.e2e.swing.document;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FixedSizeDocument extends PlainDocument {

	private int rows;
	private int columns;
	/**
	 * number of newline characters currently in the text
	 */
	private int lines = 0;
	private int charsInLine = 0;
	/**
	 * length of each line without its newline, indexed from 0 to rows - 1
	 */
	private int[] lineLengths;

	public FixedSizeDocument(int rows, int columns) {
		this.rows = rows;
		this.columns = columns;
		lineLengths = new int[rows];
	}

	@Override
	public void insertString(int offset, String insert, AttributeSet attributes) throws BadLocationException {
		// the line index is taken before the text changes, from the newlines in front of offset
		int actualLine = getActualLine(offset);
		if(insert.indexOf('\n') != -1) insertStringWithNewLine(offset, insert, attributes, actualLine);
		else insertStringWithoutNewLine(offset, insert, attributes, actualLine);
	}

	@Override
	public void remove(int offset, int length) throws BadLocationException {
		// the removed text is read before removal so its newlines can be counted
		String text = getText(offset, length);
		int actualLine = getActualLine(offset);
		if(text.indexOf('\n') != -1) {
			int line = actualLine;
			int count = 0;
			for(int i = 0; i < length; i++) {
				if(text.charAt(i) == '\n') {
					line++;
					count++;
				}
				else lineLengths[line]--;
			}
			// what is left of the last touched line joins actualLine (1 + 2 = 3 for "acd"), then
			// sortLines closes the gap of count lines
			lineLengths[actualLine] += lineLengths[line];
			lineLengths[line] = 0;
			lines -= count;
			sortLines(actualLine, count);
		}
		else lineLengths[actualLine] -= length;
		// the text is removed after the counts are adjusted but before insertBreak, which computes
		// its position from the new text
		super.remove(offset, length);
		// a merged line longer than columns gets a single break after its first columns characters
		if(lineLengths[actualLine] > columns) insertBreak(actualLine, lineLengths[actualLine]);
	}

	private void insertStringWithNewLine(int offset, String insert, AttributeSet attributes, int actualLine) throws BadLocationException {
		// insertedLines[k] is the length of the k-th newline-separated piece of the insert
		int[] insertedLines = new int[rows];
		int addedLines = getInsertedLines(insert, insertedLines);
		// refuses at once when the insert's own newlines exceed the rows - 1 budget
		if(lines + addedLines > rows - 1) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		int i = 0;
		int newLines = lines + addedLines;
		// the first piece joins the text left of offset and the last piece takes the rest of the
		// current line; offset 2 in a 5-character line with "x\nyz" gives pieces 3 and 5
		int posInLine = getPositionInLine(offset, actualLine);
		int lastLineOffset = lineLengths[actualLine] - posInLine;
		insertedLines[0] += posInLine;
		insertedLines[addedLines] += lastLineOffset;
		int lineRest;
		int index;
		int trailingBreak = -1;
		// each piece longer than columns is cut at columns and its rest becomes a new piece after
		// it; addedLines grows, so the loop also checks that new piece
		for(i = 0; i <= addedLines; i++) if(insertedLines[i] > columns) {
			newLines++;
			if(newLines > rows - 1) {
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			addedLines++;
			lineRest = insertedLines[i] - columns;
			insertedLines[i] = columns;
			for(int j = insertedLines.length - 1; j > i + 1; j--) insertedLines[j] = insertedLines[j - 1];
			insertedLines[i + 1] = lineRest;
			index = 0;
			// index is the break's position within insert: the earlier pieces and their newlines,
			// plus columns, minus the posInLine characters of existing text in piece 0
			for(int k = 0; k < i; k++) index += insertedLines[k] + 1;
			index += columns - posInLine;
			// a break after the inserted text falls into the rest of the current line
			if(index > insert.length()) trailingBreak = index;
			else insert = insert.substring(0, index) + "\n" + insert.substring(index, insert.length());
		}
		// shiftLines makes room after actualLine before the piece lengths are written over it
		shiftLines(lineLengths, actualLine, addedLines);
		for(i = 0; i <= addedLines; i++) lineLengths[actualLine + i] = insertedLines[i];
		lines = newLines;
		super.insertString(offset, insert, attributes);
		if(trailingBreak != -1) super.insertString(offset + trailingBreak, "\n", null);
	}

	/**
	 * without newlines only the current line grows; it wraps at every columns characters
	 */
	private void insertStringWithoutNewLine(int offset, String insert, AttributeSet attributes, int pActualLine) throws BadLocationException {
		int lineLength = lineLengths[pActualLine] + insert.length();
		if(lineLength > columns) {
			// (lineLength - 1) / columns is the number of breaks needed; 8 existing plus 5
			// inserted with 10 columns gives 13 and one break
			if(lines + (lineLength - 1) / columns > rows - 1) {
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			super.insertString(offset, insert, attributes);
			// each pass cuts the line at columns and carries the rest down, so 13 becomes 10 and 3
			for(int line = pActualLine; lineLength > columns; line++, lineLength -= columns) insertBreak(line, lineLength);
		}
		else {
			lineLengths[pActualLine] += insert.length();
			super.insertString(offset, insert, attributes);
		}
	}

	/**
	 * counts the newlines and fills in piece lengths, ignoring pieces beyond the array; the caller
	 * rejects any count above rows - 1 before using them
	 */
	private int getInsertedLines(String insert, int[] insertedLines) {
		int newLineCount = 0;
		for(int i = 0; i < insert.length(); i++) {
			if(insert.charAt(i) == '\n') newLineCount++;
			else if(newLineCount < insertedLines.length) insertedLines[newLineCount]++;
		}
		return newLineCount;
	}

	/**
	 * the line index is the number of newlines before textPos, read from the text itself
	 */
	private int getActualLine(int textPos) throws BadLocationException {
		String text = getText(0, textPos);
		int lineCount = 0;
		for(int i = 0; i < textPos; i++) if(text.charAt(i) == '\n') lineCount++;
		return lineCount;
	}

	private void insertBreak(int actualLine, int lineLength) throws BadLocationException {
		lines++;
		int pos = 0;
		// the line's start offset is every earlier line's length plus one for its newline
		for(int i = 0; i < actualLine; i++) pos += lineLengths[i] + 1;
		lineLengths[actualLine] = columns;
		// later lengths move down one slot and the last slot is dropped
		for(int i = rows - 1; i > actualLine + 1; i--) lineLengths[i] = lineLengths[i - 1];
		lineLengths[actualLine + 1] = lineLength - columns;
		super.insertString(pos + columns, "\n", null);
	}

	/**
	 * pulls the lengths after actualLine up by removedLines and zeroes the freed slots at the end
	 */
	private void sortLines(int actualLine, int removedLines) {
		for(int i = actualLine + 1; i < rows - removedLines; i++) lineLengths[i] = lineLengths[i + removedLines];
		for(int i = rows - 1; i > rows - 1 - removedLines; i--) lineLengths[i] = 0;
	}

	private int getPositionInLine(int textPos, int actualLine) {
		// each preceding line also accounts for its newline character
		for(int i = 0; i < actualLine; i++)  textPos -= lineLengths[i] + 1;
		return textPos;
	}

	private void shiftLines(int[] lines, int actualLine, int shiftSize) {
		int length = lines.length;
		for(int i = 0; length - 1 - i - shiftSize > actualLine; i++) {
			lines[length - 1 - i] = lines[length - 1 - i - shiftSize];
			lines[length - 1 - i - shiftSize] = 0;
			if(length - 1 - i - shiftSize == 0) break;
		}
	}

}
