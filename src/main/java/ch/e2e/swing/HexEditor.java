/*
 * Builds a panel that shows data in two side-by-side text areas, hex on the left and characters on
 * the right, inside one scroll pane. The hex area uses a HexDocument and the character area uses
 * the document from its getCharDocument, so any link between the two views lives in HexDocument,
 * not here. The font, editable and background setters pass their values on to the inner
 * components. The font and background setters check for null because they can run before createGui
 * has built the areas.
 */
package ch.e2e.swing;

import ch.e2e.swing.document.HexDocument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

//----------------------------------------------------------------------------
public class HexEditor
	extends JPanel {

	private JTextArea hexField;
	private JTextArea charField;
	private JScrollPane   textPanel;
	/**
	 * Grid bag panel holding both areas; it is the scroll pane's view, so both areas scroll
	 * together.
	 */
	private JPanel viewPort;
	
	//------------------------------------------------------------------------
	public HexEditor() {
		super(new BorderLayout());

		createGui();
		setBorder(null);
		
	}
	//------------------------------------------------------------------------
	
	public void addNotify() {
		// Monospaced keeps every hex pair and character in fixed columns; style and size come from
		// the panel's current font.
		Font f = new Font ("monospaced", getFont().getStyle(), getFont().getSize());

		hexField.setFont(f);
		charField.setFont(f);

		super.addNotify();
	}
	
	public void setFont(Font font) {
		// called by the super constructor before the text areas exist
		if (hexField != null) {
			Font f = new Font ("monospaced", font.getStyle(), font.getSize());
			hexField.setFont(f);
			charField.setFont(f);
		}
		super.setFont(font);
	}
	
	/**
	 * 
	 * @param text
	 */
	public void setText(String text) {
		// Clears the character area and then fills only the hex area, so any character text comes
		// from HexDocument.
		charField.setText("");
		hexField.setText(text);
	}
	
	/**
	 * 
	 * @param editable
	 */
	public void setEditable(boolean editable) {
		if (hexField != null) {
			hexField.setEditable(editable);
			charField.setEditable(editable);
		}
	}
	
	/**
	 * Null check as in setFont: the superclass constructor can set a background before createGui
	 * has run.
	 */
	public void setBackground(Color background) {
		if (hexField != null) {
			textPanel.setBackground(background);
			hexField.setBackground(background);
			charField.setBackground(background);
			viewPort.setBackground(background);
		}
		super.setBackground(background);	
	}
	
	private void createGui () {
		viewPort = new JPanel(new GridBagLayout());
		hexField = new JTextArea(1, 40);
		
		// The 15 pixel right inset separates the hex column from the character column.
		hexField.setBorder(new EmptyBorder(0, 0, 0, 15));
		hexField.setLineWrap(true);
		hexField.setWrapStyleWord(true);
		HexDocument doc = new HexDocument();
		hexField.setDocument(doc);
		
		charField = new JTextArea(1, 17);
		charField.setBorder(null);
		charField.setLineWrap(true);
		charField.setWrapStyleWord(false);
		charField.setDocument(doc.getCharDocument());
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = 1;
		// Both areas stretch vertically and sit at the top left; with weightx 0 the hex area keeps
		// its preferred width.
		c.fill = GridBagConstraints.VERTICAL;
		c.weightx = 0.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		viewPort.add(hexField, c);

		// The character area takes all leftover width.
		c.weightx = 1.0;
		viewPort.add(charField, c);
		viewPort.setBackground(hexField.getBackground());
		viewPort.setOpaque(true);
		
		textPanel = new JScrollPane(viewPort);
		textPanel.setBackground(hexField.getBackground());
		textPanel.setOpaque(true);
		add(textPanel);
	}
}
