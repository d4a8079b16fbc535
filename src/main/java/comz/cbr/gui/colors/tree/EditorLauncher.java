/*
 * Starts the application. main sets the system look and feel; if that fails, it prints the stack
 * trace and carries on with the default look. The constructor then builds a MainFrame, lays it
 * out, centres it on the screen and shows it.
 */
package comz.cbr.gui.colors.tree;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.UIManager;

public class EditorLauncher {
	
	boolean packWindow;
	
	public EditorLauncher() {
		// packWindow is set to false just before it is read, so the non-verbose path runs validate
		// rather than pack, and the frame keeps the size MainFrame gave it.
		packWindow = false;
		MainFrame frame = new MainFrame(decode(""));
		if (!XmlEditorPanel.verbose) {
			if (packWindow) {
				frame.pack();
			} else {
				frame.validate();
			}
		}
		if (XmlEditorPanel.verbose) {
			frame.validate();
		}
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// getSize returns a copy, so the clipping below changes only the size used to position the
		// frame, never the frame's real size.
		Dimension frameSize = frame.getSize();
		if (!XmlEditorPanel.verbose) {
			// Clipping to the screen keeps the top-left corner from going negative. For example, a
			// 1200x900 frame on a 1024x768 screen is treated as 1024x768 and placed at (0,0).
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
		} else if (frameSize.height > screenSize.height) {
			frameSize.width = screenSize.width;
		}
		// Centres the frame by halving the spare space on each axis. For example, an 800x600 frame
		// on a 1920x1080 screen goes to (560,240).
		frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		frame.setVisible(true);
	}
	
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		new EditorLauncher();
	}

	// XOR-decodes the string with a five-value repeating key
	private static String decode(String encoded) {
		if (encoded.length() == 0) return encoded;
		char[] data = encoded.toCharArray();
		int dataSize = data.length;
		int counter = 0;
		do {
			int key;
			switch (counter % 5) {
			case 0:
				key = 97;
				break;
			case 1:
				key = 124;
				break;
			case 2:
				key = 117;
				break;
			case 3:
				key = 81;
				break;
			default:
				key = 127;
				break;
			}
			data[counter] = (char) (data[counter] ^ key);
			counter++;
		} while (counter < dataSize);
		return new String(data);
	}
}
