package ch.e2e.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

/**
 * Represents a QuestionDialog. The QuestionDialog is a modal dialog where the 
 * user can accept or decline a given question.
 * 
 * <p>
 * Additional information can be added if desired. To add additional information 
 * the following methods can be used:
 * </p>
 * <ul>
 *   <li><code>doQuestion(String question, ArrayList messages)</code></li>
 *   <li><code>doQuestion(String internalTitle, String subtitle, String question, ArrayList messages)</code></li>
 * </ul>
 * 
 * <p>Supported types are: <code>YES_NO</code> and <code>OK_CANCEL</code></p>
 * 
 * <p>
 * The properties can be modified during programm execution. If required it is required to call <code>validate()</code> if 
 * the new value should be shown immediately or the dialog should be packed. To pack a dialog the following call is required: 
 * <code>pack()</code>.
 * </p>
 * 
 * <p>
 * Example of a question:
 * </p>
 * <pre>
 *     QuestionDialog qd = new QuestionDialog(this, QuestionDialog.OK_CANCEL);
 *     qd.setType(QuestionDialog.YES_NO);
 *     qd.setLocale(Locale.ITALY);
 * 
 *     // show dialog
 *     if( qd.doQuestion("Question Text") ) {
 * 
 *     } else {
 * 
 *     }
 * 
 * </pre>
 *     
 */
@SuppressWarnings("serial")
public class QuestionDialog extends ModalDialog {

    /**
     * A yes / no question
     */
    public static final int YES_NO = 0;

    private MultiLineLabel questionLabel;
    /**
     * YES_NO or OK_CANCEL; any other value leaves the button texts unchanged.
     */
    private int type;
    private MessageTextPane additionalInfo;
    private JScrollPane messagePane;


    /**
     * Creates a new QuestionDialog with the default icon for this dialog.
     * 
     * @param parent The parent of this dialog.
     * @param type The type of question to ask. Should be one of the provided constants.
     */
	public QuestionDialog(JDialog parent, int type) {
		// The blank titles are placeholders; the four-argument doQuestion variants replace
		// internal title and subtitle. OK_CANCEL is always passed up, and initialize then relabels
		// the buttons for the requested type.
		super(parent, " ", " ", " ", DialogIcons.questionBigIcon, OK_CANCEL);
		initialize(type);
	}


    /**
     * Creates a new QuestionDialog with the default icon for this dialog.
     * 
     * @param parent The parent of this dialog.
     * @param type The type of question to ask. Should be one of the provided constants.
     */
	public QuestionDialog(JFrame parent, int type) {
		super(parent, " ", " ", " ", DialogIcons.questionBigIcon, OK_CANCEL);
		initialize(type);
	}


    /**
     * Creates a new QuestionDialog with the given icon for this dialog.
     * 
     * @param parent The parent of this dialog.
     * @param type The type of question to ask. Should be one of the provided constants.
     * @param icon The icon for this dialog.
     */
	public QuestionDialog(JDialog parent, int type, Icon icon) {
		super(parent, " ", " ", " ", icon, OK_CANCEL);
		initialize(type);
	}


    /**
     * Creates a new QuestionDialog with the given icon for this dialog.
     * 
     * @param parent The parent of this dialog.
     * @param title The title of this QuestionDialog.
     * @param type The type of question to ask. Should be one of the provided constants.
     */
	public QuestionDialog(JDialog parent, String title, String internal_title, String subtitle, int type, Icon icon) {
		super(parent, title, internal_title, subtitle, icon, OK_CANCEL);
		initialize(type);
	}


    /**
     * Creates a new QuestionDialog with the given icon for this dialog.
     * 
     * @param parent The parent of this QuestionDialog.
     * @param type The type of question to ask. Should be one of the provided constants.
     */
	public QuestionDialog(JFrame parent, int type, Icon icon) {
		super(parent, " ", " ", " ", icon, OK_CANCEL);
		initialize(type);
	}


    /**
     * Creates a new QuestionDialog with the given icon for this dialog.
     * 
     * @param parent The parent of this QuestionDialog.
     * @param title The title of this QuestionDialog.
     * @param type The type of question to ask. Should be one of the provided constants.
     */
	public QuestionDialog(JDialog parent, String title, int type, Icon icon) {
		super(parent, title, " ", " ", icon, OK_CANCEL);
		initialize(type);
	}


    /**
     * Creates a new QuestionDialog with the given icon for this dialog.
     * 
     * @param parent The parent of this QuestionDialog.
     * @param title The title of this QuestionDialog.
     * @param type The type of question to ask. Should be one of the provided constants.
     */
	public QuestionDialog(JFrame parent, String title, int type, Icon icon) {
		super(parent, title, " ", " ", icon, OK_CANCEL);
		initialize(type);
	}


    /**
     * Creates a new QuestionDialog with the a given icon for this dialog.
     * 
     * @param parent The parent of this dialog.
     * @param title The title of this QuestionDialog.
     * @param type The type of question to ask. Should be one of the provided constants.
     */
	public QuestionDialog(JFrame parent, String title, String internal_title, String subtitle, int type, Icon icon) {
		super(parent, title, internal_title, subtitle, icon, OK_CANCEL);
		initialize(type);
	}


