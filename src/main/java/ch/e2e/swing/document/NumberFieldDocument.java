package ch.e2e.swing.document;

import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleContext;

/**
 * Document for a number text box.
 */

public abstract class NumberFieldDocument extends PlainDocument {

	/**
	 * Constant for a double number field
	 */
	final static int DOUBLE_FIELD = 1;

	/**
	 * Constant for a integer number field
	 */
	final static int INTEGER_FIELD = 2;

	private boolean decimalPointSet = false;

	private DecimalFormat decimalFormat;

	private double minimum = Double.MIN_VALUE;

	private double maximum = Double.MAX_VALUE;

	private int type;
	
	private int maxDigits = 0;
	
	private boolean beepOnError = true;

	/**
	 * Creates a number document of the specified type.
	 */
	public NumberFieldDocument(int type, double min, double max) {
		this.type = type;
		minimum = min;
		maximum = max;
		// Type and bounds must be set first, because evaluateMaxDigits needs both the format and
		// the bounds.
		createDecimalFormat();
		evaluateMaxDigits();
	}

	/**
	 * Sets a maximum for numbers. Does not change the already inserted numbers
	 * from the document.
	 */
	public void setMaximum(double maximum) {
		this.maximum = maximum;
		// The length limit is derived from the bounds, so it is recomputed whenever one of them
		// changes.
		evaluateMaxDigits();
	}

	/**
	 * Sets a minimum for numbers. Does not change the already inserted numbers
	 * from the document.
	 */
	public void setMinimum(double minimum) {
		this.minimum = minimum;
		evaluateMaxDigits();
	}

	/**
	 * Inserts a string to the document if it is a number and does not exceed
	 * the maximal length and value of the document.
	 * 
	 * @param offset
	 *            the offset where the string shall be started
	 * @param insert
	 *            containing the string that is to be inserted in to model
	 *            (zero-based)
	 * @param attributes
	 *            the attributes of the inserted content
	 */
	public void insertString(int offset, String insert, AttributeSet attributes) throws BadLocationException {

		// check maximum length
		if (getLength() + insert.length() > maxDigits) {
			failure();
			return;
		}

		// This also marks the decimal separator as present when the fragment holds one, so a
		// second one is refused.
		if (!containsOnlyDigits(insert)) {
			failure();
			return;
		}

		// simulate the text
		String text = getText(0, getLength());
		// Build the text as it would be after the insert, so the checks below apply to the whole
		// result and not only to the fragment.
		String number = text.substring(0, offset);
		number += insert;
		number += text.substring(offset, text.length());

		// check amount of digits
		if (isGroupingUsed() && !checkGrouping(number)) {
			failure();
			return;
		}
		
		// check maximum
		number = getCleanedText(number);

		// An empty result has no value to check and is accepted.
		if (number.length() > 0 && !checkNumber(number)) {
			failure();
			return;
		}

		super.insertString(offset, insert, attributes);
	}

	/**
	 * Updates of the document
	 * 
	 * @param chng -
	 *            DefaultDocumentEvent
	 * @param attr -
	 *            AttributeSet
	 */
	protected void insertUpdate(AbstractDocument.DefaultDocumentEvent chng, AttributeSet attr) {
		super.insertUpdate(chng, attr);
	}

	/**
	 * Updates of the document
	 * 
	 * @param e -
	 *            DefaultDocumentEvent
	 */
	protected void removeUpdate(AbstractDocument.DefaultDocumentEvent e) {
		super.removeUpdate(e);
	}

	/**
	 * Removes a specified string out of the document and reformats the
	 * remaining text if it contains a grouping separator.
	 * 
	 * @param offset
	 *            the offset of the String
	 * @param length
	 *            the length of the String
	 */
	public void remove(int offset, int length) throws BadLocationException {
		String text = getText(0, getLength());

		String number = text.substring(0, offset);
		number += text.substring(offset + length, text.length());

		if (number.indexOf(".") == -1) {
			decimalPointSet = false;
		}

		super.remove(offset, length);
		// Groups are rebuilt after a deletion: removing the '3' from "12'345" leaves "12'45",
		// which is reformatted as "1'245".
		if (getText(0, getLength()).indexOf(getGroupingSeparator()) != -1)
			format(getActualValue());
	}

