package com.gallarel.dlog.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders theme table cells: Integer values get centred text with a left matte inset, other values
 * get the new-project icon.
 */
final class ThemeCellRenderer extends DefaultTableCellRenderer
{

    private final Border matteBorder;
    private final Border emptyBorder;
    private final ImageIcon newProjectIcon;
    private final boolean iconEnabled;
    private final Color transparentColor;
    private AppTemplatePanel templatePanel;

    public ThemeCellRenderer(AppTemplatePanel panel, boolean flag)
    {
        super();
        matteBorder = BorderFactory.createMatteBorder(0, 5, 0, 0, Color.white);
        emptyBorder = BorderFactory.createEmptyBorder();
        newProjectIcon = new ImageIcon(getClass().getResource("/images/dlg/newproject.png"));
        transparentColor = new Color(255, 255, 255, 0);
        templatePanel = panel;
        // The constructor flag is not stored; the icon layout is always on.
        iconEnabled = true;
    }

    public final Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j)
    {
        // Null cells fall back to the default renderer, which leaves this renderer's icon, border
        // and colours untouched.
        if(obj == null)
            return super.getTableCellRendererComponent(jtable, obj, flag, flag1, i, j);
        setText(obj.toString());
        if(obj instanceof Integer)
        {
            setHorizontalAlignment(0);
            setIcon(null);
            setBorder(matteBorder);
        } else
        {
            // With the icon on, text is left-aligned beside it; 2 is SwingConstants.LEFT and 0 is
            // CENTER.
            setHorizontalAlignment(iconEnabled ? 2 : 0);
            setIcon(iconEnabled ? newProjectIcon : null);
            setBorder(iconEnabled ? emptyBorder : matteBorder);
        }
        if(flag)
        {
            setForeground(jtable.getSelectionForeground());
            setBackground(jtable.getSelectionBackground());
        } else
        {
            setForeground(templatePanel.fontColor);
            // A fully transparent background lets the panel behind show through unselected rows.
            setBackground(transparentColor);
        }
        setFont(templatePanel.infoFont);
        return this;
    }
}
