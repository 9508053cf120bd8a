package unnamed

/**
 * Application audio configuration settings. It carries only audio features related
 * information.
 *
 */
class AudioSettings {
    /**
     * Enables New Audio feature set.
     */
    @JsonKey("enable_new_audio")
    var isEnableNewAudio: Boolean = false
        /**
         * Outside code can read this flag but not change it. It defaults to false.
         */
        private set

    /**
     * Additional options for audio.
     */
    @JsonKey("extra_info")
    private var extraInfo: String = ""

    /**
     * Returns a new instance with default values.
     */
    fun newDefault(): AudioSettings = AudioSettings()
}
