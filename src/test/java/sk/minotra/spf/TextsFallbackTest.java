package sk.minotra.spf;

import org.robolectric.annotation.Config;

/** Any other locale falls back to the English table. */
@Config(qualifiers = "sk")
public class TextsFallbackTest extends TextsTest {

    @Override
    protected String expectedLanguage() {
        // A Slovak device is expected to load the English path and texts.
        return "en";
    }
}
