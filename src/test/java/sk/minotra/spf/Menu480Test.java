package sk.minotra.spf;

import org.robolectric.annotation.Config;

/** The menu jobs on a 480x800 display, with the 480x800 art. */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Menu480Test extends MenuTest {

    /**
     * A 480dp wide display is expected to pick the 480 wide render.
     */
    @Override
    protected int expectedWidth() {
        return 480;
    }
}
