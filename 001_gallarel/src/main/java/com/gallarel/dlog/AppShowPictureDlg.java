/*
 * Builds a modal, fixed-size dialog that shows one picture from the /images/dlg/ resource folder,
 * optionally with an OK button, a close button or both beneath it. The constructors only forward
 * to ShowPictureDlg, and all layout happens in jbInit on a null-layout panel, so every position is
 * computed from the image's own width and height.
 */
package com.gallarel.dlog;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AppShowPictureDlg
    extends ShowPictureDlg {


  /**
   * Show an image with an optional OK button.
   *
   * @param parent - application owner of this dialog
   * @param resource - image resource name
   * @param okLabel - text for the OK button, or null for none
   */
  public AppShowPictureDlg(Frame parent,
                        String resource,
                        String okLabel) {
    super(parent,
          resource,
          okLabel);
  }


  public AppShowPictureDlg(Frame parent,
                        String resource,
                        String okLabel,
                        String closeLabel) {
    super(parent,
          resource,
          okLabel,
          closeLabel);
  }


  protected void jbInit(String imageName,
        String okLabel,
        String closeLabel) {
    setModal(true);
    setResizable(false);
    
    // The name is resolved against the classpath root, so imageName must be a file inside
    // /images/dlg/; a missing resource gives a null URL, which ImageIcon cannot load from.
    ImageIcon pic = new ImageIcon(this.getClass().getResource("/images/dlg/" + imageName));
    int width = pic.getIconWidth();
    int height = pic.getIconHeight();
    JLabel picture = new JLabel(pic);
    picture.setIconTextGap(0);

    picture.setBounds(0,
                      0,
                      width,
                      height);
    // Adds a 47-pixel strip below the image when either button is wanted; buttons sit at height -
    // 39 with height 29, leaving a 10-pixel bottom margin.
    if (okLabel != null || closeLabel != null) {
      height += 47;
    }

    JPanel pane = new JPanel();
    // With no layout manager the setBounds calls are final, and the preferred size is the only
    // size hint the panel gives its container.
    pane.setLayout(null);
    pane.setPreferredSize(new Dimension(width,
                                        height));

    getContentPane().add(pane);

    JButton okButton = null;
    Object ok = null;
    if (okLabel != null) {
      okButton = new JButton(okLabel);
      okButton.setOpaque(false);
      // Right-aligned with a 10-pixel margin: for a 300 x 200 image the panel is 300 x 247, and OK
      // spans x 197 to 290 at y 208.
      okButton.setBounds(width - 103,
                         height - 39,
                         93,
                         29);
      okButton.setFocusable(false);
      okButton.addActionListener(new PictureOkListener(this));
      pane.add(okButton);
    }
    if (closeLabel != null) {
      // Close normally takes the OK slot; with both buttons it moves one 103-pixel step left, e.g.
      // x 94 to 187, leaving a 10-pixel gap before OK.
      int start = width - 103;
      if (okButton != null) {
        // we display two buttons, so adjust
        start -= 103;
      }
      JButton copyButton = new JButton(closeLabel);
      copyButton.setOpaque(false);
      copyButton.setBounds(start,
                           height - 39,
                           93,
                           29);
      copyButton.setFocusable(false);
      copyButton.addActionListener(new PictureCloseListener(this));
      pane.add(copyButton);
    }
    pane.add(picture);
  }

}
