/*
 * Runs the album's preview, spell check and error check, and shows size figures for the current
 * album. setCurrentPage enables the buttons only while a page is shown. It also fills the labels
 * from the project folder, the object folder, the maximum print size and a recursive page count.
 * With no page, or a project without a project file, every label is blanked.
 */
package com.gallarel.framework.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.Page;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.PreviewAction;
import com.gallarel.ui.actions.SpellCheckAction;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The check-album section: preview, spell check and error check of the album, and the sizes of
 * the album folder and of its outputs.
 */
public class CheckAlbumControls extends ObjectControls {

    public JButton previewBtn = new JButton();
    public JButton spellBtn = new JButton();
    public JButton checkBtn = new JButton();
    public JLabel workingSizeLbl = new JLabel();
    public JLabel digitalSizeLbl = new JLabel();
    public JLabel digitalSizeDVDLbl = new JLabel();
    public JLabel videoSizeLbl = new JLabel();
    public JLabel bookSizeLbl = new JLabel();
    public JLabel bookPagesLbl = new JLabel();

    public CheckAlbumControls() {
        jbInit();
    }

    protected JComponent[] getPageControls() {
        return new JComponent[] {previewBtn, spellBtn, checkBtn};
    }

    /**
     * Sources other than the three check buttons go to the base class handler.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == previewBtn) {
            ActionFactory.getAction(PreviewAction.class).doAction();
        } else if (e.getSource() == spellBtn) {
            ActionFactory.getAction(SpellCheckAction.class).doAction();
        } else if (e.getSource() == checkBtn) {
            Builder.mainDialog.getCommander().doAnalyzeProject();
        } else {
            super.actionPerformed(e);
        }
    }

    /** Enables the checks while a page of an album is shown, and shows the album's sizes. */
    public void setCurrentPage(ProjectComponent page) {
        currPage = page;
        setEnabled(getPageControls(), page != null);
        Project project = page == null ? null : ProjectUtils.getCurrentProject(page);
        if (project == null || project.getProjectFile() == null) {
            for (JLabel l : new JLabel[] {workingSizeLbl, digitalSizeLbl, digitalSizeDVDLbl, videoSizeLbl,
                    bookSizeLbl, bookPagesLbl}) {
                l.setText("");
            }
            return;
        }
        // If the project file is a plain file, only its own length is shown here.
        workingSizeLbl.setText(megabytes(folderSize(project.getProjectFile())));
        // The digital, DVD and video labels all show this same object-folder size.
        String objects = megabytes(folderSize(new File(project.projUtils.getProjectObjectFolder())));
        digitalSizeLbl.setText(objects);
        digitalSizeDVDLbl.setText(objects);
        videoSizeLbl.setText(objects);
        Dimension print = ProjectDefines.getMaxPrintSize();
        // Print pixels are divided by 300 to get inches, so a 3600 x 2700 maximum print size reads
        // as 12 x 9.
        bookSizeLbl.setText(Utility.format(Res.get("CheckAlbum.sizeInches"),
                new Float(print.width / 300f), new Float(print.height / 300f)));
        bookPagesLbl.setText(String.valueOf(countPages(project)));
    }

    private static String megabytes(long bytes) {
        // Divides by 1048576, so 5242880 bytes is passed to the format as 5.0.
        return Utility.format(Res.get("CheckAlbum.sizeMB"), new Double(bytes / 1048576.0));
    }

    /**
     * A plain file gives its length, and a folder gives the sum of everything below it. When
     * listFiles returns null, for example for a missing path, the result is 0.
     */
    private static long folderSize(File f) {
        if (f.isFile()) {
            return f.length();
        }
        long size = 0;
        File[] files = f.listFiles();
        if (files != null) {
            for (File child : files) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static int countPages(ProjectComponent pc) {
        // Only Page instances count, at any depth of subcomponents.
        int count = pc instanceof Page ? 1 : 0;
        for (ProjectComponent child : pc.getSubComponents()) {
            count += countPages(child);
        }
        return count;
    }
}
