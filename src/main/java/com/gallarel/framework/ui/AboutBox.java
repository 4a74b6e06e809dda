package com.gallarel.framework.ui;

import com.blogofbug.swing.components.effects.EffectPanel;
import com.gallarel.framework.Builder;
import com.gallarel.util.Res;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The modal About dialog. The subclass lays it out in {@link #jbInit()}; this base gives it the
 * background picture's name, the text colour and the glass panel that plays the credits.
 */
public class AboutBox extends JDialog {

	/** The background picture, below /images/. */
	protected String fileName = "about.png";
	protected Color textColor = Color.WHITE;
	/** The panel the credits effects run on; the subclass makes it the glass pane. */
	public EffectPanel effectsPanel = new EffectPanel();
	protected JLabel ybvTxt;
	protected JPanel dataPanel;
	public JButton credits;
	/** The credits, drawn as one tall image. */
	public BufferedImage image;

	public AboutBox() {
		// With no main window yet the dialog has no owner; it is always modal, titled with the app
		// name put into Item_About.
		super(Builder.mainDialog != null ? Builder.mainDialog.getFrame() : null,
				MessageFormat.format(Res.get("Item_About"), Res.get("AppName")), true);
		// Called from this constructor, so jbInit runs before any subclass field initialisers; it
		// must not rely on them.
		jbInit();
	}

	/** Builds the dialog's contents. */
	protected void jbInit() {
	}
}
