/*
 * Trims the inherited preferences dialog. jbInit drops the captions and shadow tabs and hides the
 * crop option. setupFontPanel hides the color and underline controls, limits the font list to the
 * names in the SB_AllowedFonts resource, and adds an "Edit Text on Add" checkbox. savePreferences
 * writes that checkbox to the EditTextOnAdd preference after the inherited save.
 */
package com.gallarel.dlog;

import com.gallarel.model.TextObject;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class AppPrefsDialog extends PreferencesDialog {
    /**
     * Created in setupFontPanel, so savePreferences relies on that method having run first.
     */
    protected JCheckBox editOnAddOption;
    public AppPrefsDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
    }
    @Override
    protected void jbInit() {
        super.jbInit(); 
        prefTabPane.remove(captionsPanel);
        prefTabPane.remove(shadowPanel);
        showCropCheckBox.setVisible(false);
        showCropMsgArea.setVisible(false);
    }
   @Override
   public void setupFontPanel(){
       super.setupFontPanel();
       colorLbl.setVisible(false);
       colorPalette.setVisible(false);
       moreBtn.setVisible(false);
       underlineCheck.setVisible(false);
       // Listeners are detached while the list is rebuilt, so removing, adding and selecting items
       // fires no action events at them. The same listeners are reattached in their original order
       // afterwards.
       ActionListener[] actionListeners = fontCombo.getActionListeners();
        for (ActionListener al : actionListeners) {
            fontCombo.removeActionListener(al);
        }
        
        fontCombo.removeAllItems();
        String[] fontFamNames = Utility.toArray(Res.get("SB_AllowedFonts"));
        for (String familyName : fontFamNames) {
            fontCombo.addItem(familyName);
        }
        String lastFamilyName = null;
        if(Prefs.getInstance() != null){
           lastFamilyName = Prefs.getInstance().getProperty("fontName");
        }
        if (lastFamilyName != null) {
            // If the combo does not take the stored name, its selection stays where it was, and
            // the comparison below catches the mismatch.
            fontCombo.setSelectedItem(lastFamilyName);
            // If the stored name is not in the list, fall back to the default font
           if(!lastFamilyName.equals(fontCombo.getSelectedItem())){
                fontCombo.setSelectedItem(TextObject.DEFAULT_FONT.getFamily());
            } 
        } else {
            fontCombo.setSelectedItem(TextObject.DEFAULT_FONT.getFamily());

        }
        for (ActionListener al : actionListeners) {
            fontCombo.addActionListener(al);
        }
        editOnAddOption = new JCheckBox("Edit Text on Add");
        editOnAddOption.setBounds(75, 160, 160, 22);
        editOnAddOption.setFocusPainted(false);
        editOnAddOption.setOpaque(false);
        fontPanel.add(editOnAddOption);
        Prefs prefs;
        if((prefs = Prefs.getInstance()) != null){
            String option = prefs.getProperty("EditTextOnAdd");
            if(option !=null){
                // Boolean.valueOf yields true only for "true", ignoring case; with no stored value
                // the box keeps its unchecked default.
                editOnAddOption.setSelected(Boolean.valueOf(option));
            }
        }
   }
   @Override
   public void savePreferences(){    
       super.savePreferences();
       boolean editOnAdd = editOnAddOption.isSelected();
       Prefs prefs = Prefs.getInstance();
       // Stored as "true" or "false", the form setupFontPanel reads back.
       prefs.setProperty("EditTextOnAdd", String.valueOf(editOnAdd));
    }
}
