package com.gallarel.ui;

import com.gallarel.framework.AppCommander;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.ui.FeatureMap;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.renderer.WebApp;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXLabel;

public class Commander extends AppCommander {	
	JFrame frame;	
	public Commander(MainDialog md) {
		super(md);
		AppFrame app = (AppFrame)super.app;
		app.addProjectListener(new CommanderProjectListener(this));
	}
	
	public void doCheckForUpdates() {
		UpdateCheckWorker worker = new UpdateCheckWorker(this, app.getFrame());
		worker.start();		
	}
	
	/**
	 * Opens the popup panel containing the additional instructions for the current theme.
	 */
	 public void showThemeInstructions(boolean show) {
		// The same keyed instance is returned each time, so hiding and showing reuse one popup.
		AppAnimatedPopupPanel popup = AppAnimatedPopupPanel.getInstance("ThemeInfoPopupMessageKey");
		if (show) {
			popup.setTitle("Template Instructions");
			String text = project.getPropertyValue("themeInstructions");
			// The wrapped label is used only to measure the height at 352 pixels wide; 100 is then
			// added for the title and margins.
			JXLabel label = Utility.getWrappedLabel(text, 352);
			Dimension size = label.getPreferredSize();
			popup.setMessage(text);
			size.height = size.height+100;
			size.width  = 378;
	
			Point p = app.getCanvas().getLocationOnScreen();
			Point2D.Double scale = app.getCanvas().getScale();
			// The popup sits 20 pixels down from the canvas's right edge, scaled to the current
			// zoom; at scale 0.5 and a width of 800 it lands 400 pixels right of the canvas
			// origin.
			int width = (int) (ProjectDefines.CanvasWidth * scale.x);
			p = new Point(p.x + width, p.y + 20);
	
			AppAnimatedPopupPanel trimPopup = AppAnimatedPopupPanel.getInstance("TrimPopupMessageKey");
			// Moves down by the trim popup's height so the two popups stack instead of
			// overlapping.
			if(trimPopup.isOpening() || trimPopup.isVisible()) {
				p.y += trimPopup.getPreferredSize().height;
			}			
	
			popup.setLocation(p);
			popup.setSize(size);
	
		}
		popup.setVisible(show);
	}
	 
	 /**
	  * Opens the popup panel containing the instructions on trimming images that are outside of
	  * the user's crop area.
	  * 
	  * @param area
	  * @param title
	  * @param text
	  */
	protected void displayTrimPopup(ProjectCanvas.TrimArea area, String title, String text) {
		AppAnimatedPopupPanel popup = AppAnimatedPopupPanel.getInstance("TrimPopupMessageKey");
		// Any area other than cropNone shows or updates the popup; cropNone hides it.
		if (area != ProjectCanvas.TrimArea.cropNone) {
			popup.setTitle(title);
			popup.setMessage(text);
			// The text updates even while the popup is open, but it is placed and sized only when
			// it first appears, so a moved popup stays put.
			if (!popup.isVisible()) {
				Point p = app.getCanvas().getLocationOnScreen();
				Point2D.Double scale = app.getCanvas().getScale();
				int width = (int) (ProjectDefines.CanvasWidth * scale.x);
				
				p = new Point(p.x + width, p.y + 20);
				popup.setLocation(p);
				popup.setSize(new Dimension(378,276));
				popup.setVisible(true);
			}
		} else {
			if (popup.isVisible()) {
				popup.setVisible(false);
			}
		}
	}

	
	@Override
	public void displayStorePopup(boolean ignorePrefs) {
		if (FeatureMap.getInstance().get("ShowOnlineStorePopup")) {
			StorePopupWorker worker = new StorePopupWorker(this, ignorePrefs);
			worker.start();
		}
	}

	/**
	 * Opens the users guide, either in a separate PDF viewer window, or by launching the browser
	 */
	public void doUsersGuide() {
		String umFileName = Res.get("DocsDir") + File.separator + Res.get("UserGuideFile");
		File ugFile = new File(umFileName);
		if( ugFile.exists() ) {
			// The frame is set by the worker and cleared on window close, so while it is non-null
			// the guide is already open.
			if( frame == null ) {
				UsersGuideWorker guideWorker = new UsersGuideWorker(this, app.getFrame(), ugFile);
				guideWorker.start();
			} else {
				bringToFront();
			}
		} else {
			// launch the online version of the users guide.
			WebApp.launchWebPage(Res.get("UsersGuide.online.url"));
		}
	}
	    
	/**
	 * Launches a Runnable that brings the frame in front of all other frames.
	 */
	final void bringToFront() {
		Runnable bringToFront = new FrameToFrontRunnable(this);
		SwingUtilities.invokeLater(bringToFront);
	}
	
}
