/*
 * A status bar section that, on each actionPerformed call, shows the next entry of a text array or
 * an icon array and wraps to the first after the last. Once the component is displayable, an image
 * the size of the first icon is shown while idle. stop shows that image again and resets both
 * positions so the next run begins at the first entry.
 */
package ch.e2e.swing;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class StatusBarMovingSection extends StatusBarActionSection {

    private String[] texts = null;
    private int textIndex = 0;
    private Icon[] icons = null;
    private Icon emptyIcon;
    private int iconIndex = 0;

    public StatusBarMovingSection(String[] texts, int delay) {
        super(delay);
        this.texts = texts;
    }

    public StatusBarMovingSection(Icon[] icons, int delay) {
        super(delay);
        this.icons = icons;
    }

    /**
     * createImage needs a displayable component, so the image is made only after super.addNotify.
     */
    public void addNotify() {
        super.addNotify();
        if (icons != null && icons.length > 0) {
            emptyIcon = new ImageIcon(createImage(icons[0].getIconWidth(), icons[0].getIconHeight()));
            setIcon(emptyIcon);
        }
    }

    /**
     * Both steps run, but only the array given to the constructor is non-null, so only it
     * advances.
     */
    public void actionPerformed(ActionEvent event) {
        setNextIcon();
        setNextText();
    }

    public void stop() {
        super.stop();
        if (emptyIcon != null) {
            setIcon(emptyIcon);
        }
        iconIndex = 0;
        textIndex = 0;
    }

    /**
     * Example: with three icons, successive calls show 0, 1, 2, 0.
     */
    private void setNextIcon() {
        if (icons != null) {
            setIcon(icons[iconIndex]);
            iconIndex++;
            if (iconIndex == icons.length) {
                iconIndex = 0;
            }
        }
    }

    private void setNextText() {
        if (texts != null) {
            setText(texts[textIndex]);
            textIndex++;
            if (textIndex == texts.length) {
                textIndex = 0;
            }
        }
    }
}
