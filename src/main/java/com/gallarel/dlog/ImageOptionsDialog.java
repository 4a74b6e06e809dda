/*
 * Base of the modal photo-effect dialogs. The constructor loads the photo into the preview and
 * copies the photo's matte colour and width. The layout is built the first time the dialog is
 * shown, so getOptionsPanel() runs after the subclass constructor has finished. Each button's
 * listener records the outcome in success and doRemove, then hides the dialog. The caller then
 * reads those flags, the apply-to choices and the preview's MatteObject or ShadowObject.
 */
package com.gallarel.dlog;

import com.gallarel.model.ImageObject;
import com.gallarel.model.MatteObject;
import com.gallarel.model.ShadowObject;
import com.gallarel.util.Res;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Options of a photo's matte, drop shadow or rounded corners: a preview of the effect on the photo,
 * the subclass's options under it, where to apply (this photo, the page's photos or all photos) and
 * OK / Remove / Cancel. The caller reads success or doRemove and the preview's settings.
 */
public abstract class ImageOptionsDialog extends JDialog {

	/**
	 * Selects what the preview draws: a matte frame, a blurred shadow, or the photo clipped to
	 * rounded corners.
	 */
	public enum PREVIEWTYPE { MATTE, SHADOW, ROUNDING }

	protected JPanel imageOptionsPanel = new JPanel(new BorderLayout());
	public boolean success;
	public boolean doRemove;
	private PreviewPanel previewPanel = new PreviewPanel();
	private JRadioButton thisPhotoRB = new JRadioButton(Res.get("dlog.ApplyToPhoto"), true);
	private JRadioButton pageRB = new JRadioButton(Res.get("dlog.ApplyToPage"));
	private JRadioButton allRB = new JRadioButton(Res.get("dlog.ApplyToAll"));
	/**
	 * Set at the start of build(), so the components are added only once however often the dialog
	 * is shown.
	 */
	private boolean built;

	protected ImageOptionsDialog(JFrame parent, ImageObject object) {
		super(parent, Res.get("AppName"), true);
		// If no image results, paintComponent draws a grey 4:3 placeholder instead.
		previewPanel.image = PhotoEffectsDialog.loadImage(object);
		if (object != null) {
			// A non-null photo must carry a non-null matteObject.
			previewPanel.mo.setMatteColor(object.matteObject.getMatteColor());
			previewPanel.mo.setMatteWidth(object.matteObject.getMatteWidth());
		}
		imageOptionsPanel.setPreferredSize(new Dimension(280, 300));
		setResizable(false);
	}

	/** The subclass's options, placed under the preview; built when the dialog is first shown. */
	protected abstract JPanel getOptionsPanel();

	public PreviewPanel getPreviewPanel() {
		return previewPanel;
	}

	public boolean getApplyToPage() {
		return pageRB.isSelected();
	}

	public boolean getApplyToAll() {
		return allRB.isSelected();
	}

	@Override
	public void setVisible(boolean b) {
		// Deferring to the first show means that subclass fields used by getOptionsPanel() are
		// already initialised.
		if (b && !built) {
			build();
		}
		super.setVisible(b);
	}

