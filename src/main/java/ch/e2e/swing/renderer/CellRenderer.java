/*
 * Draws a tree node as a label whose text, colors, icon, font style and tooltip come from
 * RendererPreferences, keyed by an int type it gives the node. Type -1 gets a plain font and
 * default selection colors. Any other type may set its own colors, icon and style. The tree model
 * can still replace the font at the end.
 */
package ch.e2e.swing.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

@SuppressWarnings("serial")
public class CellRenderer extends DefaultTreeCellRenderer {

	private RendererPreferences rendererPreferences;


	public CellRenderer( RendererPreferences rendererPreferences ) {
		this.rendererPreferences = rendererPreferences;
	}


	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		int type = rendererPreferences.getType( value );
		super.getTreeCellRendererComponent(tree, rendererPreferences.toString(value), selected, expanded, leaf, row, hasFocus);

		// -1 marks an unknown type
		if (type == -1) {
			// The renderer returns itself for every cell, so the style is reset here rather than
			// carried over from a node drawn earlier.
			setFont( getFont().deriveFont( Font.PLAIN ));
			if (selected) {
				setForeground( rendererPreferences.getDefaultSelectedForeground());
				setBackgroundSelectionColor( rendererPreferences.getDefaultSelectedBackground());
			}
			// else -> super default
		} else {
			if( selected ) {
				setSelectedColors( type );
			} else {
				setColor( type, leaf, expanded );
			}

			setIcon( type, leaf, expanded, selected );
			setFont( getFont().deriveFont(rendererPreferences.getFontStyle(type)));
		}
		// The model gets the font chosen so far as its base; a null answer keeps that font.
		Font font = rendererPreferences.getTreeModel().getFont( value, getFont() );
		if (font != null)
			setFont( font );

		setToolTipText( rendererPreferences.getTooltip(value) );

		return this;
	}


	private void setIcon( int type, boolean leaf, boolean expanded, boolean selected ) {
		Icon[] icons = rendererPreferences.getIcons(type, leaf, expanded, selected);
		// Index 0 is the normal icon and index 1 the disabled one; without a normal icon, the icon
		// set by the base renderer stays.
		if (icons[0] != null) {
			setIcon( icons[0] );
			setDisabledIcon( icons[1] );
		}
	}


	private void setColor( int type, boolean leaf, boolean expanded ) {
		Color color = rendererPreferences.getColor(type, leaf, expanded);
		if (color != null)
			setForeground( color );
	}


	private void setSelectedColors( int type ) {
		Color[] colors = rendererPreferences.getSelectedColors( type );
		// Index 0 is the selection background, with the default used when it is null; index 1 is
		// the foreground, left as the base set it when null.
		setBackgroundSelectionColor( colors[0] != null ? colors[0] : rendererPreferences.getDefaultSelectedBackground());
		if (colors[1] != null)
			setForeground( colors[1] );
	}
}
