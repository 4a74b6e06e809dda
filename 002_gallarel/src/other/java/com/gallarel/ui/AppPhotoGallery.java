/*
 * Photo gallery whose action handler lets the user pick a photo or folder and switches the gallery
 * to that folder, but only while a project is open. The chosen folder becomes the saved image
 * directory unless its path contains "iPhoto Library"; in that case the saved setting keeps its
 * old value, even though the gallery still shows the new folder.
 */
package com.gallarel.ui;

import com.gallarel.framework.MainDialog;
import com.gallarel.framework.ui.PhotoGallery;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AddImageAction;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JOptionPane;

@SuppressWarnings("serial")
public class AppPhotoGallery extends PhotoGallery
{
	public AppPhotoGallery(MainDialog app, String libPath)
	{
		super(app, libPath);
		setTitle("");
	}

	public void actionPerformed(ActionEvent e)
	{
		// With no project, AddImageAction can't do its thing
		if (app.getCommander().project == null)
		{
			JOptionPane.showMessageDialog(
					app.getFrame(),
					Res.get("GalleryPopupNoAlbum"),
					Res.get("GalleryPopupNoAlbumTitle"),
					JOptionPane.INFORMATION_MESSAGE);
		}
		
		else
		{
			String imgDir;
			AddImageAction AIA = (com.gallarel.ui.actions.AddImageAction)ActionFactory.getAction(AddImageAction.class);
			File tfile = AIA.choosePhoto();
			
			if (tfile != null)
			{
				// When a file is chosen, its parent folder is used, so the gallery always gets a
				// directory.
				if (tfile.isFile())
					tfile = tfile.getParentFile();
				
				imgDir = tfile.getAbsolutePath();
				
				// Choosing the directory that is already saved does nothing, so the photo list is
				// reloaded only on a real change.
				if ((imgDir != null) && (! imgDir.contentEquals(Prefs.getInstance().imageDir)) )
				{
					if (! imgDir.contains("iPhoto Library"))
					{
						// Change our current image directory
						Prefs.getInstance().imageDir = imgDir;
					}
					
					// The ImageDir property is written even when the iPhoto path left imageDir
					// unchanged, so it then just writes back the old value.
					Prefs.getInstance().setProperty("ImageDir", Prefs.getInstance().imageDir);
					photoList.handleImageDirChange(imgDir);
				}
			}
		}
	}
}
