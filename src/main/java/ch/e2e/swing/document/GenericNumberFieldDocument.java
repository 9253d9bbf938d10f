/*
 * A base document for numeric fields that accepts an insert only if the resulting text still reads
 * as a number within the configured limits, calling failure otherwise. One DecimalFormat with
 * custom symbols drives display, the length limit maxDigits and parsing. getCleanedText strips
 * grouping separators and turns the decimal separator into '.', then the subclass's newValue turns
 * that string into T. Each format setter recomputes maxDigits and reformats the current value, and
 * remove reformats whenever grouping separators remain.
 */
package ch.e2e.swing.document;

import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleContext;

public abstract class GenericNumberFieldDocument<T extends Number & Comparable<T>> extends PlainDocument {

	/**
	 * type decides whether a decimal separator is accepted (DOUBLE_FIELD) or not
	 */
	static final int DOUBLE_FIELD = 1;
	static final int INTEGER_FIELD = 2;

	private int type;
	/**
	 * set when a decimal separator is accepted; cleared in remove when no '.' remains
	 */
	private boolean decimalPointSet = false;
	private DecimalFormat decimalFormat;
	private T minimum;
	private T maximum;
	/**
	 * the longest formatted length of either bound at full fraction digits
	 */
	private int maxDigits = 0;
	private boolean beepOnError = true;

	protected GenericNumberFieldDocument(int type, T min, T max) {
		this.type = type;
		this.minimum = min;
		this.maximum = max;
		// the overridable createDecimalFormat runs inside this constructor, before any subclass
		// fields are initialized; evaluateMaxDigits needs the format, hence the order
		createDecimalFormat();
		evaluateMaxDigits();
	}

	protected abstract T newValue(String value);

	public void setMaximum(T maximum) {
		this.maximum = maximum;
		evaluateMaxDigits();
	}

	public void setMinimum(T minimum) {
		this.minimum = minimum;
		evaluateMaxDigits();
	}

	@Override
	public void insertString(int offset, String insert, AttributeSet attributes) throws BadLocationException {
		// the length limit applies only when both bounds are set, and it counts separators and
		// sign too
		if(minimum != null && maximum != null && (getLength() + insert.length()) > maxDigits) failure();
		else if(!containsOnlyDigits(insert)) failure();
		else {
			// builds the text as it would read after the insert
			String text = getText(0, getLength());
			String number = text.substring(0, offset);
			number = number + insert;
			number = number + text.substring(offset, text.length());
			if(isGroupingUsed() && !checkGrouping(number)) failure();
			else {
				number = getCleanedText(number);
				// an empty result passes so the field can be cleared
				if(number.length() > 0 && !checkNumber(number)) failure();
				else super.insertString(offset, insert, attributes);
			}
		}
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
		// previews the text after removal to see whether a decimal point survives
		String text = getText(0, getLength());
		String number = text.substring(0, offset);
		number = number + text.substring(offset + length, text.length());
		if(number.indexOf(".") == -1) decimalPointSet = false;
		super.remove(offset, length);
		// remaining grouping separators are realigned by reparsing; deleting the 2 from 1'234
		// leaves 1'34, which is shown as 134
		if(getText(0, getLength()).indexOf(getGroupingSeparator()) != -1) format(getActualValue());
	}

	public void format(T value) {
		try {
			// clearing goes through this class's remove, which then finds no separator and does
			// not recurse further
			remove(0, getLength());
			// super.insertString writes the formatted text past the input checks; a null value
			// leaves the field empty
			if(value != null) super.insertString(0, decimalFormat.format(value), new StyleContext().getEmptySet());
		}
		catch(BadLocationException e) {}
	}

	public T getActualValue() {
		// whatever newValue throws, including on empty or partial text, is caught and yields null
		try { return newValue(getCleanedText(getText(0, getLength()))); }
		catch(Exception ex) {}
		return null;
	}

	public void setDecimalSeparator(char decimalSeparator) {
		// the value is read before the symbols change, since afterwards the old separators in the
		// text would no longer be stripped
		T actualValue = getActualValue();
		DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
		// the symbols are rebuilt keeping the grouping separator and the NaN text
		symbols = createDecimalFormatSymbols(decimalSeparator, symbols.getGroupingSeparator(), symbols.getNaN());
		decimalFormat.setDecimalFormatSymbols(symbols);
		format(actualValue);
	}

	public char getDecimalSeparator() {
		return decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
	}

	public void setFractionDigits(int fractionDigits) {
		// setting both bounds fixes the count, so with 2 the value 1.5 shows as 1.50
		decimalFormat.setMinimumFractionDigits(fractionDigits);
		decimalFormat.setMaximumFractionDigits(fractionDigits);
		evaluateMaxDigits();
		format(getActualValue());
	}

	public int getFractionDigits() {
		return decimalFormat.getMinimumFractionDigits();
	}

	public void setMinimumFractionDigits(int fractionDigits) {
		decimalFormat.setMinimumFractionDigits(fractionDigits);
		evaluateMaxDigits();
		format(getActualValue());
	}

	public int getMinimumFractionDigits() {
		return decimalFormat.getMinimumFractionDigits();
	}

	public void setMaximumFractionDigits(int fractionDigits) {
		decimalFormat.setMaximumFractionDigits(fractionDigits);
		evaluateMaxDigits();
		format(getActualValue());
	}

	public int getMaximumFractionDigits() {
		return decimalFormat.getMaximumFractionDigits();
	}

