package comz.cbr.gui.colordialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class NodeRenderer extends JLabel implements TreeCellRenderer
{
   protected Color foregroundColor;
   protected Color selectedForeground = UIManager.getColor (decodeText (""));
   protected Color selectedBackground;
   protected Color backgroundColor;
   protected Color focusBorderColor;
   protected Color borderColor;
   protected boolean selected;

   public NodeRenderer()
   {
      super();

      foregroundColor = UIManager.getColor (decodeText (""));
      selectedBackground = UIManager.getColor (decodeText (""));
      backgroundColor = UIManager.getColor (decodeText (""));
      focusBorderColor = UIManager.getColor (decodeText (""));
      borderColor = Color.gray;

      setOpaque (false);
   }

   public void paintComponent (Graphics g)
   {
      boolean flag = Flags.enabled;

      Color col = getBackground();
      Icon icon = getIcon();

      int offset = 0;

      g.setColor (col);

      if (flag)
      {
         g.drawRect (offset, 0, getWidth() - 1 - offset, getHeight() - 1);
         return;
      }

      if (icon != null && getText() != null)
         offset = (icon.getIconWidth() + getIconTextGap());

      g.fillRect (offset, 0, getWidth() - 1 - offset, getHeight() - 1);
      super.paintComponent (g);

      if (selected)
      {
         g.setColor (focusBorderColor);
         g.drawRect (offset, 0, getWidth() - 1 - offset, getHeight() - 1);
      }
   }

   public Component getTreeCellRendererComponent (JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
   {
      boolean flag = Flags.enabled;

      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      Object obj = node.getUserObject();
      String label = obj.toString();
      setText (label);

      System.out.println (decodeText ("") + obj.toString());

      if (!flag)
      {
         if (obj instanceof String)
            setText (decodeText (""));

         if (obj instanceof IconItem)
         {
            IconItem item = (IconItem) obj;

            if (!expanded)
               setIcon (item.getIcon());
            else
               setIcon (item.getDisplayIcon());
         }
         else
            setIcon (null);
      }
      else if (!(obj instanceof String))
         setIcon (null);
      else
      {
         IconItem item = (IconItem) obj;

         setIcon (item.getIcon());
         setIcon (null);
      }

      setFont (tree.getFont());

      setForeground (selected ? selectedForeground : foregroundColor);
      setBackground (selected ? selectedBackground : backgroundColor);

      this.selected = selected;

      return this;
   }

	private static String decodeText(final String value)
	{
		final char[] arr = value.toCharArray ();

		for (int i = 0, len = arr.length; i < len; i++)
			switch(i % 5)
			{
				case 0:
					arr [i] ^= (int) ';';
					break;

				case 1:
					arr [i] ^= (int) '#';
					break;

				case 2:
					arr [i] ^= (int) 'd';
					break;

				case 3:
					arr [i] ^= (int) 'W';
					break;

				default:
					arr [i] ^= (int) '\u0007';
					break;
			}

		return new String (arr);
	}
}
