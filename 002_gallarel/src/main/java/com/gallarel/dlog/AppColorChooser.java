/*
 * Colour chooser dialog for a fill colour that builds a header panel with localized title,
 * description and icon for the top of a given container.
 */
package com.gallarel.dlog;

import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.ImageIcon;

public class AppColorChooser extends MMColorChooser {

  public AppColorChooser(Component parent, String title, Color curColor,
      String name) {
    super(parent, Res.get("AppName"), curColor, name);
  }

  public void addHeader(Container con) {
    // The icon is loaded from the classpath, relative to this class.
    DialogHeaderPanel hdr = new DialogHeaderPanel(Res.get("FillColorTitle"),
        Res.get("FillColorDescription"), new ImageIcon(
            this.getClass().getResource("/images/dlg/bkcolor48x48.png")));
    // Placement at the top relies on the container using BorderLayout.
    con.add(hdr, BorderLayout.NORTH);
  }

}