	/**
	 * Formats the document
	 * 
	 * @param value -
	 *            the double that is to be formated
	 */
	public void format(Double value) {
		try {
			// After removing everything the text is empty and holds no grouping separator, so
			// remove does not call format again.
			remove(0, getLength());
			// This calls the superclass insert directly, so the formatted text, including its
			// grouping separators, skips the length, character and value checks of insertString.
			super.insertString(0, decimalFormat.format(value.doubleValue()), new StyleContext().getEmptySet());
		} catch (BadLocationException e) {
		}
	}

	/**
	 * Gets the actual Value of the document.
	 */
	public Double getActualValue() {
		try {
			String number = getCleanedText(getText(0, getLength()));
			// An empty field gives NaN instead of an exception; text that cannot be parsed also
			// gives NaN.
			return number.isEmpty() ? new Double(Double.NaN) : new Double(number);
		} catch (Exception ex) {
			return new Double(Double.NaN);
		}
	}

	/**
	 * Sets the decimal separator for the Fraction.
	 */
	public void setDecimalSeparator(char decimalSeparator) {
		// Read the value before replacing the symbols; afterwards the text would be cleaned with
		// the new separators and could not be parsed.
		Double actualValue = getActualValue();

		DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
		symbols = createDecimalFormatSymbols(decimalSeparator, symbols.getGroupingSeparator(), symbols.getNaN());
		decimalFormat.setDecimalFormatSymbols(symbols);
		format(actualValue);
	}

	/**
	 * Gets the decimal separator for the Fraction.
	 */
	public char getDecimalSeparator() {
		return decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
	}

	/**
	 * Sets the Fraction digits.
	 */
	public void setFractionDigits(int fractionDigits) {
		// Setting both minimum and maximum fixes the count, so with 2 the value 3.5 is always
		// shown as "3.50".
		decimalFormat.setMinimumFractionDigits(fractionDigits);
		decimalFormat.setMaximumFractionDigits(fractionDigits);
		evaluateMaxDigits();

		format(getActualValue());
	}

	public int getFractionDigits() {
		return decimalFormat.getMinimumFractionDigits();
	}

	/**
	 * Sets the minimum Fraction digits.
	 */
	public void setMinimumFractionDigits(int fractionDigits) {
		decimalFormat.setMinimumFractionDigits(fractionDigits);
		evaluateMaxDigits();
		format(getActualValue());
	}

	public int getMinimumFractionDigits() {
		return decimalFormat.getMinimumFractionDigits();
	}

	/**
	 * Sets the maximum Fraction digits.
	 */
	public void setMaximumFractionDigits(int fractionDigits) {
		decimalFormat.setMaximumFractionDigits(fractionDigits);
		evaluateMaxDigits();
		format(getActualValue());
	}

	public int getMaximumFractionDigits() {
		return decimalFormat.getMaximumFractionDigits();
	}

	/**
	 * Sets the grouping size.
	 */
	public void setGroupingSize(int groupingSize) {
		decimalFormat.setGroupingSize(groupingSize);
		evaluateMaxDigits();
		format(getActualValue());
	}

	public int getGroupingSize() {
		return decimalFormat.getGroupingSize();
	}

	/**
	 * Sets the grouping separator.
	 */
	public void setGroupingSeparator(char groupingSeparator) {
		// Read the value before replacing the symbols; afterwards the text would be cleaned with
		// the new separators and could not be parsed.
		Double actualValue = getActualValue();

		DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
		symbols = createDecimalFormatSymbols(symbols.getDecimalSeparator(), groupingSeparator, symbols.getNaN());
		decimalFormat.setDecimalFormatSymbols(symbols);

		format(actualValue);
	}

	/**
	 * Returns grouping separator.
	 */
	public char getGroupingSeparator() {
		return decimalFormat.getDecimalFormatSymbols().getGroupingSeparator();
	}

	/**
	 * Sets if the use of a grouping separator is allowed.
	 */
	public void setGroupingUsed(boolean groupingUsed) {
		decimalFormat.setGroupingUsed(groupingUsed);
		evaluateMaxDigits();
		format(getActualValue());
	}

	/**
	 * Returns the usage of a grouping separator.
	 */
	public boolean isGroupingUsed() {
		return decimalFormat.isGroupingUsed();
	}
	
	public int getMaxDigits() {
		return maxDigits;
	}
	
	/**
	 * Sets whether a beep sound should be played in error case.
	 * @param beepOnError
	 */
	public void setBeepOnError(boolean beepOnError) {
		this.beepOnError = beepOnError;
	}

