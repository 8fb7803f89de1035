package app.me

import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import app.progress.render.ProgressAttrs
import app.progress.render.ProgressRenderer
import app.suit.SuitViewModel

/**
 * Initializers handed to lazy delegates. Each call builds a fresh object, so every view or
 * fragment that owns a delegate gets its own instance; none of them is shared.
 *
 * Invoked itself, it builds the empty list that a list-backed lazy value starts from.
 */
object ProgressDefaults : () -> Any? {

    /**
     * Builds a new empty list on every call, like every initializer here, so two lazy values never
     * share one list. Filling one owner's list leaves the others empty.
     */
    override fun invoke(): Any? = ArrayList<Any?>()

    /** The first wave's outline (WaveView). */
    @JvmField
    val PATH_ONE: () -> Any? = { Path() }

    /** The second wave's outline (WaveView). */
    @JvmField
    val PATH_TWO: () -> Any? = { Path() }

    /** The circle the waves are clipped to (WaveView). */
    @JvmField
    val CLIP_PATH: () -> Any? = { Path() }

    /** Height samples of the first wave; WaveView fills it when its size is known. */
    @JvmField
    val SAMPLES_ONE: () -> Any? = { ArrayList<Float>() }

    /** Height samples of the second wave. */
    @JvmField
    val SAMPLES_TWO: () -> Any? = { ArrayList<Float>() }

    /** Paint for the scale labels (PercentScaleView); it copies the fill paint before drawing. */
    @JvmField
    val TEXT_PAINT: () -> Any? = { TextPaint(Paint.ANTI_ALIAS_FLAG) }

    /** Bounds of the dial's arc (TickDialView). */
    @JvmField
    val RECT: () -> Any? = { RectF() }

    /** Paint for the dial's ticks (TickDialView). */
    @JvmField
    val PAINT: () -> Any? = { Paint(Paint.ANTI_ALIAS_FLAG) }

    /** Pages of a preset pager; the host fills it. */
    @JvmField
    val FRAGMENTS: () -> Any? = { ArrayList<Any?>() }

    /** Titles of a preset pager's pages, in page order. */
    @JvmField
    val TITLES: () -> Any? = { ArrayList<Any?>() }

    /** The desktop presets page of PresetGroupFragment. */
    @JvmField
    val DESKTOP_PAGE: () -> Any? = { PresetsFragment() }

    /** The widget suit page of PresetGroupFragment. */
    @JvmField
    val SUIT_PAGE: () -> Any? = { WidgetSuitFragment() }

    /** SuitListFragment's view model. */
    @JvmField
    val viewModelInitializer: () -> Any? = { SuitViewModel() }

    /** The list of ads that SuitViewModel mixes into the suits. */
    @JvmField
    val adInitializer: () -> Any? = { ArrayList<Any?>() }

    /** The attributes MWProgressView reads from XML and shares with every renderer. */
    @JvmField
    val VIEW_ATTRS_FACTORY: () -> Any? = { ProgressAttrs() }

    /** MWProgressView's renderers, keyed by view type, each built on first use. */
    @JvmField
    val LAYER_MAP_FACTORY: () -> Any? = { LinkedHashMap<Int, ProgressRenderer>() }

    /** The shared list of themes (ThemeListHolder). */
    @JvmField
    val LIST_INITIALIZER: () -> Any? = { ArrayList<Any?>() }
}
