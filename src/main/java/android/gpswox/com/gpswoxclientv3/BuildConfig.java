package android.gpswox.com.gpswoxclientv3;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.exampletracker.android";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "publishedBranded";

  public static final int VERSION_CODE = 907;

  public static final String VERSION_NAME = "9.0.7";

  public static final String APP_FLAVOR = "branded";
}
