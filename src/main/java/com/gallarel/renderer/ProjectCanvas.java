/*
 * Keeps one shown page (or the spread it belongs to) as the editing state and draws it into an
 * offscreen image at the current zoom; paintComponent then adds the grid, trim guide and selection
 * marks over that image on each paint. The selection is not stored here: it is read from the
 * selected flags of the objects on the shown pages, so every query walks shownPages again. A mouse
 * press picks a gesture (resize or rotate by handle, move, toggle, or double-click text editing).
 * Drags change boundaries or rotation live and re-render, and the release posts the single undo
 * edit built on the first real drag. renderPageForPrint draws a page with its own renderer into
 * any clip, stretched to fill it, and stops through a cancel flag kept per progress dialog.
 */
package com.gallarel.renderer;

import com.gallarel.dlog.CancelEvent;
import com.gallarel.dlog.CancelListener;
import com.gallarel.dlog.ProgressDialog;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.Category;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.TextArtObject;
import com.gallarel.model.TextObject;
import com.gallarel.ui.undo.Undo_ObjectsEdit;
import com.gallarel.ui.undo.Undo_Rotation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.undo.UndoableEdit;

import org.apache.log4j.Logger;

/**
 * The editing surface: shows the current page (or the two-page spread it belongs to) at the zoom
 * set with setScale, with grid, trim guides and the selection. The selection is the set of
 * shown objects whose selected flag is set. Selected objects are moved, resized and rotated with
 * the mouse; each gesture posts one undo edit and marks the album dirty. Also renders pages for
 * print and export (renderPageForPrint).
 */
public class ProjectCanvas extends JPanel {

    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(ProjectCanvas.class);

    /** One page or the two-page spread. */
    public enum ViewMode { SINGLE, SPREAD }

    /** The crop or trim guide shown over the page. */
    public enum TrimArea { cropNone, crop4x6, crop5x7, crop8x10, cropA4, trimLarge, trimSmall, tvSafe }

    /**
     * Static, so shared by every canvas; showGrid is read on each paint and snapToGrid on each
     * move drag.
     */
    public static boolean showGrid;
    public static boolean snapToGrid;
    public static boolean showPosition;

    /** Grid spacing in canvas units. */
    private static final int GRID = 20;
    /**
     * Side of a handle in screen pixels, not scaled with the zoom; handleAt also accepts presses
     * up to this distance from a handle's centre on each axis.
     */
    private static final int HANDLE = 7;
    /**
     * Distance in screen pixels from the top edge of a selection box to the centre of its round
     * rotation handle.
     */
    private static final int ROTATE_ARM = 20;

    /** The mouse position on the page, in canvas units. */
    public Point2D.Double pm = new Point2D.Double();

    /**
     * Renderer for the screen image; printing builds its own PageRenderer(true) instead.
     */
    private final PageRenderer renderer = new PageRenderer(false);
    /**
     * The page being edited, and the anchor from which shownPages finds the spread.
     */
    private ProjectComponent currentRendering;
    private ViewMode viewMode = ViewMode.SINGLE;
    private TrimArea trimArea = TrimArea.cropNone;
    private double scale = 1.0;
    /**
     * The shown pages as render drew them, without grid, guides or selection; null while no page
     * is shown.
     */
    private BufferedImage pageImage;

    /**
     * Non-null together with editedText only while a text object is edited in place; stopEditing
     * clears both.
     */
    private JTextPane editor;
    private TextObject editedText;

    /** Cancel flags of the progress dialogs seen by renderPageForPrint. */
    private final Map<ProgressDialog, boolean[]> cancels = new WeakHashMap<ProgressDialog, boolean[]>();

    /**
     * A null layout lets updateEditor place the text pane with explicit bounds; one handler gets
     * both button and motion events, so state set on press is seen by the drags.
     */
    public ProjectCanvas() {
        super(null);
        setOpaque(false);
        setFocusable(true);
        MouseHandler handler = new MouseHandler();
        addMouseListener(handler);
        addMouseMotionListener(handler);
    }

    // ------------------------------------------------------------------ view

    /** The page shown (and edited); null when none. */
    public ProjectComponent getCurrentRendering() {
        return currentRendering;
    }

    /** Shows pc (with its spread partner in SPREAD mode) and draws it. */
    public void render(ProjectComponent pc) {
        // an album or a section is shown by its first page
        while (pc != null && !(pc instanceof Page) && !pc.getSubComponents().isEmpty()) {
            // An album holding a section whose first child is a page ends on that page; a
            // container with no children stops the loop and is shown itself.
            pc = pc.getSubComponents().get(0);
        }
        // Text editing is ended and the selection cleared before currentRendering changes, because
        // clearSelection walks the pages shown for the old value; showing the same page again
        // keeps both.
        if (pc != currentRendering) {
            stopEditing();
            clearSelection();
            currentRendering = pc;
        }
        render();
    }

