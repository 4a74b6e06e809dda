/*
 * Shows a label's text in a small translucent rounded panel on the palette layer of the given
 * layered pane. The constructor builds the panel hidden and registers a PopupTextListener, which
 * shows, hides and resizes the panel whenever the label's text changes. Each
 * addCanvasFeedbackListener call adds a PopupPositionListener that moves the panel beside that
 * canvas on the same text changes. Both listeners work directly on the package-private panel and
 * label fields.
 */
package com.gallarel.ui;

import com.gallarel.renderer.ProjectCanvas;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;

import org.apache.log4j.Logger;
import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.fuse.ResourceInjector;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.RectanglePainter;

public class CanvasFeedbackPopup {
	
	protected static Logger logger = Logger.getLogger(CanvasFeedbackPopup.class);
	
	JXPanel panel;
	private JLayeredPane layer;
	JLabel label;
	
	@InjectedResource(key = "GalleryPanel.popupRoundness")
	protected int popupRoundness;
	@InjectedResource(key = "GalleryPanel.popupBackground")
	protected GradientPaint popupBackground;
	@InjectedResource(key = "GalleryPanel.popupBorderColor")
	protected Color popupBorderColor;
	@InjectedResource(key = "GalleryPanel.popupRounded")
	protected boolean popupRounded;
	@InjectedResource(key = "GalleryPanel.popupBorderWidth")
	protected float popupBorderWidth;
	
	public CanvasFeedbackPopup(JLayeredPane layer, JLabel label) {
		this.layer = layer;
		this.label = label;
		// Injection fills the annotated fields from their keyed resources before the panel is
		// built.
		ResourceInjector.get().inject(this);
		
		RectanglePainter rp = new RectanglePainter(0, 0, 0, 0, 10, 10, true, new Color(255,255,255,128), 0.5F, Color.DARK_GRAY);
		panel = new JXPanel(new BorderLayout());
		panel.setOpaque(false);
		panel.setBackgroundPainter(rp);
		panel.add(label, BorderLayout.CENTER);
		panel.setSize(150, 25);
		// The panel starts at 150 by 25 pixels. PopupTextListener later sets its width to the
		// label's preferred width plus 15.
		layer.add(panel, JLayeredPane.PALETTE_LAYER);
		panel.setVisible(false);
		
		label.addPropertyChangeListener("text", new PopupTextListener(this));
	}
	
	public void addCanvasFeedbackListener(ProjectCanvas aCanvas) {
		label.addPropertyChangeListener("text", new PopupPositionListener(this, aCanvas));
	}

}
