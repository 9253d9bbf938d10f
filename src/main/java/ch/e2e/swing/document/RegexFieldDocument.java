package ch.e2e.swing.document;

import java.awt.Toolkit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text box input verification based on regular expressions.
 * String is compared with the regular expression and, if correctly
 * spelled it is inserted to the text box.
 * invalid characters are not inserted, but a beep is played to alert the user.
 */
public class RegexFieldDocument extends PlainDocument {

    private Pattern pattern;

    private int maxLength = -1;

    public RegexFieldDocument(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void insertString(int offset, String insert, AttributeSet attributes) throws BadLocationException {
        if (maxLength > -1 && getLength() + insert.length() > maxLength) {
            Toolkit.getDefaultToolkit().beep();
        } else {
            StringBuffer text = new StringBuffer(getText(0, getLength()));
            text.insert(offset, insert);

            Matcher matcher = pattern.matcher(text);
            if (matcher.matches()) {
                super.insertString(offset, insert, attributes);
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        }

    }

    public void setPattern(String pattern) throws PatternSyntaxException {
        this.pattern = Pattern.compile(pattern);

        try {
            String text = getText(0, getLength());

            if (text.length() > 0) {
                Matcher matcher = this.pattern.matcher(text);

                if (!matcher.matches()) {
                    super.remove(0, getLength());
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        } catch (BadLocationException ble) {
        }
    }

}
