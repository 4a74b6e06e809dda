/*
 * Paints buttons with a textured fill and, while a button is selected, armed or held by the space
 * bar, adds a light glow inside its shape. The inherited background is painted first, and the glow
 * is drawn on top of it.
 */
package com.gallarel.ui.plaf;

import com.bric.plaf.FilledButtonUI;
import com.bric.plaf.FilledButtonUI.ButtonInfo;
import com.bric.plaf.SimpleButtonFill;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;

public class MMSTexturedButtonUI extends FilledButtonUI {
	public MMSTexturedButtonUI() {
		super(MMS_TEXTURED_FILL, 3, 3);
	}

	private static BasicStroke wideStroke = new BasicStroke(9f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	private static BasicStroke mediumStroke = new BasicStroke(6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	private static BasicStroke thinStroke = new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

	@Override
	public void paintBackground(Graphics2D g, ButtonInfo info) {
		super.paintBackground(g, info);
		// Buttons that paint neither their content area nor their border get no glow.
		if (info.button.isContentAreaFilled() || info.button.isBorderPainted()) {
			ButtonModel model = info.button.getModel();
			if (model.isSelected() || model.isArmed() || isSpacebarPressed(info.button)) {
				// The copy keeps the clip, stroke and hint changes out of later painting.
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				// Clipping keeps only the inner half of each stroke. Points within 1.5 px of the
				// edge get all three translucent passes and points 3 to 4.5 px in get one, so the
				// glow fades inward.
				g2.clip(info.fill);
				g2.setColor(new Color(240, 237, 240, 15));
				g2.setStroke(wideStroke);
				g2.draw(info.fill);
				g2.setStroke(mediumStroke);
				g2.draw(info.fill);
				g2.setStroke(thinStroke);
				g2.draw(info.fill);
			}
		}
	}

	protected int getPreferredHeight() {
		return 19;
	}

	public int getFocusPainting(AbstractButton b) {
		return 0;
	}

	protected Insets getIconPadding() {
		return new Insets(2, 0, 2, 0);
	}

	public boolean isFillOpaque() {
		return true;
	}

	/**
	 * The caption is not painted when the button's "hideActionText" client
	 * property is Boolean.TRUE.
	 */
	@Override
	public void paintText(Graphics2D g, ButtonInfo info) {
		Object ob = info.button.getClientProperty("hideActionText");
		// Any other value, including a String "true", still paints the caption.
		if (ob == null || !ob.equals(Boolean.TRUE)) {
			super.paintText(g, info);
		}
	}

	public static final SimpleButtonFill MMS_TEXTURED_FILL = new TexturedButtonFill();
}
