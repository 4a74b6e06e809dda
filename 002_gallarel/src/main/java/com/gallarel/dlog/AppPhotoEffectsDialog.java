/*
 * Lays out the photo effects dialog: a header, a titled effects panel with six icon buttons in a
 * two-column grid, a titled preview frame wrapping the inherited previewPanel, and a bottom row of
 * Cancel, Apply and OK. The effect buttons, action buttons and preview panel are inherited; this
 * jbInit only styles and positions them. It registers the dialog as the action listener of every
 * button so the inherited actionPerformed handles them. The effect buttons share one
 * ButtonMouseListener, and a ButtonGroup keeps at most one of them selected.
 */
package com.gallarel.dlog;

import com.gallarel.model.ImageObject;
import com.gallarel.model.image.ImageEffects;
import com.gallarel.util.Res;
import com.gallarel.util.SetDialogDefault;
import com.gallarel.util.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

public class AppPhotoEffectsDialog extends PhotoEffectsDialog {
        
  public AppPhotoEffectsDialog(Frame frame, ImageObject imageObj, ImageEffects imageEffects) {
        super(frame, imageObj, imageEffects);
    }


    protected void jbInit() {
        this.getContentPane().setLayout(new BorderLayout());
        this.setModal(true);

        this.setResizable(false);
         this.setTitle(Res.get("Img_Eff_Title"));
        Font smallfont = new Font(Font.SANS_SERIF, Font.PLAIN, 10);
        DialogHeaderPanel header = new DialogHeaderPanel(Res.get("photoEffectsHeaderTitle"),Res.get("photoEffectsHeaderMsg") , new ImageIcon(getClass().getResource("/images/ccControls/photoeffect1.png")));
        getContentPane().add(header, BorderLayout.NORTH);

        // The empty border is the outer half of the compound border, so it adds a 10, 10, 6, 10
        // pixel margin outside the titled line rather than inside it.
        Border emptyBorder = BorderFactory.createEmptyBorder(10, 10, 6, 10);
        Border titled1 = new TitledBorder(BorderFactory.createLineBorder(Color.lightGray, 1), Res.get("EffectsTitle"));
       
        CompoundBorder compoundBorder = BorderFactory.createCompoundBorder(emptyBorder, titled1);
        JPanel effectsPanel = new JPanel();
        effectsPanel.setBorder(compoundBorder);
        // With a null layout the panel cannot compute its own preferred size, so a fixed 300 by
        // 330 is given and every child below is placed with setBounds.
        effectsPanel.setPreferredSize(new Dimension(300, 330));
        effectsPanel.setLayout(null);
        // One listener instance is shared by all six effect buttons.
        ButtonMouseListener lsr = new ButtonMouseListener();

        //Preview Panel
        Border emptyBorder1 = BorderFactory.createEmptyBorder(10, 0, 24, 10);
        // Same compound scheme as the effects panel: a 10, 0, 24, 10 empty margin outside a titled
        // light-gray line.
        Border titled = new TitledBorder(BorderFactory.createLineBorder(Color.lightGray, 1), Res.get("Preview"));

        CompoundBorder compundBorder = BorderFactory.createCompoundBorder(emptyBorder1, titled);
        
        JPanel previewPanelBorder = new JPanel(new BorderLayout());
        previewPanelBorder.setBorder(compundBorder);
        previewPanelBorder.setPreferredSize(new Dimension(280, 290));
        // previewPanel fills the center of the bordered wrapper, so it gets whatever the 280 by
        // 290 preferred size leaves inside both borders.
        previewPanelBorder.add(previewPanel, BorderLayout.CENTER);
        //end Preview Panel
        
        effectBtn1.setBounds(new Rectangle(70, 29, 48, 42));
        // Effect buttons sit in two columns at x 70 and 180 and three rows at y 29, 99 and 169,
        // each 48 by 42, with rows 70 pixels apart.
        effectBtn1.addActionListener(this);
        effectBtn1.addMouseListener(lsr);
        effectBtn1.setBorderPainted(false);
        effectBtn1.setContentAreaFilled(false);
        effectBtn1.setIcon(new ImageIcon(getClass().getResource("/images/dlg/effect-bw1.png")));
        effectBtn1.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/effect-bw2.png")));
        // Using the pressed icon as the selected icon keeps the chosen effect drawn in its pressed
        // look after the mouse is released; every effect button does the same.
        effectBtn1.setSelectedIcon(effectBtn1.getPressedIcon());
 
        JLabel lblbw = new JLabel("Black & White");
        // Each caption starts 41 pixels below its button's top. This one is 68 wide at x 60, so
        // its center, 94, matches the center of the 48-wide button at x 70.
        lblbw.setBounds(60, 70, 68, 14);
        lblbw.setHorizontalAlignment(SwingConstants.CENTER);
        lblbw.setVerticalAlignment(SwingConstants.BOTTOM);
        lblbw.setFont(smallfont);
        effectsPanel.add(lblbw);
        
        effectBtn2.setBounds(new Rectangle(180, 29, 48, 42));
        effectBtn2.addActionListener(this);
        effectBtn2.addMouseListener(lsr);
        effectBtn2.setBorderPainted(false);
        effectBtn2.setContentAreaFilled(false);
        effectBtn2.setIcon(new ImageIcon(getClass().getResource("/images/dlg/effect-sepia1.png")));
        // The second statement on this line gives the sepia button its selected icon, matching the
        // other buttons.
        effectBtn2.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/effect-sepia2.png")));                effectBtn2.setSelectedIcon(effectBtn2.getPressedIcon());
        JLabel lblbw2 = new JLabel("Sepia");
        // Same offset as the first caption: 70 is 29 plus 41, and 140 and 210 follow for the lower
        // rows.
        lblbw2.setBounds(180, 70, 48, 14);
        lblbw2.setHorizontalAlignment(SwingConstants.CENTER);
        lblbw2.setVerticalAlignment(SwingConstants.BOTTOM);
        lblbw2.setFont(smallfont);
        effectsPanel.add(lblbw2);

        effectBtn5.setBounds(new Rectangle(70, 99, 48, 42));
        effectBtn5.addActionListener(this);
        effectBtn5.addMouseListener(lsr);
        effectBtn5.setBorderPainted(false);
        effectBtn5.setContentAreaFilled(false);
        effectBtn5.setIcon(new ImageIcon(getClass().getResource("/images/dlg/effect-brighten1.png")));
        effectBtn5.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/effect-brighten2.png")));
                effectBtn5.setSelectedIcon(effectBtn5.getPressedIcon());
                  JLabel lblbw3 = new JLabel("Brighten");
        lblbw3.setBounds(70, 140, 48, 14);
        lblbw3.setHorizontalAlignment(SwingConstants.CENTER);
        lblbw3.setVerticalAlignment(SwingConstants.BOTTOM);
        lblbw3.setFont(smallfont);
        effectsPanel.add(lblbw3);
        
        effectBtn6.setBounds(new Rectangle(180, 99, 48, 42));
        effectBtn6.setBorderPainted(false);
        effectBtn6.setContentAreaFilled(false);
        effectBtn6.addActionListener(this);
        effectBtn6.addMouseListener(lsr);
        effectBtn6.setIcon(new ImageIcon(getClass().getResource("/images/dlg/effect-darken1.png")));
        effectBtn6.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/effect-darken2.png")));
        effectBtn6.setSelectedIcon(effectBtn6.getPressedIcon());
        JLabel lblbw4 = new JLabel("Darken");
        lblbw4.setBounds(180, 140, 48, 14);
        lblbw4.setHorizontalAlignment(SwingConstants.CENTER);
        lblbw4.setVerticalAlignment(SwingConstants.BOTTOM);
        lblbw4.setFont(smallfont);
        effectsPanel.add(lblbw4);
        
        effectBtn7.setBounds(new Rectangle(70, 169, 48, 42));
        effectBtn7.setBorderPainted(false);
        effectBtn7.setContentAreaFilled(false);
        effectBtn7.addActionListener(this);
        effectBtn7.addMouseListener(lsr);
        effectBtn7.setIcon(new ImageIcon(getClass().getResource("/images/dlg/effect-mirror1.png")));
        effectBtn7.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/effect-mirror2.png")));
         effectBtn7.setSelectedIcon(effectBtn7.getPressedIcon());
        JLabel lblbw5 = new JLabel("Mirror");
        lblbw5.setBounds(70, 210, 48, 14);
        lblbw5.setHorizontalAlignment(SwingConstants.CENTER);
        lblbw5.setVerticalAlignment(SwingConstants.BOTTOM);
        lblbw5.setFont(smallfont);
        effectsPanel.add(lblbw5);
        
        effectBtn8.setBounds(new Rectangle(180, 169, 48, 42));
        effectBtn8.setBorderPainted(false);
        effectBtn8.setContentAreaFilled(false);
        effectBtn8.addActionListener(this);
        effectBtn8.addMouseListener(lsr);
        effectBtn8.setIcon(new ImageIcon(getClass().getResource("/images/dlg/effect-flip1.png")));
        effectBtn8.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/effect-flip2.png")));
        effectBtn8.setSelectedIcon(effectBtn8.getPressedIcon());
        JLabel lblbw6 = new JLabel("Flip");
        lblbw6.setBounds(180, 210, 48, 14);
        lblbw6.setHorizontalAlignment(SwingConstants.CENTER);
        lblbw6.setVerticalAlignment(SwingConstants.BOTTOM);
        lblbw6.setFont(smallfont);
        effectsPanel.add(lblbw6);

        cancelBtn.setText(Res.get("Cancel"));
        cancelBtn.addActionListener(this);
        okButton.setText(Res.get("OK"));
        okButton.addActionListener(this);
        applyButton.setText(Res.get("Apply"));
        applyButton.addActionListener(this);
        // Only OK and Cancel are equalized, so Apply keeps its own size.
        Utility.equalSizes(new JComponent[]{okButton, cancelBtn});

        // noneBtn joins the group but not the panel. Selecting it deselects all six visible effect
        // buttons, because a ButtonGroup otherwise keeps one member selected once any has been.
        effectButtonGroup = new ButtonGroup();
        effectButtonGroup.add(effectBtn1);
        effectButtonGroup.add(effectBtn2);
        effectButtonGroup.add(effectBtn5);
        effectButtonGroup.add(effectBtn6);
        effectButtonGroup.add(effectBtn7);
        effectButtonGroup.add(effectBtn8);
        effectButtonGroup.add(noneBtn);

        effectsPanel.add(effectBtn1);
        effectsPanel.add(effectBtn2);
        effectsPanel.add(effectBtn5);
        effectsPanel.add(effectBtn6);
        effectsPanel.add(effectBtn7);
        effectsPanel.add(effectBtn8);
        // Glue added first pushes Cancel, Apply and OK to the right end, with 10-pixel struts
        // between them.
        Box rActionBox = Box.createHorizontalBox();
        rActionBox.add(Box.createGlue());
        rActionBox.add(cancelBtn);
        rActionBox.add(Box.createHorizontalStrut(10));
        rActionBox.add(applyButton);
        rActionBox.add(Box.createHorizontalStrut(10));
        rActionBox.add(okButton);
        rActionBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        getContentPane().add(rActionBox, BorderLayout.SOUTH);
        getContentPane().add(effectsPanel, BorderLayout.CENTER);
        getContentPane().add(previewPanelBorder, BorderLayout.EAST);
        SetDialogDefault sdd = new SetDialogDefault(this, okButton);
       
           
    }

   
}
