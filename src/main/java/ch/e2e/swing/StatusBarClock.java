/*
 * Status bar section that shows the current time formatted with a date pattern and refreshes its
 * text on each action event.
 */
package ch.e2e.swing;

import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StatusBarClock extends StatusBarActionSection {

    private SimpleDateFormat formatter;

    public StatusBarClock(String format, int delay) {
        super(delay);
        formatter = new SimpleDateFormat(format);
        setText(formatter.format(new Date()));
    }

    public void setFormat(String format) {
        // The new pattern shows at the next action event.
        formatter = new SimpleDateFormat(format);
    }

    public void actionPerformed(ActionEvent event) {
        setText(formatter.format(new Date()));
    }
}
