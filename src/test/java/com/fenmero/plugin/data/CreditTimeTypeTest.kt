/*
 * Checks every CreditTimeType entry, in order, for its hour count and for the label that its desc
 * resource gives, from 1 up to 99999999.
 */
package com.fenmero.plugin.data

import com.fenmero.plugin.data.entity.mapper.CreditTimeType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CreditTimeTypeTest {
    @Test
    fun eachDurationHasItsHoursAndItsOwnLabel() {
        val context = RuntimeEnvironment.getApplication()
        // desc is a string resource id, so labels are resolved through the app's resources.
        val shown = CreditTimeType.getEntries().map { it.hour to context.getString(it.desc) }
        assertEquals(
            listOf(
                1 to "1小时", 10 to "10小时", 24 to "1天", 72 to "3天", 168 to "1周",
                720 to "1个月", 2160 to "3个月", 8760 to "1年", 99999999 to "永久",
            ),
            shown,
        )
    }
}
