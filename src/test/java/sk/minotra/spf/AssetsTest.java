/*
 * Checks that the asset tree holds every file the game loads. Names are taken from the game's
 * sources by a regular expression, the UNUSED ones are removed, and each remaining name is looked
 * up in every resolution folder; the 32 palette files and the sound lists from Sounds are checked
 * too. All gaps collect into one set, so a failure lists every missing path at once.
 */
package sk.minotra.spf;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every file the game's loaders name is there, in each of the seven resolution folders. */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    static final List<String> FOLDERS = Arrays.asList("240x320", "320x480", "360x640", "400x640", "480x800", "540x960", "600x1024");

    // loaded only by Resources.loadLangRes / loadSndRes, which nothing calls
    static final List<String> UNUSED = Arrays.asList("lang.png", "lang_selector.png", "snd.png");

    @Test
    public void everyLoadedFileIsThereAtEveryResolution() throws Exception {
        // The pattern matches strPrefix + "/name" and also the conditional form with a second
        // "/name" after the colon.
        Set<String> names = GameHost.inSources("strPrefix\\s*\\+\\s*(?:\\(.*?\\?\\s*)?\"/([\\w.]+)\"(?:\\s*:\\s*\"/([\\w.]+)\")?");
        names.removeAll(UNUSED);
        // Guards the pattern itself: two known files and more than 70 names, so an empty or
        // shrunken set cannot pass by checking nothing.
        assertTrue(names.toString(), names.contains("grass3.png") && names.contains("pD.p") && names.size() > 70);

        // TreeSet keeps the failure message sorted and free of duplicates.
        Set<String> missing = new TreeSet<String>();
        for (String strFolder : FOLDERS) {
            for (String strName : names) {
                if (!new File("src/main/assets/" + strFolder + "/" + strName).isFile()) {
                    missing.add(strFolder + "/" + strName);
                }
            }
        }
        for (int i = 1; i <= 32; i++) {
            if (!new File("src/main/assets/pallets/" + i + ".pal").isFile()) {
                missing.add("pallets/" + i + ".pal");
            }
        }
        for (String strWav : Sounds.GAME_WAV_FILES) {
            if (!new File("src/main/assets/" + strWav).isFile()) {
                missing.add(strWav);
            }
        }
        for (String strMp3 : Sounds.GAME_SOUND_MP3_FILES) {
            if (!new File("src/main/assets/" + strMp3).isFile()) {
                missing.add(strMp3);
            }
        }
        assertTrue("missing " + missing, missing.isEmpty());
    }
}
