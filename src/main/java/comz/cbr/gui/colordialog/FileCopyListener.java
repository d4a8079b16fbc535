/*
 * Opens the file dialog for one row of one menu list of a MainPanel. The constructor captures the
 * panel's menu and item indices, its directory, its file array and its label vector, and each
 * click uses those captured values. A click logs the row's first line and loads a class from a
 * label built on the row name. It then rebuilds the row's File from the directory, folder name and
 * page entry, sets the panel's search text, and shows the file dialog for that file.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import comz.cbr.gui.chart.SeriesChartPanel;

class FileCopyListener implements ActionListener {
   private final MainPanel panel;
   int listIndex;
   int rowIndex;
   String currentDir;
   File[] files;
   Vector labels;

   FileCopyListener(MainPanel panel) {
      this.panel = panel;
      // The indices are read only once, here, so a listener built for row 2 of list 0 keeps
      // opening that row even after the panel's selection moves.
      this.listIndex = MainPanel.getMenuIndex(this.panel);
      this.rowIndex = MainPanel.getItemIndex(this.panel);
      this.currentDir = MainPanel.currentDir;
      this.files = MainPanel.getFileArray(this.panel);
      this.labels = this.panel.listeners;
   }

   public void actionPerformed(ActionEvent event) {
      // listIndex picks the name vector and rowIndex picks the entry inside it; an index past
      // either end makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
      Vector names = (Vector)MainPanel.getItemNames(this.panel).elementAt(this.listIndex);
      System.out.println(decryptString("") + MainPanel.firstLine(this.panel, (String)names.elementAt(this.rowIndex)));
      SeriesChartPanel.loadClass(new LabelDemo().createLabel(new String((String)names.elementAt(this.rowIndex))));
      Vector pages = (Vector)MainPanel.getPageVectors(this.panel).elementAt(this.listIndex);
      // This overwrites slot rowIndex of the captured file array, so the same index must also be
      // valid for the page vector and for that array.
      this.files[this.rowIndex] = new File(this.currentDir + "" + MainPanel.getMenuModel(this.panel).getFolderNames().elementAt(this.listIndex).toString() + "" + pages.elementAt(this.rowIndex).toString());
      System.out.println(decryptString("") + MainPanel.getMenuModel(this.panel).getFolderNames().elementAt(this.listIndex));
      String folder = MainPanel.getMenuModel(this.panel).getFolderNames().elementAt(this.listIndex).toString();
      this.panel.searchText = MainPanel.getMenuModel(this.panel).getFolderNames().elementAt(this.listIndex).toString() + "" + this.labels.elementAt(this.rowIndex).toString();
      this.panel.showFileDialog(this.files[this.rowIndex], this.panel.searchText, folder);
      System.out.println(decryptString("") + this.files[this.rowIndex]);
   }

   // XOR-decodes the text with a five-value repeating key
   private static String decryptString(String text) {
      if (text.length() == 0) return text;
      char[] chars = text.toCharArray();
      int length = chars.length;
      int index = 0;
      boolean checkEnd;
      if (length <= 1) {
         checkEnd = false;
      } else {
         checkEnd = true;
      }

      while(true) {
         if (checkEnd) {
            if (index >= length) {
               return new String(chars);
            }
            checkEnd = false;
            continue;
         }

         char[] target = chars;
         int position = index;

         while(true) {
            char current = target[position];
            int key;
            switch(index % 5) {
            case 0:
               key = 15;
               break;
            case 1:
               key = 118;
               break;
            case 2:
               key = 30;
               break;
            case 3:
               key = 26;
               break;
            default:
               key = 74;
            }

            target[position] = (char)(current ^ key);
            ++index;
            if (length != 0) {
               checkEnd = true;
               break;
            }

            target = chars;
            position = length;
         }
      }
   }
}
