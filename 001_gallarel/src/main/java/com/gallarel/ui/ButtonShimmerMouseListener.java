/*
 * Mouse listener that passes mouse-enter events to ShimmerUIEffect's shared listener, but only for
 * enabled buttons.
 */
package com.gallarel.ui;

import com.bric.plaf.ShimmerUIEffect;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

final class ButtonShimmerMouseListener extends MouseAdapter {
  @Override
  public void mouseEntered(MouseEvent e) {
    // Only enabled buttons shimmer
    AbstractButton b = (AbstractButton)e.getSource();
    if(b.isEnabled())
      ShimmerUIEffect.mouseListener.mouseEntered(e);
  }
}
