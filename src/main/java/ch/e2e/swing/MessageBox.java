package ch.e2e.swing;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Zeigt einen Mitteilungsbox mit Infos, Warnungen
 * oder Fehlern an.
 * <p>
 * <p>
 * Genaugenommen handelt es sich um nichts anderes als
 * der <code>ModalDialog</code>. Anders als beim
 * <code>ModalDialog</code> enthält der unten rechts
 * liegende Button einen von der Applikation veränderbaren
 * Text. Zudem enthält die MessageBox lediglich eine
 * Schaltfläche, um die Auswahl komplett zu entfernen.
 * Da der Benutzer dabei nie eine Beauswahl getroffen hat,
 * gibt es auch kein zurückgegebenes Ergebnis.
 */
public class MessageBox extends ModalDialog {

	/**
	 * One label is reused, so every call overwrites the previous message text.
	 */
	private MultiLineLabel messageLabel;
	private boolean hasOwner;

	public MessageBox() {
		// Without an owner, a new JFrame is created here as owner; showMessageDialog disposes of
		// it afterwards.
		super(new JFrame(), "", "", "", OK);
		// Tells showMessageDialog whether it created the owner and must dispose of it.
		hasOwner=false;
		createGui();
	}

	public MessageBox(JDialog owner) {
		super(owner, "", "", "", OK);
		hasOwner=true;
		createGui();
	}

	public MessageBox(JFrame owner) {
		super(owner, "", "", "", OK);
		hasOwner=true;
		createGui();
	}

	/**
	 * Diese Task öffnet sich einen normalen Box mit einem Fehler-Icon.
	 *
	 * @param title Titel des Boxes
	 * @param subTitle Untertitel des Boxes
	 * @param message Der eigentliche Text
	 */
	public void error(String title, String subTitle, String message) {
		// The window title is the translated word for the kind of message. The caller's title goes
		// into the internal title.
		showMessageDialog(translator.getTranslation("error","error"), title, subTitle, message, DialogIcons.errorBigIcon);
	}

	/**
	 * Diese Task öffnet sich einen normalen Box mit einem Warnungs-Icon.
	 *
	 *
	 * @param title  das Titelbild wird mit diesem text beschriftet.
	 * @param subTitle Untertitel des Boxes
	 * @param message Der eigentliche Text
	 */
	public void warning(String title, String subTitle, String message) {
		showMessageDialog(translator.getTranslation("warning","warning"), title, subTitle, message, DialogIcons.warningBigIcon);
	}

	/**
	 *	Diese Task öffnet sich einen normalen Box mit einem Info-Icon.
	 * @param title Titel des Boxes
	 * @param subTitle Untertitel des Boxes
	 * @param message Der eigentliche Text
	 */
	public void info(String title, String subTitle, String message) {
		showMessageDialog(translator.getTranslation("info", "info"), title, subTitle, message, DialogIcons.infoBigIcon);
	}

	/**
	 * Private Task  um Fehler, Info, etc. anzuzeigen.
	 * @param title Titel des Boxes
	 * @param subTitle Untertitel des Boxes
	 * @param message  Der eigentliche Text
	 * @param icon Icon des Boxes (Error, Info)
	 */
	private void showMessageDialog(String title, String internalTitle, String subTitle, String message, Icon icon) {
		setTitleLogo(icon);
		setTitle(title);
		setInternalTitle(internalTitle);
		setSubtitle(subTitle);
		messageLabel.setText(message);
		messageLabel.setHorizontalAlignment(SwingConstants.LEFT);
		showDialog(hasOwner);
		// Only a frame made by the no-argument constructor is disposed; an owner passed in by the
		// caller stays open.
		if (!hasOwner) {
			getOwner().dispose();
		}
	}

	/**
	 * Setzt eine andere Schriftfarbe für die Mitteilung fest.
	 *
	 * @param foreground	Die neue Schriftfarbe der Mitteilung.
	 */
	public void setMessageForeground(Color foreground) {
		messageLabel.setForeground(foreground);
	}

	/**
	 * Setzt eine andere Schriftart für die Mitteilung fest.
	 *
	 * @param font		Die neue Schriftart der Mitteilung.
	 */
	public void setMessageFont(Font font) {
		messageLabel.setFont(font);
	}

	/**
	 * Setzt eine gr&ouml;ssere oder kleinere Linienh&ouml;he f&uuml;r die Mitteilung
	 * fest.
	 *
	 * @param	lineHeight		Die neue Linienh&ouml;he der Mitteilung.
	 */
	public void setMessageLineHeight(int lineHeight) {
		messageLabel.setLineHeight(lineHeight);
	}

	/**
	 * Setzt die neue Sprache für die Message-Box fest.
	 *
	 * @param l L	die neue Sprache.
	 */
	@Override
	public void setLocale(Locale l) {
		// Only the translator's locale changes; super.setLocale is not called, so the component
		// keeps its own locale.
		translator.setLocale(l);
		setOkButtonText(translator.getTranslation("ok"));
	}

	private void createGui() {
		setLayout(new FlowLayout(FlowLayout.CENTER));
		// Padding of 15 pixels above and below the message and 10 pixels left and right.
		setBorder(new EmptyBorder(15, 10, 15, 10));

		messageLabel = new MultiLineLabel("", "\n", 300);

		add(messageLabel);
	}
}
