/*
 * Renders one app entry as a fixed-height, full-width clickable row, with an icon on the left and
 * a column of name, version, package name and creation time read from the given AppBean. A tap
 * hands the same bean back through onClick, which does nothing by default, so the caller decides
 * what selecting an entry means. A private preview draws a sample bean inside PreviewTheme.
 */
package com.fenmero.plugin.screen.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenmero.plugin.core.debug.PreviewTheme
import com.fenmero.plugin.data.entity.response.AppBean
import com.fenmero.plugin.ui.components.AppImage
import com.fenmero.plugin.ui.components.AppText
import com.fenmero.plugin.ui.components.SpacerH
import com.fenmero.plugin.ui.components.SpacerW

@Composable
fun AppItem(
    modifier: Modifier = Modifier,
    bean: AppBean,
    onClick: (AppBean) -> Unit = {},
) {
    val context = LocalContext.current
    // Padding comes before clickable, so the tap and ripple area is the inner region, 80dp tall
    // (96 minus 8 top and 8 bottom), rather than the full row.
    Row(
        modifier
            .fillMaxWidth()
            .height(96.dp)
            .padding(8.dp)
            .clickable {
                onClick(bean)
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // At a fixed 56dp the icon fits inside the 80dp content height, and the row's vertical
        // alignment centers it.
        AppImage(
            data = bean.icon,
            modifier = Modifier.size(56.dp),
            shape = RoundedCornerShape(16.dp),
        )

        SpacerW(width = 16)
        // weight(1f) gives the column all the width left after the 56dp icon and the 16 spacer, so
        // long text is bounded instead of widening the row.
        Column(
            Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            // singleLine stops a long name from wrapping and growing past the fixed row height.
            AppText(
                text = bean.name,
                textSize = 18,
                singleLine = true,
            )

            SpacerH(height = 4)

            Row {
                AppText(
                    text = bean.versionName,
                )
            }

            SpacerH(height = 4)

            AppText(
                text = bean.packageName,
                textSize = 12,
            )

            Text(
                text = bean.createTime,
            )
        }
    }
}

@Preview
@Composable
private fun AppItemPre() {
    val bean = AppBean(
        name = "王者荣耀",
        packageName = "com.tencent.qgame",
        versionName = "1.1.0",
    )
    PreviewTheme {
        AppItem(bean = bean,)
    }
}
