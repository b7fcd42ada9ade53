package app.notification2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import com.DU.antivirus.cleaner.boosterapp.R
import com.bumptech.glide.Glide
import java.util.concurrent.TimeUnit

/**
 * Builds the custom view of a received push from its data: the title and body, an icon and a
 * background (each a color such as "#1E88E5", an image URL, or for the icon a drawable name of the
 * app) and the text color. A value that can't be used leaves the layout's own look.
 */
class NotificationFactory(val context: Context) {

    fun buildContent(title: String?, content: String?, icon: String, background: String, textColor: String): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.notification_push_layout)
        views.setTextViewText(R.id.push_title_tv, title ?: "")
        views.setTextViewText(R.id.push_content_tv, content ?: "")
        // An empty body hides its line, as in NotificationHelper.
        if (content.isNullOrEmpty()) views.setViewVisibility(R.id.push_content_tv, View.GONE)

        parseColor(textColor)?.let {
            views.setTextColor(R.id.push_title_tv, it)
            views.setTextColor(R.id.push_content_tv, it)
        }

        val backgroundColor = parseColor(background)
        if (backgroundColor != null) {
            views.setInt(R.id.push_root, "setBackgroundColor", backgroundColor)
        } else {
            loadBitmap(background)?.let { views.setImageViewBitmap(R.id.push_background_iv, it) }
        }

        val iconBitmap = loadBitmap(icon)
        if (iconBitmap != null) {
            views.setImageViewBitmap(R.id.push_icon_iv, iconBitmap)
        } else {
            val iconRes = if (icon.isEmpty()) 0 else context.resources.getIdentifier(icon, "drawable", context.packageName)
            views.setImageViewResource(R.id.push_icon_iv, if (iconRes != 0) iconRes else context.applicationInfo.icon)
        }
        return views
    }

    private fun parseColor(value: String): Int? {
        if (!value.startsWith("#")) return null
        return try {
            Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Downloads an image URL into a bitmap. Push handlers run off the main thread, so this waits
     * for the download (at most 10 s); on the main thread, or on any failure, it gives null.
     */
    private fun loadBitmap(url: String): Bitmap? {
        if (!url.startsWith("http://") && !url.startsWith("https://")) return null
        return try {
            Glide.with(context).asBitmap().load(url).submit().get(10, TimeUnit.SECONDS)
        } catch (e: Exception) {
            null
        }
    }
}
