package sk.minotra.spf;

import org.robolectric.annotation.Config;

/** The tutorial on a 480x800 display, with the 480x800 art. */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Tutorial480Test extends TutorialTest {
}
