/*
 * Builds a panel with absolute positioning: a button labelled from the
 * "mixpanel.layouts.button.photobox" resource sits above a scrolling single-selection list. The
 * button and the list each pass their events to a listener object that receives this panel.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.ui.ccControls.LayoutControls;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.util.Res;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class CCLayouts extends LayoutControls
{
   protected void jbInit()
   {
      // With a null layout, every child needs explicit bounds. The button covers y 2 to 32 and the
      // scroll pane covers y 37 to 469, so both fit inside the 194 by 470 size set below.
      this.setLayout(null);
      this.setOpaque(false);
      
      // 'Add Photo Box'
      addBox = LookAndFeel.getInstance().createButton(Res.get("mixpanel.layouts.button.photobox"));
      addBox.setFont(new Font("SansSerif", Font.PLAIN, 11));
      addBox.setMargin(new Insets(0, 0, 0, 0));
      addBox.setBounds(1, 2, 192, 30);
      addBox.addActionListener(new LayoutsTemplateListener(this));
      
      scrollPane.setBorder(null);
      Dimension size = new Dimension(194, 470);
      this.setPreferredSize(size);
      this.setSize(size);
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      scrollPane.setBounds(new Rectangle(1, 37, 192, 432));
      layoutList = new LayoutsFileToolTipList(this);
      layoutList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      layoutList.setFocusable(false);
      ((DefaultListCellRenderer) layoutList.getCellRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
      layoutList.addListSelectionListener(new LayoutsSelectionListener(this));
      this.add(addBox);
      
      this.add(scrollPane);
      // The list becomes the viewport's view, so it scrolls vertically inside the 432-pixel-high
      // pane, which always shows its vertical bar and never a horizontal one.
      scrollPane.getViewport().add(layoutList);
   }
}
