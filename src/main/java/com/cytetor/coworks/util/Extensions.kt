package com.cytetor.coworks.util

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.cytetor.coworks.R
import com.mikhaellopez.circularimageview.CircularImageView
import com.squareup.picasso.Picasso

import kotlin.math.min
import kotlin.math.roundToInt

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import rx.Subscription

import timber.log.Timber

/**
 * Passing the parent with attachToRoot false applies its layout params without attaching, so the
 * caller decides when the view is added.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int) : View{
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}

fun ImageView.loadUrl(url: String){
    Picasso.get().load(url).placeholder(R.drawable.gradient_placeholder).into(this)
}

fun AppCompatImageView.loadUrl(url: String) {
    Picasso.get().load(url).placeholder(R.drawable.gradient_placeholder).into(this)
}

fun CircularImageView.loadUrl(url: String) {
    Picasso.get().load(url).placeholder(R.drawable.otto_black_white).into(this)
}

fun Button.setBackgroundDrawable(drawableRes: Int){
    background = ContextCompat.getDrawable(context, drawableRes)
}

fun CircularImageView.setDrawbleSrc(drawableRes: Int){
    setImageDrawable(ContextCompat.getDrawable(context, drawableRes))
}

fun ImageView.setDrawbleSrc(drawableRes: Int) {
    setImageDrawable(ContextCompat.getDrawable(context, drawableRes))
}

/**
 * Takes a color resource id and resolves it, unlike changeColor, which takes a ready color int.
 */
fun CircularImageView.slapBorderColor(color: Int) {
    borderColor = ContextCompat.getColor(context, color)
}

fun ProgressBar.changeColor(color: Int){
    // MULTIPLY blends with the drawable's own colors, so only white areas show the exact color
    // given.
    indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
}

fun Button.changeColor(backgroundColor: Int) {
    background.setColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY)
}

fun View.backgroundGradientRecolor(backgroundColor: Int){
    if(background != null){
        try {
            // A background that is not a GradientDrawable throws here and is only logged, leaving
            // the view unchanged.
            val drawableBackground = background as GradientDrawable
            // Mutating first keeps the recolor from reaching other views that share this
            // drawable's state.
            drawableBackground.mutate()
            // The gradient runs from a 60% shade of the color to the color itself, e.g. red 200
            // starts at 120.
            drawableBackground.setColors(intArrayOf(backgroundColor.manipulateColor(.6f), backgroundColor))
        } catch (e: Exception){
            Timber.e(e)
        }
    } else {
        Timber.e("Background was null in the backgroundGradientRecolor function.")
    }
}

fun Subscription.safeUnsubscribe(){
    this.notNull {
        if(!it.isUnsubscribed){
            it.unsubscribe()
        }
    }
}

//TODO Find a better solution than this
fun Context.toast(message: String) = this.notNull { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
fun Context.toastLong(message: String) = this.notNull { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }

/**
 * Runs [f] with the receiver if the receiver is not null.
 * @param f function to run if T is not null
 */
fun <T : Any?> T?.notNull(f: (it: T) -> Unit){
    if(this != null){
        f(this)
    }
}

inline fun <T : Any> T?.notNullOrEmpty(f: (it: T) -> Unit) {
    // Skips null, an empty string, and a string holding only two double-quote characters.
    if (this != null && this != "" && this != "\"\""){
        f(this)
    }
}

/**
 * Always returns true, so it can end a Boolean handler after running f.
 */
fun consume(f: () -> Unit): Boolean {
    f()
    return true
}

fun View.setMarginExtensionFunction(left: Int, top: Int, right: Int, bottom: Int) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.setMargins(left, top, right, bottom)
    // Reassigning layoutParams makes the view lay out again with the new margins.
    layoutParams = lp
}

/**
 * Alpha is kept and each channel is capped at 255, e.g. 200 × 1.5 = 300 becomes 255.
 */
@ColorInt
fun Int.manipulateColor(factor: Float) : Int {
    val a = Color.alpha(this)
    val r = (Color.red(this) * factor).roundToInt()
    val g = (Color.green(this) * factor).roundToInt()
    val b = (Color.blue(this) * factor).roundToInt()

    return Color.argb(a, min(r,255), min(g,255), min(b,255))
}

