/*
 * Hands out dialogs behind the DialogManager interface through one shared instance created when
 * the class loads. Each method builds a new object on every call, with nothing cached, and passes
 * its arguments straight to a constructor, so callers get a distinct dialog each time. Most
 * methods build an App-prefixed implementation of the returned type; two color chooser overloads
 * and the calendar method construct the returned type itself.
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

public class DialogFactory implements DialogManager {

	/**
	 * Created once when the class loads; nothing here reassigns it, so getInstance returns the
	 * same object every time.
	 */
	private static DialogFactory instance = new DialogFactory();
	
	public static DialogFactory getInstance() {
		return instance;
	}

    @Override
	public ThumbnailChooser getThumbnailChooserDialog(Frame owner, String title, boolean modal,
			boolean onlySelectSingle) {
        // Only this overload passes the single-selection flag; the other three thumbnail chooser
        // overloads pass just an owner, an optional title and modality.
        return new AppThumbnailChooser(owner,title,modal,onlySelectSingle);
	}
    
    @Override
	public ThumbnailChooser getThumbnailChooserDialog(Frame owner, boolean modal) {
        return new AppThumbnailChooser(owner,modal);
	}

    @Override
	public ThumbnailChooser getThumbnailChooserDialog(JDialog owner, String title, boolean modal) {
        return new AppThumbnailChooser(owner,title,modal);
	}
    
    @Override
	public ThumbnailChooser getThumbnailChooserDialog(JDialog owner, boolean modal) {
        return new AppThumbnailChooser(owner,modal);
	}

    @Override
	public FindReplaceDlog getFindReplaceDialog(Frame parent) {

		return new AppFindReplaceDlog(parent);
	}

    @Override
	public StyleDialog getStyleDialog(Frame parent, Project project) {
		return new AppStyleDialog(parent, project);
	}

    @Override
	public StyleDialog getStyleDialog(Frame parent, String title, Project project) {
		return new AppStyleDialog(parent,title,project);
	}

    @Override
	public StyleDialog getStyleDialog(Frame parent, String title, Font font, Color color, int panelCount, Project project) {
		// Fullest style overload: it passes an initial font, colour and panel count along with the
		// project, which the two shorter overloads omit.
		return new AppStyleDialog(parent,title,font,color,panelCount,project);
	}

    @Override
	public ShowPictureDlg getShowPictureDlg(Frame parent, String title, String imageName) {
		return new AppShowPictureDlg(parent, title, imageName);
	}

    @Override
	public ShowPictureDlg getShowPictureDlg(Frame parent, String title, String imageName,
			String documentationLink) {
		return new AppShowPictureDlg(parent, title, imageName, documentationLink);
	}

    @Override
	public AlbumPropertiesDialog getAlbumPropertiesDialog() {
		// No-argument overload gives the dialog no parent, title or modality.
		return new AppAlbumPropertiesDialog();
	}

    @Override
	public AlbumPropertiesDialog getAlbumPropertiesDialog(Frame parent, String title, boolean modal) {
		return new AppAlbumPropertiesDialog(parent, title, modal);
	}

    @Override
	public AboutBox getAboutBox() {
		return new AppAboutBox();
	}

    @Override
	public LinkEditorDialog getLinkEditorDialog(Frame parent, Project journal, int displayCards) {
		return new AppLinkEditorDialog(parent, journal, displayCards);
	}

    @Override
	public NewAlbumDialog getNewAlbumDialog(Frame parent, Map projectVariations) {
		// The raw Map of project variations is handed over as is; its key and value types are not
		// checked here.
		return new AppNewAlbumDialog(parent, projectVariations);
	}

    @Override
	public ChangeProjectSizeDlg getChangeProjectSizeDlg(Frame parent,
			Project project, Map projectVariations) {
		// Same raw variations map as the new-album dialog, plus the project being resized.
		return new AppChangeProjectSizeDlg(parent, project, projectVariations);
	}

    @Override
	public MMColorChooser getColorChooserDialog(Component c, String title, Color initialColor, String propertyKey) {
		// The colour-only chooser goes through AppColorChooser, whereas the gradient overloads
		// below construct MMColorChooser directly.
		return new AppColorChooser(c, title, initialColor, propertyKey);
	}
    
    @Override
	public PhotoEffectsDialog getPhotoEffectsDialog(Frame f, ImageObject io, ImageEffects eff) {
		return new AppPhotoEffectsDialog(f, io, eff);
	}
    
    @Override
	public MattePropertiesDialog getMattePropertiesDialog(JFrame f, ImageObject io) {
		return new AppMattePropertiesDialog(f, io);
	}
    
    @Override
	public MMColorChooser getColorChooserDialog(Component c, String title, MultipleGradientPaint initialMgp, String name) {
		return new MMColorChooser(c, title, initialMgp, name);
	}

    @Override
	public MMColorChooser getColorChooserDialog(Component c, String title, Color initialColor,
			MultipleGradientPaint mgp, String propertyKey, boolean applyToShadow) {
		// Takes both a solid colour and a gradient, plus the applyToShadow flag, and passes all
		// six arguments straight to MMColorChooser.
		return new MMColorChooser(c, title, initialColor, mgp, propertyKey, applyToShadow);
	}

    @Override
	public VideoRateDialog getVideoRateDialog() {
		return new AppVideoRateDialog();
	}

    @Override
	public VideoRateDialog getVideoRateDialog(Frame parent, String title) {
		return new AppVideoRateDialog(parent, title);
	}

    @Override
	public CalendarDialog getCalendarDialog(Frame parent, CalendarObject calendar) {
		// Built as CalendarDialog itself, with no App-prefixed subclass.
		return new CalendarDialog(parent, calendar);
	}
}
