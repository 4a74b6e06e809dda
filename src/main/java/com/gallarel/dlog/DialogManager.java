/*
 * Declares one factory method per dialog the program opens, so callers get their dialogs from a
 * single implementation instead of constructing them. Overloads of the same dialog differ by owner
 * (a Frame or a JDialog) or by how much initial state is passed, such as title, font, colour or
 * gradient. Only the print wizard has a body here; every other method must be supplied by the
 * implementing class.
 */
package com.gallarel.dlog;

import com.gallarel.framework.ui.AboutBox;
import com.gallarel.model.CalendarObject;
import com.gallarel.model.ImageObject;
import com.gallarel.model.Project;
import com.gallarel.model.image.ImageEffects;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.apache.batik.ext.awt.MultipleGradientPaint;

/**
 * The dialogs the frame hands out through getDialogManager(); DialogFactory fills every slot.
 */
public interface DialogManager {

	ThumbnailChooser getThumbnailChooserDialog(Frame owner, String title, boolean modal, boolean onlySelectSingle);

	ThumbnailChooser getThumbnailChooserDialog(Frame owner, boolean modal);

	/**
	 * The same chooser, owned by another dialog instead of a frame.
	 */
	ThumbnailChooser getThumbnailChooserDialog(JDialog owner, String title, boolean modal);

	ThumbnailChooser getThumbnailChooserDialog(JDialog owner, boolean modal);

	FindReplaceDlog getFindReplaceDialog(Frame parent);

	StyleDialog getStyleDialog(Frame parent, Project project);

	StyleDialog getStyleDialog(Frame parent, String title, Project project);

	StyleDialog getStyleDialog(Frame parent, String title, Font font, Color color, int panelCount, Project project);

	ShowPictureDlg getShowPictureDlg(Frame parent, String title, String imageName);

	ShowPictureDlg getShowPictureDlg(Frame parent, String title, String imageName, String documentationLink);

	/**
	 * The no-argument form leaves the owner and title to the implementation.
	 */
	AlbumPropertiesDialog getAlbumPropertiesDialog();

	AlbumPropertiesDialog getAlbumPropertiesDialog(Frame parent, String title, boolean modal);

	AboutBox getAboutBox();

	LinkEditorDialog getLinkEditorDialog(Frame parent, Project journal, int displayCards);

	NewAlbumDialog getNewAlbumDialog(Frame parent, Map projectVariations);

	ChangeProjectSizeDlg getChangeProjectSizeDlg(Frame parent, Project project, Map projectVariations);

	MMColorChooser getColorChooserDialog(Component c, String title, Color initialColor, String propertyKey);

	PhotoEffectsDialog getPhotoEffectsDialog(Frame f, ImageObject io, ImageEffects eff);

	MattePropertiesDialog getMattePropertiesDialog(JFrame f, ImageObject io);

	/**
	 * A chooser that starts from a gradient rather than a plain colour.
	 */
	MMColorChooser getColorChooserDialog(Component c, String title, MultipleGradientPaint initialMgp, String name);

	/**
	 * Takes both a colour and a gradient; applyToShadow is handed on to the chooser.
	 */
	MMColorChooser getColorChooserDialog(Component c, String title, Color initialColor,
			MultipleGradientPaint mgp, String propertyKey, boolean applyToShadow);

	VideoRateDialog getVideoRateDialog();

	VideoRateDialog getVideoRateDialog(Frame parent, String title);

	CalendarDialog getCalendarDialog(Frame parent, CalendarObject calendar);

	/**
	 * Home printing wizard; only one factory overrides it, so the plain dialog is the default.
	 */
	default PrintWizardDialog getPrintWizardDialog(Frame owner) {
		// Builds a new dialog on each call; nothing is cached.
		return new PrintWizardDialog(owner);
	}
}
