/*
 * Checks that the string table follows the configured locale, and that each of six language tables
 * holds every alias the sources ask for, in upper case. TextsFallbackTest changes the locale and
 * expectedLanguage and reuses this test.
 */
package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The string table follows the device locale; every table holds every alias the game asks for. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "de")
public class TextsTest {

    protected String expectedLanguage() {
        return "de";
    }

    @Test
    public void tableFollowsTheLocaleAndHoldsEveryAlias() throws Exception {
        GameHost host = GameHost.startToMenu();
        assertEquals("/assets/lang/" + expectedLanguage() + "/text.csr", ResTexts.STRING_BIN);
        assertEquals(expectedLanguage().equals("de") ? "LADEN..." : "LOADING...", MyApplication.resTxt.getString("LOADING"));
        // a missing alias is no value, and is not cached
        assertNull(MyApplication.resTxt.getHashedString("NO_SUCH_ALIAS"));

        // Aliases are collected by a regex over calls made with a literal string. Requiring more
        // than 60 of them guards against a scan that silently finds nothing.
        Set<String> aliases = GameHost.inSources("(?:getString|getHashedString|prepareText)\\(\\s*\"(\\w+)\"");
        assertTrue(aliases.size() > 60);
        String strOwn = ResTexts.STRING_BIN;
        try {
            for (String strLang : new String[] {"en", "de", "fr", "es", "pt", "it"}) {
                // STRING_BIN is swapped for each language, and the finally block restores it so
                // later code reads the locale's own table again.
                ResTexts.STRING_BIN = "/assets/lang/" + strLang + "/text.csr";
                for (String strAlias : aliases) {
                    String strValue = MyApplication.resTxt.getString(strAlias);
                    assertNotNull(strLang + " " + strAlias, strValue);
                    // Every value must already be in upper case.
                    assertEquals(strValue.toUpperCase(), strValue);
                }
            }
        } finally {
            ResTexts.STRING_BIN = strOwn;
        }
        assertTrue(GameHost.ERRORS.toString(), GameHost.ERRORS.isEmpty());
    }
}
