package sk.minotra.spf2017;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
