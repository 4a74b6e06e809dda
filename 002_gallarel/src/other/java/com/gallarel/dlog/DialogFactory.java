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
	Singleton Factory for dialog creation. 
	
*/
public class DialogFactory implements DialogManager
{
	/**
	 * Assigned in the static block below, which runs when the class is loaded, before getInstance
	 * can be called.
	 */
	private static DialogFactory instance;
	
	/** 
		Returns the singleton instance of DialogFactory.
		
		@return Instance of DialogFactory	
	*/
	public static DialogFactory getInstance()
	{
		return instance;
	}
	
	/**
	 * Each getter builds a new dialog on every call; nothing is cached.
	 */
	public ThumbnailChooser getThumbnailChooserDialog(Frame owner ,String title, boolean modal, boolean onlySelectSingle)
	{
		return new AppThumbnailChooser(owner, title, modal, onlySelectSingle);
	}
	
	public ThumbnailChooser getThumbnailChooserDialog(Frame owner , boolean modal)
	{
		return new AppThumbnailChooser(owner, modal);
	}

	public ThumbnailChooser getThumbnailChooserDialog(JDialog owner , String title, boolean modal)
	{
		return new AppThumbnailChooser(owner, title, modal);
	}
	
	public ThumbnailChooser getThumbnailChooserDialog(JDialog owner , boolean modal)
	{
		return new AppThumbnailChooser(owner, modal);
	}
	
	public FindReplaceDlog getFindReplaceDialog(Frame owner)
	{
		return new AppFindReplaceDlog(owner);
	}
	
	/**
		Creates a style dialog.
		
		@param owner window that dialog is displayed on.
		@param project represents current project. 
		
		@return A non-null reference to a StyleDialog dialog
	*/
	public StyleDialog getStyleDialog(Frame owner, Project project)
	{
		return new AppStyleDialog(owner, project);
	}
	
		
	/**
		Creates a style dialog with the given title.
		
		@param owner 	window where this window pops up.
		@param title	dialog title string.
		@param project	represents current project.
		
		@return A non-null reference to a StyleDialog dialog
	*/	
	
	public StyleDialog getStyleDialog(Frame owner, String title, Project project)
	{
		return new AppStyleDialog(owner, title, project);
	}
	
	/**
		Opens the style dialog with the given parameters. These parameters include text face, color
		and style.
		
		@param owner 	The Frame instance that will actually create and render the dialog
		@param title of the dialog
		@param currentFont (existing) font
		@param currentColor (existing) color
		@param Style (derived from Font constants)
		@param project represents current project

		@return A non-null reference to a StyleDialog dialog
	*/		
	public StyleDialog getStyleDialog(Frame owner, String title,Font currentFont,  Color currentColor, int Style, Project project)
	{
		return new AppStyleDialog(owner, title, currentFont, currentColor, Style, project);
	}
	
	public ShowPictureDlg getShowPictureDlg(Frame owner, String title, String filename)
	{
		return new AppShowPictureDlg(owner, title, filename);
	}
	
	public ShowPictureDlg getShowPictureDlg(Frame owner, String title, String message, String text)
	{
		return new AppShowPictureDlg(owner, title, message, text);
	}
	
	public AlbumPropertiesDialog getAlbumPropertiesDialog()
	{
		return new AppAlbumPropertiesDialog();
	}
	
	public AlbumPropertiesDialog getAlbumPropertiesDialog(Frame owner, String title, boolean modal)
	{
		return new AppAlbumPropertiesDialog(owner, title, modal);
	}

	public AboutBox getAboutBox()
	{
		return new AppAboutBox();
	}
	
	public LinkEditorDialog getLinkEditorDialog(Frame owner, Project viewedit, int pnum)
	{
		return new AppLinkEditorDialog(owner, viewedit, pnum);
	}
	
	public NewAlbumDialog getNewAlbumDialog(Frame owner, Map size)
	{
		return new AppNewAlbumDialog(owner, size);
	}
	
	public ChangeProjectSizeDlg getChangeProjectSizeDlg(Frame owner, Project project, Map newSize)
	{
		return null;
	}

	public MMColorChooser getColorChooserDialog(Component comp, String title, Color currentColor, String helpId)
	{
		return new AppColorChooser(comp, title, currentColor, helpId);
	}
	
	public PhotoEffectsDialog getPhotoEffectsDialog(Frame frame, ImageObject iob, ImageEffects workingEffects)
	{
		return new AppPhotoEffectsDialog(frame, iob, workingEffects);
	}
	
	public MattePropertiesDialog getMattePropertiesDialog(JFrame frame, ImageObject iob)
	{
		return new AppMattePropertiesDialog(frame, iob);
	}
	
	public MMColorChooser getColorChooserDialog(Component comp, String title, MultipleGradientPaint mgp, String helpId)
	{
		return new AppColorChooser(comp, title, null, helpId);
	}
	
	public MMColorChooser getColorChooserDialog(Component comp, String title, Color currentColor, MultipleGradientPaint mgp, 
		String helpId, boolean mode)
	{
		return new AppColorChooser(comp, title, currentColor , helpId);
	}	
		
	public VideoRateDialog getVideoRateDialog()
	{
		return null;
	}
	
	public VideoRateDialog getVideoRateDialog(Frame frame, String helpId)
	{
		return null;
	}
	
	public CalendarDialog getCalendarDialog(Frame owner, CalendarObject cobj)
	{
		// Calendar and print wizard dialogs are created from these classes directly, not from App
		// subclasses.
		return new CalendarDialog(owner, cobj);
	}
	
	public PrintWizardDialog getPrintWizardDialog(Frame owner)
	{		
		return new PrintWizardDialog(owner);
	}
	
	static
	{
		instance = new DialogFactory();
	}
} //DialogFactory () class
