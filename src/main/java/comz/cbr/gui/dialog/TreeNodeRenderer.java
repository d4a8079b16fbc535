/*
 * Draws JTree cells as a transparent label. getTreeCellRendererComponent sets the text, icon, font
 * and colours from the node's user object and selection state, and stores the selection in
 * `selected`. paintComponent then fills the background only behind the text and outlines selected
 * cells in the focus colour. Colours come from UIManager once, when the renderer is built, and
 * Config.enabled changes both methods' paths.
 */
package comz.cbr.gui.dialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class TreeNodeRenderer extends JLabel implements TreeCellRenderer {
    protected Color selectedBackground, borderColor;
    protected boolean selected;
    protected Color normalForeground,focusColor;
    /**
     * Looked up when the field is initialised, like the colours set in the constructor. A
     * look-and-feel change afterwards is not reflected.
     */
    protected Color selectedForeground=UIManager.getColor(decode(""));
    protected Color normalBackground;

    public TreeNodeRenderer() {
        normalForeground=UIManager.getColor(decode(""));
        selectedBackground=UIManager.getColor(decode(""));
        normalBackground=UIManager.getColor(decode(""));
        focusColor=UIManager.getColor(decode(""));
        borderColor=Color.gray;
        // Non-opaque, so the label does not fill its whole bounds behind the icon; paintComponent
        // fills only the text area itself.
        setOpaque(false);
    }

    /**
     * With an icon and text, the fill starts at the icon width plus the text gap. For example, a
     * 16-pixel icon with a 4-pixel gap starts the fill at x = 20, with width getWidth() - 1 - 20.
     * super.paintComponent runs after the fill so the text is drawn over the background.
     */
    public void paintComponent(Graphics g) {
        boolean sub1=Config.enabled;
        Color backgroundColor=getBackground();
        Icon cellIcon=getIcon();
        int offset=0;
        g.setColor(backgroundColor);
        if(!sub1) {
            if(cellIcon != null) {
                String text=getText();
                if(text!=null) {
                    offset=cellIcon.getIconWidth() + getIconTextGap();
                }
            }
            g.fillRect(offset,0,getWidth()-1-offset,getHeight()-1);
            super.paintComponent(g);
        }
        if(sub1){
            g.drawRect(offset,0,getWidth()-1-offset,getHeight()-1);
            return;
        }
        // The outline depends on the stored selection flag, not on hasFocus, so every selected
        // cell gets it.
        if(!selected){
            return;
        }
        g.setColor(focusColor);
        g.drawRect(offset,0,getWidth()-1-offset,getHeight()-1);
    }

    /**
     * The value must be a DefaultMutableTreeNode with a non-null user object; otherwise the cast
     * or toString throws.
     */
    public Component getTreeCellRendererComponent(JTree tree,
                                                  Object objVal,
                                                  boolean sel,
                                                  boolean expanded,
                                                  boolean leaf,
                                                  int row,
                                                  boolean hasFocus) {

        boolean sub1=Config.enabled;
        DefaultMutableTreeNode node=
                (DefaultMutableTreeNode)objVal;
        Object value=node.getUserObject();
        setText(value.toString());

        String nm=value.toString();
        System.out.println(decode("")+nm);
        // String user objects get their text replaced. IconItem objects show the primary icon when
        // collapsed and the other icon when expanded. Any other object has its icon cleared, which
        // matters because this one label is reused for every cell.
        boolean flag=value instanceof String;
        if(!sub1){
            if(flag) {
                setText(decode(""));
            }
            flag=value instanceof IconItem;
        }
        if(flag){
            IconItem iconItem=(IconItem)value;
            if(sub1||!expanded) {
                setIcon(iconItem.getPrimaryIcon());
            } else {
                setIcon(iconItem.getIcon());
            }
            if(sub1){
                setIcon(null);
            }
        }else {
        setIcon(null);
        }
        setFont(tree.getFont());
        setForeground(sel ? selectedForeground : normalForeground);
        setBackground(sel ? selectedBackground : normalBackground);
        // Stored for paintComponent, which runs after this method returns the component.
        selected = sel;
        return this;
    }
    /**
     * Same character-wise XOR scheme as the dialog classes, using this class's five keys. Empty
     * input returns unchanged.
     */
    private static String decode(String text){
    if (text.length() == 0) return text;
    char[] chars=text.toCharArray();
    int length=chars.length ;
    int index=0;
    boolean check=(length>1);
    while(true){
        if(check){
            if(index<length){
                check=false; continue;
            }else{
                text=new String(chars);
                break;
            }
        }
        char[] buffer=chars;
        int position=index;
        while(true){
            char current=buffer[position];
            int key = 0;
            switch (index%5){
                case  0 : key = 82; break;
                case  1 : key = 13; break;
                case  2 : key = 126; break;
                case  3 : key = 52; break;
                default  : key = 61;
            }
            buffer[position]=(char)(current^key);
            index++;
            if(length != 0){
                check=true; break;
            }else{
                buffer=chars;
                position=length ;
            }
        }
    }
    return text;
}
}
