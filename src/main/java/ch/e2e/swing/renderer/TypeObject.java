/*
 * Package-private holder of one type's icons, colors and font style, filled and read by
 * RendererPreferences; any field may be null when no source supplied it.
 */
package ch.e2e.swing.renderer;

import java.awt.Color;

import javax.swing.Icon;

public class TypeObject {

    Icon leafIcon;

    Icon disabledLeafIcon;

    Icon openIcon;

    Icon disabledOpenIcon;

    Icon closedIcon;

    Icon disabledClosedIcon;

    Icon editIcon;

    Icon selectedIcon;

    Icon disabledSelectedIcon;

    Color leafColor;

    Color openColor;

    Color closedColor;

    Color selectedForeground;

    Color selectedBackground;

    int fontStyle;

}
