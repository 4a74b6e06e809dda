package com.gallarel.dlog;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Click on the style dialog's colour palette: the cell under the mouse becomes the text colour.
 */
final class PaletteMouseHandler extends MouseAdapter {

	private AppStyleDialog owner;

	PaletteMouseHandler(AppStyleDialog owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Cells are 10 pixels square after a 2-pixel left margin: a click at x=25, y=14 picks row
		// 1, column 2.
		int row = e.getY() / 10;
		int col = (e.getX() - 2) / 10;
		// The x < 2 test is needed because integer division truncates toward zero: x=0 gives
		// (0-2)/10 = 0, which would otherwise pick column 0.
		if (e.getX() < 2 || row >= owner.paletteColors.length || col >= owner.paletteColors[row].length) {
			return;
		}
		owner.setTextColor(new Color(owner.paletteColors[row][col]));
		e.getComponent().repaint();
	}
}