	public void setGroupingSize(int groupingSize) {
		decimalFormat.setGroupingSize(groupingSize);
		evaluateMaxDigits();
		format(getActualValue());
	}

	public int getGroupingSize() {
		return decimalFormat.getGroupingSize();
	}

	public void setGroupingSeparator(char groupingSeparator) {
		T actualValue = getActualValue();
		DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
		symbols = createDecimalFormatSymbols(symbols.getDecimalSeparator(), groupingSeparator, symbols.getNaN());
		decimalFormat.setDecimalFormatSymbols(symbols);
		format(actualValue);
	}

	public char getGroupingSeparator() {
		return decimalFormat.getDecimalFormatSymbols().getGroupingSeparator();
	}

	public void setGroupingUsed(boolean groupingUsed) {
		decimalFormat.setGroupingUsed(groupingUsed);
		evaluateMaxDigits();
		format(getActualValue());
	}

	public boolean isGroupingUsed() {
		return decimalFormat.isGroupingUsed();
	}

	public int getMaxDigits() {
		return maxDigits;
	}

	public void setBeepOnError(boolean beepOnError) {
		this.beepOnError = beepOnError;
	}

	protected void createDecimalFormat() {
		decimalFormat = new DecimalFormat();
		// '.' as the decimal separator, an apostrophe for grouping and an empty NaN text
		DecimalFormatSymbols symbols = createDecimalFormatSymbols('.', '\'', "");
		decimalFormat.setDecimalFormatSymbols(symbols);
		decimalFormat.setDecimalSeparatorAlwaysShown(false);
		decimalFormat.setGroupingSize(3);
		decimalFormat.setMinimumIntegerDigits(1);
	}

	private void evaluateMaxDigits() {
		// works on a clone so the live format keeps its minimum fraction digits
		DecimalFormat format = (DecimalFormat)decimalFormat.clone();
		format.setMinimumFractionDigits(format.getMaximumFractionDigits());
		// a missing bound is measured as the long extreme; with bounds 0 and 1000, two fraction
		// digits and grouping, "0.00" is 4 and "1'000.00" is 8, so maxDigits is 8
		int min = format.format(minimum == null ? Long.MIN_VALUE : minimum).length();
		int max = format.format(maximum == null ? Long.MAX_VALUE : maximum).length();
		maxDigits = Math.max(min, max);
	}

	/**
	 * with ',' as the decimal separator, "1'234,5" becomes "1234.5"
	 */
	private String getCleanedText(String text) {
		if(text.length() > 0 && text.indexOf(getGroupingSeparator()) != -1) text = removeChar(text, getGroupingSeparator());
		return text.replace(getDecimalSeparator(), '.');
	}

	private String removeChar(String str, char charToRemove) {
		StringBuffer result = new StringBuffer(str.length());
		for(int i = 0; i < str.length(); i++) if(str.charAt(i) != charToRemove) result.append(str.charAt(i));
		return new String(result);
	}

	/**
	 * digits always pass; a grouping separator passes only while grouping is used; a decimal
	 * separator passes only in a double field; '-' passes only when minimum is null or negative;
	 * the first rejection beeps and ends the scan
	 */
	private boolean containsOnlyDigits(String insert) {
		boolean containsOnlyDigits = true;
		int length = insert.length();
		char testChar;
		for(int i = 0; containsOnlyDigits && i < length; i++) {
			testChar = insert.charAt(i);
			if(!Character.isDigit(testChar)) {
				if(testChar == getGroupingSeparator()) {
					if(!isGroupingUsed()) containsOnlyDigits = failure();
				}
				else if(type == DOUBLE_FIELD) {
					if(testChar == getDecimalSeparator() && !decimalPointSet) decimalPointSet = true;
					else if(testChar != getDecimalSeparator() && (testChar != '-' || (minimum != null && minimum.doubleValue() >= 0))) containsOnlyDigits = failure();
				}
				else if(testChar != '-' || (minimum != null && minimum.doubleValue() >= 0)) containsOnlyDigits = failure();
			}
		}
		return containsOnlyDigits;
	}

	private boolean checkNumber(String text) {
		// a lone '-' passes so a negative number can be started
		if(text.equals("-")) return true;
		// the value must parse and not exceed maximum; either failure beeps and returns false
		try { T value = newValue(text); return maximum == null || value.compareTo(maximum) <= 0 || failure(); }
		catch(NumberFormatException e) { return failure(); }
	}

	/**
	 * returning false lets callers use it as the failing result inside one expression
	 */
	private boolean failure() {
		if(beepOnError) Toolkit.getDefaultToolkit().beep();
		return false;
	}

	private DecimalFormatSymbols createDecimalFormatSymbols(char decimalSeparator, char groupingSeparator, String nan) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(decimalSeparator);
		symbols.setGroupingSeparator(groupingSeparator);
		symbols.setNaN(nan);
		return symbols;
	}

	/**
	 * the first group needs 1 to groupingSize characters and each middle group exactly
	 * groupingSize, while the tail after the last separator may be any length; with size 3,
	 * "12'345" and "12'3" pass but "'123", "1234'5" and "1'23'4" fail
	 */
	private boolean checkGrouping(String text) {
		if(text.startsWith("-")) text = text.substring(1);
		int index = text.indexOf(getGroupingSeparator());
		if(index == -1) return true;
		else if(index == 0 || index > getGroupingSize()) return false;
		do {
			text = text.substring(index + 1, text.length());
			System.out.println("text = " + text);
			index = text.indexOf(getGroupingSeparator());
			if(index == -1) return true;
		} while(index == getGroupingSize());
		return false;
	}

}
