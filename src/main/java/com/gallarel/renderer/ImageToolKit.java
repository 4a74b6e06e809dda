/*
 * Static helpers that read, scale and write images through ImageIO. getThumbnail combines them: it
 * reads only the header for the pixel size, picks a subsampling factor, decodes at reduced size
 * with loadImage, then finishes with scaleToFit and bilinear scale. Both saveJPEGImage overloads
 * go through writeJPEG, which flattens the image onto white, sets an explicit quality and
 * optionally writes the JFIF density. savePngImage reports failures through ErrorHandler instead
 * of throwing.
 */
package com.gallarel.renderer;

import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Res;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Loading, scaling and saving of images.
 */
public class ImageToolKit {

    private static Logger logger = Logger.getLogger(ImageToolKit.class);

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private ImageToolKit() {
    }

    /**
     * Loads the image at the given address.
     */
    public static BufferedImage loadImage(URL url) throws IOException {
        if (url == null) {
            throw new IOException("No image address given");
        }
        // ImageIO.read returns null when no reader accepts the data; that case is turned into an
        // IOException so callers need no null check.
        BufferedImage img = ImageIO.read(url);
        if (img == null) {
            throw new IOException("Unreadable image: " + url);
        }
        return img;
    }

    /**
     * Loads an image file, reading only every subsample-th pixel in each direction (1 = full size).
     *
     * @param ignoreMetadata true skips the metadata of the file
     */
    public static BufferedImage loadImage(String path, int subsample, boolean ignoreMetadata) throws IOException {
        ImageInputStream in = ImageIO.createImageInputStream(new File(path));
        // createImageInputStream returns null when no stream provider handles a File.
        if (in == null) {
            throw new IOException("Cannot open image " + path);
        }
        try {
            ImageReader reader = getReader(in, path);
            try {
                // The stream is set to seek forward only, since only image 0 is read.
                reader.setInput(in, true, ignoreMetadata);
                ImageReadParam param = reader.getDefaultReadParam();
                if (subsample > 1) {
                    // With subsample 4, every fourth column and row is read, so a 4000x3000 file
                    // decodes to 1000x750.
                    param.setSourceSubsampling(subsample, subsample, 0, 0);
                }
                // Only the first image of a multi-image file is read.
                return reader.read(0, param);
            } finally {
                reader.dispose();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Returns the pixel size of an image file without decoding it.
     */
    public static Dimension getImageSize(String path) throws IOException {
        ImageInputStream in = ImageIO.createImageInputStream(new File(path));
        if (in == null) {
            throw new IOException("Cannot open image " + path);
        }
        try {
            ImageReader reader = getReader(in, path);
            try {
                reader.setInput(in, true, true);
                // getWidth(0) and getHeight(0) read just the header, so the pixel data is never
                // decoded.
                return new Dimension(reader.getWidth(0), reader.getHeight(0));
            } finally {
                reader.dispose();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Copies an image file to dest and returns the name the copy is stored under.
     */
    public static String copyImage(String src, String dest) throws IOException {
        File destFile = new File(dest);
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(destFile);
            try {
                byte[] buf = new byte[65536];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        // Only the name part of dest is returned, not its folder.
        return destFile.getName();
    }

    /**
     * Loads an image file scaled to fit in w x h, keeping its proportions.
     */
    public static BufferedImage getThumbnail(String path, int w, int h) throws IOException {
        Dimension size = getImageSize(path);
        // Subsampling keeps the decoded image about twice the target size so the final bilinear
        // step has detail: 4000x3000 into 120x104 gives min(33, 28) / 2 = 14, decoding about
        // 286x215 that scaleToFit brings to 120x90. Images smaller than the box give 0 and load at
        // full size.
        int sub = Math.max(1, Math.min(size.width / Math.max(1, w), size.height / Math.max(1, h)) / 2);
        BufferedImage img = loadImage(path, sub, true);
        return scaleToFit(img, w, h);
    }

    /**
     * Returns img scaled to fit in w x h with its proportions kept; img itself when it fits.
     */
    static BufferedImage scaleToFit(BufferedImage img, int w, int h) {
        // The smaller ratio makes both sides fit: 1000x500 into 100x100 gives s = 0.1 and 100x50.
        double s = Math.min((double) w / img.getWidth(), (double) h / img.getHeight());
        // Images are never enlarged, and the same instance is returned, not a copy.
        if (s >= 1.0) {
            return img;
        }
        // The minimum of 1 keeps very thin images from getting a zero side, which BufferedImage
        // rejects.
        return scale(img, Math.max(1, (int) Math.round(img.getWidth() * s)),
                Math.max(1, (int) Math.round(img.getHeight() * s)));
    }

    /**
     * Returns img drawn at w x h with bilinear filtering.
     */
    static BufferedImage scale(BufferedImage img, int w, int h) {
        // Opaque sources get an RGB target; others get ARGB so transparency is kept.
        int type = img.getTransparency() == Transparency.OPAQUE ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
        BufferedImage out = new BufferedImage(w, h, type);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.drawImage(img, 0, 0, w, h, null);
        g.dispose();
        return out;
    }

    /**
     * Saves the image as JPEG with the given compression quality (0..1), without resolution data.
     */
    public static void saveJPEGImage(BufferedImage img, String path, float compression) throws IOException {
        // Zero densities make writeJPEG skip the JFIF resolution.
        writeJPEG(img, path, compression, 0, 0);
    }

    /**
     * Saves the image as JPEG with the given compression quality (0..1) and resolution in dots per
     * inch.
     */
    public static void saveJPEGImage(BufferedImage img, String path, float compression, float xDpi, float yDpi)
            throws IOException {
        // Densities are rounded to whole dots per inch: 299.6 becomes 300.
        writeJPEG(img, path, compression, Math.round(xDpi), Math.round(yDpi));
    }

    /**
     * Saves the image as PNG. Failures are reported through the error handler.
     */
    public static void savePngImage(BufferedImage img, String path) {
        try {
            // ImageIO.write returns false when no PNG writer exists; that case is turned into an
            // exception so it is reported like an I/O error.
            if (!ImageIO.write(img, "png", new File(path))) {
                throw new IOException("No PNG writer");
            }
        } catch (IOException e) {
            // The error is handled here and not rethrown, so callers cannot tell that saving
            // failed.
            ErrorHandler.handleError(e, "Unable to save " + path);
        }
    }

    private static ImageReader getReader(ImageInputStream in, String path) throws IOException {
        Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
        if (!readers.hasNext()) {
            throw new IOException("Unsupported image format: " + path);
        }
        // When several readers match, the first is used.
        return readers.next();
    }

    private static void writeJPEG(BufferedImage img, String path, float compression, int xDpi, int yDpi)
            throws IOException {
        // JPEG has no alpha: draw the image onto white first.
        if (img.getType() != BufferedImage.TYPE_INT_RGB && img.getType() != BufferedImage.TYPE_3BYTE_BGR) {
            BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = rgb.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.drawImage(img, 0, 0, null);
            g.dispose();
            img = rgb;
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        // Explicit mode must be set before a quality can be given; the quality is clamped, so 1.5
        // becomes 1.
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(Math.max(0f, Math.min(1f, compression)));
        // Default metadata built for the image type and parameters is the tree the JFIF density is
        // written into.
        IIOMetadata meta = writer.getDefaultImageMetadata(new ImageTypeSpecifier(img), param);
        if (xDpi > 0 && yDpi > 0) {
            try {
                Element tree = (Element) meta.getAsTree("javax_imageio_jpeg_image_1.0");
                NodeList jfif = tree.getElementsByTagName("app0JFIF");
                if (jfif.getLength() > 0) {
                    Element e = (Element) jfif.item(0);
                    // In the native JPEG format, resUnits 1 means the densities are dots per inch.
                    e.setAttribute("resUnits", "1");
                    e.setAttribute("Xdensity", String.valueOf(xDpi));
                    e.setAttribute("Ydensity", String.valueOf(yDpi));
                    meta.setFromTree("javax_imageio_jpeg_image_1.0", tree);
                }
            } catch (Exception e) {
                // A failure here is only logged, and the image is still written, without density.
                logger.warn("Cannot set JPEG resolution: " + e.getMessage());
            }
        }
        File file = new File(path);
        // The existing file is removed first because the random-access stream ImageIO opens on a
        // File does not truncate it, so a shorter image would keep old trailing bytes.
        file.delete();
        ImageOutputStream out = ImageIO.createImageOutputStream(file);
        // createImageOutputStream returns null when no provider can write to the file.
        if (out == null) {
            throw new IOException(Res.format("MsgCannotWriteFile", new Object[] { path }));
        }
        try {
            writer.setOutput(out);
            writer.write(null, new IIOImage(img, null, meta), param);
        } finally {
            // The stream is closed and the writer disposed even when writing fails.
            out.close();
            writer.dispose();
        }
    }
}
