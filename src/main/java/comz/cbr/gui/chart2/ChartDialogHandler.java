/*
 * Watches values against a series' upper bound and shows a modal status dialog for the series once
 * a value reaches it. evaluate compares each value with the bound. On a hit, it builds an
 * IndexedSeriesEvent, hands it to a new thread that calls process, and clears the bound so the
 * alert fires once per arming. process builds the dialog from a StatusPanel and a button whose
 * listener disposes it.
 */
package comz.cbr.gui.chart2;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ChartDialogHandler implements ResultHandler {

	protected SeriesEntry series;

	public ChartDialogHandler( SeriesEntry series ) {
		this.series = series;
	}

	public void process(IndexedSeriesEvent e) {
		StatusPanel status = new StatusPanel(e);
        JButton okButton = new JButton( xorDecodeDialog("") );
		// The JFrame owner is never shown. Modal true makes show() block the calling thread until
		// the button disposes the dialog.
		JDialog dialog = new JDialog( new JFrame(), true );
		okButton.addActionListener( new DialogCloseListener( this, dialog ) );
		
		JPanel bottom = new JPanel();
		bottom.add( okButton );
        dialog.getContentPane().add( status, xorDecodeDialog("") );
        dialog.getContentPane().add( bottom, xorDecodeDialog("") );

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = dialog.getSize();
		if (frameSize.height > screenSize.height) {
		    frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
		    frameSize.width = screenSize.width;
		}
		dialog.setLocation(
		        (screenSize.width - frameSize.width) / 2, 
		        (screenSize.height - frameSize.height) / 2);
		// The location was computed from the size the dialog had before this call, so the 320 by
		// 300 size does not take part in the centring.
		dialog.setSize( 320, 300 );
		dialog.show();
	}

	protected void resetUpperBound() {
		series.setUpperBound( -1 );
	}
	
	public int evaluate(Evaluable e) {
		double max = series.getUpperBound();
		double value = e.getValue();
		// A bound of zero or less means no alert is armed: the bound is reset to -1 and
		// STATE_FAILED is returned. Example: with bound 50, value 50 fires the dialog, value 49
		// returns STATE_IDLE and value -3 returns STATE_IDLE.
		if( !(max <= 0) ) {
		    if( value < 0 )
		        return STATE_IDLE;
		    if ( value >= max ) {
		        IndexedSeriesEvent result = 
		            new IndexedSeriesEvent( e, series, STATE_DONE, max );
		        // process blocks on the modal dialog, so it runs on its own thread and evaluate
		        // returns at once instead of waiting for the user.
		        Thread dispatch = new Thread( new ResultDispatchTask( this, result ) );
		        dispatch.start();
		        resetUpperBound();
		        return STATE_FAILED;
		    }
	        return STATE_IDLE;		    
		}
		resetUpperBound();
		return STATE_FAILED;
	}

	// the first character is always decoded, so an empty input fails
	private static String xorDecodeDialog(String data) {
		final char[] mask = new char[]{0x32, 0x3b, 0x71, 0x30, 0x54};    	
		final char[] d = data.toCharArray();    	
		for(int i = 0, l = d.length; i < l; i++) {
			// Character i is XORed with the mask entry at i mod 5, so the mask repeats every five
			// characters, and applying the method twice gives back the input.
			d[i] ^= mask[i % mask.length];
		}    	
		return new String(d);
	}    
}
