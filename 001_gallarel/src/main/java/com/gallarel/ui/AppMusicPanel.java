/*
 * Music panel painted with a two-color gradient background from injected resource colors, with
 * mouse input routed to a handler bound to this panel.
 */
package com.gallarel.ui;

import com.gallarel.framework.MusicPanel;

import java.awt.Color;
import java.awt.Graphics;

import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.swingx.util.PaintUtils;

public class AppMusicPanel extends MusicPanel {

  @InjectedResource(key="musicPanel.backgroundGradientStart")
  private Color gradientStart;
  @InjectedResource(key="musicPanel.backgroundGradientEnd")
  private Color gradientEnd;

  public AppMusicPanel() {
    addMouseListener(new MusicPanelMouseHandler(this));
  }

  /**
   * Replaces the inherited background painting, passing this panel as the area the gradient fills.
   */
  protected void paintBackground(Graphics g) {	 
    PaintUtils.paintGradient(g, this, gradientStart, gradientEnd);
  }

}
