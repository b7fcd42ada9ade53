package app.health

/**
 * The device health summed up from the Home categories: [progress] is 0..100 and [text]
 * describes it. Safe has no category to fix; Moderate, Severe and Critical have more and more.
 */
sealed class DeviceHealthState {
    abstract val text: String
    abstract val progress: Int

    data class Safe(override val text: String, override val progress: Int) : DeviceHealthState()

    data class Moderate(override val text: String, override val progress: Int) : DeviceHealthState()

    data class Severe(override val text: String, override val progress: Int) : DeviceHealthState()

    data class Critical(override val text: String, override val progress: Int) : DeviceHealthState()
}
