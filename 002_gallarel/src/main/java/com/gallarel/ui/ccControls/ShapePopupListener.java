/*
 * On a mouse press, shows the shape editor's color menu at the point of the press if its color
 * button is enabled; otherwise the press is ignored.
 */
package com.gallarel.ui.ccControls;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ShapePopupListener extends MouseAdapter
{
  private CCShapeEdit shapeEdit;

  ShapePopupListener(CCShapeEdit e)
    {
      this.shapeEdit = e;
    }

	public final void mousePressed(MouseEvent e)
  {
    if (shapeEdit.colorBtn.isEnabled())
      shapeEdit.colorMenu.show(e.getComponent(), e.getX(), e.getY());
  }
}
