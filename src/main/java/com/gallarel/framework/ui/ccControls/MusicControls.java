/*
 * Edits the sound of the page on the canvas: background music stored on the page's parent
 * component, and narration stored on the page itself. setCurrentPage reads those properties into
 * the buttons, check boxes and name fields. actionPerformed writes button and check box changes
 * back as properties, marks the album dirty and calls setCurrentPage again so the controls match
 * the new state. Picking a sound copies the file into the album's object folder and stores the
 * copy's file name plus a display name. Events from other sources fall through to the shared base
 * handler.
 */
package com.gallarel.framework.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.UsableFileFilter;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * The music section: background music of the section shown ("music", "musicName", "musicLoop",
 * "musicMute" on the section) and narration of the page shown ("narration", "narrationName",
 * "narrationFade", "narrationMute" on the page). The sound files are copied into the album.
 */
public class MusicControls extends ObjectControls {

    /**
     * Extensions accepted by the sound file filter in chooseSound.
     */
    static final String[] AUDIO_TYPES = {"mp3", "wav", "aif", "aiff", "au", "m4a"};

    public JButton addMusicBtn = new JButton();
    public JButton removeMusicBtn = new JButton();
    public JButton addNarrBtn = new JButton();
    public JButton removeNarrBtn = new JButton();
    public JCheckBox loopCheckBox = new JCheckBox();
    public JCheckBox muteCheckBox = new JCheckBox();
    public JCheckBox fadeNarrCheckBox = new JCheckBox();
    public JCheckBox muteNarrCheckBox = new JCheckBox();
    public JTextField musicName = new JTextField();
    public JTextField narrName = new JTextField();

    public MusicControls() {
        // The name fields only show the stored names; they change through the add and remove
        // buttons.
        musicName.setEditable(false);
        narrName.setEditable(false);
        jbInit();
    }

    /** The component holding the music: the section of the page. */
    private ProjectComponent getMusicOwner() {
        // Music belongs to the page's parent; a page without a parent keeps it itself, and no page
        // gives null.
        return currPage == null || currPage.getParent() == null ? currPage : currPage.getParent();
    }

    /** Shows the music of the section and the narration of the page. */
    public void setCurrentPage(ProjectComponent page) {
        // The base drops a selection from another page, but its page-control list is empty here,
        // so this method does all the enabling itself.
        super.setCurrentPage(page);
        ProjectComponent owner = getMusicOwner();
        // A sound counts as present when its file property is set; the name and flags are read
        // only in that case.
        boolean music = owner != null && owner.getPropertyValue("music") != null;
        boolean narration = page != null && page.getPropertyValue("narration") != null;
        // A locked or missing page disables every button and box.
        boolean open = page != null && !page.isLocked();
        addMusicBtn.setEnabled(open);
        addNarrBtn.setEnabled(open);
        removeMusicBtn.setEnabled(open && music);
        loopCheckBox.setEnabled(open && music);
        muteCheckBox.setEnabled(open && music);
        removeNarrBtn.setEnabled(open && narration);
        fadeNarrCheckBox.setEnabled(open && narration);
        muteNarrCheckBox.setEnabled(open && narration);
        // Without a sound the name is blank and the boxes are unchecked.
        musicName.setText(music ? owner.getPropertyValue("musicName") : "");
        narrName.setText(narration ? page.getPropertyValue("narrationName") : "");
        loopCheckBox.setSelected(music && owner.getPropertyValueBoolean("musicLoop"));
        muteCheckBox.setSelected(music && owner.getPropertyValueBoolean("musicMute"));
        fadeNarrCheckBox.setSelected(narration && page.getPropertyValueBoolean("narrationFade"));
        muteNarrCheckBox.setSelected(narration && page.getPropertyValueBoolean("narrationMute"));
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        ProjectComponent owner = getMusicOwner();
        // With no page shown, no event is handled, not even the base ones.
        if (currPage == null) {
            return;
        }
        if (src == addMusicBtn) {
            chooseSound(owner, "music");
        } else if (src == addNarrBtn) {
            chooseSound(currPage, "narration");
        } else if (src == removeMusicBtn) {
            // All four keys go together so no stale name or flag remains after removal.
            owner.removeProperty("music");
            owner.removeProperty("musicName");
            owner.removeProperty("musicLoop");
            owner.removeProperty("musicMute");
        } else if (src == removeNarrBtn) {
            currPage.removeProperty("narration");
            currPage.removeProperty("narrationName");
            currPage.removeProperty("narrationFade");
            currPage.removeProperty("narrationMute");
        } else if (src == loopCheckBox) {
            owner.setPropertyValueBoolean("musicLoop", loopCheckBox.isSelected());
        } else if (src == muteCheckBox) {
            owner.setPropertyValueBoolean("musicMute", muteCheckBox.isSelected());
        } else if (src == fadeNarrCheckBox) {
            currPage.setPropertyValueBoolean("narrationFade", fadeNarrCheckBox.isSelected());
        } else if (src == muteNarrCheckBox) {
            currPage.setPropertyValueBoolean("narrationMute", muteNarrCheckBox.isSelected());
        } else {
            // Other sources go to the base and return before the dirty mark and refresh below.
            super.actionPerformed(e);
            return;
        }
        // Every handled action marks the album dirty, then setCurrentPage reloads the controls so
        // enabling follows the change; for example, the remove button turns off after a removal.
        Builder.mainDialog.setProjectDirty();
        setCurrentPage(currPage);
    }

    /** Lets the user pick a sound file and copies it into the album under the key. */
    private void chooseSound(ProjectComponent owner, String key) {
        // The chooser starts in the current folder kept in the preferences.
        JFileChooser chooser = new JFileChooser(Prefs.getInstance().currDir);
        chooser.setFileFilter(new UsableFileFilter(AUDIO_TYPES));
        // Cancel or closing the dialog stores nothing.
        if (chooser.showOpenDialog(Builder.mainDialog.getFrame()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        Project project = ProjectUtils.getCurrentProject(owner);
        try {
            // The copy in the album's object folder is what gets stored; if copying fails the
            // error is reported and the keys stay as they were.
            File copy = project.projUtils.copyToObjectFolder(file);
            owner.setPropertyValue(key, copy.getName());
            // The display name is the picked file's name without its extension, e.g. "Waltz.mp3"
            // gives "Waltz" under musicName or narrationName.
            owner.setPropertyValue(key + "Name", FileUtils.getFileNameExtensionRemoved(file.getName()));
        } catch (Exception ex) {
            ErrorHandler.handleError(ex);
        }
    }
}
