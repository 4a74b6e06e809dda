/*
 * Rebuilds the whole menu from the desktop's frames each time it opens, so the items and the frame
 * array captured by the Cascade and Tile listeners match the frames at that moment. Cascade stacks
 * the frames diagonally from last to first, and tile splits the pane into a near-square grid.
 */
package com.gallarel.framework.ui;

import com.gallarel.framework.MDIDesktopPane;
import com.gallarel.util.Res;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The Window menu: Cascade, Tile and one item per page window of the desktop; choosing one brings
 * that window to the front. The list is rebuilt each time the menu opens.
 */
public class WindowMenu extends JMenu implements MenuListener {

	private final MDIDesktopPane desktop;

	public WindowMenu(MDIDesktopPane desktop) {
		super(Res.get("Menu.Window"));
		this.desktop = desktop;
		addMenuListener(this);
	}

	public void menuSelected(MenuEvent e) {
		// Clears the previous opening's items so they do not pile up.
		removeAll();
		final JDesktopPane pane = desktop.getJDesktopPane();
		final JInternalFrame[] frames = pane.getAllFrames();
		JMenuItem cascade = new JMenuItem(Res.get("Item_Cascade"));
		cascade.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				cascade(pane, frames);
			}
		});
		JMenuItem tile = new JMenuItem(Res.get("Item_Tile"));
		tile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				tile(pane, frames);
			}
		});
		// With no frames, Cascade and Tile stay listed but disabled, and no separator is added.
		cascade.setEnabled(frames.length > 0);
		tile.setEnabled(frames.length > 0);
		add(cascade);
		add(tile);
		if (frames.length > 0) {
			addSeparator();
		}
		for (int i = 0; i < frames.length; i++) {
			final JInternalFrame frame = frames[i];
			// Numbered from 1 in getAllFrames order; the selected frame's item is shown checked.
			JRadioButtonMenuItem item = new JRadioButtonMenuItem((i + 1) + " " + frame.getTitle(), frame.isSelected());
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					activate(frame);
				}
			});
			add(item);
		}
	}

	public void menuDeselected(MenuEvent e) {
	}

	public void menuCanceled(MenuEvent e) {
	}

	private static void activate(JInternalFrame frame) {
		try {
			// Restored from an icon before selecting; if either change is vetoed, the frame is
			// still brought to the front.
			frame.setIcon(false);
			frame.setSelected(true);
		} catch (PropertyVetoException e) {
			// the frame refused; leave it as it is
		}
		frame.moveToFront();
	}

	private static void cascade(JDesktopPane pane, JInternalFrame[] frames) {
		int offset = 24;
		Dimension size = pane.getSize();
		// Shrinks by 24 px per frame but never below 200 by 150: three frames on an 800 by 600
		// pane get 728 by 528 at offsets 0, 24 and 48.
		int w = Math.max(200, size.width - offset * frames.length);
		int h = Math.max(150, size.height - offset * frames.length);
		// Walks from last to first, so frames[0] gets the largest offset and, moved to front last,
		// ends on top.
		for (int i = frames.length - 1, n = 0; i >= 0; i--, n++) {
			frames[i].setBounds(n * offset, n * offset, w, h);
			frames[i].moveToFront();
		}
	}

	private static void tile(JDesktopPane pane, JInternalFrame[] frames) {
		// Five frames give 3 columns and 2 rows, each cell a third of the width by half the
		// height, filled row by row. Only reached with at least one frame, since Tile is disabled
		// otherwise; with none, cols would be 0.
		int cols = (int) Math.ceil(Math.sqrt(frames.length));
		int rows = (int) Math.ceil(frames.length / (double) cols);
		Dimension size = pane.getSize();
		int w = size.width / cols;
		int h = size.height / rows;
		for (int i = 0; i < frames.length; i++) {
			frames[i].setBounds((i % cols) * w, (i / cols) * h, w, h);
		}
	}
}
