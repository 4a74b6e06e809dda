/*
 * Shows the Page children of one section as a one-row strip of thumbnails and keeps the strip in
 * step with the canvas. setParentComponent fills the list model and selects the first page. The
 * selection listener then renders that page on the canvas, selects it in the project tree and
 * refreshes the command states. The cell renderer draws thumbnails only when they are needed and
 * caches them per component. redrawAllChangedPageImages, repaintAllSlides and savePageButtonImage
 * drop cache entries, so the next repaint draws those thumbnails again. savePageButtonImage also
 * writes a larger PNG of the current page to the project's object folder and records its file name
 * on the page.
 */
package com.gallarel.framework;

import com.gallarel.model.Page;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.util.ProjectDefines;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

/**
 * The strip of page thumbnails of the current section. Choosing a thumbnail shows that page on the
 * canvas.
 */
@SuppressWarnings("serial")
public class PageTable extends JPanel implements PageListInterface
{
    private static Logger logger = Logger.getLogger(PageTable.class);

    /** Width of a page thumbnail. */
    public static int PageThumbWidth = 80;
    /** Width of a cell of the strip. */
    public static int PageCellWidth = 96;
    /** Height of a cell of the strip. */
    public static int PageCellHeight = 96;

    /** Width of the page image kept for the book preview. */
    private static final int PageImageWidth = 800;

    private final DefaultListModel model = new DefaultListModel();
    private final JList list = new JList(model);
    /**
     * Cache of drawn thumbnails keyed by page. Removing an entry forces the next paint to render
     * that page again, and clear() empties the whole cache.
     */
    private final Map<ProjectComponent, ImageIcon> thumbnails = new HashMap<ProjectComponent, ImageIcon>();
    private final ListSelectionListener selectionListener = new PageSelectionListener();
    /**
     * The section whose pages are shown. It is null after clear(), and addPageToTable sets it from
     * a page's parent when it is still null.
     */
    private ProjectComponent parentComponent;

    public PageTable()
    {
        super(new BorderLayout());
        // HORIZONTAL_WRAP with one visible row lays the cells out left to right as a single strip.
        list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        list.setVisibleRowCount(1);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With a fixed cell size every cell is the same size, whatever width the label of a cell
        // would need.
        list.setFixedCellWidth(PageCellWidth);
        list.setFixedCellHeight(PageCellHeight);
        list.setOpaque(false);
        list.setCellRenderer(new ThumbnailRenderer());
        // no copy, cut or paste of the list's own: the keys reach the Edit menu's shortcuts
        list.setTransferHandler(null);
        list.addListSelectionListener(selectionListener);
        add(list, BorderLayout.CENTER);
    }

    public JList getJList()
    {
        return list;
    }

    public ListSelectionListener getListSelectionListener()
    {
        return selectionListener;
    }

    /** @return the section whose pages the strip shows */
    public ProjectComponent getParentComponent()
    {
        return parentComponent;
    }

    /** Shows the pages of the section and selects the first. */
    public void setParentComponent(ProjectComponent parent)
    {
        // clear() detaches the listener only while emptying and then reattaches it, so the
        // selection of the first page below does render it on the canvas.
        clear();
        parentComponent = parent;
        if (parent != null)
        {
            for (ProjectComponent pc : parent.getSubComponents())
            {
                // Sub-components that are not pages are skipped, so model positions can differ
                // from positions in the section.
                if (pc instanceof Page)
                {
                    model.addElement(pc);
                }
            }
            // An empty section leaves nothing selected, and the canvas is not touched.
            if (!model.isEmpty())
            {
                list.setSelectedIndex(0);
            }
        }
    }

    /** Empties the strip. */
    public void clear()
    {
        // Detached so the selection change caused by emptying the model does not reach the canvas.
        list.removeListSelectionListener(selectionListener);
        model.clear();
        thumbnails.clear();
        parentComponent = null;
        list.addListSelectionListener(selectionListener);
    }

    /** Adds a page at the place it has in its section. */
    public void addPageToTable(Page page)
    {
        if (parentComponent == null)
        {
            parentComponent = page.getParent();
        }
        // The page's position among its section's sub-components becomes its model position. For
        // example, index 3 with only 2 entries in the model appends the page, and a missing parent
        // gives -1, which also appends.
        int index = (page.getParent() == null) ? -1 : page.getParent().getSubComponents().indexOf(page);
        if (index < 0 || index > model.getSize())
        {
            model.addElement(page);
        }
        else
        {
            model.add(index, page);
        }
    }

    /** Makes new thumbnails for the pages of the component that are marked for redrawing. */
    public void redrawAllChangedPageImages(ProjectComponent pc)
    {
        for (int i = 0; i < model.getSize(); i++)
        {
            ProjectComponent page = (ProjectComponent) model.get(i);
            // A thumbnail is dropped if its page is flagged for redraw or if pc is the page or one
            // of its ancestors. Passing the project therefore drops every thumbnail in the strip.
            if (page.redraw || isBelow(page, pc))
            {
                thumbnails.remove(page);
            }
        }
        // The repaint makes the renderer call thumbnail(), which rebuilds the dropped entries.
        list.repaint();
    }

