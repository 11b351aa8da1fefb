package com.brinora.view.trustbagde

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/** The camera preview surface of layout camera_view_v21 (TextureViewBinding). */
class AutoFitTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs)
