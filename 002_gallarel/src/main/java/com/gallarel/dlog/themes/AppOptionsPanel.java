/*
 * Lays out the flow options by hand with absolute bounds: two mutually exclusive choices, each
 * above an HTML explanation, plus a fill-in checkbox created hidden and disabled. flowPicturesCB
 * and fillInFromStartCB are inherited and only configured here, while the no-flow button and both
 * explanation panes exist only inside jbInit. The no-flow choice starts selected.
 */
package com.gallarel.dlog.themes;

import com.gallarel.util.Res;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.ButtonGroup;
import javax.swing.JEditorPane;
import javax.swing.JRadioButton;

public class AppOptionsPanel extends OptionsPanel
{
   protected void jbInit()
   {
      setLayout(null);
      // Every font below keeps this font's name and size, bold for options and plain for
      // explanations.
      Font fnt = flowPicturesCB.getFont();
      JRadioButton numberNo = new JRadioButton();
      numberNo.setText(Res.get("Mix_NoFlowOption"));
      numberNo.setBounds(35, 50, 300, 20);
      numberNo.setRequestFocusEnabled(false);
      numberNo.setFocusable(false);
      numberNo.setFont(new Font(fnt.getName(), Font.BOLD, fnt.getSize()));
      numberNo.setSelected(true);
      numberNo.addActionListener(new FillInToggleListener(this));
      JEditorPane numberNoMsg = new JEditorPane();
      // Non-opaque and non-editable, the pane reads like a label over the panel background.
      numberNoMsg.setOpaque(false);
      numberNoMsg.setEditable(false);
      numberNoMsg.setContentType("text/html");
      numberNoMsg.setText(Res.get("Mix_NoFlowExplain"));
      numberNoMsg.setBounds(new Rectangle(60, 75, 300, 60));
      numberNoMsg.setFont(new Font(fnt.getName(), Font.PLAIN, fnt.getSize()));
      flowPicturesCB.setText(Res.get("Mix_FlowOption"));
      // y = 50+9+55 = 114; its explanation sits 25 pixels lower at 139.
      flowPicturesCB.setBounds(35, (50+9+55), 250, 20);
      flowPicturesCB.setRequestFocusEnabled(false);
      flowPicturesCB.setFocusable(false);
      flowPicturesCB.setFont(new Font(fnt.getName(), Font.BOLD, fnt.getSize()));
      flowPicturesCB.addActionListener(new FillInStateListener(this));
      JEditorPane flowPicturesMsg = new JEditorPane();
      flowPicturesMsg.setOpaque(false);
      flowPicturesMsg.setEditable(false);
      flowPicturesMsg.setContentType("text/html");
      flowPicturesMsg.setText(Res.get("Mix_FlowExplain"));
      flowPicturesMsg.setBounds(new Rectangle(60, (50+9+55+25), 300, 40));
      flowPicturesMsg.setFont(new Font(fnt.getName(), Font.PLAIN, fnt.getSize()));
      fillInFromStartCB.setText(Res.get("Mix_FillInBlueBoxes"));
      fillInFromStartCB.setBounds(60, 180, 360, 20);
      fillInFromStartCB.setFocusable(false);
      fillInFromStartCB.setVisible(false);
      fillInFromStartCB.setEnabled(false);
      // the two flow options are mutually exclusive
      ButtonGroup bg = new ButtonGroup();
      bg.add(flowPicturesCB);
      bg.add(numberNo);
      add(flowPicturesCB);
      add(flowPicturesMsg);
      add(numberNo);
      add(numberNoMsg);
      add(fillInFromStartCB);
   }
}
