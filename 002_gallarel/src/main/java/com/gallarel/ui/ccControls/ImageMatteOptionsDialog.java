/*
 * Builds the options area of an image dialog that lets the user pick a matte color from a popup
 * menu. The menu has one item for each entry in the editor's customColors string, labelled with
 * the entry's fourth field and given a chip icon when one is found on the classpath. Pressing the
 * color button opens the menu through MatteColorPopupListener, and choosing an item goes to
 * MatteColorMenuListener, which replaces matteColor. MatteColorButton paints a swatch of that
 * color over its icon.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.dlog.ImageOptionsDialog;
import com.gallarel.model.ImageObject;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

final class ImageMatteOptionsDialog extends ImageOptionsDialog 
{
 	  JButton colorButton;
 	/**
 	 * Holds the current matte choice: it starts from the image's matte object, is replaced by the
 	 * menu listener and is read each time the button paints.
 	 */
 	Color matteColor;
  final CCImageEdit imageEdit;
  private ImageObject image;

  ImageMatteOptionsDialog(CCImageEdit i, JFrame parent, ImageObject rectangle, ImageObject image)
  {
    // The dialog's own object is the rectangle argument, while the starting matte color comes from
    // the separate image argument.
    super(parent, rectangle);
    this.imageEdit = i;
    this.image = image; 
    matteColor = image.matteObject.getMatteColor();
  }

  protected final JPanel getOptionsPanel()
  {
		JPanel optionsPanel = new JPanel();
		optionsPanel.setLayout(null);

    JLabel label = new JLabel();
    label.setText(Res.get("MatColorLbl"));
    label.setBounds(10, 15, 55, 16);

    JPopupMenu colorMenu = new JPopupMenu();

    MatteColorMenuListener colorMenuListener = new MatteColorMenuListener(this);
    
   	// Entries in customColors are separated by '|'; each is split with Utility.toArray, and its
   	// fourth field (index 3) names the color, so an entry with fewer than four fields throws.
   	StringTokenizer colorTokenizer = new StringTokenizer(imageEdit.customColors, "|");

    String color;
    String colorToks[];
    String colorName;
    JMenuItem menuItem;
    String imageName;
    URL imageURL;
    while (colorTokenizer.hasMoreTokens())
    {
    	color = colorTokenizer.nextToken();
    	colorToks = Utility.toArray(color);
    	colorName = colorToks[3];

    	menuItem = new JMenuItem(colorName);

    	// The icon path is built from the color name; getResource returns null for a missing file,
    	// and the item then simply has no icon.
    	imageName = "/images/ccControls/chip_" + colorName + ".gif";
    	imageURL = this.getClass().getResource(imageName);
    	if (imageURL != null)
    		menuItem.setIcon(new ImageIcon(imageURL));

			// All items share one listener and the command "Color", which the listener checks
			// before it acts.
			menuItem.addActionListener(colorMenuListener);
			menuItem.setActionCommand("Color");

    	colorMenu.add(menuItem);
		}

  	// The button icon must be present on the classpath, because its URL goes to ImageIcon without
  	// a null check.
  	colorButton = new MatteColorButton(this, new ImageIcon(this.getClass().getResource("/images/ccControls/ChooseColor.png")));

    // With no margin, border, fill or focus painting, only the icon and the swatch that
    // MatteColorButton draws over it are visible.
    colorButton.setMargin(new Insets(0, 0, 0, 0));
    colorButton.setBorderPainted(false);
    colorButton.setOpaque(false);

    colorButton.setActionCommand("Color");
    colorButton.setContentAreaFilled(false);
    colorButton.setFocusable(false);
    colorButton.setFocusPainted(false);
    // The menu opens on mouse press rather than through an action listener, so the popup appears
    // at the point of the press.
    colorButton.addMouseListener(new MatteColorPopupListener(this,colorMenu));
    colorButton.setBounds(90, 0, 60, 42);

    // With a null layout the label and button rely on their fixed bounds; a height of 42 matches
    // the button's height.
    Dimension dim = new Dimension(imageOptionsPanel.getPreferredSize().width - 20, 42);
    optionsPanel.setSize(dim);  
    optionsPanel.setPreferredSize(dim);
		optionsPanel.add(label);
    optionsPanel.add(colorButton, null);
    return optionsPanel;
  }
}
