package com.gallarel.framework;

import com.gallarel.model.ImageObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.model.image.ImageEffects;
import com.gallarel.renderer.ImageToolKit;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AddImageAction;
import com.gallarel.ui.undo.Undo_ObjectsEdit;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

/**
 * Applies the photo panel's commands to the selected photos (and, for "Edit", to the selected
 * pictures of any kind): add, crop to the frame, effects, red-eye, zoom within the frame, edit in
 * the system's picture editor, replace, remove. Every change is one undo edit.
 */
public final class ImageEditor implements ActionListener
{
    /**
     * The one listener for the photo panel's commands; the private constructor keeps it the only
     * instance.
     */
    public static final ImageEditor INSTANCE = new ImageEditor();

    /** How much one zoom step narrows or widens the shown part of the picture. */
    private static final double ZOOM_STEP = 0.1;

    private ImageEditor()
    {
    }

    /**
     * Commands it does not know do nothing. Any exception is reported over the main window, so it
     * never escapes the event.
     */
    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();
        try
        {
            if ("New Image".equals(cmd))
            {
                ActionFactory.getAction(AddImageAction.class).doAction();
            }
            else if ("Crop".equals(cmd))
            {
                crop(0);
            }
            else if ("Zoom In".equals(cmd))
            {
                crop(ZOOM_STEP);
            }
            else if ("Zoom Out".equals(cmd))
            {
                crop(-ZOOM_STEP);
            }
            else if ("Choose Effect".equals(cmd))
            {
                chooseEffect();
            }
            else if ("Redeye".equals(cmd))
            {
                redEye();
            }
            else if ("Edit".equals(cmd))
            {
                editExternally();
            }
            else if ("Replace".equals(cmd))
            {
                replace();
            }
            else if ("Remove".equals(cmd))
            {
                Builder.mainDialog.getCommander().doClear();
            }
        }
        catch (Exception ex)
        {
            ErrorHandler.handleError(ex, null, Builder.mainDialog.getFrame());
        }
    }

    /**
     * Null when the object has no fileName. The file may not exist, so callers check before
     * reading it.
     */
    private static File fileOf(PageObject po)
    {
        String name = po.getPropertyValue("fileName");
        return (name == null) ? null : ProjectUtils.getObjectFile(po.getParentComponent(), name);
    }

    /**
     * Sets the part of each selected photo that shows in its frame: with step 0 the largest part of
     * the frame's shape around the centre; a positive step shows less of the picture (zoom in), a
     * negative one more.
     */
    private void crop(double step) throws Exception
    {
        List<PageObject> photos = EditorSupport.selected(ImageObject.class);
        crop(photos, step, EditorSupport.snapshot(photos, Res.get("ImageEditor.UndoEdit")));
    }

    /**
     * Photos with no file, or a missing one, are skipped but still go to finish with the edit. The
     * caller's edit is finished here, so a caller that changed the photos first undoes as one
     * step.
     */
    private void crop(List<PageObject> photos, double step, Undo_ObjectsEdit edit) throws Exception
    {
        for (PageObject po : photos)
        {
            File file = fileOf(po);
            if (file == null || !file.exists())
            {
                continue;
            }
            Dimension size = ImageToolKit.getImageSize(file.getPath());
            Rectangle frame = po.getBoundary();
            Rectangle crop;
            // Without a saved crop, zooming starts from the full centred fit. Example: frame
            // 300x200 (aspect 1.5) on a 1000x800 picture gives w 1000, h 667 and a crop of
            // (0,66,1000,667).
            if (step == 0 || po.getPropertyValue("cropW") == null)
            {
                // Math.max keeps a frame of zero height from dividing by zero.
                double aspect = (double) frame.width / Math.max(1, frame.height);
                int w = size.width;
                int h = (int) Math.round(w / aspect);
                // Too tall, so fit the height instead. A 1000x600 picture gives h 600, w 900 and a
                // crop of (50,0,900,600).
                if (h > size.height)
                {
                    h = size.height;
                    w = (int) Math.round(h * aspect);
                }
                crop = new Rectangle((size.width - w) / 2, (size.height - h) / 2, w, h);
            }
            else
            {
                crop = new Rectangle(po.getPropertyValueInt("cropX"), po.getPropertyValueInt("cropY"),
                    po.getPropertyValueInt("cropW"), po.getPropertyValueInt("cropH"));
            }
            // Scales about the old centre. Zoom in 0.1 on 900x600 gives 810x540, moved right by 45
            // and down by 30. Zoom out -0.1 gives 990x660.
            if (step != 0)
            {
                int w = (int) Math.round(crop.width * (1 - step));
                int h = (int) Math.round(crop.height * (1 - step));
                // Too large for the picture, so shrink both sides by one factor to keep the shape.
                // 990x660 on a 1000x600 picture gives f 0.909 and 900x600.
                if (w > size.width || h > size.height)
                {
                    double f = Math.min((double) size.width / w, (double) size.height / h);
                    w = (int) (w * f);
                    h = (int) (h * f);
                }
                int x = crop.x + (crop.width - w) / 2;
                int y = crop.y + (crop.height - h) / 2;
                // Keeps the crop inside the picture; a centre near an edge is pushed back in.
                x = Math.max(0, Math.min(size.width - w, x));
                y = Math.max(0, Math.min(size.height - h, y));
                // Never narrower or lower than one pixel.
                crop = new Rectangle(x, y, Math.max(1, w), Math.max(1, h));
            }
            // A present cropW is how this class tells that a photo already has a crop.
            po.setPropertyValueInt("cropX", crop.x);
            po.setPropertyValueInt("cropY", crop.y);
            po.setPropertyValueInt("cropW", crop.width);
            po.setPropertyValueInt("cropH", crop.height);
        }
        EditorSupport.finish(photos, edit);
    }

    /** Opens the effects dialog for the selected photo. */
    private void chooseEffect()
    {
        // Only the first selected photo goes to the dialog, but the snapshot covers them all.
        List<PageObject> photos = EditorSupport.selected(ImageObject.class);
        if (photos.isEmpty())
        {
            return;
        }
        ImageObject io = (ImageObject) photos.get(0);
        Undo_ObjectsEdit edit = EditorSupport.snapshot(photos, Res.get("ImageEditor.UndoEdit"));
        String before = io.getProperties().toString();
        Builder.mainDialog.getDialogManager().getPhotoEffectsDialog(Builder.mainDialog.getFrame(), io,
            new ImageEffects(io)).setVisible(true);
        // The properties are compared as text before and after the dialog. With no change, no undo
        // edit is recorded.
        if (!before.equals(io.getProperties().toString()))
        {
            EditorSupport.finish(photos, edit);
        }
    }

    /**
     * Takes the red out of red eyes: in the shown part of each selected photo, pixels far redder
     * than they are green and blue get the red of their green and blue. The picture is kept as a
     * new file of the album.
     */
    private void redEye() throws Exception
    {
        // Pixels with red above 100 and more than twice their larger other channel change. For
        // (200,60,40), 200 > 120, so red becomes 50.
        List<PageObject> photos = EditorSupport.selected(ImageObject.class);
        Undo_ObjectsEdit edit = EditorSupport.snapshot(photos, Res.get("ImageEditor.UndoEdit"));
        List<PageObject> changed = new ArrayList<PageObject>();
        for (PageObject po : photos)
        {
            File file = fileOf(po);
            if (file == null || !file.exists())
            {
                continue;
            }
            BufferedImage image = ImageToolKit.loadImage(file.getPath(), 1, false);
            Rectangle area = new Rectangle(0, 0, image.getWidth(), image.getHeight());
            // The crop is cut to the picture's bounds. An empty intersection changes no pixel, but
            // the picture is still written.
            if (po.getPropertyValue("cropW") != null)
            {
                area = area.intersection(new Rectangle(po.getPropertyValueInt("cropX"), po.getPropertyValueInt("cropY"),
                    po.getPropertyValueInt("cropW"), po.getPropertyValueInt("cropH")));
            }
            for (int y = area.y; y < area.y + area.height; y++)
            {
                for (int x = area.x; x < area.x + area.width; x++)
                {
                    int rgb = image.getRGB(x, y);
                    int r = (rgb >> 16) & 0xff;
                    int g = (rgb >> 8) & 0xff;
                    int b = rgb & 0xff;
                    if (r > 100 && r > 2 * Math.max(g, b))
                    {
                        r = (g + b) / 2;
                        // The mask keeps alpha, green and blue and replaces only red.
                        image.setRGB(x, y, (rgb & 0xff00ffff) | (r << 16));
                    }
                }
            }
            ProjectComponent pc = po.getParentComponent();
            // A new time-stamped file, so the photo's old file is not overwritten.
            File out = new File(ProjectUtils.getCurrentProject(pc).projUtils.getProjectObjectFolder(),
                "redeye" + System.currentTimeMillis() + ".png");
            ImageToolKit.savePngImage(image, out.getPath());
            po.setPropertyValue("fileName", out.getName());
            changed.add(po);
        }
        // With no photo changed, no undo edit is recorded.
        if (!changed.isEmpty())
        {
            EditorSupport.finish(changed, edit);
        }
    }

    /** Opens the picture of the selected object in the system's picture editor. */
    private void editExternally() throws Exception
    {
        // Only the first selected object with an existing file is opened. This records no undo
        // edit.
        for (PageObject po : Builder.mainDialog.getCanvas().getSelectedObjects())
        {
            File file = fileOf(po);
            if (file != null && file.exists())
            {
                Desktop desktop = Desktop.getDesktop();
                // Falls back to opening the file when the platform has no edit action.
                if (desktop.isSupported(Desktop.Action.EDIT))
                {
                    desktop.edit(file);
                }
                else
                {
                    desktop.open(file);
                }
                // drawn anew: the renderer notices a picture changed since (by this editor or an earlier one)
                Builder.mainDialog.getCanvas().render();
                return;
            }
        }
    }

    /** Puts another picture, chosen by the user, into the selected photos. */
    private void replace() throws Exception
    {
        // Nothing happens with no photo selected or a cancelled chooser.
        List<PageObject> photos = EditorSupport.selected(ImageObject.class);
        if (photos.isEmpty())
        {
            return;
        }
        JFileChooser chooser = new JFileChooser(Prefs.getInstance().imageDir);
        if (chooser.showOpenDialog(Builder.mainDialog.getFrame()) != JFileChooser.APPROVE_OPTION)
        {
            return;
        }
        File chosen = chooser.getSelectedFile();
        // a file that is no readable picture stops here, before anything is copied or changed
        Dimension size = ImageToolKit.getImageSize(chosen.getPath());
        Undo_ObjectsEdit edit = EditorSupport.snapshot(photos, Res.get("ImageEditor.UndoEdit"));
        for (PageObject po : photos)
        {
            // One copy per photo, into the object folder of that photo's project.
            File copy = ProjectUtils.getCurrentProject(po.getParentComponent()).projUtils.copyToObjectFolder(chosen);
            po.setPropertyValue("fileName", copy.getName());
            po.setPropertyValue("originalFile", chosen.getPath());
            po.setPropertyValueInt("imageWidth", size.width);
            po.setPropertyValueInt("imageHeight", size.height);
        }
        // a centred crop of the frame's proportions, as a new photo gets
        crop(photos, 0, edit);
    }
}
