package unnamed;

/**
 * The app's configuration source that {@link AppConfigManager} holds; {@code RequestInterceptor} sends these values
 * with every request as common parameters.
 */
public interface AdConfigSource {
    String getVersion();

    String getChannel();

    String getAppClient();

    String getProjectId();

    String getRealChannel();
}
