/*
 * Small stateless helpers gathered in one object: hash-combining steps, string concatenation, and
 * fixed call sequences on a Compose Composer or ComposerImpl. Each method works only on its
 * arguments and keeps nothing between calls. The Composer-based helpers make their calls in the
 * order written, so callers rely on that exact sequence.
 */
package androidx.camera.core.impl.utils

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.DynamicProvidableCompositionLocal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.TextStyle
import kotlin.jvm.internal.Intrinsics

object a_2 {

    /**
     * A and B differ only in the declared types of their first two parameters; each converts the
     * number, passes its second argument with tag to Intrinsics.i, then passes key to composer.B.
     */
    fun A(position: Number, segment: Transition.Segment<*>?, tag: String?, composer: Composer, key: Int) {
        position.toInt()
        Intrinsics.i(segment, tag)
        composer.B(key)
    }

    fun B(offsetX: Number, updater: Modifier?, tag: String?, composer: Composer, key: Int) {
        offsetX.toInt()
        Intrinsics.i(updater, tag)
        composer.B(key)
    }

    fun C(
        content: Function2<Any?, Any?, Any?>,
        composer: Composer,
        changed: Int?
    ) {
        // Runs content with the composer and changed first, then issues the same K, g, K, K
        // sequence that y issues on its own.
        content(composer, changed)
        composer.K()
        composer.g()
        composer.K()
        composer.K()
    }

    /**
     * D, i and j share one body apart from their types; j leaves out the composer.q() call that D
     * and i make between the update and wrapping measurePolicy in a SkippableUpdater.
     */
    fun D(
        composer: ComposerImpl,
        materializer: ViewConfiguration,
        inlineUpdate: Function2<Any?, Any?, Any?>,
        measurePolicy: ComposerImpl
    ): SkippableUpdater<ComposerImpl> {
        androidx.compose.runtime.Updater.b(composer, materializer, inlineUpdate)
        composer.q()
        return SkippableUpdater(measurePolicy)
    }
    /**
     * The hash helpers a to f all compute (x.hashCode() + offset) * multiplier in Int arithmetic,
     * which wraps on overflow; for example b(5, 0, 31) gives (5 + 0) * 31 = 155, because an Int
     * hashes to itself.
     */
    fun a(input: Float, offset: Int, multiplier: Int): Int {
        return (input.hashCode() + offset) * multiplier
    }

    fun b(value: Int, initial: Int, multiplier: Int): Int {
        return (value.hashCode() + initial) * multiplier
    }

    /**
     * A Long hashes to the XOR of its high and low 32 bits, so c(1L shl 32, 0, 1) gives 1.
     */
    fun c(value: Long, offset: Int, multiplier: Int): Int {
        return (value.hashCode() + offset) * multiplier
    }

    fun d(input: TextStyle, initialValue: Int, multiplier: Int): Int {
        return (input.hashCode() + initialValue) * multiplier
    }

    fun e(input: String, offset: Int, multiplier: Int): Int {
        return ((input.hashCode() + offset) * multiplier)
    }

    /**
     * true hashes to 1231 and false to 1237, so f(true, 0, 31) gives 38161.
     */
    fun f(input: Boolean, offset: Int, multiplier: Int): Int {
        return (input.hashCode() + offset) * multiplier
    }

    fun g(value: Long, composer: Composer): MutableState<*> {
        // toULong keeps the Long's bits unchanged, so value must already hold Color's packed form.
        val state: MutableState<*> = SnapshotStateKt.j(Color(value.toULong()), composer)
        composer.K()
        return state
    }

    fun h(value: Long, local: DynamicProvidableCompositionLocal<Color>): ProvidedValue<Color> {
        return local.b(Color(value.toULong()))
    }

    fun i(
        composer: Composer,
        materializer: ViewConfiguration,
        inlineUpdate: Function2<Any?, Any?, Any?>,
        measurePolicy: Composer
    ): SkippableUpdater<Composer> {
        androidx.compose.runtime.Updater.b(composer, materializer, inlineUpdate)
        composer.q()
        return SkippableUpdater(measurePolicy)
    }

