/*
 * Builds the control center's layouts panel: an add button above a scrolling list of layouts in a
 * 194 by 470 panel, placed with absolute coordinates. The button, scroll pane and list are
 * inherited fields, and both listeners get this panel so they can reach them.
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
	/**
	 * Builds the panel's components
	 */
	@Override
    protected void jbInit()
	{
		// With no layout manager, each child gets an explicit setBounds below.
		setLayout(null);
		setOpaque(false);

		// setup the addbox button
		addBox = LookAndFeel.getInstance().createButton(Res.get("mixpanel.layouts.button.photobox"));
		addBox.setFont(new Font("SansSerif", Font.PLAIN, 11));
		addBox.setMargin(new Insets(0, 0, 0, 0));
		addBox.setBounds(1, 2, 192, 30);
		addBox.addActionListener(new LayoutsAddTemplateListener(CCLayouts.this));
		
		// setup the thumbnail scroll pane
		scrollPane.setBorder(null);
		Dimension pagePreferedSize = new Dimension(194, 470);
		setPreferredSize(pagePreferedSize);
		setSize(pagePreferedSize);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		// The pane starts at y 37, five pixels below the button (2 + 30 = 32), and ends at 37 +
		// 432 = 469, inside the 470 panel height.
		scrollPane.setBounds(new Rectangle(1, 37, 192, 432));

		// initialize the layout list
		layoutList = new LayoutsFileList(CCLayouts.this);
		layoutList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		layoutList.setFocusable(false);
		((DefaultListCellRenderer)layoutList.getCellRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		layoutList.addListSelectionListener(new LayoutsSelectionListener(CCLayouts.this));
		
		// add all components to the panel
		add(addBox);
		add(scrollPane);
		
		// Add the layout in the scroll pane
		scrollPane.getViewport().add(layoutList);
	}
}
