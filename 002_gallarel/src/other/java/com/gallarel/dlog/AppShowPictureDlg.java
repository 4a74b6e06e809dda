/*
 * Shows an image from /images/dlg in a modal, non-resizable dialog, with optional OK and Cancel
 * buttons in a strip beneath it. The panel uses absolute positioning, so the image size read from
 * the icon drives every bound. A null label omits its button, and each button's listener receives
 * this dialog.
 */
package com.gallarel.dlog;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AppShowPictureDlg extends ShowPictureDlg {

    public AppShowPictureDlg(Frame parent, String imageFileName, String okButtonLabel) {
        super(parent, imageFileName, okButtonLabel);

    }
    public AppShowPictureDlg(Frame parent, String imageFileName, String okButtonLabel, String cancelButtonLabel) {
        super(parent, imageFileName, okButtonLabel, cancelButtonLabel);
    }

    protected void jbInit(String imageFileName, String okButtonLabel, String cancelButtonLabel) {
        this.setModal(true);
        this.setResizable(false);
     // load the image
        ImageIcon icon = new ImageIcon(getClass().getResource("/images/dlg/" + imageFileName));
        int width = icon.getIconWidth();
        int height = icon.getIconHeight(); 
        

        // create image label to hold it
        JLabel imageLbl = new JLabel(icon);
        imageLbl.setIconTextGap(0);
        imageLbl.setBounds(0, 0, width, height);

        // create image panel
        if (okButtonLabel != null || cancelButtonLabel !=null) {
            // Reserves a 47-pixel strip below the image whenever at least one button is shown.
            height += 47;
        }
        JPanel pic = new JPanel();
        pic.setLayout(null);
        pic.setPreferredSize(new Dimension(width, height));
        this.getContentPane().add(pic);

         // add OK button
        JButton okBtn = null;
        if (okButtonLabel != null) {
            okBtn = new JButton(okButtonLabel);
            okBtn.setOpaque(false);
            // Buttons are 93 by 29, 10 pixels from the right edge and 8 below the image. For a 400
            // by 300 image the panel is 400 by 347, OK sits at (297, 308) and Cancel at (194,
            // 308).
            okBtn.setBounds(width - 103, height - 39, 93, 29);
            okBtn.setFocusable(false);
            okBtn.addActionListener(new ShowPictureOkListener(this));
            pic.add(okBtn);
        }

         // add Cancel button
        if (cancelButtonLabel != null) {
            JButton cancelBtn;
            int cancelBtnXPos = width - 103;
            // Moves Cancel one button width plus a 10-pixel gap to the left of OK; without OK,
            // Cancel takes OK's place at the right.
            if (okBtn != null) {
                cancelBtnXPos -= 103;
            }
            cancelBtn = new JButton(cancelButtonLabel);
            cancelBtn.setOpaque(false);
            cancelBtn.setBounds(cancelBtnXPos, height - 39, 93, 29);
            cancelBtn.setFocusable(false);
            cancelBtn.addActionListener(new ShowPictureCancelListener(this));
            pic.add(cancelBtn);
        }

         // add image label
        pic.add(imageLbl);
      
    }

}