    /** Makes every thumbnail again (after the page size changed). */
    public void repaintAllSlides()
    {
        // PageCellWidth is a public static field, so it is applied again in case it was changed.
        list.setFixedCellWidth(PageCellWidth);
        thumbnails.clear();
        list.repaint();
    }

    /** Makes a new thumbnail of the page on the canvas. */
    public void savePageButtonImage()
    {
        ProjectCanvas canvas = Builder.mainDialog.getCanvas();
        // The current rendering may be a component that is not a page; then only its thumbnail
        // entry is dropped and no page image is written.
        ProjectComponent pc = (canvas == null) ? null : canvas.getCurrentRendering();
        if (pc != null)
        {
            thumbnails.remove(pc);
            list.repaint();
        }
        Project project = ProjectUtils.getCurrentProject(pc);
        // A page image is written only for a Page that has an id and belongs to a project.
        if (pc instanceof Page && project != null && pc.getPropertyValue("id") != null)
        {
            // the page image the book preview shows, kept in the album's object folder
            String name = "page-" + pc.getPropertyValue("id") + ".png";
            Dimension print = ProjectDefines.getMaxPrintSize();
            // The height keeps the print aspect ratio. For example, a print size of 1000x750 gives
            // 800*750/1000 = 600, and Math.max guards against a zero width or a zero result.
            int h = Math.max(1, PageImageWidth * print.height / Math.max(1, print.width));
            try
            {
                File folder = new File(project.projUtils.getProjectObjectFolder());
                folder.mkdirs();
                ImageIO.write(render((Page) pc, PageImageWidth, h), "png", new File(folder, name));
                // The property is set only after the write succeeds; on an IOException it is left
                // as it was and the failure is logged.
                pc.setPropertyValue("pageimage", name);
            }
            catch (IOException e)
            {
                logger.warn("page image not saved", e);
            }
        }
    }

    private static boolean isBelow(ProjectComponent page, ProjectComponent ancestor)
    {
        // The walk starts at the page itself, so a page counts as below itself. Components are
        // compared by identity.
        for (ProjectComponent p = page; p != null; p = p.getParent())
        {
            if (p == ancestor)
            {
                return true;
            }
        }
        return false;
    }

    private ImageIcon thumbnail(Page page)
    {
        ImageIcon icon = thumbnails.get(page);
        if (icon == null)
        {
            Dimension print = ProjectDefines.getMaxPrintSize();
            int w = PageThumbWidth;
            // The width is fixed at PageThumbWidth and the height follows the print aspect. If
            // that height leaves less than 16 pixels for the number label, the height is capped
            // and the width is recomputed. For example, print 600x900 gives h=120, which is over
            // 80, so h=80 and w=round(80*600/900)=53; print 1000x750 gives h=60, which fits.
            int h = Math.max(1, (int) Math.round(w * (double) print.height / Math.max(1, print.width)));
            if (h > PageCellHeight - 16)
            {
                h = PageCellHeight - 16;
                w = Math.max(1, (int) Math.round(h * (double) print.width / Math.max(1, print.height)));
            }
            icon = new ImageIcon(render(page, w, h));
            thumbnails.put(page, icon);
        }
        return icon;
    }

    private static BufferedImage render(Page page, int w, int h)
    {
        // The image is filled white first, so any area the page leaves unpainted shows white.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setClip(0, 0, w, h);
        try
        {
            // A failure in canvas rendering is logged and the white, or partly drawn, image is
            // still returned.
            Builder.mainDialog.getCanvas().renderPageForPrint(g, page, null);
        }
        catch (Exception e)
        {
            logger.warn("page not drawn", e);
        }
        g.dispose();
        return image;
    }

    /** Shows the chosen page on the canvas. */
    private final class PageSelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            // Skips intermediate events while the selection is still adjusting, and events that
            // leave nothing selected, such as when the model is emptied.
            if (e.getValueIsAdjusting() || list.getSelectedValue() == null)
            {
                return;
            }
            Page page = (Page) list.getSelectedValue();
            ProjectCanvas canvas = Builder.mainDialog.getCanvas();
            // The canvas selection is cleared before the new page is rendered.
            canvas.setSelectedObject(null);
            canvas.render(page);
            if (Builder.mainDialog.getProjTree() != null)
            {
                Builder.mainDialog.getProjTree().select(page);
            }
            Builder.mainDialog.setCommandStates();
        }
    }

    /** Draws a page thumbnail with its number under it. */
    private final class ThumbnailRenderer extends DefaultListCellRenderer
    {
        public Component getListCellRendererComponent(JList l, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
        {
            // The cell text is the page's 1-based position in the strip, not the page object's own
            // string.
            JLabel label = (JLabel) super.getListCellRendererComponent(l, String.valueOf(index + 1), index,
                isSelected, cellHasFocus);
            label.setIcon(thumbnail((Page) value));
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setHorizontalTextPosition(SwingConstants.CENTER);
            label.setVerticalTextPosition(SwingConstants.BOTTOM);
            // Only the selected cell is opaque, so only it paints the selection background over
            // the non-opaque list.
            label.setOpaque(isSelected);
            label.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
            return label;
        }
    }
}
