/*
 * Chooses a single effect for one photo in a modal dialog with a live preview. The photo's pixels
 * are loaded once into original. Each click on an effect button recomputes preview by running
 * ImageEffects.apply on original, so effects never stack in the preview. A hidden noneBtn in the
 * same ButtonGroup stands for no effect. Apply and OK replace the effects list with the chosen
 * effect; when there is a photo, they also apply it, mark its parent for redraw and re-render the
 * main canvas, while Cancel only hides.
 */
package com.gallarel.dlog;

import com.gallarel.framework.Builder;
import com.gallarel.model.ImageObject;
import com.gallarel.model.ProjectUtils;
import com.gallarel.model.image.ImageEffects;
import com.gallarel.model.image.ImageEffects.EFFECT;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * One photo effect for a photo: black and white, sepia, brighten, darken, mirror or flip, with a
 * live preview. Apply and OK store the chosen effect in the photo's effects; Cancel leaves the
 * photo as it was.
 */
public class PhotoEffectsDialog extends JDialog implements ActionListener {

	protected JToggleButton effectBtn1 = new JToggleButton();
	protected JToggleButton effectBtn2 = new JToggleButton();
	protected JToggleButton effectBtn5 = new JToggleButton();
	protected JToggleButton effectBtn6 = new JToggleButton();
	protected JToggleButton effectBtn7 = new JToggleButton();
	protected JToggleButton effectBtn8 = new JToggleButton();
	/** Invisible member of the group, selected when no effect is chosen. */
	protected AbstractButton noneBtn = new JToggleButton();
	protected JButton okButton = new JButton();
	protected JButton cancelBtn = new JButton();
	protected JButton applyButton = new JButton();
	protected ButtonGroup effectButtonGroup;
	protected ImageObject imageObject;
	protected ImageEffects imageEffects;
	public boolean success;
	/**
	 * Unmodified pixels of the photo, or null when none could be loaded; preview is only ever
	 * derived from this.
	 */
	private BufferedImage original;
	private BufferedImage preview;
	protected JComponent previewPanel = new JComponent() {
		@Override
		protected void paintComponent(Graphics g) {
			g.setColor(Color.white);
			g.fillRect(0, 0, getWidth(), getHeight());
			if (preview != null) {
				// Scales to fit the panel while keeping the aspect ratio, then centres the image:
				// a 480 by 320 photo in the 240 by 240 panel gives s = 0.5, so a 240 by 160 image
				// is drawn at (0, 40).
				float s = Math.min((float) getWidth() / preview.getWidth(), (float) getHeight() / preview.getHeight());
				int w = Math.round(preview.getWidth() * s), h = Math.round(preview.getHeight() * s);
				((Graphics2D) g).setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				g.drawImage(preview, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, null);
			}
		}
	};

	public PhotoEffectsDialog(Frame frame, ImageObject imageObj, ImageEffects imageEffects) {
		super(frame, Res.get("Img_Eff_Title"), true);
		this.imageObject = imageObj;
		this.imageEffects = imageEffects;
		previewPanel.setPreferredSize(new Dimension(240, 240));
		original = loadImage(imageObj);
		jbInit();
		// Ensures the field is set even when a jbInit override does not create the group.
		if (effectButtonGroup == null) {
			effectButtonGroup = new ButtonGroup();
		}
		if (this.imageEffects == null) {
			// With no effects given, a new set is made from the photo, or an empty one when there
			// is no photo.
			this.imageEffects = imageObj == null ? new ImageEffects() : new ImageEffects(imageObj);
		}
		List<EFFECT> current = this.imageEffects.getEffects();
		// Only the last effect in the list picks a button; an empty list, or an effect with no
		// button, selects the hidden noneBtn and so clears every visible button.
		AbstractButton b = current.isEmpty() ? null : buttonFor(current.get(current.size() - 1));
		(b == null ? noneBtn : b).setSelected(true);
		// Recorded so that a first click on the effect already shown counts as a second click and
		// turns it off.
		lastEffect = getSelectedEffect();
		updatePreview();
		pack();
		setLocationRelativeTo(frame);
	}

