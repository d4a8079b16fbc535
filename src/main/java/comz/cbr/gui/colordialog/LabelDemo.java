package comz.cbr.gui.colordialog;

import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

public class LabelDemo {
	String text = null;

	/*
	 * Creates a JLabel with the specified text and image, aligned to the left.
	 * The text is on the trailing edge of the image.
	 */
	public JLabel createLabel(String str) {
		ImageIcon icon = new ImageIcon(decode(""));

		//Create the label with the string and the icon
		JLabel label = new JLabel(str, icon, SwingConstants.LEFT);

		//Set the label's ui delegate
		label.setUI(new LabelUi());

		//Create a border for it
		label.setBorder(new EtchedBorder());

		return label;
	}

	public String getText() {
		return text;
	}

	public static void main(String[] args) {
		LabelDemo demo = new LabelDemo();

		// Test it!
		JFrame frame = new JFrame(decode(""));

		frame.addWindowListener(new WindowCloser());
		frame.getContentPane().setLayout(new FlowLayout());
		frame.getContentPane().add(demo.createLabel(decode("")));

		frame.pack();
		frame.show();
	}

	// XORs each character with a repeating five-value key
	private static String decode(String inp) {
		if (inp.length() == 0) return inp;
		char[] toReturn = inp.toCharArray();
		int sz = toReturn.length;
		int i = 0;

		boolean stop = false;

		char[] later = toReturn;

		boolean completed = false;
		while (!stop) {
			if (i > 0 && i >= sz) {
				completed = true;
				break;
			} else
				stop = false;
			later[i] = (char) ((toReturn[i]) ^ ((i) % 5 == 0 ? 9 : (i) % 5 == 1 ? 94 : (i) % 5 == 2 ? 98 : (i) % 5
			  == 3 ? 1 : 87));
			i++;
			if (sz != 0)
				stop = false;
			else {
				i = sz;
				later = toReturn;
			}
		}
		if (completed)
			return new String(later);
		return inp;
	}
}