    fun j(
        composer: ComposerImpl,
        materializer: ViewConfiguration,
        inlineUpdate: Function2<Any?, Any?, Any?>,
        measurePolicy: ComposerImpl
    ): SkippableUpdater<ComposerImpl> {
        androidx.compose.runtime.Updater.b(composer, materializer, inlineUpdate)
        return SkippableUpdater(measurePolicy)
    }

    /**
     * Both B calls go out in argument order before composer.C() is read, and its value is returned
     * as is.
     */
    fun k(composer: Composer, c: Int, left: Int): Any? {
        composer.B(c)
        composer.B(left)
        return composer.C()
    }

    fun l(string: String, tag: Int, sourceMd5: Char): String {
        return StringBuilder(string).append(tag).append(sourceMd5).toString()
    }

    /**
     * A null middle is appended as the text null, so m("a", 1, null, 2) gives a1null2.
     */
    fun m(start: String, index: Int, middle: String?, sourceMd5: Int): String {
        return StringBuilder(start).append(index).append(middle).append(sourceMd5).toString()
    }

    fun n(base: String, suffix: Long): String {
        return StringBuilder(base).append(suffix).toString()
    }

    fun o(base: String, value: Any?): String {
        return StringBuilder(base).append(value).toString()
    }

    fun p(base: String, value: Any?, suffix: String?): String {
        return StringBuilder(base).append(value).append(suffix).toString()
    }

    fun q(joinKey: String?, tag: String?, orgUrl: String?): String {
        // Nullable string concatenation also turns each null part into null, so q(null, "x", "")
        // gives nullx.
        return joinKey + tag + orgUrl
    }

    fun r(
        buffer1: StringBuilder,
        buffer2: Float,
        buffer3: Char
    ): String {
        // Appends into the caller's own buffer1, so that builder still holds the float and char
        // after this returns.
        return buffer1.apply {
            this.append(buffer2)
            this.append(buffer3)
        }.toString()
    }

    fun s(path: String?): StringBuilder {
        return StringBuilder().append(path)
    }
    fun t(
        type: String,
        userJid: String?,
        title: String?,
        version: Int,
        title2: String?
    ): StringBuilder {
        return StringBuilder(type).append(userJid).append(title).append(version).append(title2)
    }
    fun u(
        i: Int,
        composableLambdaImpl: androidx.compose.runtime.internal.ComposableLambdaImpl,
        skippableUpdater: SkippableUpdater<*>,
        sourceModel: Composer,
        junit1: Int
    ) {
        // u and v differ only in the composer type; the lambda runs with the updater, the composer
        // and i before the last Int goes to B.
        composableLambdaImpl(skippableUpdater, sourceModel, i)
        sourceModel.B(junit1)
    }

    fun v(
        i: Int,
        composableLambdaImpl: androidx.compose.runtime.internal.ComposableLambdaImpl,
        skippableUpdater: SkippableUpdater<*>,
        transition: ComposerImpl,
        always1: Int
    ) {
        composableLambdaImpl(skippableUpdater, transition, i)
        transition.B(always1)
    }

    fun w(
        i: Int,
        function2: Function2<Any?, Any?, Unit>,
        composable: ComposerImpl,
        begin: Boolean,
        end: Boolean
    ) {
        // Each boolean goes to V in parameter order, and only after function2 has run.
        function2(composable, i)
        composable.V(begin)
        composable.V(end)
    }

    fun x(
        color: Long,
        buffer1: StringBuilder,
        separator: String?
    ) {
        // Appends to buffer1 in place and returns nothing; the separator follows the converted
        // color.
        buffer1.append(Color.i(color))
        buffer1.append(separator)
    }

    fun y(composer: Composer) {
        composer.K()
        composer.g()
        composer.K()
        composer.K()
    }

    fun z(impl: ComposerImpl, a: Boolean, b: Boolean, c: Boolean, d: Boolean) {
        impl.V(a)
        impl.V(b)
        impl.V(c)
        impl.V(d)
    }

}
