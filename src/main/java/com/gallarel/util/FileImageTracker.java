package com.gallarel.util;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

/**
 * One picture file in a thumbnail table: whether it is selected, and whether it is "bad" (no
 * installed image reader knows its format).
 */
public class FileImageTracker {
    private final String path;
    private boolean selected;
    private final boolean bad;

    public FileImageTracker(String path) {
        this.path = path;
        // Decided once, here. Later changes to the file are not seen.
        this.bad = !isReadable(new File(path));
    }

    private static boolean isReadable(File f) {
        ImageInputStream in = null;
        try {
            in = ImageIO.createImageInputStream(f);
            // createImageInputStream returns null when it cannot open the file. A format counts as
            // readable when some reader claims it; the picture itself is not decoded.
            return in != null && ImageIO.getImageReaders(in).hasNext();
        } catch (IOException e) {
            return false;
        } finally {
            // The stream is closed whether or not a reader was found.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isBad() {
        return bad;
    }
}
