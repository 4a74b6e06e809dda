/*
 * Builds and shows a window that displays the users-guide PDF in an embedded viewer. doNonUILogic
 * creates the viewer, feeds it the file as a buffered stream, and builds Commander.frame around it
 * with a closing listener. doUIUpdateLogic then shows the frame, runs two viewer menu commands and
 * raises the frame. Commander.frame is the shared state: doUsersGuide starts a worker only while
 * it is null, and UsersGuideWindowListener resets it on close.
 */
package com.gallarel.ui;

import com.adobe.acrobat.Viewer;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Res;
import com.gallarel.util.SwingWorkerVariant;
import com.gallarel.util.Utility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JFrame;

final class UsersGuideWorker extends
SwingWorkerVariant {
	private File file;
	Viewer viewer;
	
	final Commander commander;

	UsersGuideWorker(Commander commander, Component parent, File file) {
		super(parent);
		this.commander = commander;
		this.file = file;
	}

	protected final void doNonUILogic() {
		try {
			viewer = new Viewer(false);
			BufferedInputStream bufferedinputstream = new BufferedInputStream(
					new FileInputStream(file));
			viewer.setDocumentInputStream(bufferedinputstream);

			commander.frame = new JFrame(Res.get("AppName") + " " + Res.get("Item_UserGuide"));
			commander.frame.setIconImage(Utility.injectImage("iconforpc"));
			commander.frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			commander.frame.addWindowListener(new UsersGuideWindowListener(this));

			commander.frame.add(viewer, BorderLayout.CENTER);
			viewer.activate();
			Dimension dim = commander.frame.getContentPane().getPreferredSize();
			// The content pane is enlarged by 620 pixels in height and 250 in width over its
			// preferred size before packing. A pane that prefers 0 by 0 therefore becomes 250 by
			// 620.
			dim.height += 620;
			dim.width += 250;

			commander.frame.getContentPane().setPreferredSize(dim);
			commander.frame.pack();
			commander.frame.setLocationRelativeTo(commander.app.getFrame());

		} catch (Exception exception) {
			ErrorHandler.handleError(exception);
		}
	}

	protected final void doUIUpdateLogic() {
		// Does nothing if doNonUILogic failed before creating the frame.
		if (commander.frame == null) {
			return;
		}
		commander.frame.setVisible(true);
		try {
			viewer.execMenuItem("ToggleBookmarks");
			viewer.execMenuItem("FitWidth");
		} catch (Exception exception) {
			ErrorHandler.handleError(exception);
		}
		commander.bringToFront();
	}

}
