/*
 * Customizes the inherited matte dialog so the matte width is fixed at 3 and the color comes from
 * a named palette instead of the inherited swatch and color button. jbInit injects the
 * customColors resource, hides the size controls, and builds a popup menu with one item per
 * palette entry, plus an icon-only button. Each menu item reports to actionPerformed with the
 * command "Color". actionPerformed looks the item's text up in the same resource string and stores
 * the resulting color in matteColor.
 */
package com.gallarel.dlog;

import com.gallarel.model.ImageObject;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.fuse.ResourceInjector;

public class AppMattePropertiesDialog extends MattePropertiesDialog implements ActionListener {
    JButton colorButton;
    JPopupMenu colorMenu;

    /**
     * Palette definition, split into entries on "|". Each entry, converted by Utility.toArray,
     * holds red, green and blue at indices 0 to 2 and the display name at index 3.
     */
    @InjectedResource(key = "CustomColorPanel.customColors")
    private String customColors;

    public AppMattePropertiesDialog(JFrame frame) {
        super(frame);
    }

    public AppMattePropertiesDialog(JFrame frame, ImageObject imageObj) {
        super(frame, imageObj);
    }

    @Override
    protected void jbInit() {
        // Fills customColors before the tokenizer below reads it; actionPerformed parses the same
        // string later.
        ResourceInjector.get().inject(this);
        super.jbInit();
        sizeLbl.setVisible(false);
        borderSlider.setValue(3);
        borderSlider.setVisible(false);
        // getLocation returns a copy, so edits to loc only matter through setLocation. The label
        // moves up 20 pixels, and the button, placed at loc.y below, ends up 15 pixels above the
        // label's new position.
        Point loc = colorLbl.getLocation();
        loc.y -=20;
        colorLbl.setLocation(loc);
        loc.y -=15;
        colorSwatch.setVisible(false);
        colorBtn.setVisible(false);
        colorMenu = new JPopupMenu();
        StringTokenizer tok = new StringTokenizer(customColors, "|");
        while(tok.hasMoreTokens()) {
            String token = tok.nextToken();
            String[] components = Utility.toArray(token);
            String name = components[3];
            JMenuItem item = new JMenuItem(name);
            // A missing chip image is tolerated; the item then shows only its name.
            URL imgURL = getClass().getResource("/images/ccControls/chip_" + name + ".gif");
            if(imgURL != null) {
                item.setIcon(new ImageIcon(imgURL));
            }
            item.addActionListener(this);
            item.setActionCommand("Color");
            colorMenu.add(item);
        }
        // Takes the place of the hidden colorBtn. Zero margin, no border, no fill and no opacity
        // leave only the icon visible. It gets no action listener here, only the mouse listener
        // built with this dialog.
        colorButton = new MatteColorButton(this, new ImageIcon(getClass().getResource("/images/ccControls/ChooseColor.png")));
        colorButton.setMargin(new Insets(0, 0, 0, 0));
        colorButton.setBorderPainted(false);
        colorButton.setOpaque(false);
        colorButton.setActionCommand("Color");
        colorButton.setContentAreaFilled(false);
        colorButton.setFocusable(false);
        colorButton.setFocusPainted(false);
        colorButton.addMouseListener(new MattePopupMouseListener(this));
        colorButton.setBounds(92, loc.y, 60, 42);
        mattePropertiesPanel.add(colorButton, null);
    }

      public void setMatteWidth(int width){
          
          matteWidth = 3; // just 3 regardless of width
          // Keeps the hidden slider in step with the fixed width.
          borderSlider.setValue(matteWidth);
      }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        if (cmd.equals("Color")) {
            JMenuItem source = (JMenuItem) (e.getSource());
            String selectedColorName = source.getText();

            Color selectedColor = null;
            // Re-parses the palette to map the menu item's text back to RGB values; with duplicate
            // names the first matching entry wins because of the break.
            StringTokenizer tok = new StringTokenizer(customColors, "|");
            while(tok.hasMoreTokens()) {
                String token = tok.nextToken();
                String[] components = Utility.toArray(token);
                if(selectedColorName.contentEquals(components[3])) {
                    selectedColor = new Color(Integer.parseInt(components[0]), Integer.parseInt(components[1]), Integer.parseInt(components[2]));
                    break;
                }
            }

            // Falls back to yellow when no entry name matches the clicked item's text.
            if (selectedColor == null) {
                selectedColor = Color.YELLOW;
            }
            if (selectedColor.getRGB() != 0) {
                matteColor = new Color(selectedColor.getRGB());
                colorButton.setForeground(matteColor);
                repaint();
            }
        }
    }

}