	/**
	 * creates the decimal format.
	 */
	protected void createDecimalFormat() {
		decimalFormat = new DecimalFormat();
		// The NaN symbol is empty, so formatting the NaN from getActualValue on an empty field
		// writes an empty field again.
		DecimalFormatSymbols symbols = createDecimalFormatSymbols('.', '\'', "");
		decimalFormat.setDecimalFormatSymbols(symbols);
		decimalFormat.setDecimalSeparatorAlwaysShown(false);
		decimalFormat.setGroupingSize(3);
		decimalFormat.setMinimumIntegerDigits(1);
	}

	/**
	 * Evaluates the maximum amount of digits of the document: the longer
	 * bound, written with all the fraction digits allowed.
	 */
	private void evaluateMaxDigits() {
		// Work on a copy so forcing all fraction digits does not change the format used for
		// display.
		DecimalFormat format = (DecimalFormat) decimalFormat.clone();
		format.setMinimumFractionDigits(format.getMaximumFractionDigits());
		// maxDigits counts characters, including separators and sign. With maximum 1000, minimum 0
		// and two fraction digits, "1'000.00" has 8 characters and "0.00" has 4, so maxDigits is
		// 8.
		maxDigits = Math.max(format.format(minimum).length(), format.format(maximum).length());
	}

	/**
	 * Cleans the passed string by removing the grouping separators and
	 * replacing the decimal separator by a period.
	 */
	private String getCleanedText(String text) {
		if (text.length() > 0 && text.indexOf(getGroupingSeparator()) != -1) {
			text = removeChar(text, getGroupingSeparator());
		}

		// Grouping separators are removed first, then the decimal separator becomes a period so
		// Double can parse the text.
		return text.replace(getDecimalSeparator(), '.');
	}

	/**
	 * Removes a character from the string.
	 */
	private String removeChar(String text, char charToRemove) {
		StringBuffer result = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) != charToRemove) {
				result.append(text.charAt(i));
			}
		}
		return new String(result);
	}

	/**
	 * checks if a string contains only allowed characters.
	 */
	private boolean containsOnlyDigits(String insert) {
		for (int i = 0; i < insert.length(); i++) {
			char testChar = insert.charAt(i);

			if (!Character.isDigit(testChar)) {
				if (testChar == getGroupingSeparator()) {
					if (!isGroupingUsed())
						return failure();
				} else {
					if (type == DOUBLE_FIELD) {
						if (testChar == getDecimalSeparator() && !decimalPointSet) {
							decimalPointSet = true;

						} else if (testChar != getDecimalSeparator() && (testChar != '-' || minimum >= 0.0)) {
							return failure();
						}
					} else {
						// Only the minus is allowed and in case that a negative
						// value is allowed
						if (testChar == '-' && minimum < 0.0) {

						} else {
							// in case of invalide char

							return failure();
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * checks if the number respects the maximal value of the field.
	 */
	private boolean checkNumber(String text) {
		// a text containing only one minus sign is also a valid number
		if (text.equals("-"))
			return true;

		// check max
		try {
			if (Double.parseDouble(text) > maximum) {

				// in case that the value is too large
				return failure();
			}
		} catch (NumberFormatException e) {
			return failure();
		}

		return true;
	}

	/**
	 * Emits a notice sound if beeping on error is enabled.
	 * @return false
	 */
	private boolean failure() {
		// It always returns false, so a check can end with "return failure()".
		if (beepOnError)
			Toolkit.getDefaultToolkit().beep();
		return false;
	}

	/**
	 * creates decimal format symbols.
	 */
	private DecimalFormatSymbols createDecimalFormatSymbols(char decimalSeparator, char groupingSeparator, String nan) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(decimalSeparator);
		symbols.setGroupingSeparator(groupingSeparator);
		symbols.setNaN(nan);
		return symbols;
	}

	/**
	 * Checks if the grouping within an inputted value is correct.
	 */
	private boolean checkGrouping(String text) {
		// the minus sign is no digit of the first group
		if (text.startsWith("-"))
			text = text.substring(1);
		int index = text.indexOf(getGroupingSeparator());
		
		if (index == -1)
			return true;
		else {
			// if no digit before the separator, return false
			if (index == 0)
				return false;
			// if more digits before separator than allowed, return false  
			if (index > getGroupingSize())
				return false;
		}
		
		// Every later group must have exactly getGroupingSize() digits before the next separator.
		// The last group is not measured, so a partly typed entry such as "12'3" passes.
		do {
			text = text.substring(index + 1, text.length());
			System.out.println("text = " + text);

			index = text.indexOf(getGroupingSeparator());
			if (index == -1)
				return true;
		} while (index == getGroupingSize());
	
		return false;
	}
}
