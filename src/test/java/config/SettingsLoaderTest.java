/*
 * Expects SettingsLoader.loadFile to fail with an IllegalArgumentException when asked for
 * "settings.xml".
 */
package config;

import org.junit.Test;

/** The XML settings catalogue: its directory comes from a hidden system property. */
public class SettingsLoaderTest {

    @Test(expected = IllegalArgumentException.class)
    public void loadStopsAtTheHiddenDirectoryProperty() {
        new SettingsLoader().loadFile("settings.xml");
    }
}
