/*
 * A user-facing message identified by a code, with an optional group, a map of parameters and an
 * optional MessageType. getMessage and toString return the code after
 * StringTools.replaceProperties has been applied with the parameter map. getStyles produces a pair
 * of text styles, one for the icon and one for the text. It reuses the styles named after the type
 * when the StyleContext already has them, and otherwise builds them from the type's icon and
 * colours or from the caller's colours.
 */
package ch.e2e.swing;

import ch.e2e.util.StringTools;

import java.awt.Color;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class Message {
    public static final String _SHORT = ".short";
    public static final String _DETAIL = ".detail";
    public static final String _HELP = ".hint";
    private MessageGroup group;
    private String code;
    private MessageType messageType;
    private Map<String, String> parameter;

    public Message(String code) {
        // The short constructors pass an empty mutable parameter map and no type. Only the
        // four-argument forms can supply a null map.
        this(code, null, new HashMap(), null);
    }

    public Message(String code, Map<String, String> parameter, MessageType type) {
        this(code, null, parameter, type);
    }

    public Message(String code, MessageGroup group) {
        this(code, group, new HashMap(), null);
    }

    public Message(String code, MessageGroup group, Map<String, String> parameter, MessageType type) {
        this.code = code;
        this.group = group;
        this.parameter = parameter;
        this.messageType = type;
    }

    public void setGroup(MessageGroup group) {
        this.group = group;
    }

    public String getMessage() {
        return getParameterizedMessage(this.code);
    }

    public MessageType getMessageType() {
        return this.messageType;
    }

    public String toString() {
        return getMessage();
    }

    protected String getParameterizedMessage(String message) {
        // A null parameter map skips replacement and returns the input unchanged.
        return this.parameter == null ? message : StringTools.replaceProperties(message, this.parameter);
    }

    protected String getCode() {
        return this.code;
    }

    public MessageGroup getGroup() {
        return this.group;
    }

    public Style[] getStyles(StyleContext context, Color foreground, Color background) {
        Style[] result = new Style[2];
        // When no type was set, a default MessageType supplies the name, icon and colours. Because
        // of the null checks below, named styles are never looked up in this case, so fresh styles
        // are always built.
        MessageType type = this.messageType == null ? new MessageType() : this.messageType;
        result[0] = (this.messageType == null ? null : context.getStyle(this.messageType.type + ".icon"));
        if (result[0] == null) {
            // The new style is added with the context's "default" style as its parent, so any
            // attribute not set here is inherited from it.
            result[0] = context.addStyle(type.type, context.getStyle("default"));
            StyleConstants.setFontFamily(result[0], "SansSerif");
            StyleConstants.setFontSize(result[0],8);
            StyleConstants.setLineSpacing(result[0], -0.8F);
            StyleConstants.setAlignment(result[0], StyleConstants.ALIGN_LEFT);
            if (type.icon == null) {
                // Without a type icon, an ImageIcon built from a one-byte array is set, so the
                // icon style always carries an icon attribute.
                StyleConstants.setIcon(result[0], new ImageIcon(Toolkit.getDefaultToolkit().createImage(new byte[]{0})));
            } else {
                StyleConstants.setIcon(result[0], type.icon);
            }
            // A colour from the type overrides the foreground passed by the caller. The background
            // is handled the same way.
            if (type.foreground == null) {
                StyleConstants.setForeground(result[0], foreground);
            } else {
                StyleConstants.setForeground(result[0], type.foreground);
            }
            if (type.background == null) {
                StyleConstants.setBackground(result[0], background);
            } else {
                StyleConstants.setBackground(result[0], type.background);
            }
        }
        // The text style is resolved like the icon style, but it uses a 14-point font and no icon
        // or line spacing.
        result[1] = (this.messageType == null ? null : context.getStyle(this.messageType.type + ".text"));
        if (result[1] == null) {
            result[1] = context.addStyle(type.type, context.getStyle("default"));
            StyleConstants.setFontFamily(result[1], "SansSerif");
            StyleConstants.setFontSize(result[1],14);
            StyleConstants.setAlignment(result[1], StyleConstants.ALIGN_LEFT);
            if (type.foreground == null) {
                StyleConstants.setForeground(result[1], foreground);
            } else {
                StyleConstants.setForeground(result[1], type.foreground);
            }
            if (type.background == null) {
                StyleConstants.setBackground(result[1], background);
            } else {
                StyleConstants.setBackground(result[1], type.background);
            }
        }
        // Index 0 holds the icon style and index 1 the text style.
        return result;
    }
}
