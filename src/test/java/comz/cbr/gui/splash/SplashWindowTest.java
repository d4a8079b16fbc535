/*
 * Writes a 120 x 80 PNG to a temp file and loads it into a SplashWindow. It checks that the window
 * takes the image's size, sits centred on the screen, and shows and hides on request.
 */
package comz.cbr.gui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class SplashWindowTest {

    @Test
    public void splashShowsTheLoadedImageCentredAndHides() throws Exception {
        File f = File.createTempFile("splash", ".png");
        f.deleteOnExit();
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", f);
        SplashWindow w = new SplashWindow();
        w.loadImage(f.getPath());
        assertEquals(new Dimension(120, 80), w.getSize());
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centring uses integer division. On a 1920 x 1080 screen that is ((1920-120)/2,
        // (1080-80)/2) = (900, 500).
        assertEquals(new Point((screen.width - 120) / 2, (screen.height - 80) / 2), w.getLocation());
        w.show();
        assertTrue(w.isShowing());
        Thread.sleep(600);
        w.hide();
        assertFalse(w.isShowing());
        w.dispose();
    }
}