	private void build() {
		built = true;
		imageOptionsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		imageOptionsPanel.add(previewPanel, BorderLayout.CENTER);
		imageOptionsPanel.add(getOptionsPanel(), BorderLayout.SOUTH);
		JPanel where = new JPanel(new GridLayout(3, 1));
		where.setBorder(BorderFactory.createEmptyBorder(6, 10, 0, 10));
		ButtonGroup g = new ButtonGroup();
		// The ButtonGroup makes the three choices exclusive. thisPhotoRB starts selected, so both
		// getters return false until the user picks otherwise.
		for (JRadioButton rb : new JRadioButton[] {thisPhotoRB, pageRB, allRB}) {
			g.add(rb);
			where.add(rb);
		}
		final JButton ok = new JButton(Res.get("OK"));
		final JButton remove = new JButton(Res.get("Remove"));
		JButton cancel = new JButton(Res.get("Cancel"));
		ActionListener close = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Both flags are reassigned on every close. OK gives success true and doRemove
				// false, Remove gives the reverse, and Cancel clears both, so a reused dialog
				// never reports an earlier answer.
				success = e.getSource() == ok;
				doRemove = e.getSource() == remove;
				setVisible(false);
			}
		};
		JPanel buttons = new JPanel();
		for (JButton b : new JButton[] {remove, cancel, ok}) {
			b.addActionListener(close);
			buttons.add(b);
		}
		JPanel south = new JPanel(new BorderLayout());
		south.add(where, BorderLayout.CENTER);
		south.add(buttons, BorderLayout.SOUTH);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(imageOptionsPanel, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		// Enter presses OK.
		getRootPane().setDefaultButton(ok);
		pack();
	}

	/**
	 * The photo drawn with the matte, shadow or rounded corners being chosen.
	 */
	public class PreviewPanel extends JPanel {

		/**
		 * Public, so the subclass and caller can change the settings directly and then repaint.
		 */
		public MatteObject mo = new MatteObject();
		public ShadowObject so = new ShadowObject();
		private PREVIEWTYPE type = PREVIEWTYPE.MATTE;
		private BufferedImage image;

		PreviewPanel() {
			setBackground(Color.white);
			setBorder(BorderFactory.createLineBorder(Color.lightGray));
			setPreferredSize(new Dimension(260, 200));
		}

		public void setPreviewType(PREVIEWTYPE type) {
			this.type = type;
			repaint();
		}

		@Override
		protected void paintComponent(Graphics g0) {
			super.paintComponent(g0);
			Graphics2D g = (Graphics2D) g0.create();
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			int iw = image == null ? 4 : image.getWidth(), ih = image == null ? 3 : image.getHeight();
			// Fits the image inside the panel with a 30-pixel margin on each side, keeping the
			// aspect ratio. For a 260x200 panel and a 400x300 image, s = min(0.5, 0.467) = 0.467,
			// giving w 187 and h 140 at x 36 and y 30.
			float s = Math.min((getWidth() - 60f) / iw, (getHeight() - 60f) / ih);
			int w = Math.round(iw * s), h = Math.round(ih * s);
			int x = (getWidth() - w) / 2, y = (getHeight() - h) / 2;
			if (type == PREVIEWTYPE.SHADOW) {
				Point off = so.getPointOffset();
				// Half the shorter side times the blur ratio, and at least 1. For example, 140 *
				// 0.1 / 2 gives 7.
				int blur = Math.max(1, Math.round(Math.min(w, h) * so.getBlurRatio() / 2));
				Color c = so.getShadowColor();
				// Paints blur+1 nested rectangles from the largest outward ring to the photo's own
				// size. Overlapping translucent fills make the shadow darkest in the middle and
				// fading outward.
				for (int i = blur; i >= 0; i--) {
					// With blur 7 and opacity 1, the outermost alpha is 1/8/2, giving 16 of 255.
					// The innermost is 8/8/2, giving 128.
					float a = so.getOpacity() * (blur - i + 1) / (blur + 1) / 2;
					g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.round(Math.min(1f, a) * 255)));
					g.fillRect(x + off.x - i, y + off.y - i, w + 2 * i, h + 2 * i);
				}
			} else if (type == PREVIEWTYPE.MATTE && mo.getMatteColor() != null) {
				// The matte is drawn three times wider in the preview and at least 2 pixels wide;
				// a width of 3 shows as 9 pixels.
				int m = Math.max(2, mo.getMatteWidth() * 3);
				g.setColor(mo.getMatteColor());
				g.fillRect(x - m, y - m, w + 2 * m, h + 2 * m);
			}
			if (type == PREVIEWTYPE.ROUNDING) {
				// The corner arc width and height are a fifth of the shorter side, for example 28
				// for a height of 140. The clip also applies to the placeholder.
				int r = Math.min(w, h) / 5;
				g.clip(new RoundRectangle2D.Float(x, y, w, h, r, r));
			}
			if (image != null) {
				// The photo is drawn over the shadow or matte painted above.
				g.setComposite(AlphaComposite.SrcOver);
				g.drawImage(image, x, y, w, h, null);
			} else {
				g.setColor(Color.lightGray);
				g.fillRect(x, y, w, h);
			}
			// Disposes the copy made at the start, so the hint and clip never reach the Graphics
			// Swing passed in.
			g.dispose();
		}
	}
}