	/** Lays out the buttons and preview; overridden by the application dialog. */
	protected void jbInit() {
		effectButtonGroup = new ButtonGroup();
		JPanel buttons = new JPanel();
		// The six visible buttons, each captioned from a Res key built from its effect name, for
		// example "dlog.Effect_SEPIA".
		for (AbstractButton b : new AbstractButton[] {effectBtn1, effectBtn2, effectBtn5, effectBtn6, effectBtn7, effectBtn8}) {
			b.setText(Res.get("dlog.Effect_" + effectOf(b).name()));
			b.addActionListener(this);
			effectButtonGroup.add(b);
			buttons.add(b);
		}
		// noneBtn joins the group but is never added to a panel, so selecting it deselects all
		// visible buttons.
		effectButtonGroup.add(noneBtn);
		okButton.setText(Res.get("OK"));
		cancelBtn.setText(Res.get("Cancel"));
		applyButton.setText(Res.get("Apply"));
		okButton.addActionListener(this);
		cancelBtn.addActionListener(this);
		applyButton.addActionListener(this);
		buttons.add(cancelBtn);
		buttons.add(applyButton);
		buttons.add(okButton);
		getContentPane().add(previewPanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	private EFFECT effectOf(Object b) {
		// Maps a button to its effect by identity; any other object, noneBtn included, gives null.
		return b == effectBtn1 ? EFFECT.BLACKANDWHITE : b == effectBtn2 ? EFFECT.SEPIA : b == effectBtn5 ? EFFECT.BRIGHTEN
				: b == effectBtn6 ? EFFECT.DARKEN : b == effectBtn7 ? EFFECT.MIRROR : b == effectBtn8 ? EFFECT.FLIP : null;
	}

	private AbstractButton buttonFor(EFFECT effect) {
		for (AbstractButton b : new AbstractButton[] {effectBtn1, effectBtn2, effectBtn5, effectBtn6, effectBtn7, effectBtn8}) {
			if (effectOf(b) == effect) {
				return b;
			}
		}
		return null;
	}

	/** The chosen effect, or null for none. */
	public EFFECT getSelectedEffect() {
		for (AbstractButton b : new AbstractButton[] {effectBtn1, effectBtn2, effectBtn5, effectBtn6, effectBtn7, effectBtn8}) {
			if (b.isSelected()) {
				return effectOf(b);
			}
		}
		return null;
	}

	static BufferedImage loadImage(ImageObject io) {
		if (io == null) {
			return null;
		}
		// The cached image is used only when the photo has no "effects" property; otherwise the
		// file named by "fileName" is resolved through ProjectUtils and read. The result is null
		// when there is no name or no file, or when the read fails, in which case the error is
		// logged.
		if (io.getCachedImage() != null && io.getPropertyValue("effects") == null) {
			return io.getCachedImage();
		}
		try {
			String name = io.getPropertyValue("fileName");
			File f = name == null ? null : ProjectUtils.getObjectFile(io.getParentComponent(), name);
			return f != null && f.exists() ? ImageIO.read(f) : null;
		} catch (Exception e) {
			ErrorHandler.logError(e);
			return null;
		}
	}

	private void updatePreview() {
		EFFECT e = getSelectedEffect();
		// With no photo or no effect, the preview is original itself.
		preview = original == null || e == null ? original : ImageEffects.apply(e, original);
		previewPanel.repaint();
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == cancelBtn) {
			setVisible(false);
		} else if (src == applyButton || src == okButton) {
			apply();
			if (src == okButton) {
				setVisible(false);
			}
		} else {
			// A second click on the selected effect takes it off.
			if (effectOf(src) != null && effectOf(src) == lastEffect) {
				noneBtn.setSelected(true);
			}
			lastEffect = getSelectedEffect();
			updatePreview();
		}
	}

	private EFFECT lastEffect;

	private void apply() {
		success = true;
		// Done before the photo check so the effects object is updated even without a photo.
		choose(imageEffects, getSelectedEffect());
		if (imageObject == null) {
			return;
		}
		imageEffects.applyTo(imageObject);
		if (imageObject.getParentComponent() != null) {
			imageObject.getParentComponent().redraw = true;
		}
		if (Builder.mainDialog != null) {
			Builder.mainDialog.getCanvas().render();
		}
	}

	/** The photo gets one effect, or none when effect is null. */
	static void choose(ImageEffects fx, EFFECT effect) {
		// Clearing first makes the choice replace everything held before, including several
		// earlier effects.
		fx.getEffects().clear();
		if (effect != null) {
			fx.getEffects().add(effect);
		}
	}
}
