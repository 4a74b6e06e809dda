/*
 * Draws pages through ProjectCanvas.renderPageForPrint into a BufferedImage the size of
 * Page.getPageSize() times a zoom, then checks chosen pixels against colour thresholds. Every test
 * page starts with a white background object, and most tests add a photo of a 60 by 40 red PNG
 * that setUp writes to a temporary folder. Other tests drive the canvas with mouse events, check
 * its selection list and its static resize helper, and run a subclass of the export worker that
 * writes PNG files, a zip of JPEGs or one PDF. The last two cover ImageToolKit scaling, saving,
 * copying and the message it reports when a JPEG cannot be written.
 */
package com.gallarel.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gallarel.model.BackgroundObject;
import com.gallarel.model.ImageObject;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.ShapeObject;
import com.gallarel.model.TextArtObject;
import com.gallarel.model.TextObject;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Pages drawn by the canvas' print path and written by the export worker, checked by pixels.
 */
public class PageRenderingTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so file names can
     * repeat across tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File red;

    @Before
    public void setUp() throws Exception {
        // AWT reads this property when it first sets up its graphics environment, which lets the
        // images and components be built without a display.
        System.setProperty("java.awt.headless", "true");
        // The 60 by 40 size matters: the thumbnail test expects 30 by 20 from it.
        BufferedImage img = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 60, 40);
        g.dispose();
        red = tmp.newFile("red.png");
        ImageIO.write(img, "png", red);
    }

    /**
     * Fill type 1 with a white fill colour makes every pixel no object covers read white, which
     * the isWhite checks rely on.
     */
    private Page page() throws Exception {
        Page page = new Page(null);
        BackgroundObject bg = new BackgroundObject(page);
        bg.setPropertyValueInt("type", 1);
        bg.setPropertyValueInt("fillColor", Color.WHITE.getRGB());
        page.addPageObject(bg);
        return page;
    }

    private ImageObject photo(Page page, Rectangle r) {
        ImageObject io = new ImageObject(page);
        io.setPropertyValue("fileName", red.getAbsolutePath());
        io.setBoundary(r);
        page.addPageObject(io);
        return io;
    }

    private BufferedImage render(Page page) throws Exception {
        return render(page, 1);
    }

    private BufferedImage render(Page page, int zoom) throws Exception {
        Dimension d = Page.getPageSize();
        // The clip covers the whole zoomed image; the zoom 2 test expects page coordinates doubled
        // in the output.
        BufferedImage out = new BufferedImage(d.width * zoom, d.height * zoom, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setClip(0, 0, d.width * zoom, d.height * zoom);
        new ProjectCanvas().renderPageForPrint(g, page, null);
        g.dispose();
        return out;
    }

    private static boolean isRed(int rgb) {
        Color c = new Color(rgb);
        // Loose thresholds let edge smoothing and JPEG loss still count as red.
        return c.getRed() > 200 && c.getGreen() < 60 && c.getBlue() < 60;
    }

    private static boolean isWhite(int rgb) {
        // The mask drops the alpha byte, so only the colour channels are compared.
        return (rgb & 0xffffff) == 0xffffff;
    }

    @Test
    public void imageAndTextDrawnWhereTheirBoundariesSay() throws Exception {
        Page page = page();
        photo(page, new Rectangle(20, 30, 100, 80));
        TextObject text = new TextObject(page);
        DefaultStyledDocument doc = new DefaultStyledDocument();
        SimpleAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontSize(attr, 40);
        StyleConstants.setForeground(attr, Color.BLACK);
        doc.insertString(0, "HELLO", attr);
        text.setDocument(doc);
        text.setBoundary(new Rectangle(150, 300, 250, 100));
        page.addPageObject(text);

        BufferedImage out = render(page);
        // The photo spans 20 to 120 across and 30 to 110 down, so (70, 70) is inside it, (130, 70)
        // is just to its right and (10, 10) is above and to the left.
        assertTrue(isRed(out.getRGB(70, 70)));
        assertTrue(isWhite(out.getRGB(130, 70)));
        assertTrue(isWhite(out.getRGB(10, 10)));
        // darkPixels tests only the blue byte, so red would count as well, but this region lies
        // clear of the photo and catches the black 40-point text.
        int dark = darkPixels(out, 150, 300, 400, 400);
        assertTrue("text pixels: " + dark, dark > 100);
        assertTrue(isWhite(out.getRGB(300, 500)));

        // double-clicked on the canvas, the text is left to its editor and the page leaves it out
        ProjectCanvas canvas = new ProjectCanvas();
        canvas.render(page);
        canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_PRESSED, 0L,
                java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 200, 350, 2, false, java.awt.event.MouseEvent.BUTTON1));
        // A press with click count 2 at (200, 350) falls inside the text boundary and starts
        // editing.
        assertTrue(text.isEditing());
        Dimension d = Page.getPageSize();
        out = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        canvas.paintComponent(g);
        g.dispose();
        // The region is inset by 10 pixels from the text boundary, and it must hold no dark pixel
        // at all while the text is being edited.
        assertEquals(0, darkPixels(out, 160, 310, 390, 390));
    }

    /**
     * The ranges are half-open: x0 and y0 are counted, x1 and y1 are not. A pixel counts as dark
     * when its blue byte is below 100.
     */
    private static int darkPixels(BufferedImage img, int x0, int y0, int x1, int y1) {
        int dark = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                if ((img.getRGB(x, y) & 0xff) < 100) {
                    dark++;
                }
            }
        }
        return dark;
    }

    @Test
    public void wholePictureDrawnWhenShrunkForPrint() throws Exception {
        // left half red, right half blue, drawn at a quarter of its width
        BufferedImage img = new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 200, 100);
        g.setColor(Color.BLUE);
        g.fillRect(200, 0, 200, 100);
        g.dispose();
        File two = tmp.newFile("two.png");
        ImageIO.write(img, "png", two);
        Page page = page();
        // 100 by 25 keeps the 4:1 shape of the 400 by 100 picture. Page x 40 falls in the left
        // half of the box (20 to 70) and x 100 in the right half (70 to 120), so blue there shows
        // the picture was scaled down, not cut off.
        ImageObject io = photo(page, new Rectangle(20, 20, 100, 25));
        io.setPropertyValue("fileName", two.getAbsolutePath());
        BufferedImage out = render(page);
        assertTrue(isRed(out.getRGB(40, 32)));
        Color c = new Color(out.getRGB(100, 32));
        assertTrue(c.toString(), c.getBlue() > 200 && c.getRed() < 60);
    }

    @Test
    public void rotationAndOpacityApplied() throws Exception {
        Page page = page();
        // 200 x 40 turned by 90 degrees about its centre (200, 200): 40 wide, 200 high
        ImageObject io = photo(page, new Rectangle(100, 180, 200, 40));
        io.setPropertyValueInt("rotation", 90);
        BufferedImage out = render(page);
        // The turned strip spans x 180 to 220 and y 100 to 300. Points 80 above and below the
        // centre lie inside it, and points 80 to either side lie outside its 40-pixel width.
        assertTrue(isRed(out.getRGB(200, 120)));
        assertTrue(isRed(out.getRGB(200, 280)));
        assertTrue(isWhite(out.getRGB(120, 200)));
        assertTrue(isWhite(out.getRGB(280, 200)));
        // the drop shadow falls down and right on the page, whatever the turn
        io.setPropertyValueBoolean("dropShadow", true);
        io.setPropertyValueInt("shadowColor", Color.BLACK.getRGB());
        io.setPropertyValueInt("shadowOffsetX", 10);
        io.setPropertyValueInt("shadowOffsetY", 10);
        io.setPropertyValueDouble("shadowOpacity", 1);
        out = render(page);
        // Shifted by (10, 10), the shadow covers x 190 to 230 and y 110 to 310. (225, 295) lies in
        // the shadow but right of the picture, so it must be pure black; (175, 295) lies left of
        // both, so it stays white.
        assertEquals(0, out.getRGB(225, 295) & 0xffffff);
        assertTrue(isWhite(out.getRGB(175, 295)));
        io.setPropertyValueBoolean("dropShadow", false);

        io.setPropertyValueInt("rotation", 0);
        // Half-opaque red over white gives about (255, 128, 128), hence the green bounds of 100 to
        // 160.
        io.setPropertyValueDouble("imageopacity", 0.5);
        out = render(page);
        Color c = new Color(out.getRGB(200, 200));
        assertTrue(c.toString(), c.getRed() > 240 && c.getGreen() > 100 && c.getGreen() < 160);
    }

    @Test
    public void photoEffectsDrawn() throws Exception {
        Page page = page();
        ImageObject io = photo(page, new Rectangle(20, 30, 100, 80));
        io.setPropertyValue("effects", "BLACKANDWHITE");
        Color c = new Color(render(page).getRGB(70, 70));
        // Equal channels prove the red picture was turned grey, and red below 200 rules out a
        // white page showing through.
        assertTrue(c.toString(), c.getRed() == c.getGreen() && c.getGreen() == c.getBlue() && c.getRed() < 200);
    }

    @Test
    public void textArtDrawnFromTheControlsKeys() throws Exception {
        Page page = page();
        TextArtObject ta = new TextArtObject(page);
        ta.setPropertyValue("text", "ART");
        ta.setPropertyValue("fillType", TextArtObject.FILL_TYPE.GRADIENTFILL.name());
        ta.setPropertyValue("GradientDefinition", Utility.gradientToString(TextArtObject.DEFAULT_GRADIENT_FILL));
        ta.setPropertyValueBoolean("strokeEnabled", true);
        ta.setPropertyValue("strokeFillType", TextArtObject.STROKE_FILL_TYPE.NEONSTROKE.name());
        // The edge colour is stored as the decimal string of its ARGB integer.
        ta.setPropertyValue("strokeNeonEdgeColor", String.valueOf(Color.RED.getRGB()));
        ta.setBoundary(new Rectangle(50, 50, 300, 100));
        page.addPageObject(ta);
        BufferedImage out = render(page);
        int blue = 0;
        int red = 0;
        int lightLeft = 0;
        int lightRight = 0;
        for (int y = 50; y < 150; y++) {
            for (int x = 50; x < 350; x++) {
                Color c = new Color(out.getRGB(x, y));
                // A pixel counts as fill when its blue exceeds its red by more than 60; red edge
                // pixels are counted separately with isRed.
                boolean fill = c.getBlue() > c.getRed() + 60;
                blue += fill ? 1 : 0;
                red += isRed(out.getRGB(x, y)) ? 1 : 0;
                // the gradient runs from dark blue on the left to light blue on the right
                lightLeft += fill && c.getGreen() > 170 && x < 150 ? 1 : 0;
                lightRight += fill && c.getGreen() > 170 && x >= 250 ? 1 : 0;
            }
        }
        assertTrue("fill " + blue + ", edge " + red, blue > 100 && red > 50);
        // Bright-green fill pixels must appear only in the right third and none in the left third.
        assertTrue("light left " + lightLeft + ", right " + lightRight, lightLeft == 0 && lightRight > 20);

        ta.setPropertyValueInt("depth3D", 10);
        out = render(page);
        int extruded = 0;
        for (int y = 50; y < 150; y++) {
            for (int x = 50; x < 350; x++) {
                Color c = new Color(out.getRGB(x, y));
                // Dark greys with equal channels below 100 are counted as the extruded sides added
                // by the depth setting.
                extruded += c.getRed() == c.getGreen() && c.getGreen() == c.getBlue() && c.getRed() < 100 ? 1 : 0;
            }
        }
        assertTrue("extruded " + extruded, extruded > 50);
        // A pixel well below the text art's boundary stays white, so the extrusion stays near the
        // text.
        assertTrue(isWhite(out.getRGB(300, 500)));
    }

    @Test
    public void shapeOutlineDrawnWhenSet() throws Exception {
        Page page = page();
        ShapeObject colour = new ShapeObject(page);
        colour.setPropertyValueInt("fillColor", Color.RED.getRGB());
        colour.setBoundary(new Rectangle(20, 20, 100, 100));
        page.addPageObject(colour);
        ShapeObject picture = new ShapeObject(page);
        picture.setPropertyValue("fileName", red.getAbsolutePath());
        picture.setBoundary(new Rectangle(200, 20, 100, 100));
        page.addPageObject(picture);
        colour.setPropertyValueBoolean("strokeEnabled", true);
        picture.setPropertyValueBoolean("strokeEnabled", true);
        BufferedImage out = render(page);
        for (int x : new int[] {20, 200}) {
            // The pixel one inside each left edge must be pure black and the centre red, for both
            // the colour fill and the picture fill.
            assertEquals(0, out.getRGB(x + 1, 70) & 0xffffff);
            assertTrue(isRed(out.getRGB(x + 50, 70)));
        }
    }

    @Test
    public void pictureFillOffsetsFollowTheZoom() throws Exception {
        Page page = page();
        ShapeObject picture = new ShapeObject(page);
        picture.setPropertyValue("fileName", red.getAbsolutePath());
        picture.setPropertyValueInt("xOffset", 50);
        picture.setPropertyValueInt("wOffset", -50);
        picture.setBoundary(new Rectangle(100, 100, 100, 100));
        page.addPageObject(picture);
        BufferedImage out = render(page, 2);
        // At zoom 2 the box spans output x 200 to 400. Output x 270 must stay white and 350 red,
        // so the offsets of 50 and -50 are applied at the zoomed scale.
        assertTrue(isWhite(out.getRGB(270, 300)));
        assertTrue(isRed(out.getRGB(350, 300)));
    }

    @Test
    public void raisedBevelLitFromTheTopLeft() throws Exception {
        Page page = page();
        TextArtObject ta = new TextArtObject(page);
        ta.setPropertyValue("text", "I");
        ta.setPropertyValueInt("fillColor", Color.GRAY.getRGB());
        ta.setPropertyValueBoolean("bevelEnabled", true);
        ta.setBoundary(new Rectangle(50, 50, 100, 200));
        page.addPageObject(ta);
        BufferedImage out = render(page);
        // The boundary spans x 50 to 150. The pixel just inside the left edge must be lighter than
        // the grey fill and the one just inside the right edge darker.
        assertTrue(new Color(out.getRGB(52, 150)).getRed() > Color.GRAY.getRed());
        assertTrue(new Color(out.getRGB(147, 150)).getRed() < Color.GRAY.getRed());
    }

    @Test
    public void backgroundColourFillsThePage() throws Exception {
        Page page = page();
        page.getBackgroundObject().setPropertyValueInt("fillColor", Color.BLUE.getRGB());
        BufferedImage out = render(page);
        // The image type has no alpha, so getRGB reports full alpha and the match with the opaque
        // blue is exact.
        assertEquals(Color.BLUE.getRGB(), out.getRGB(5, 5));
    }

    @Test
    public void canvasSelectionIsACopyOfTheSelectedFlags() throws Exception {
        Page page = page();
        ImageObject io = photo(page, new Rectangle(20, 30, 100, 80));
        ProjectCanvas canvas = new ProjectCanvas();
        canvas.render(page);
        assertTrue(canvas.getSelectedObjects().isEmpty());
        canvas.setSelectedObject(io);
        assertTrue(io.isSelected());
        java.util.List<PageObject> sel = canvas.getSelectedObjects();
        canvas.setSelectedObject(null);
        // The list fetched before deselecting still holds one entry, so the canvas returns its own
        // list rather than a live view.
        assertEquals(1, sel.size());
        assertFalse(io.isSelected());
        assertTrue(canvas.getSelectedObjects().isEmpty());
    }

    private static void mouse(ProjectCanvas c, int id, int x, int y) {
        c.dispatchEvent(new java.awt.event.MouseEvent(c, id, 0L, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, x, y, 1,
                false, java.awt.event.MouseEvent.BUTTON1));
    }

    @Test
    public void mouseMovesAndRotatesTheSelectedObject() throws Exception {
        Page page = page();
        ImageObject io = photo(page, new Rectangle(20, 30, 100, 80));
        ProjectCanvas canvas = new ProjectCanvas();
        canvas.render(page);
        // The press at (50, 50) is inside the photo and selects it. The drag moves it by (10, 20),
        // so the boundary becomes (30, 50).
        mouse(canvas, java.awt.event.MouseEvent.MOUSE_PRESSED, 50, 50);
        assertTrue(io.isSelected());
        mouse(canvas, java.awt.event.MouseEvent.MOUSE_DRAGGED, 60, 70);
        mouse(canvas, java.awt.event.MouseEvent.MOUSE_RELEASED, 60, 70);
        assertEquals(new Rectangle(30, 50, 100, 80), io.getBoundary());
        // the rotation handle sits 20 pixels above the top centre (80, 50)
        mouse(canvas, java.awt.event.MouseEvent.MOUSE_PRESSED, 80, 30);
        mouse(canvas, java.awt.event.MouseEvent.MOUSE_DRAGGED, 180, 90);
        mouse(canvas, java.awt.event.MouseEvent.MOUSE_RELEASED, 180, 90);
        assertEquals(90, io.getPropertyValueInt("rotation"));
    }

    @Test
    public void resizeKeepsOppositeCorner() {
        // With handle 2 and a move of (20, 10) the top left stays and the size grows to 120 by 60.
        // With handle 0 and a move of (10, 5) the corner moves to (20, 15) and the size shrinks to
        // 90 by 45, keeping the bottom right.
        Rectangle r = ProjectCanvas.resized(new Rectangle(10, 10, 100, 50), 2, 20, 10, 0, false);
        assertEquals(new Rectangle(10, 10, 120, 60), r);
        r = ProjectCanvas.resized(new Rectangle(10, 10, 100, 50), 0, 10, 5, 0, false);
        assertEquals(new Rectangle(20, 15, 90, 45), r);
    }

    /** Writes pages as name + index + extension. */
    private static class Worker extends ExportJpegImagesWorker {
        Worker(Map params) {
            super(null, params);
        }

        protected String createFileName(String baseName, int pageIndex, Page page) {
            // imageType is set by the base worker from the parameters, and its lower-cased name
            // becomes the file extension.
            return "p" + pageIndex + '.' + imageType.name().toLowerCase();
        }
    }

    @Test
    public void exportWritesOneFilePerPageAtTheChosenSize() throws Exception {
        Page p1 = page();
        photo(p1, new Rectangle(20, 30, 100, 80));
        Page p2 = page();
        File dir = tmp.newFolder("out");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PngRadioButton", Boolean.TRUE);
        params.put("OutputDir", dir);
        // With PNG chosen each page is written as its own file, and the worker is asked for 255 by
        // 330 output.
        params.put("Resolution", 30);
        Worker w = new Worker(params);
        w.renderHiRes(2, Arrays.asList(p1, p2), 255, 330, "album");
        assertTrue(w.successful);
        for (int i = 0; i < 2; i++) {
            BufferedImage img = ImageIO.read(new File(dir, "p" + i + ".png"));
            assertNotNull(img);
            assertEquals(255, img.getWidth());
            assertEquals(330, img.getHeight());
        }
        // The first page's image, which holds the photo, must show red at (38, 38).
        assertTrue(isRed(ImageIO.read(new File(dir, "p0.png")).getRGB(38, 38)));

        params.remove("PngRadioButton");
        // Without the PNG key the entries come out as .jpg, and with zip set they are packed into
        // one archive named after the base name.
        params.put("zip", Boolean.TRUE);
        File zdir = tmp.newFolder("zip");
        params.put("OutputDir", zdir);
        w = new Worker(params);
        w.renderHiRes(2, Arrays.asList(p1, p2), 255, 330, "album");
        assertEquals(new File(zdir, "album.zip"), w.zipFile);
        ZipFile zip = new ZipFile(w.zipFile);
        assertNotNull(zip.getEntry("p0.jpg"));
        assertNotNull(zip.getEntry("p1.jpg"));
        zip.close();
    }

    @Test
    public void exportToPdfWritesOneDocument() throws Exception {
        File dir = tmp.newFolder("pdf");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PDFRadioButton", Boolean.TRUE);
        params.put("OutputDir", dir);
        params.put("Resolution", 30);
        Worker w = new Worker(params) {
            // Every page maps to the same name, and exactly one file in the folder shows that both
            // pages go into one document.
            protected String createFileName(String baseName, int pageIndex, Page page) {
                return baseName + ".pdf";
            }
        };
        w.renderHiRes(2, Arrays.asList(page(), page()), 255, 330, "album");
        File pdf = new File(dir, "album.pdf");
        assertTrue(pdf.length() > 0);
        assertEquals(1, dir.list().length);
    }

    @Test
    public void imageToolKitScalesAndSaves() throws Exception {
        BufferedImage thumb = ImageToolKit.getThumbnail(red.getAbsolutePath(), 30, 30);
        assertEquals(30, thumb.getWidth());
        // A 60 by 40 picture fitted into 30 by 30 comes out 30 by 20, so the thumbnail keeps its
        // aspect ratio.
        assertEquals(20, thumb.getHeight());
        assertEquals(new Dimension(60, 40), ImageToolKit.getImageSize(red.getAbsolutePath()));
        // Loading with factor 2 gives an image 30 pixels wide, half of 60.
        BufferedImage half = ImageToolKit.loadImage(red.getAbsolutePath(), 2, false);
        assertEquals(30, half.getWidth());
        File jpg = new File(tmp.getRoot(), "x.jpg");
        ImageToolKit.saveJPEGImage(half, jpg.getAbsolutePath(), 0.9f, 300, 300);
        assertTrue(isRed(ImageIO.read(jpg).getRGB(10, 10)));
        File copy = new File(tmp.getRoot(), "copy.png");
        // copyImage returns the copy's file name, and equal lengths show the bytes were copied in
        // full.
        assertEquals("copy.png", ImageToolKit.copyImage(red.getAbsolutePath(), copy.getAbsolutePath()));
        assertEquals(red.length(), copy.length());
    }

    @Test
    public void aJpegThatCannotBeWrittenIsReportedSo() throws Exception {
        // The parent of this path is an ordinary file, so the write has to fail. The test expects
        // an IOException whose message is the formatted MsgCannotWriteFile text for that path.
        File underAFile = new File(tmp.newFile("plain"), "page.jpg");
        try {
            ImageToolKit.saveJPEGImage(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), underAFile.getPath(), 0.9f);
            fail();
        } catch (IOException e) {
            assertEquals(Res.format("MsgCannotWriteFile", new Object[] { underAFile.getPath() }), e.getMessage());
        }
    }
}
