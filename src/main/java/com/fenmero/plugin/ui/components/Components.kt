package com.fenmero.plugin.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * The image at [data] (a URL), clipped to [shape]; a grey shape stands in while it loads or when
 * it fails.
 */
@Composable
fun AppImage(data: String, modifier: Modifier = Modifier, shape: Shape = RectangleShape) {
    val placeholder = ColorPainter(Color.LightGray)
    AsyncImage(
        model = data,
        contentDescription = null,
        modifier = modifier.clip(shape),
        placeholder = placeholder,
        error = placeholder,
        contentScale = ContentScale.Crop,
    )
}

/** Text of [textSize] sp; [singleLine] cuts it off with an ellipsis. */
@Composable
fun AppText(text: String, modifier: Modifier = Modifier, textSize: Int = 14, singleLine: Boolean = false) {
    Text(
        text = text,
        modifier = modifier,
        fontSize = textSize.sp,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
    )
}

/** Vertical space of [height] dp. */
@Composable
fun SpacerH(height: Int) = Spacer(Modifier.height(height.dp))

/** Horizontal space of [width] dp. */
@Composable
fun SpacerW(width: Int) = Spacer(Modifier.width(width.dp))
