package kingsoft.studio.sunsetbeachlivewallpaper;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
