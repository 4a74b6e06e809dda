/*
 * Moves a CanvasFeedbackPopup's panel to the top-left of a canvas's parent, inset by two pixels,
 * whenever the watched label's text changes. It acts only when its canvas is the main dialog's
 * current canvas. It converts the parent's screen position into root-pane coordinates.
 */
package com.gallarel.ui;

import com.gallarel.framework.Builder;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.util.ErrorHandler;

import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

final class PopupPositionListener implements
PropertyChangeListener {
	private CanvasFeedbackPopup popup;
	private ProjectCanvas canvas;

	public PopupPositionListener(CanvasFeedbackPopup popup,
			ProjectCanvas canvas) {
		this.popup = popup;
		this.canvas = canvas;
	}

	public final void propertyChange(PropertyChangeEvent evt) {
		if (Builder.mainDialog.getCanvas() == canvas) {
			Point p = null;
			try {
				// This throws when the parent is not showing on screen. The message is then
				// logged, p stays null and the panel is not moved.
				p = canvas.getParent().getLocationOnScreen();
			} catch (IllegalComponentStateException e) {
				ErrorHandler
				.logMessage("Tried to get canvas location on screen but the canvas referenced is not the active canvas.\n\n"
						+ e.getMessage());
			}
			if (p != null) {					
				SwingUtilities.convertPointFromScreen(p,
						Builder.mainDialog.getFrame().getRootPane());
				p.x += 2;
				p.y += 2;
				popup.panel.setLocation(p.x, p.y);
			}
		}
	}
}