// This method uses reflection to set the cursor color of an EditText
// by recoloring the cursor drawable instead of supplying a new drawable.
fun EditText.setCursorColor(color: Int) {
    try {
        // Get the cursor resource id
        var field = TextView::class.java.getDeclaredField("mCursorDrawableRes");
        field.setAccessible(true);
        val drawableResId = field.getInt(this);

        // Get the editor
        field = TextView::class.java.getDeclaredField("mEditor");
        field.setAccessible(true);
        val editor = field.get(this);

        // Get the drawable and set a color filter
        val drawable = ContextCompat.getDrawable(context, drawableResId)!!;
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // The editor's cursor field takes an array of two drawables, so the same tinted one fills
        // both slots.
        val drawables = arrayOf(drawable, drawable);

        // Set the drawables
        field = editor.javaClass.getDeclaredField("mCursorDrawable");
        field.setAccessible(true);
        field.set(editor, drawables);
    } catch (ignored: Exception) {
        // A missing or inaccessible field ends up here and leaves the default cursor in place.
        Timber.i("setCursorColor method error", ignored)
    }
}

/**
 * Sets the date text inside a textview given a string and optional format.
 * @param date: String date in the "YYYY-MM-dd'T'HH:mm:ss.SSSZ" format
 * @param format: String format that you wish to change the date to
 * @return: Sets the the string date text to the textview given a specific format and string date
 */
fun TextView.setWithDateString(date: String, format: String = "MM/dd/YY") {
    try {
        // On a parse failure the text is left as it was.
        val datetime = DateTime.parse(date, DateTimeFormat.forPattern("YYYY-MM-dd'T'HH:mm:ss.SSSZ"))
        text = datetime.toString(format)
    } catch (e: Exception) {
        Timber.e("Failed to parse date", e)
    }
}

fun TextView.setWithDateObject(date: DateTime, format: String = "MM/dd/YY hh:mm aa") {
    try {
        text = date.toString(format)
    } catch (e: Exception) {
        Timber.e("Failed to parse date", e.toString())
    }
}

fun DateTime.formatToCoworksDateTimeString(format: String = "MM/dd/YY hh:mm aa"): String {
    try {
        return this.toString(format)
    } catch (e: Exception){
        Timber.e("Failed to parse date into string", e)
        // Callers get an empty string instead of an exception when formatting fails.
        return ""
    }
}

fun TextView.setTextTruncated(string: String, lengthToTruncate: Int = 100) {
    text = if (string.length > lengthToTruncate) {
        // Text longer than the limit becomes limit + 3 characters, e.g. 150 characters with the
        // default gives 103.
        val substring = string.substring(0, lengthToTruncate)
        "$substring..."
    } else { string }
}

// The same helpers called with the receiver as the first argument, the form that several screens
// use (named apart on the JVM, where they would clash with the extensions).
@JvmName("notNullOf") fun <T : Any?> notNull(value: T?, f: (it: T) -> Unit) = value.notNull(f)
@JvmName("notNullOrEmptyOf") inline fun <T : Any> notNullOrEmpty(value: T?, f: (it: T) -> Unit) = value.notNullOrEmpty(f)
@JvmName("changeColorOf") fun changeColor(progressBar: ProgressBar?, color: Int) = progressBar?.changeColor(color)
@JvmName("backgroundGradientRecolorOf") fun backgroundGradientRecolor(view: View, backgroundColor: Int) = view.backgroundGradientRecolor(backgroundColor)
@JvmName("toastOf") fun toast(context: Context, message: String) = context.toast(message)
@JvmName("toastLongOf") fun toastLong(context: Context, message: String) = context.toastLong(message)
@JvmName("setWithDateObjectOf") fun setWithDateObject(textView: TextView, date: DateTime, format: String = "MM/dd/YY hh:mm aa") = textView.setWithDateObject(date, format)
@JvmName("formatToCoworksDateTimeStringOf") fun formatToCoworksDateTimeString(dateTime: DateTime, format: String = "MM/dd/YY hh:mm aa") = dateTime.formatToCoworksDateTimeString(format)
