/*
 * Lists the lengths a credit can be granted for, each as a count of hours plus a string resource
 * id for its label. The hour values are whole days times 24, for example WEEK = 7 × 24 = 168,
 * MONTH = 30 × 24 = 720 and YEAR = 365 × 24 = 8760. FOREVER uses a very large hour count instead.
 */
package com.fenmero.plugin.data.entity.mapper;

import com.fenmero.plugin.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CreditTimeType {
    HOUR(1, R.string.hour1),
    HOUR10(10, R.string.hour10),
    DAY(24, R.string.day1),
    DAY3(72, R.string.day3),
    WEEK(168, R.string.week1),
    MONTH(720, R.string.month1),
    MONTH3(2160, R.string.month3),
    YEAR(8760, R.string.year1),
    FOREVER(99999999, R.string.forever);

    /**
     * Built once from values() so getEntries returns the same read-only list on every call.
     */
    private static final EnumEntries<CreditTimeType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int desc;
    private final int hour;

    CreditTimeType(int hour, int desc) {
        this.hour = hour;
        this.desc = desc;
    }

    public static EnumEntries<CreditTimeType> getEntries() {
        return ENTRIES;
    }

    public final int getDesc() {
        return this.desc;
    }

    public final int getHour() {
        return this.hour;
    }
}
