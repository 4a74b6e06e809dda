/*
 * Asks whether to save a dirty project, then offers two preview modes and opens the chosen one. A
 * Yes/No/Cancel prompt decides whether SaveAlbumAction runs first. An OK/Cancel dialog with two
 * grouped radio buttons then picks either the animated spread preview in AppBookPreviewPanel or a
 * high-resolution print preview of what the canvas currently shows. Before either preview, the
 * selection is cleared and the canvas re-rendered, so the saved page button image matches the
 * page.
 */
package com.gallarel.ui.actions;

import com.gallarel.book.AppBookPreviewPanel;
import com.gallarel.dlog.ViewHResImageDlg;
import com.gallarel.framework.AppCommander;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.Page;
import com.gallarel.model.ProjectComponent;
import com.gallarel.util.Res;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class AppBookPreviewAction extends BookPreviewAction {

    protected void doBookPreview(CoverOption coverOption) {
        MainDialog mainDialog = Builder.mainDialog;
        AppCommander commander = mainDialog.getCommander();
        // Starts as JOptionPane.NO_OPTION (1), so a clean project skips both the prompt and the
        // save. Closing the prompt without a button gives -1, which takes the same path as No.
        int choice = 1;
        if ( commander.projectDirty) {
            choice = JOptionPane.showConfirmDialog( mainDialog.getFrame(),
                    com.gallarel.util.Res.get( "SaveBeforePreview"),
                    commander.projectFile.getName(),
                    JOptionPane.YES_NO_CANCEL_OPTION);
        }

        // if cancel clicked, return
        if ( choice == 2) {

            // do nothing here
        }

        else {
            // if yes selected, save current project version
            if ( choice == 0) {
                SaveAlbumAction action = (SaveAlbumAction) ActionFactory.getAction( SaveAlbumAction.class);
                action.doAction();
            }

            //  ask if previewing spreads or 1 page at time
            JRadioButton spreadsButton = new JRadioButton("Preview layouts as page spreads");
            JRadioButton printsButton = new JRadioButton("Preview print-quality pages", true);

            // The ButtonGroup makes the two buttons mutually exclusive; printsButton starts
            // selected, so pressing OK without a change opens the print preview.
            ButtonGroup group = new ButtonGroup();
            group.add( spreadsButton);
            group.add( printsButton);

            JPanel choicesPanel = new JPanel();
            choicesPanel.setLayout( new BoxLayout( choicesPanel, BoxLayout.Y_AXIS));
            choicesPanel.add( new JLabel( "Choose how you would like to preview your directory:"));
            choicesPanel.add( Box.createVerticalStrut( 10));
            choicesPanel.add( spreadsButton);
            choicesPanel.add( printsButton);

            int response = JOptionPane.showConfirmDialog( Builder.mainDialog.getFrame(),
                    choicesPanel, null, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

            // iff they hit OK

            if ( response == JOptionPane.OK_OPTION) {

                // deselect, re-render and save the page button image
                Builder.mainDialog.getCanvas().setSelectedObject( null);
                Builder.mainDialog.setToolbarsForSelection();
                Builder.mainDialog.getCanvas().render();
                Builder.mainDialog.getPageTable().savePageButtonImage();

                if ( spreadsButton.isSelected()) {
                    AppBookPreviewPanel appBookPreviewPanel = new AppBookPreviewPanel();
                    // Only CoverOption.NONPHOTOCOVER sets the non-photo flag; any other option
                    // passes false.
                    appBookPreviewPanel.setNonPhotoCover( coverOption == CoverOption.NONPHOTOCOVER);
                    appBookPreviewPanel.showPopupAnimation.start();
                }

                // if prints
                else {

                    // get the current object in the Canvas
                    ProjectComponent target = mainDialog.getCanvas().getCurrentRendering();

                    // Create print preview window and set it visible
                    ViewHResImageDlg previewDialog
                            = new ViewHResImageDlg( mainDialog.getFrame(), (Page) target);

                    // The current rendering was cast to Page above, so this branch expects the
                    // canvas to be showing a page; any other ProjectComponent type throws
                    // ClassCastException before this line.
                    previewDialog.setVisible( true);

                    // clean up and dispose
                    previewDialog.cleanUp();
                    previewDialog.dispose();
                }
            }
        }
    }
}
