/*
 * Status bar built on the library status bar that adds named sections and drives them by name.
 * Sections are looked up by name, so setText, start and stop do nothing when the name is unknown
 * or the section is of another type. Most addSection overloads funnel into the generic one, which
 * picks the layout constraint, while addTimeSection and addSection with an icon call add directly.
 */
package ch.e2e.swing;

import com.jidesoft.status.LabelStatusBarItem;
import com.jidesoft.status.StatusBarItem;
import com.jidesoft.status.TimeStatusBarItem;

import java.text.SimpleDateFormat;

import javax.swing.Icon;

public class StatusBar extends com.jidesoft.status.StatusBar {
    
    /**
     * Holds the clock shown by showTime, so repeated calls reconfigure one item instead of adding
     * more.
     */
    private TimeStatusBarItem timeItem;
    
    public StatusBar() {
        super();
    }
    
    public void setText(String text, String itemName) {
        // A null result fails the instanceof check, so a missing name is ignored.
        StatusBarItem item = getItemByName(itemName);
        if (item instanceof LabelStatusBarItem) {
            ((LabelStatusBarItem)item).setText(text);
        }
    }
    
    public void start(String sectionName) {
        StatusBarItem item = getItemByName(sectionName);
        if (item instanceof IndeterminateProgressStatusBarItem) {
            ((IndeterminateProgressStatusBarItem)item).start();
        }
    }
    
    public void stop(String sectionName) {
        StatusBarItem item = getItemByName(sectionName);
        if (item instanceof IndeterminateProgressStatusBarItem) {
            ((IndeterminateProgressStatusBarItem)item).stop();
        }
    }
    
    public IndeterminateProgressStatusBarItem addIndeterminateProgressSection(String name) {
        IndeterminateProgressStatusBarItem progressItem = new IndeterminateProgressStatusBarItem();
        progressItem.setName(name);
        return addSection(progressItem);
    }
    
    public IndeterminateProgressStatusBarItem addIndeterminateProgressSection(String name, int updateInterval) {
        IndeterminateProgressStatusBarItem progressItem = new IndeterminateProgressStatusBarItem(name, updateInterval);
        return addSection(progressItem);
    }
    
    public TimeStatusBarItem addTimeSection(String format, int updateInterval) {
        // This local hides the field, so a clock added here is not reused by showTime.
        TimeStatusBarItem timeItem = new TimeStatusBarItem();
        timeItem.setTextFormat(new SimpleDateFormat(format));
        timeItem.setUpdateInterval(updateInterval);
        // Always flexible, even when it is the first component.
        add(timeItem, "flexible");
        return timeItem;
    }
    
    public void showTime(String format, int updateInterval) {
        if (timeItem == null) {
            timeItem = addTimeSection(format, updateInterval);
        } else {
            timeItem.setTextFormat(new SimpleDateFormat(format));
            timeItem.setUpdateInterval(updateInterval);
        }
    }
    
    public void addSection(String name, Icon icon) {
        LabelStatusBarItem item = new LabelStatusBarItem(name);
        item.setIcon(icon);
        add(item);
    }

    public LabelStatusBarItem addSection(String name) {
        // -1 means keep the item's own preferred width.
        return addSection(name, -1);
    }

    public LabelStatusBarItem addSection(String name, int preferredWidth) {
        return addSection(new LabelStatusBarItem(name), preferredWidth);
    }
    
    public <T extends StatusBarItem>T addSection(T item) {
        return addSection(item, -1);
    }
    
    public <T extends StatusBarItem>T addSection(T item, int preferredWidth) {
        // The first section takes the remaining space
        String constraints = getComponentCount() == 0 ? "vary" : "flexible";
        // For example, 120 sets a preferred width of 120, while -1 leaves it untouched; 0 passes
        // the check and is applied.
        if (preferredWidth > -1) {
            item.setPreferredWidth(preferredWidth);
        }
        add(item, constraints);
        return item;
    }
}
