/*
 * Shop gallery that caps the store button at its preferred size and hands each action event to a
 * ShopGalleryActionTask queued on the Swing event queue.
 */
package com.gallarel.ui;

import com.gallarel.framework.MainDialog;
import com.gallarel.framework.ui.ShopGallery;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * An extension of <code>ShopGallery</code> so we can override the Store button size.
 */
public class  AppShopGallery extends ShopGallery {

  public AppShopGallery(MainDialog app) {
    super(app);
  }

  @Override
  protected JButton createStoreButton() {
    JButton b = super.createStoreButton();
    b.setMaximumSize(b.getPreferredSize());
    return  b;
  }

  public void actionPerformed(ActionEvent e) {
    // The task runs later on the event dispatch thread, after the current event has finished.
    SwingUtilities.invokeLater(new ShopGalleryActionTask (this, e));
  }

}
