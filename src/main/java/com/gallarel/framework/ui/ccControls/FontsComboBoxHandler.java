package com.gallarel.framework.ui.ccControls;

import com.gallarel.util.FontsCallback;
import com.gallarel.util.Utility;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * Gives the font combos of the control panel the names of the usable installed fonts. The font
 * scan runs in the background; when it ends, every registered combo is filled again, keeping its
 * selection and without firing its listeners. Each combo has a model of its own.
 */
public class FontsComboBoxHandler implements FontsCallback {

    private static FontsComboBoxHandler instance;

    private final List<JComboBox> combos = new ArrayList<JComboBox>();

    /**
     * Synchronized so only one handler is made and the font scan starts once; the scan reports
     * back through fontsAreReady.
     */
    public static synchronized FontsComboBoxHandler getInstance() {
        if (instance == null) {
            instance = new FontsComboBoxHandler();
            Utility.getFonts(instance);
        }
        return instance;
    }

    /** A new model with the fonts known so far (none while the scan runs). */
    public ComboBoxModel<String> getFontsModel() {
        String[] fonts = Utility.getOKFontsArray();
        return new DefaultComboBoxModel<String>(fonts == null ? new String[0] : fonts);
    }

    /** Registers the combo to be filled when the font scan ends. */
    public synchronized void addComboBox(JComboBox combo) {
        combos.add(combo);
    }

    /** Fills every registered combo with the scanned fonts, on the event thread. */
    public void fontsAreReady() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                List<JComboBox> targets;
                synchronized (FontsComboBoxHandler.this) {
                    // Copied under the lock so addComboBox on another thread cannot change the
                    // list while it is walked.
                    targets = new ArrayList<JComboBox>(combos);
                }
                for (JComboBox combo : targets) {
                    // Listeners are taken off while the model is swapped and the selection
                    // restored, so neither step reaches them as a user choice.
                    ActionListener[] listeners = combo.getActionListeners();
                    for (ActionListener l : listeners) {
                        combo.removeActionListener(l);
                    }
                    Object selected = combo.getSelectedItem();
                    combo.setModel(getFontsModel());
                    combo.setSelectedItem(selected);
                    for (ActionListener l : listeners) {
                        combo.addActionListener(l);
                    }
                }
            }
        });
    }
}
