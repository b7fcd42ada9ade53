/*
 * Kotlin extensions that @JvmStatic on this object exposes to Java as static methods. They cover
 * progress animation, click listeners, interstitial and native ads, Glide GIF playback, Rx
 * disposables, package labels and icons, and dp conversion. Most of them only wrap a call.
 * animateProgress ties the animator's life to the bar's window attachment, and playAnimation
 * reports the end of a GIF only when it plays once.
 */
package app.cleaner.booster.presentation.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.RawRes
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.ads.nativetemplates.TemplateView
import com.DU.antivirus.cleaner.boosterapp.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import pl.droidsonroids.gif.GifImageView
import kotlin.math.roundToInt

/**
 * View, ad and package helpers shared by the screens.
 */
object ViewAnimator {

    /**
     * Animates the bar from its value (or from 0) to [progress]; each step goes to [onUpdate]. The
     * animation stops, without its callbacks, when the bar leaves the window.
     */
    @JvmStatic
    fun ProgressBar.animateProgress(
        progress: Int,
        onUpdate: ((Int) -> Unit)? = null,
        onEnd: (() -> Unit)? = null,
        duration: Long = 1000L,
        fromZero: Boolean = false
    ) {
        // Starting from the bar's current value lets a second call carry on from where the bar
        // stands. For example, progress 30 with a target of 80 animates 30 to 80, or 0 to 80 with
        // fromZero.
        val animator = ValueAnimator.ofInt(if (fromZero) 0 else this.progress, progress)
        animator.duration = duration
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            this.progress = value
            onUpdate?.invoke(value)
        }
        val stopOnDetach = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}

            override fun onViewDetachedFromWindow(view: View) {
                // The listeners are removed before cancel, because ValueAnimator.cancel would
                // otherwise run onAnimationEnd and so call onEnd on a detached bar.
                animator.removeAllListeners()
                animator.removeAllUpdateListeners()
                animator.cancel()
            }
        }
        addOnAttachStateChangeListener(stopOnDetach)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Once the animation ends, the bar drops this attach listener and keeps no
                // reference to the finished animator.
                removeOnAttachStateChangeListener(stopOnDetach)
                onEnd?.invoke()
            }
        })
        animator.start()
    }

    @JvmStatic
    fun View.onClick(action: (View) -> Unit) {
        setOnClickListener { action(it) }
    }

    /** Loads the interstitial; [onClosed] runs when the shown ad is closed, never on a failed load. */
    @JvmStatic
    fun InterstitialAd.loadInterstitialAd(adRequest: AdRequest, onClosed: () -> Unit) {
        // Assigning adListener replaces any listener the ad already had. Only onAdClosed is
        // overridden, so a failed load calls nothing back.
        adListener = object : AdListener() {
            override fun onAdClosed() {
                onClosed()
            }
        }
        loadAd(adRequest)
    }

    @JvmStatic
    fun InterstitialAd.isAdLoaded(): Boolean = isLoaded

    /** Plays a raw GIF: looped, or once with [onEnd] when it ends. */
    @JvmStatic
    fun GifImageView.playAnimation(@RawRes res: Int, once: Boolean, onEnd: (() -> Unit)?) {
        Glide.with(this).asGif().load(res).listener(object : RequestListener<GifDrawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean
            ): Boolean = false

            override fun onResourceReady(
                resource: GifDrawable, model: Any?, target: Target<GifDrawable>?,
                dataSource: DataSource?, isFirstResource: Boolean
            ): Boolean {
                // A loop count of 1 stops the drawable after one pass, which is when this
                // callback's onAnimationEnd runs.
                if (once) {
                    resource.setLoopCount(1)
                    resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable?) {
                            onEnd?.invoke()
                        }
                    })
                }
                // Returning false in both callbacks lets Glide itself put the result, or the
                // error, on the view.
                return false
            }
        }).into(this)
    }

    @JvmStatic
    fun TemplateView.loadNativeAd(adRequest: AdRequest, context: Context) {
        // The ad unit id comes from a string resource, and each unified native ad that loads is
        // handed to the template.
        AdLoader.Builder(context, context.getString(R.string.native_ad_unit_id))
            .forUnifiedNativeAd { setNativeAd(it) }
            .build()
            .loadAd(adRequest)
    }

    @JvmStatic
    fun CompositeDisposable.addDisposable(disposable: Disposable) {
        add(disposable)
    }

    @JvmStatic
    fun Fragment.getAppName(packageName: String): CharSequence {
        val packageManager = requireContext().packageManager
        // getApplicationInfo throws NameNotFoundException for a package that is not installed, and
        // that exception reaches the caller.
        return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0))
    }

    @JvmStatic
    fun Fragment.getAppIcon(packageName: String): Drawable = requireContext().getAppIcon(packageName)

    /**
     * getApplicationIcon also throws NameNotFoundException for an unknown package.
     */
    @JvmStatic
    fun Context.getAppIcon(packageName: String): Drawable = packageManager.getApplicationIcon(packageName)

    /**
     * Rounds to the nearest pixel: 3 dp at density 2.625 is 7.875, which gives 8.
     */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
