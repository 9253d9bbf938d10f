package ch.e2e.swing;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * A status bar section that a timer calls every <code>delay</code>
 * milliseconds through <code>actionPerformed</code>.
 */
public abstract class StatusBarActionSection extends StatusBarSection implements ActionListener {

    private Timer timer;

    public StatusBarActionSection(int delay) {
        timer = new Timer(delay, this);
        timer.start();
    }

    public void stop() {
        timer.stop();
    }
}
