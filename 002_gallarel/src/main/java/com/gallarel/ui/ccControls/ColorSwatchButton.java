package com.gallarel.ui.ccControls;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;

/** Button that displays a solid color swatch (filled rectangle).
*/
final class ColorSwatchButton extends JButton {
    private CCTextEdit edit;
	ColorSwatchButton(CCTextEdit edit, Icon im ) {
		super(im);
		this.edit = edit;
	}

	/*
	 * Paint solid color swatch.
	 * 
	 * @see javax.swing.JComponent#paint(java.awt.Graphics)
	 */
	@Override
	public final void paint(Graphics g) {
		super.paint(g);
		// Swatch falls back to black when there is no selection.
		Color color = Color.BLACK;
		// fall back to black when there is no selection
		if ( edit.currObjs != null ) {
			color = edit.textColor;
		}
		g.setColor(color);
		// Swatch is drawn over the button's painted content, inset 8 pixels, 26 pixels square.
		g.fillRect(8, 8, 26, 26);
	}

} // end ColorSwatchButton