    /**
     * Shows a question -  a title and an icon shown for this dialog should describe the question.
     * 
     * @param question The question to show.
     */
    public boolean doQuestion(String question) {
        int result;

        questionLabel.setText(question);
        // Hidden so pack sizes the dialog to the question alone, since an earlier call with
        // messages may have shown it.
        messagePane.setVisible(false);
    	
    	pack();
    	
		result = showDialog();
		
		// True only for OK, which is the yes button when the type is YES_NO.
		return result == OK;
    }


    /**
     * Shows a question.
     * 
     * @param internaltitle The title to show above the content part of this dialog.
     * @param subtitle The subtitle to show above the content part of this dialog.
     * @param question The question to show.
     */
    public boolean doQuestion(String internaltitle, String subtitle, String question) {
        int result;

        questionLabel.setText(question);
        messagePane.setVisible(false);
    	
    	pack();
        
		setInternalTitle(internaltitle);
		setSubtitle(subtitle);
		// The new titles change the header, so the dialog is packed again to fit them.
		pack();
			
		result = showDialog();
		
		return result == OK;
    }


    /**
     * Shows a question and additional information is shown to the user.
     * 
     * @param question The question to show.
     * @param messages The aditional information to show.
     */
    public boolean doQuestion(String question, ArrayList<Message> messages) {
        int result;

        questionLabel.setText(question);
        messagePane.setVisible(true);
        
        // The dialog can be reused, so messages from an earlier call are removed first. An empty
        // list shows an empty message pane.
        additionalInfo.clear();
        for(Message message : messages)
        	additionalInfo.appendMessage(message);    	
    	
    	pack();

		result = showDialog();
		
		return result == OK;
    }


    /**
     * Shows a question and additional information is shown to the user.
     * 
     * @param internaltitle The title to show above the content part of this dialog.
     * @param subtitle The subtitle to show above the content part of this dialog.
     * @param question The question to show.
     * @param messages The aditional information to show.
     */
    public boolean doQuestion(String internaltitle, String subtitle, String question, ArrayList<Message> messages) {
        int result;

        questionLabel.setText(question);
        messagePane.setVisible(true);
        
        additionalInfo.clear();
        for(Message message : messages)
        	additionalInfo.appendMessage(message);    	
    	
    	pack();
        
		setInternalTitle(internaltitle);
		setSubtitle(subtitle);
		pack();
        	
		result = showDialog();
		
		return result == OK;
    }
    

    /**
     * Changes the question of this dialog 
     * 
     * @param question The new question to show.
     */	
	public void setQuestion(String question) {
		questionLabel.setText(question);
		// Lays the dialog out again without resizing it; call pack for that.
		validate();
	}


    /**
     * Changes the color to show the question in.
     * 
     * @param fg The color to use.
     */
	public void setQuestionForeground(Color fg) {
		questionLabel.setForeground(fg);
	}

	
	/**
	 * Sets the font for the question.
	 * 
	 * @param f The font to use.
	 */
	public void setQuestionFont(Font f) {
		questionLabel.setFont(f);
	}
	
	/**
	 * Sets the line height for the question to show.
	 *  
	 * @param h The number of pixels between lines.
	 */
	public void setQuestionLineHeight(int h) {
		questionLabel.setLineHeight(h);
	}

	/**
	 * Does nothing without a translator; otherwise re-translates the button texts for the stored
	 * type.
	 */
	public void setLocale(Locale l) {
		if (translator != null) {
			translator.setLocale(l);
			if (type == QuestionDialog.YES_NO) {
				setOkButtonText(translator.getTranslation("yes"));
				setCancelButtonText(translator.getTranslation("no"));
			} else if (type == OK_CANCEL) {
				setOkButtonText(translator.getTranslation("ok"));
				setCancelButtonText(translator.getTranslation("cancel"));
			}
		}
	}

	/**
	 * Other values are stored but keep the current button texts.
	 */
	public void setType(int type) {
		this.type = type;
		if (type == QuestionDialog.YES_NO) {
			setOkButtonText(translator.getTranslation("yes"));
			setCancelButtonText(translator.getTranslation("no"));
		} else if (type == OK_CANCEL) {
			setOkButtonText(translator.getTranslation("ok"));
			setCancelButtonText(translator.getTranslation("cancel"));
		}
	}

	public void setVerticalAlignment(int alignment) {
		questionLabel.setVerticalAlignment(alignment);
	}

	private void initialize(int type) {
		this.type = type;
		createGui();
		// Runs last to replace the OK_CANCEL labels the superclass built the buttons with.
		setType(type);
	}
	
	private void createGui() {
		setLayout(new BorderLayout());
		
		setBorder(new EmptyBorder(15, 10, 15, 10));
		
		questionLabel = new MultiLineLabel("", "\n", 300);
		questionLabel.setHorizontalAlignment(JLabel.LEFT);
		questionLabel.setVerticalAlignment(JLabel.TOP);
        add(questionLabel, BorderLayout.NORTH);
        
		additionalInfo = new MessageTextPane("");
		// Transparent and given the dialog background so the messages blend into the dialog.
		additionalInfo.setOpaque(false);
		additionalInfo.setAlignmentX(JTextPane.LEFT_ALIGNMENT);
		additionalInfo.setBorder(new EmptyBorder(15, 15, 15, 15));
		additionalInfo.setBackground(getBackground());
        
		// Hidden by the question-only variants and shown by the ones taking messages.
		messagePane = new JScrollPane(additionalInfo, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		add(messagePane, BorderLayout.CENTER);
	}
}
