package app.health

import androidx.annotation.StringRes

/**
 * The state of one Home category (threats, memory, cpu, battery): Warning when it needs a fix,
 * Ok when it does not. Each carries the description shown under the category's title.
 */
sealed class CategoryState {
    @get:StringRes
    abstract val descriptionRes: Int

    data class Warning(@StringRes override val descriptionRes: Int) : CategoryState()

    data class Ok(@StringRes override val descriptionRes: Int) : CategoryState()
}
