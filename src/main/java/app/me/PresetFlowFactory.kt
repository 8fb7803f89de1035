/*
 * On each invoke, builds a PresetSelectionCallback when kind is 0, and otherwise a SuitAdapter
 * wired to the owning fragment.
 */
package app.me

class PresetFlowFactory(
    private val owner: WidgetSuitFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> PresetSelectionCallback(owner, 1)
        else -> SuitAdapter(WidgetSuitClickHandler(owner, 0), owner.widgetLazy.value as SelectionCallback)
    }
}
