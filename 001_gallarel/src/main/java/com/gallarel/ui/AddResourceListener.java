/*
 * Starts the add action for whichever gallery button is selected in the linked ResourceGallery,
 * chosen by that button's action command. Embellishments, shapes and stamps each go to a shared
 * action taken from ActionFactory. Backgrounds open a BackgroundChooser for the package found in
 * the backgrounds folder path, and the choice is passed to the album editor's background controls.
 */
package com.gallarel.ui;

import com.gallarel.dlog.BackgroundChooser;
import com.gallarel.framework.Builder;
import com.gallarel.framework.ui.ccControls.BackgroundControls;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AddEmbellishmentAction;
import com.gallarel.ui.actions.AddShapeAction;
import com.gallarel.ui.actions.AddStampAction;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractButton;

final class AddResourceListener implements ActionListener {
  private ResourceGallery gallery;
  
  public void actionPerformed(ActionEvent e) {
    // The button is looked up by gallery.currentSelection, so the gallery must keep that index
    // valid within buttonBox.
    AbstractButton btn = (AbstractButton)gallery.buttonBox.getComponent(gallery.currentSelection);
    String cmd = btn.getActionCommand();
    if(cmd.contentEquals("embellishments")) {
      AddEmbellishmentAction a = (AddEmbellishmentAction)ActionFactory.getAction(AddEmbellishmentAction.class);
      a.doAction();
    } else if(cmd.contentEquals("shapes")) {
      AddShapeAction a = (AddShapeAction)ActionFactory.getAction(AddShapeAction.class);
      a.doAction();
    } else if(cmd.contentEquals("stamps")) {
      AddStampAction a = (AddStampAction)ActionFactory.getAction(AddStampAction.class);
      a.doAction();
    } else if(cmd.contentEquals("backgrounds")) {
      // Path below the backgrounds folder; its first directory names the package
      String s = FileUtils.getComponentsPartialPath(Prefs.getInstance().backgroundsDir);
      // Keeps what follows the background folder name and the separator after it; for example, if
      // that resource were "Bg" and the partial path "x/Bg/Pack/Sub", s becomes "Pack/Sub".
      s = s.substring(s.indexOf(Res.get("BackgroundDir"))+Res.get("BackgroundDir").length()+1);
      String pkg = s;
      // With no separator after the first character, the whole remainder is used as the package
      // name.
      if(s.indexOf(File.separator)>0) {
        pkg = s.substring(0,s.indexOf(File.separator));
      }
      ResourceGallery.logger.debug(s);
      // Choose the background
      BackgroundChooser bc = new BackgroundChooser(Builder.mainDialog.getFrame(),pkg,pkg);
      bc.setVisible(true);
      // A photo-style choice is applied even when succeeded() is false.
      if(bc.succeeded() || bc.addAsPhoto()) {
        BackgroundControls cc = (BackgroundControls)Builder.mainDialog.getAlbumEditPanel().getCCBackground();
        cc.setBackground(bc.getSelectedBackground(),bc.addAsPhoto(),null);
      }
      // Disposed on every path, including when nothing was chosen.
      bc.dispose();
    }
  }
  
  AddResourceListener(ResourceGallery g) {
    this.gallery = g;
  }
}
