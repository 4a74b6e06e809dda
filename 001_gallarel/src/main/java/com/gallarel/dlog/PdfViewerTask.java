package com.gallarel.dlog;

import com.adobe.acrobat.Viewer;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Res;
import com.gallarel.util.SwingWorkerVariant;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Builds the PDF viewer dialog off the UI thread and shows it afterwards.
 */
final class PdfViewerTask extends SwingWorkerVariant {

	private File pdfFile;
	private AppVideoRateDialog parentDialog;
	JDialog viewerDialog;
	Viewer viewer;

	PdfViewerTask(AppVideoRateDialog parentDialog, Component component, File pdfFile) {
		super(component);
		this.parentDialog = parentDialog;
		this.pdfFile = pdfFile;
	}

	/**
	 * Any failure here goes to the error handler and leaves viewerDialog or viewer possibly null
	 * for the UI step.
	 */
	protected final void doNonUILogic() {

		try {
			viewer = new Viewer(false);
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(pdfFile));
			viewer.setDocumentInputStream(bis);

			viewerDialog = new JDialog(parentDialog);
			viewerDialog.setTitle(Res.get("AppName") + " " + parentDialog.getTitle());
			viewerDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			viewerDialog.addWindowListener(new ViewerWindowListener(this));

			viewerDialog.add(viewer, BorderLayout.CENTER);

			viewer.activate();

			Dimension d = viewerDialog.getContentPane().getPreferredSize();
			// enlarge the content area for the viewer
			d.height += 620;
			d.width += 250;
			viewerDialog.getContentPane().setPreferredSize(d);
			viewerDialog.pack();

			// now place it somewhere
			Dimension dlgSize = viewerDialog.getPreferredSize();

			Point p = parentDialog.getLocationOnScreen();
			// put the dialog to the right of the parent
			p.x += parentDialog.getWidth();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

			// Only the right edge is clamped; a dialog wider than the screen gets a negative x.
			if (p.x + dlgSize.width > screenSize.width) {
				// the dialog didn't fit on the right hand side, put it as
				// far to the right as it will go
				p.x = screenSize.width - dlgSize.width;
			}

			// vertical position from the height difference of dialog and parent
			p.y = (dlgSize.height - parentDialog.getHeight()) / 2;
			viewerDialog.setLocation(p);
		} catch (Exception e) {
			ErrorHandler.handleError(e);
		}
	}

	protected final void doUIUpdateLogic() {
		// viewerDialog is null here if doNonUILogic failed before creating it.
		if (viewerDialog == null) {
			return;
		}
		viewerDialog.setVisible(true);

		try {
			viewer.execMenuItem("FitWidth");
		} catch (Exception e) {
			ErrorHandler.handleError(e);
		}
		
		// bring the viewer to the front once it is showing
		SwingUtilities.invokeLater(new ViewerToFrontRunnable(this));
	}
}
