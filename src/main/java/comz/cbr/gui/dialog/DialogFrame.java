/*
 * Shows a ResultPanel inside an internal frame that can be resized, closed, maximized and
 * iconified, and ties the frame to a LeafNode. The panel's close button and the frame's
 * internal-frame events go to listener objects that are given this frame. closeFrame resets the
 * node's expanded state and then disposes of the frame.
 */
package comz.cbr.gui.dialog;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;

public class DialogFrame extends JInternalFrame implements Runnable{
  private ResultPanel panel;
  private LeafNode controller;

  /**
   * The description is used as the frame title. pack must come after the panel is added, because
   * it sizes the frame to the content pane's preferred size.
   */
  public DialogFrame(LeafNode node, String name, String description){
    super(description, true, true, true, true);

    controller = node;
    getContentPane().setLayout(new BorderLayout());
    panel = new ResultPanel(name, description);
    getContentPane().add(panel, decode(""));
    panel.closeButton.addActionListener(new ActionForwarder2(this));
    addInternalFrameListener(new DialogCloseAdapter(this));
    pack();
  }

  public void run(){
  }

  /**
   * Collapses the controller node before dispose. The node passed to the constructor must be
   * non-null, or this call throws.
   */
  public void closeFrame(){
    controller.setExpanded(false);
    dispose();
  }

  /**
   * Returns empty input unchanged. Otherwise it XORs each character in place with one of five
   * fixed keys, chosen by the character's index mod 5, and builds a new String from the changed
   * array.
   */
  private static String decode(String text){
    if (text.length() == 0) return text;
    char[] chars = text.toCharArray();
    int length = chars.length ;
    int index = 0;
    boolean check = (length > 1);
    while(true){
      if(check){
        if(index < length){
          check = false; continue;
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
          case  0 : key = 43; break;
          case  1 : key = 105; break;
          case  2 : key = 114; break;
          case  3 : key = 81; break;
          default  : key = 21;
        }
        buffer[position]=(char)(current^key);
        index++;
        if(length != 0){
          check = true; break;
        }else{
          buffer=chars;
          position=length ;
        }
      }
    }
    return text;
  }
}
