/*
 * Lays out inputs for name, description, price (元) and duration (小时), then one chip per
 * CreditTimeType that writes that type's hours into the duration field. GoodsCreateDialog packs
 * each argument's change state into dirty, emits the layout node and registers a restart lambda.
 * addTimeTypeChips caches a label lambda and a select lambda in the composer for each chip. The
 * chips and the duration field share one caller-owned ConfigInputState.
 */
package com.fenmero.plugin.screen.apps.registration

import B.M_2
import B.T_2
import B.k_2

import S.d_2

import com.fenmero.plugin.data.entity.mapper.CreditTimeType
import com.fenmero.plugin.screen.apps.components.ConfigInputField
import com.fenmero.plugin.screen.apps.components.ConfigInputState
import com.fenmero.plugin.screen.apps.components.ConfigInputValidate

import d0.t_2

import o3.A_2

fun GoodsCreateDialog(
    modifier: p0.r_2?,
    name: ConfigInputState,
    description: ConfigInputState,
    price: ConfigInputState,
    duration: ConfigInputState,
    composer: d0.o_2,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as t_2
    composerImpl.Y(238220080)
    // Bit 0 of defaults: the modifier argument was left to its default
    val defaultModifier = defaults and 1
    var dirty: Int
    var actualModifier: p0.r_2?
    if (defaultModifier != 0) {
        dirty = changed or 6
        actualModifier = modifier
    } else if ((changed and 6) == 0) {
        actualModifier = modifier
        dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        actualModifier = modifier
        dirty = changed
    }
    // The other arguments use two-bit slots at shifts 4, 7, 10 and 13: name 16/32, description
    // 128/256, price 1024/2048 and duration 8192/16384. Each slot is filled only when changed
    // leaves it zero.
    if ((changed and 48) == 0) {
        dirty = dirty or (if (composerImpl.f(name)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        dirty = dirty or (if (composerImpl.f(description)) 256 else 128)
    }
    if ((changed and 3072) == 0) {
        dirty = dirty or (if (composerImpl.f(price)) 2048 else 1024)
    }
    if ((changed and 24576) == 0) {
        dirty = dirty or (if (composerImpl.f(duration)) 16384 else 8192)
    }
    // 9363 keeps bit 0 and each slot's low bit, and only 9362 makes the test false. With name at
    // 32 rather than 16, the masked value is 9346, so the test is true.
    if (composerImpl.N(dirty and 1, (dirty and 9363) != 9362)) {
        val baseModifier = p0.o_2.g
        if (defaultModifier != 0) {
            actualModifier = baseModifier
        }
        val spacing = 16f
        val paddedModifier = androidx.compose.foundation.layout.b_2.g(actualModifier!!, spacing)
        val measurePolicy = B.t_2.a(k_2.g(spacing), p0.c_2.s, composerImpl, 6)
        val keyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materializedModifier = p0.a_2.c(composerImpl, paddedModifier)
        val nodeFactory = O0.k_2.b
        composerImpl.a0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.k0()
        }
        d0.b_2.A(O0.k_2.f, composerImpl, measurePolicy)
        d0.b_2.A(O0.k_2.e, composerImpl, localMap)
        val keyHashSetter = O0.k_2.g
        if (composerImpl.S || composerImpl.K() != keyHash) {
            E.t_2.x(keyHash, composerImpl, keyHash, keyHashSetter)
        }
        d0.b_2.A(O0.k_2.d, composerImpl, materializedModifier)
        // ((dirty shr 3) and 14) moves name's slot down to bits 1-2 for ConfigInputField, so 32
        // becomes 4 and 16 becomes 2; 384 is then OR'd in.
        ConfigInputField(name, null, "套餐名称", null, null, null, composerImpl, ((dirty shr 3) and 14) or 384, 58)
        // Shifts of 6, 9 and 12 do the same for description, price and duration; for example,
        // 16384 shr 12 is 4.
        ConfigInputField(description, null, "套餐描述", null, d_2(3, 3), null, composerImpl, ((dirty shr 6) and 14) or 24960, 42)
        ConfigInputField(price, null, "价格", "元", null, null, composerImpl, ((dirty shr 9) and 14) or 3456, 50)
        ConfigInputField(duration, null, "时长", "小时", null, ConfigInputValidate.IsNumber, composerImpl, ((dirty shr 12) and 14) or 200064, 18)
        val gap = 8f
        // The chip group's modifier starts from baseModifier rather than actualModifier, so the
        // caller's modifier and the 16 padding are not applied to it again. The gap of 8 is passed
        // twice as spacing.
        M_2.b(
            androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.b_2.i(baseModifier, 0.0f, gap, 1), 1.0f),
            k_2.g(gap),
            k_2.g(gap),
            null,
            0,
            0,
            l0.d_2.e(786374453, { rowScope: T_2, rowComposer: d0.o_2, rowChanged: Int ->
                addTimeTypeChips(duration, rowScope, rowComposer, rowChanged)
            }, composerImpl),
            composerImpl,
            1573302
        )
        composerImpl.p(true)
    } else {
        composerImpl.Q()
    }
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        restartScope.d = { restartComposer: d0.o_2, force: Int ->
            recomposeGoodsCreateDialog(actualModifier, name, description, price, duration, changed, defaults, restartComposer, force)
        }
    }
}

