/*
 * Renders theme table cells: Integer values are centred with a white left strip and no icon, and
 * other values sit left-aligned beside a new-project icon. Font and unselected text colour are
 * read from the panel on every call, so changes there show on the next repaint.
 */
package com.gallarel.dlog.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

final class ThemeCellRenderer extends DefaultTableCellRenderer
{

    private final Border matteBorder;
    private final Border emptyBorder;
    private final ImageIcon newProjectIcon;
    private final boolean iconEnabled;
    private final Color transparentColor;
    private AppTemplatePanel templatePanel;

    public ThemeCellRenderer(AppTemplatePanel panel, boolean withIcon)
    {
        super();
        // Five white pixels on the left edge only, used as an inset for centred cells.
        matteBorder = BorderFactory.createMatteBorder(0, 5, 0, 0, Color.white);
        emptyBorder = BorderFactory.createEmptyBorder();
        newProjectIcon = new ImageIcon(getClass().getResource("/images/dlg/newproject.png"));
        // Alpha 0 gives unselected cells a fully transparent background.
        transparentColor = new Color(255, 255, 255, 0);
        templatePanel = panel;
        // The withIcon argument is not stored; the icon layout is always on.
        iconEnabled = true;
    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // Null cells fall back to the default rendering and skip the icon, border and font
        // settings below.
        if(value == null)
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setText(value.toString());
        if(value instanceof Integer)
        {
            setHorizontalAlignment(SwingConstants.CENTER);
            setIcon(null);
            setBorder(matteBorder);
        } else
        {
            // With the icon on, text is left-aligned beside it.
            setHorizontalAlignment(iconEnabled ? SwingConstants.LEFT : SwingConstants.CENTER);
            setIcon(iconEnabled ? newProjectIcon : null);
            setBorder(iconEnabled ? emptyBorder : matteBorder);
        }
        // Both branches set foreground and background, because the single renderer component is
        // reused for every cell and would otherwise keep the previous cell's colours.
        if(isSelected)
        {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else
        {
            setForeground(templatePanel.fontColor);
            setBackground(transparentColor);
        }
        setFont(templatePanel.infoFont);
        return this;
    }
}
