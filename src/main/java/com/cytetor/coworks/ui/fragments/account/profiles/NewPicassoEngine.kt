/*
 * Lets the Matisse image picker draw its grid and its previews through Picasso.
 */
package com.cytetor.coworks.ui.fragments.account.profiles

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.zhihu.matisse.engine.ImageEngine

/**
 * Loads the image picker's thumbnails and images with Picasso.
 */
class NewPicassoEngine : ImageEngine {

    override fun loadThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri) {
        // Thumbnails are scaled and cropped to a square of resize by resize pixels; the picker
        // must pass a placeholder.
        Picasso.get().load(uri).placeholder(placeholder!!).resize(resize, resize).centerCrop().into(imageView)
    }

    override fun loadImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri) {
        // Full images are scaled to fit inside resizeX by resizeY while keeping their aspect
        // ratio.
        Picasso.get().load(uri).resize(resizeX, resizeY).centerInside().into(imageView)
    }
}