    /** Draws the shown page(s) again and repaints. */
    public void render() {
        // The image holds all shown pages side by side: at scale 0.5 an 800 x 600 page gives 400 x
        // 300 per page, so a spread image is 800 x 300.
        ProjectComponent[] pages = shownPages();
        Dimension page = Page.getPageSize();
        int w = (int) Math.round(page.width * scale);
        int h = (int) Math.round(page.height * scale);
        BufferedImage img = null;
        if (currentRendering != null) {
            img = new BufferedImage(w * pages.length, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            try {
                for (int i = 0; i < pages.length; i++) {
                    // A null slot (a spread without a left or right partner) stays transparent.
                    if (pages[i] != null) {
                        Graphics2D g2 = (Graphics2D) g.create(i * w, 0, w, h);
                        renderer.paintPage(g2, pages[i], scale, null);
                        g2.dispose();
                    }
                }
            } catch (RenderException e) {
                // A failed page is logged and the partly drawn image is still kept and shown.
                logger.error("render failed", e);
            } finally {
                g.dispose();
            }
        }
        pageImage = img;
        // Called here so the in-place editor follows zoom and page changes.
        updateEditor();
        // revalidate makes the parent ask getPreferredSize again, which changes with zoom and view
        // mode.
        revalidate();
        repaint();
    }

    /** Forgets everything derived from the page size (after it changed) and draws again. */
    public void resetCanvas() {
        PageRenderer.clearCache();
        render();
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public void setViewMode(ViewMode mode) {
        viewMode = mode;
        render();
    }

    /** The zoom: screen pixels per canvas unit on both axes. */
    public Point2D.Double getScale() {
        // A new point on each call, holding the one zoom on both axes; changing it does not change
        // the canvas.
        return new Point2D.Double(scale, scale);
    }

    /** Sets the zoom (screen pixels per canvas unit). */
    public void setScale(double zoom) {
        // Zero, negative and unchanged values are ignored, so no needless redraw happens and the
        // pixel-to-unit divisions never divide by zero.
        if (zoom > 0 && zoom != scale) {
            scale = zoom;
            render();
        }
    }

    /** Shows the guide of the given crop or trim area (cropNone: none). */
    public void setTrimArea(TrimArea area) {
        // null is stored as cropNone so trimRect never switches on null.
        trimArea = area == null ? TrimArea.cropNone : area;
        repaint();
    }

    /** The page to add to when a section is chosen: the shown page if it is in it, else its first page. */
    public ProjectComponent getSlideShowPage(Category category) {
        // Identity check: the shown page counts only when its direct parent is this category.
        if (currentRendering != null && currentRendering.getParent() == category) {
            return currentRendering;
        }
        for (ProjectComponent pc : category.getSubComponents()) {
            if (pc instanceof Page) {
                return pc;
            }
        }
        // Reached when the category has no Page among its direct children.
        return null;
    }

    public Dimension getPreferredSize() {
        Dimension page = Page.getPageSize();
        // Must match the image size built in render so the scroll area covers the whole spread.
        return new Dimension((int) Math.round(page.width * scale) * shownPages().length,
                (int) Math.round(page.height * scale));
    }

    /** The current page alone, or its spread: odd pages on the left, the next page on the right. */
    private ProjectComponent[] shownPages() {
        // SINGLE mode, no page, or a page without a parent gives a one-slot array, which may hold
        // null.
        if (viewMode != ViewMode.SPREAD || currentRendering == null || currentRendering.getParent() == null) {
            return new ProjectComponent[] {currentRendering};
        }
        List<ProjectComponent> list = currentRendering.getParent().getSubComponents();
        // Pages pair by index: an odd index starts a spread and an even one is its right half.
        // Index 3 gives slots 3 and 4 (4 null if absent), index 4 gives 3 and 4, index 0 gives
        // null and 0.
        int i = list.indexOf(currentRendering);
        int left = (i % 2 == 1) ? i : i - 1;
        return new ProjectComponent[] {left >= 0 ? list.get(left) : null,
                left + 1 < list.size() ? list.get(left + 1) : null};
    }

    // ------------------------------------------------------------------ selection

    /** The first selected object, or null. */
    public PageObject getSelectedObject() {
        // Order follows shownPages, then each page's object list.
        List<PageObject> list = getSelectedObjects();
        return list.isEmpty() ? null : list.get(0);
    }

    /** A new list of the selected objects of the shown page(s). */
    public List<PageObject> getSelectedObjects() {
        List<PageObject> list = new ArrayList<PageObject>();
        for (ProjectComponent pc : shownPages()) {
            if (pc != null) {
                for (PageObject po : pc.getPageObjects()) {
                    if (po.isSelected()) {
                        list.add(po);
                    }
                }
            }
        }
        return list;
    }

    /** Selects only obj; null clears the selection. */
    public void setSelectedObject(PageObject obj) {
        // Editing stays open only when the same text object is selected again.
        if (editedText != null && editedText != obj) {
            stopEditing();
        }
        clearSelection();
        if (obj != null) {
            obj.setSelected(true);
        }
        // updateEditor closes an editor whose text object is no longer selected.
        updateEditor();
        selectionChanged();
    }

    /**
     * Only the shown pages are cleared; flags on other pages are left as they are.
     */
    private void clearSelection() {
        for (ProjectComponent pc : shownPages()) {
            if (pc != null) {
                for (PageObject po : pc.getPageObjects()) {
                    po.setSelected(false);
                }
            }
        }
    }

    private void selectionChanged() {
        repaint();
        // The null check lets the canvas work before the main window is set.
        MainDialog app = Builder.mainDialog;
        if (app != null) {
            // the main window enables its commands by the selection (Text Options for text)
            app.setCommandStates();
        }
    }

    // ------------------------------------------------------------------ in-place text editing

    /** Shows an editor over a selected text object that is being edited on the canvas. */
    private void updateEditor() {
        // If several selected text objects are flagged as editing, the last one in selection order
        // wins.
        TextObject wanted = null;
        for (PageObject po : getSelectedObjects()) {
            if (po instanceof TextObject && ((TextObject) po).isEditing()) {
                wanted = (TextObject) po;
            }
        }
        // A different target, or none, closes the current editor first, which also writes its text
        // back.
        if (wanted != editedText) {
            stopEditing();
        }
        // The pane edits the text object's own document; stopEditing later passes that document to
        // writeDocument.
        if (wanted != null && editor == null) {
            editedText = wanted;
            editor = new JTextPane(wanted.getDocument());
            editor.setOpaque(false);
            editor.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    stopEditing();
                }
            });
            // In this null-layout panel the pane only shows once setBounds below gives it a size.
            add(editor);
            editor.requestFocusInWindow();
        }
        // Runs on every render, keeping the pane over the object at the current zoom and page
        // offset; the box is never rotated, even for a rotated object.
        if (editor != null) {
            Rectangle b = editedText.getBoundary();
            Point origin = pageOrigin(editedText.getParentComponent());
            editor.setBounds(origin.x + (int) Math.round(b.x * scale), origin.y + (int) Math.round(b.y * scale),
                    (int) Math.round(b.width * scale), (int) Math.round(b.height * scale));
        }
    }

    private void stopEditing() {
        if (editor == null) {
            return;
        }
        // The fields are cleared before the pane is removed, so a nested call, such as one from
        // the focus listener, finds editor null and returns.
        JTextPane ed = editor;
        TextObject to = editedText;
        editor = null;
        editedText = null;
        remove(ed);
        // The cast requires the text object's document to be a DefaultStyledDocument.
        to.writeDocument((javax.swing.text.DefaultStyledDocument) ed.getDocument());
        to.editOnCanvas(false);
        // Marks the page for a fresh draw so the render below shows the edited text.
        to.getParentComponent().redraw = true;
        if (Builder.mainDialog != null) {
            Builder.mainDialog.setProjectDirty();
        }
        render();
    }

    // ------------------------------------------------------------------ painting

    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        // Nothing is drawn until render has produced an image.
        if (pageImage == null) {
            return;
        }
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            PageRenderer.setQuality(g);
            g.drawImage(pageImage, 0, 0, null);
            Dimension page = Page.getPageSize();
            int w = (int) Math.round(page.width * scale);
            int h = (int) Math.round(page.height * scale);
            ProjectComponent[] pages = shownPages();
            // Each page gets a graphics clipped and offset to its own slot, so grid and guide
            // coordinates start at that page's corner.
            for (int i = 0; i < pages.length; i++) {
                if (pages[i] == null) {
                    continue;
                }
                Graphics2D g2 = (Graphics2D) g.create(i * w, 0, w, h);
                if (showGrid) {
                    g2.setColor(new Color(0, 0, 0, 40));
                    // Lines every GRID units, starting one step in from the edge: at scale 0.5
                    // that is every 10 pixels.
                    for (double x = GRID * scale; x < w; x += GRID * scale) {
                        g2.drawLine((int) x, 0, (int) x, h);
                    }
                    for (double y = GRID * scale; y < h; y += GRID * scale) {
                        g2.drawLine(0, (int) y, w, (int) y);
                    }
                }
                paintTrimGuide(g2, w, h);
                g2.setColor(Color.GRAY);
                // The -1 keeps the right and bottom border inside the clip.
                g2.drawRect(0, 0, w - 1, h - 1);
                g2.dispose();
            }
            // Selection marks use the unclipped graphics, offset by pageOrigin, so handles may
            // reach past a page edge.
            for (PageObject po : getSelectedObjects()) {
                paintSelection(g, po);
            }
        } finally {
            g.dispose();
        }
    }

    private void paintTrimGuide(Graphics2D g, int w, int h) {
        Rectangle2D r = trimRect(trimArea, w, h);
        if (r == null) {
            return;
        }
        g.setColor(new Color(255, 0, 0, 160));
        g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {6f, 4f}, 0f));
        g.draw(r);
    }

    /** The guide rectangle of a crop (print proportions, centred) or trim/safe area on a w x h page. */
    static Rectangle2D trimRect(TrimArea area, double w, double h) {
        // Crop ratios are width over height for a portrait page; they are inverted below for a
        // landscape one.
        double ratio;
        switch (area) {
            case crop4x6:
                ratio = 4.0 / 6.0;
                break;
            case crop5x7:
                ratio = 5.0 / 7.0;
                break;
            case crop8x10:
                ratio = 8.0 / 10.0;
                break;
            case cropA4:
                ratio = 210.0 / 297.0;
                break;
            case trimLarge:
                // Trim and safe insets take a fixed fraction of the longer side on all four edges:
                // trimLarge on an 880 x 660 page gives 20 units each side.
                return inset(w, h, 0.25 / 11.0);
            case trimSmall:
                return inset(w, h, 0.125 / 11.0);
            case tvSafe:
                return inset(w, h, 0.1);
            default:
                return null;
        }
        // Example, crop4x6 on 800 x 600: ratio becomes 1.5, cw 800 and ch 533.3 fit, giving (0,
        // 33.3, 800, 533.3). When the height would overflow, the full height is used instead and
        // the width shrinks.
        if (w > h) {
            ratio = 1 / ratio;
        }
        double cw = w;
        double ch = w / ratio;
        if (ch > h) {
            ch = h;
            cw = h * ratio;
        }
        return new Rectangle2D.Double((w - cw) / 2, (h - ch) / 2, cw, ch);
    }

    private static Rectangle2D inset(double w, double h, double fraction) {
        double d = Math.max(w, h) * fraction;
        return new Rectangle2D.Double(d, d, w - 2 * d, h - 2 * d);
    }

    private void paintSelection(Graphics2D g, PageObject po) {
        // The drawing frame is centred on the box and turned by the rotation property, the same
        // frame toObject and handleAt undo for hit testing.
        Point origin = pageOrigin(po.getParentComponent());
        Rectangle b = po.getBoundary();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(origin.x + (b.x + b.width / 2.0) * scale, origin.y + (b.y + b.height / 2.0) * scale);
        g2.rotate(Math.toRadians(po.getPropertyValueInt("rotation")));
        double w = b.width * scale;
        double h = b.height * scale;
        // Locked objects get a red box and no handles, matching mousePressed and mouseMoved, which
        // skip them.
        Color mark = po.isLocked() ? Color.RED : new Color(0, 120, 255);
        g2.setColor(mark);
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {4f, 2f}, 0f));
        g2.draw(new Rectangle2D.Double(-w / 2, -h / 2, w, h));
        if (!po.isLocked()) {
            g2.setStroke(new BasicStroke(1f));
            g2.drawLine(0, (int) (-h / 2), 0, (int) (-h / 2 - ROTATE_ARM));
            // Indexes 0-3 are the corner handles and 4 is the rotation handle, the numbering
            // handleAt returns.
            for (int i = 0; i < 5; i++) {
                Point2D p = i < 4 ? corner(i, w, h) : new Point2D.Double(0, -h / 2 - ROTATE_ARM);
                java.awt.Shape s = handle(p, i == 4);
                g2.setColor(Color.WHITE);
                g2.fill(s);
                g2.setColor(mark);
                g2.draw(s);
            }
        }
        g2.dispose();
    }

    /** A handle centred on p: square for resizing, round for rotating. */
    private static java.awt.Shape handle(Point2D p, boolean round) {
        double x = p.getX() - HANDLE / 2.0;
        double y = p.getY() - HANDLE / 2.0;
        return round ? new Ellipse2D.Double(x, y, HANDLE, HANDLE) : new Rectangle2D.Double(x, y, HANDLE, HANDLE);
    }

    /** Corner i (0 top left, 1 top right, 2 bottom right, 3 bottom left) of a w x h box centred on 0. */
    private static Point2D corner(int i, double w, double h) {
        double x = (i == 1 || i == 2) ? w / 2 : -w / 2;
        double y = (i >= 2) ? h / 2 : -h / 2;
        return new Point2D.Double(x, y);
    }

    /** Top left corner of the given page on the canvas. */
    private Point pageOrigin(ProjectComponent page) {
        // Pages are matched by identity among the shown slots; a page not shown falls back to the
        // left edge.
        ProjectComponent[] pages = shownPages();
        int w = (int) Math.round(Page.getPageSize().width * scale);
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] == page) {
                return new Point(i * w, 0);
            }
        }
        return new Point(0, 0);
    }

    // ------------------------------------------------------------------ print

    /**
     * Draws the page over the whole clip of g at print quality (full-size images, no selection or
     * guides), advancing the progress dialog by one for each object.
     *
     * @throws RenderException "canceled" when the progress dialog was canceled
     */
    public void renderPageForPrint(Graphics2D g, Page page, final ProgressDialog progress) throws RenderException {
        // The page is fitted to the clip bounds, so the caller sets the clip to the target area.
        Rectangle clip = g.getClipBounds();
        if (clip == null) {
            throw new RenderException("No area to render into");
        }
        // The same flag array is reused for every page printed with one dialog, so a cancel during
        // one page also stops the later ones.
        final boolean[] canceled = cancelFlag(progress);
        Dimension size = Page.getPageSize();
        // The fit is not uniform: paintPage gets sx as its scale, and the extra y factor sy/sx is
        // set on g2 first. Example, an 800 x 600 page into a 1000 x 500 clip: sx 1.25, sy 0.833, y
        // factor 0.667, and 0.667 x 1.25 gives 0.833.
        double sx = clip.getWidth() / size.width;
        double sy = clip.getHeight() / size.height;
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.translate(clip.x, clip.y);
            g2.scale(1.0, sy / sx);
            new PageRenderer(true).paintPage(g2, page, sx, new PageRenderer.Progress() {
                // Called by the renderer as objects are done; throwing here stops the drawing at
                // once.
                public void objectDone() throws RenderException {
                    if (canceled[0]) {
                        throw new RenderException("canceled");
                    }
                    if (progress != null) {
                        progress.setCurrentValue(progress.getCurrentValue() + 1);
                    }
                }
            });
            // Catches a cancel that arrived after the last objectDone call.
            if (canceled[0]) {
                throw new RenderException("canceled");
            }
        } catch (OutOfMemoryError e) {
            // Errors pass through unchanged; only runtime exceptions are wrapped below so callers
            // see a RenderException.
            throw e;
        } catch (RenderException e) {
            throw e;
        } catch (RuntimeException e) {
            // The original exception is kept as the cause.
            throw new RenderException(e.toString(), e);
        } finally {
            g2.dispose();
        }
    }

    private boolean[] cancelFlag(ProgressDialog progress) {
        // Without a dialog the flag is a fresh array that nothing sets.
        if (progress == null) {
            return new boolean[1];
        }
        // The lock makes two calls for the same dialog register one listener and share one flag;
        // the weak keys let an entry go once its dialog is no longer referenced.
        synchronized (cancels) {
            boolean[] flag = cancels.get(progress);
            if (flag == null) {
                final boolean[] f = new boolean[1];
                progress.addCancelListener(new CancelListener() {
                    public void cancelRequest(CancelEvent e) {
                        f[0] = true;
                    }
                });
                cancels.put(progress, f);
                flag = f;
            }
            return flag;
        }
    }

    // ------------------------------------------------------------------ mouse

    /** Moves, resizes and rotates the selected objects; selects with clicks. */
    private final class MouseHandler extends MouseInputAdapter {

        /**
         * Gesture kind set in mousePressed and used by mouseDragged; NONE means drags only update
         * the position readout.
         */
        private static final int NONE = 0;
        private static final int MOVE = 1;
        private static final int RESIZE = 2;
        private static final int ROTATE = 3;

        private int mode = NONE;
        /**
         * Press point in canvas pixels; each drag offset is measured from here, not from the
         * previous event.
         */
        private Point start;
        private PageObject target;
        /**
         * Handle index from handleAt: 0-3 for a corner, 4 for rotation.
         */
        private int corner;
        /**
         * Parallel lists: startBounds.get(i) is the press-time boundary of moved.get(i), so each
         * drag step sets boundaries from the start and rounding never adds up.
         */
        private List<PageObject> moved = new ArrayList<PageObject>();
        private List<Rectangle> startBounds = new ArrayList<Rectangle>();
        /**
         * Built on the first drag past the threshold and posted on release; null means nothing to
         * undo.
         */
        private UndoableEdit edit;
        private int startRotation;
        /**
         * Set once the pointer has moved 2 or more pixels on some axis since the press.
         */
        private boolean changed;

        public void mousePressed(MouseEvent e) {
            requestFocusInWindow();
            if (currentRendering == null || !SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            ProjectComponent page = pageAt(e.getPoint());
            if (page == null) {
                return;
            }
            // In a spread, a press on the other page makes it current; the selection is kept
            // because both pages stay shown.
            if (page != currentRendering) {
                stopEditing();
                currentRendering = page;
            }
            start = e.getPoint();
            changed = false;
            mode = NONE;
            // handles of the selected objects first
            for (PageObject po : getSelectedObjects()) {
                if (po.isLocked() || page.isLocked()) {
                    continue;
                }
                int h = handleAt(po, e.getPoint());
                if (h >= 0) {
                    target = po;
                    corner = h;
                    mode = h == 4 ? ROTATE : RESIZE;
                    startRotation = po.getPropertyValueInt("rotation");
                    begin(java.util.Collections.singletonList(po));
                    return;
                }
            }
            PageObject hit = objectAt(page, e.getPoint());
            // Shift or Ctrl toggles one object without clearing the others.
            boolean toggle = (e.getModifiersEx() & (InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK)) != 0;
            if (hit == null) {
                // A press on empty space without a modifier clears the selection; with a modifier
                // it is kept.
                if (!toggle && !getSelectedObjects().isEmpty()) {
                    setSelectedObject(null);
                    selectionChanged();
                }
                return;
            }
            if (toggle) {
                hit.setSelected(!hit.isSelected());
                selectionChanged();
                return;
            }
            // Pressing an object that is already selected keeps a multi-selection so all of it can
            // be dragged together.
            if (!hit.isSelected()) {
                setSelectedObject(hit);
                selectionChanged();
            }
            // A double click switches a text object to canvas editing; render then calls
            // updateEditor, which opens the pane.
            if (e.getClickCount() == 2 && hit instanceof TextObject && !page.isLocked()) {
                ((TextObject) hit).editOnCanvas(true);
                render();
                return;
            }
            // Locked objects, and every object on a locked page, stay put while the rest of the
            // selection moves.
            List<PageObject> movable = new ArrayList<PageObject>();
            for (PageObject po : getSelectedObjects()) {
                if (!po.isLocked() && !page.isLocked()) {
                    movable.add(po);
                }
            }
            if (!movable.isEmpty()) {
                mode = MOVE;
                begin(movable);
            }
        }

        private void begin(List<PageObject> objects) {
            // The list is copied because resize and rotate pass an immutable singleton; edit goes
            // back to null until the drag passes the threshold.
            moved = new ArrayList<PageObject>(objects);
            startBounds.clear();
            for (PageObject po : moved) {
                startBounds.add(po.getBoundary());
            }
            edit = null;
        }

        public void mouseDragged(MouseEvent e) {
            // The position readout updates even when no gesture is active.
            updatePosition(e.getPoint());
            if (mode == NONE || start == null) {
                return;
            }
            // Offsets in canvas units: at scale 2 a 30 pixel drag is 15 units.
            double dx = (e.getX() - start.x) / scale;
            double dy = (e.getY() - start.y) / scale;
            if (!changed) {
                // Moves under 2 pixels on both axes count as part of a click and change nothing.
                if (Math.abs(e.getX() - start.x) < 2 && Math.abs(e.getY() - start.y) < 2) {
                    return;
                }
                changed = true;
                // The edit is created before the first boundary or rotation change of the gesture,
                // while the objects still hold their starting state; Undo_Rotation also gets
                // startRotation.
                if (mode == ROTATE) {
                    edit = new Undo_Rotation(target, startRotation);
                } else {
                    Undo_ObjectsEdit oe = null;
                    for (PageObject po : moved) {
                        if (oe == null) {
                            oe = new Undo_ObjectsEdit(po, null);
                        } else {
                            oe.addElement(po);
                        }
                    }
                    edit = oe;
                }
            }
            if (mode == MOVE) {
                // Only the first object's position is snapped and the others get the same offset,
                // keeping their spacing. Example: first.x 33 with dx 14.4 gives 47, snapped to 40,
                // so every object moves 7.
                Rectangle first = startBounds.get(0);
                int nx = (int) Math.round(first.x + dx);
                int ny = (int) Math.round(first.y + dy);
                if (snapToGrid) {
                    nx = Math.round(nx / (float) GRID) * GRID;
                    ny = Math.round(ny / (float) GRID) * GRID;
                }
                int ddx = nx - first.x;
                int ddy = ny - first.y;
                for (int i = 0; i < moved.size(); i++) {
                    Rectangle r = new Rectangle(startBounds.get(i));
                    r.translate(ddx, ddy);
                    moved.get(i).setBoundary(r);
                }
            } else if (mode == RESIZE) {
                // The press-time rotation lets resized measure the drag along the object's own
                // turned axes; Shift keeps the starting aspect ratio.
                target.setBoundary(resized(startBounds.get(0), corner, dx, dy, startRotation,
                        (e.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0));
                updatePosition(e.getPoint());
            } else if (mode == ROTATE) {
                // Pointer angle around the box centre, 0 straight up and growing clockwise on
                // screen: a pointer right of the centre gives atan2 0, plus 90, so 90. Shift snaps
                // to 15 degree steps, and the modulo maps -30 to 330, so the result stays within
                // 0-359.
                Rectangle b = startBounds.get(0);
                Point origin = pageOrigin(target.getParentComponent());
                double cx = origin.x + (b.x + b.width / 2.0) * scale;
                double cy = origin.y + (b.y + b.height / 2.0) * scale;
                int angle = (int) Math.round(Math.toDegrees(Math.atan2(e.getY() - cy, e.getX() - cx)) + 90);
                if ((e.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0) {
                    angle = Math.round(angle / 15f) * 15;
                }
                angle = ((angle % 360) + 360) % 360;
                rotate(target, angle);
            }
            // During the drag only the current page is marked for redraw; the release marks each
            // moved object's own page.
            currentRendering.redraw = true;
            render();
        }

        public void mouseReleased(MouseEvent e) {
            // A click without a real drag posts nothing and leaves the album clean.
            if (changed && edit != null) {
                for (PageObject po : moved) {
                    po.getParentComponent().redraw = true;
                }
                MainDialog app = Builder.mainDialog;
                if (app != null) {
                    app.getUndo().postEdit(edit);
                    app.setProjectDirty();
                }
                render();
                selectionChanged();
            }
            // State is reset on every release, so the next press starts fresh.
            mode = NONE;
            edit = null;
            changed = false;
            start = null;
        }

        public void mouseMoved(MouseEvent e) {
            updatePosition(e.getPoint());
            // Later selected objects override earlier ones where their areas overlap; locked
            // objects never change the cursor.
            int cursor = Cursor.DEFAULT_CURSOR;
            for (PageObject po : getSelectedObjects()) {
                if (po.isLocked()) {
                    continue;
                }
                int h = handleAt(po, e.getPoint());
                if (h == 4) {
                    cursor = Cursor.HAND_CURSOR;
                } else if (h >= 0) {
                    // Corners 0 and 2 lie on one diagonal, 1 and 3 on the other.
                    cursor = (h % 2 == 0) ? Cursor.NW_RESIZE_CURSOR : Cursor.NE_RESIZE_CURSOR;
                } else if (objectContains(po, e.getPoint())) {
                    cursor = Cursor.MOVE_CURSOR;
                }
            }
            setCursor(Cursor.getPredefinedCursor(cursor));
        }

        private void updatePosition(Point p) {
            ProjectComponent page = pageAt(p);
            Point origin = page == null ? new Point() : pageOrigin(page);
            // pm is relative to the page under the pointer. Example: a spread at scale 2 with 1600
            // pixel pages, pointer x 1700 is on page 1 with origin 1600, so pm.x is 50.
            pm.setLocation((p.x - origin.x) / scale, (p.y - origin.y) / scale);
            String text = page == null ? "" : Math.round(pm.x) + ", " + Math.round(pm.y);
            // While resizing, the readout also shows the target's current width and height.
            if (page != null && mode == RESIZE) {
                Rectangle b = target.getBoundary();
                text += "   " + b.width + " x " + b.height;
            }
            showStatus(text);
        }

        public void mouseExited(MouseEvent e) {
            showStatus("");
        }

        /** The status area (with Show Position, the box over the canvas) shows text; empty hides it. */
        private void showStatus(String text) {
            // The text is shown only when the main window is an AppFrame.
            if (Builder.mainDialog instanceof AppFrame) {
                ((AppFrame) Builder.mainDialog).setStatusText(text);
            }
        }
    }

    /** Turns an object as the rotation edits do. */
    private static void rotate(PageObject po, int angle) {
        // For the two text kinds resetShadow is called after the angle changes.
        po.adjustRotation(angle);
        if (po instanceof TextArtObject) {
            ((TextArtObject) po).resetShadow();
        } else if (po instanceof TextObject) {
            ((TextObject) po).resetShadow();
        }
    }

    /**
     * The boundary after dragging corner c of b (rotated by rotation degrees) by dx, dy canvas
     * units; the opposite corner stays in place.
     */
    static Rectangle resized(Rectangle b, int c, double dx, double dy, int rotation, boolean keepAspect) {
        // The screen drag is turned into the object's unrotated axes, the dragged corner moves by
        // it, and the size is taken against the fixed opposite corner, never below 8 units.
        double a = Math.toRadians(rotation);
        double lx = dx * Math.cos(a) + dy * Math.sin(a);
        double ly = -dx * Math.sin(a) + dy * Math.cos(a);
        Point2D dragged = corner(c, b.width, b.height);
        Point2D fixed = corner((c + 2) % 4, b.width, b.height);
        double nx = dragged.getX() + lx;
        double ny = dragged.getY() + ly;
        double w = Math.max(8, Math.abs(nx - fixed.getX()));
        double h = Math.max(8, Math.abs(ny - fixed.getY()));
        // With keepAspect the larger relative change wins: ratio 2 with 220 x 100 gives h 110.
        if (keepAspect && b.height > 0) {
            double ratio = (double) b.width / b.height;
            if (w / h > ratio) {
                h = w / ratio;
            } else {
                w = h * ratio;
            }
        }
        // The signs put the new centre on the dragged corner's side, and the centre is turned back
        // into page axes. Example, no rotation, b (100, 100, 200, 100), corner 2 dragged by 20,
        // 10: size 220 x 110, local centre (10, 5), result (100, 100, 220, 110), so the top left
        // stays put.
        double sx = Math.signum(dragged.getX() - fixed.getX());
        double sy = Math.signum(dragged.getY() - fixed.getY());
        double lcx = fixed.getX() + sx * w / 2;
        double lcy = fixed.getY() + sy * h / 2;
        double cx = b.x + b.width / 2.0 + lcx * Math.cos(a) - lcy * Math.sin(a);
        double cy = b.y + b.height / 2.0 + lcx * Math.sin(a) + lcy * Math.cos(a);
        return new Rectangle((int) Math.round(cx - w / 2), (int) Math.round(cy - h / 2), (int) Math.round(w),
                (int) Math.round(h));
    }

    /** The page under the point p (canvas pixels), or null. */
    private ProjectComponent pageAt(Point p) {
        ProjectComponent[] pages = shownPages();
        int w = (int) Math.round(Page.getPageSize().width * scale);
        // Integer division picks the slot: x 1700 with 1600 pixel pages is slot 1; a zero width
        // goes to slot 0 so nothing divides by zero, and points past the last slot give null.
        int i = w <= 0 ? 0 : p.x / w;
        if (i < 0 || i >= pages.length) {
            return null;
        }
        return pages[i];
    }

    /** The topmost object of page under p, the background left out. */
    private PageObject objectAt(ProjectComponent page, Point p) {
        List<PageObject> objects = page.getPageObjects();
        // Walks from the end, so the object drawn last, on top, is hit first; background objects
        // are never picked.
        for (int i = objects.size() - 1; i >= 0; i--) {
            PageObject po = objects.get(i);
            if (!(po instanceof BackgroundObject) && objectContains(po, p)) {
                return po;
            }
        }
        return null;
    }

    /** p in the coordinates of the object's unrotated box centred on 0, in screen pixels. */
    private Point2D toObject(PageObject po, Point p) {
        Point origin = pageOrigin(po.getParentComponent());
        Rectangle b = po.getBoundary();
        // The translate acts on the point first and the inverse rotation second, mapping the point
        // into the box's unturned frame in screen pixels.
        AffineTransform t = new AffineTransform();
        t.rotate(-Math.toRadians(po.getPropertyValueInt("rotation")));
        t.translate(-(origin.x + (b.x + b.width / 2.0) * scale), -(origin.y + (b.y + b.height / 2.0) * scale));
        return t.transform(new Point2D.Double(p.x, p.y), null);
    }

    private boolean objectContains(PageObject po, Point p) {
        Rectangle b = po.getBoundary();
        Point2D q = toObject(po, p);
        // Compares with half the box size in pixels; with the rotation removed this matches the
        // turned box as drawn.
        return Math.abs(q.getX()) <= b.width * scale / 2 && Math.abs(q.getY()) <= b.height * scale / 2;
    }

    /** The handle of po under p: 0-3 corners, 4 rotation, -1 none. */
    private int handleAt(PageObject po, Point p) {
        Rectangle b = po.getBoundary();
        double w = b.width * scale;
        double h = b.height * scale;
        Point2D q = toObject(po, p);
        for (int i = 0; i < 5; i++) {
            Point2D c = i < 4 ? corner(i, w, h) : new Point2D.Double(0, -h / 2 - ROTATE_ARM);
            // A handle counts within HANDLE pixels of its centre on each axis, wider than the
            // drawn square; corners are tested before the rotation handle.
            if (Math.abs(q.getX() - c.getX()) <= HANDLE && Math.abs(q.getY() - c.getY()) <= HANDLE) {
                return i;
            }
        }
        return -1;
    }
}
