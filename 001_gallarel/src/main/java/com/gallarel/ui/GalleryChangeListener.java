/*
 * Turns the search button on when the newly selected gallery is embellishments, shapes,
 * backgrounds or stamps, and off for any other gallery.
 */
package com.gallarel.ui;

import com.gallarel.framework.ui.ResourcesPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;

final class GalleryChangeListener implements PropertyChangeListener {
  private ResourceGallery gallery;
  
  public void propertyChange(final PropertyChangeEvent evt) {
    if(evt.getPropertyName().contentEquals(ResourcesPanel.GALLERY_CHANGED)) {  
      // The event's new value is taken as an index into buttonBox, and that button's action
      // command picks the search state.
      int idx = (Integer)evt.getNewValue();
      AbstractButton b = (AbstractButton)gallery.buttonBox.getComponent(idx);
      String cmd = b.getActionCommand();
      if(cmd.contentEquals("embellishments") || cmd.contentEquals("shapes") || 
            cmd.contentEquals("backgrounds") || cmd.contentEquals("stamps")) {
        gallery.searchButton.setEnabled(true);
      } else {
        gallery.searchButton.setEnabled(false);
      }
    }
  }
  
  GalleryChangeListener(ResourceGallery g) {
    this.gallery = g;
  }
}
