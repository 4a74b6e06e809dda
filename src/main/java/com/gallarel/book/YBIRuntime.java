package com.gallarel.book;

import com.gallarel.util.ErrorHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * The album viewer's window: the book viewer with the runtime's navigation bar beneath it.
 */
public abstract class YBIRuntime extends JFrame {

	protected BookViewer bookViewer;

	public YBIRuntime() {
		// Closing releases this window only; it does not end the application.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
	}

	public abstract RuntimeManager getRuntimeManager();

	/** Opens the exported album in the given folder and shows the window. */
	public void openAlbum(File folder) {
		try {
			bookViewer = new BookViewer(this, folder);
		} catch (IOException e) {
			ErrorHandler.handleError(e);
			// An album that cannot be opened disposes the window before it is ever shown.
			closed();
			return;
		}
		setTitle(bookViewer.getTitle());
		NavigationPanel nav = getRuntimeManager().getNavigationPanel(bookViewer);
		// The preferred size is fixed to the panel's current bounds. A panel that has not been
		// sized yet is 0×0, so the manager must size it first.
		nav.setPreferredSize(new Dimension(nav.getWidth(), nav.getHeight()));
		// The viewer is 4:3 at the bar's width; for example, 800 gives 600.
		bookViewer.setPreferredSize(new Dimension(nav.getWidth(), nav.getWidth() * 3 / 4));
		getContentPane().add(bookViewer, BorderLayout.CENTER);
		getContentPane().add(nav, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/** Called when the viewer is left. */
	protected void closed() {
		dispose();
	}
}
