package com.gallarel.dlog;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Shows a picture from /images/dlg/ with an OK button (and an optional close button); ok tells
 * which one closed it. The subclass builds the content in jbInit().
 */
public class ShowPictureDlg extends JDialog {

	public boolean ok;

	public ShowPictureDlg(Frame parent, String imageName, String okLabel) {
		// With no close label, only the OK button is shown.
		this(parent, imageName, okLabel, null);
	}

	public ShowPictureDlg(Frame parent, String imageName, String okLabel, String closeLabel) {
		super(parent, true);
		// jbInit runs from this constructor, before a subclass's field initialisers, so an
		// override must not rely on those fields.
		jbInit(imageName, okLabel, closeLabel);
		pack();
		setLocationRelativeTo(parent);
	}

	/** Builds the picture and buttons; overridden by the application dialog. */
	protected void jbInit(String imageName, String okLabel, String closeLabel) {
	}
}
