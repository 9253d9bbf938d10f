package ch.e2e.swing;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class StatusBarMovingSection extends StatusBarActionSection {

    private String[] texts = null;
    private int text = 0;
    private Icon[] icons = null;
    private Icon emptyIcon;
    private int icon = 0;

    public StatusBarMovingSection(String[] texts, int delay) {
        super(delay);
        this.texts = texts;
    }

    public StatusBarMovingSection(Icon[] icons, int delay) {
        super(delay);
        this.icons = icons;
    }

    public void addNotify() {
        super.addNotify();
        if (icons != null && icons.length > 0) {
            emptyIcon = new ImageIcon(createImage(icons[0].getIconWidth(), icons[0].getIconHeight()));
            setIcon(emptyIcon);
        }
    }

    public void actionPerformed(ActionEvent event) {
        setNextIcon();
        setNextText();
    }

    public void stop() {
        super.stop();
        if (emptyIcon != null) {
            setIcon(emptyIcon);
        }
        icon = 0;
        text = 0;
    }

    private void setNextIcon() {
        if (icons != null) {
            setIcon(icons[icon]);
            icon++;
            if (icon == icons.length) {
                icon = 0;
            }
        }
    }

    private void setNextText() {
        if (texts != null) {
            setText(texts[text]);
            text++;
            if (text == texts.length) {
                text = 0;
            }
        }
    }
}
