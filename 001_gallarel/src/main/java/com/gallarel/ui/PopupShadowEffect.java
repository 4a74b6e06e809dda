/*
 * Shadow effect whose shape is a copy of the border, cut to 8 pixels less than the painted height.
 */
package com.gallarel.ui;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import org.jdesktop.swingx.painter.effects.ShadowPathEffect;

final class PopupShadowEffect extends ShadowPathEffect {
  @Override
  protected void paintBorderGlow(Graphics2D g2d, Shape border, int width, int height) {
    // The border must be a RoundRectangle2D.Double; it is cloned so the caller's shape stays
    // unchanged.
    RoundRectangle2D.Double r = (RoundRectangle2D.Double) ((RoundRectangle2D.Double)border).clone();
    r.height = height - 8;
    super.paintBorderGlow(g2d, r, width, height);
  }
}