// One chip per credit time type; picking a chip writes its hours into the duration field.
private fun addTimeTypeChips(duration: ConfigInputState, rowScope: T_2, composer: d0.o_2, changed: Int): A_2 {
    // Mask 17 covers bits 0 and 4, and only the value 16 goes to Q. Changed 0 or 17 both build the
    // chips.
    val shouldRun = (changed and 17) != 16
    val forceFlag = changed and 1
    val composerImpl = composer as t_2
    if (composerImpl.N(forceFlag, shouldRun)) {
        for (type in CreditTimeType.entries) {
            var label = composerImpl.K()
            val empty = d0.n_2.a
            if (label === empty) {
                label = { option: CreditTimeType -> describeTimeType(option) }
                composerImpl.h0(label)
            }
            val labelOf = label as D3.k_2
            val durationChanged = composerImpl.f(duration)
            var onSelect = composerImpl.K()
            // onSelect captures duration, so it is rebuilt whenever composerImpl.f(duration) is
            // true. The label lambda captures nothing and is built only when its slot is empty.
            if (durationChanged || onSelect === empty) {
                onSelect = { option: CreditTimeType -> onTimeTypeSelected(duration, option) }
                composerImpl.h0(onSelect)
            }
            InputHelpClip(null, type, labelOf, onSelect as D3.k_2, composerImpl, 384, 1)
        }
    } else {
        composerImpl.Q()
    }
    return A_2.a
}

private fun describeTimeType(type: CreditTimeType): String {
    return type.desc
}

private fun onTimeTypeSelected(duration: ConfigInputState, type: CreditTimeType): A_2 {
    // type.hour becomes its decimal text, so an hour of 24 gives "24"; that text is passed to
    // replaceAll on the duration state.
    duration.replaceAll(type.hour.toString())
    return A_2.a
}

private fun recomposeGoodsCreateDialog(
    modifier: p0.r_2?,
    name: ConfigInputState,
    description: ConfigInputState,
    price: ConfigInputState,
    duration: ConfigInputState,
    changed: Int,
    defaults: Int,
    composer: d0.o_2,
    force: Int
): A_2 {
    // Bit 0 of changed is set before the value goes to d0.b_2.E. Defaults is passed unchanged, so
    // a defaulted modifier is again replaced by p0.o_2.g.
    GoodsCreateDialog(modifier, name, description, price, duration, composer, d0.b_2.E(changed or 1), defaults)
    return A_2.a
}
