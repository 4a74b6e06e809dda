/*
 * Shows the matte color popup menu at the mouse position on the pressed component, but only while
 * the dialog's color button is enabled; releases and clicks do nothing.
 */
package com.gallarel.ui.ccControls;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

final class MatteColorPopupListener extends MouseAdapter
{
	private JPopupMenu menu;
	private ImageMatteOptionsDialog optionsDialog;

	MatteColorPopupListener(ImageMatteOptionsDialog n, JPopupMenu menu)
	{
		this.optionsDialog = n;
		this.menu = menu;
	}

	public final void mousePressed(MouseEvent e)
	{
		if (optionsDialog.colorButton.isEnabled())
			menu.show(e.getComponent(), e.getX(), e.getY());
	}
}
