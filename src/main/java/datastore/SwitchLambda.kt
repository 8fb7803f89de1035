/*
 * Runs one of seventeen unrelated jobs behind a single zero-argument function object, picked by
 * index when invoke runs: DataStore file checks, Room and SQLite helper setup, filling in discount
 * dialog text, screen-size math, widget slot maps and serialization descriptors. A caller builds a
 * SwitchLambda with the object its branch needs and the branch number, then calls invoke. Each
 * branch casts factory to the type it expects, so a mismatched pair fails with ClassCastException.
 * The private helpers below serve branches 0, 1, 2 and 6. The only state outside the call is the
 * shared DataStore file registry that branch 0 writes to.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")
package datastore

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.view.View
import androidx.lifecycle.ViewModelStoreOwner as z0_2
import callback.CollectCallback
import app.ralritix.RalriTixDialog
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.widget.ui.WidgetSuitUseSetActivity
import app.common.DeviceUtils
import androidx.datastore.core.SingleProcessDataStore
import androidx.room.RoomDatabase
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import ui.widget.DiscountDialog
import flow.FlowWrapper
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import app.me.PresetGroupFragment
import app.me.PresetPagerAdapter2
import app.me.SuitAdapter
import app.me.WidgetSuitClickHandler as SuitItemFactory
import app.offer.DiscountInfoManager
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.OpenHelper
import widgetlayout.PresetWidgetLayout
import kotlinx.serialization.PolymorphicSerializer
import androidx.room.SharedSQLiteStatement
import app.widget.suit.PowerWidget
import app.widget.suit.TimeWidget
import app.widget.suit.YearProgressWidget
import eldalin.PowerModule
import eldalin.StepsModule
import eldalin.TimeModule
import eldalin.YearProgressModule
import app.widget.module.BatteryWidget
import app.widget.module.StepsWidget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit11.Suit11TimeShape21x11 as Suit11TimeWidget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit11.Suit11DownTimeShape10x4 as Suit11YearProgressWidget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit2.Suit2DownTimeShape21x3 as Suit2Layout2Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit2.Suit2StepsShape5x9 as Suit2Layout5Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit2.Suit2PowerShape21x3 as Suit2Layout9Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit3.Suit3PowerShape4x9 as Suit3Layout3Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit3.Suit3DownTimeShape21x7 as Suit3Layout4Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit3.Suit3DateShape21x9 as Suit3Layout5Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit4.Suit4PowerShape5x15 as Suit4Layout2Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit5.Suit5StepsShape5x9 as Suit5Layout3Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit5.Suit5PowerShape4x9 as Suit5Layout4Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit5.Suit5CalendarShape21x5 as Suit5Layout9Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit7.Suit7SwitchShape9x9 as Suit7Layout3Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit7.Suit7TextShape19x5 as Suit7Layout4Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit7.Suit7DateShape10x9 as Suit7Layout5Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit7.Suit7PowerShape9x3 as Suit7Layout8Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit8.Suit8PowerShape11x5 as Suit8Layout1Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit8.Suit8StepsShape21x12 as Suit8Layout5Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit9.Suit9PowerShape11x5 as Suit9Layout1Widget
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit9.Suit9StepsShape21x12 as Suit9Layout5Widget
import app.suit.SuitViewHolder
import com.jaltatia.themeiconchanger.widget.module.suit.shape.SuitDrawableResShape as ImageModule
import kotlinx.serialization.internal.hashCodeImpl
import widget.CountdownWidget
import widget.DateWidget
import widget.PowerWidget as Suit6PowerWidget
import widget.SwitchWidget
import kotlin.jvm.internal.Lambda
import java.io.File
import java.util.HashMap
import java.util.Locale

/**
 * Zero-argument function whose work is picked by [index]; [factory] holds the captured value.
 */
class SwitchLambda(
    @JvmField val factory: Any,
    @JvmField val index: Int,
) : Lambda<Any>(0), Function0<Any> {

    /**
     * Indexes 0 through 15 have their own branches and every other value falls to the last one, so
     * a wrong index does not fail by itself; it fails only when factory cannot be cast to
     * SerialDescriptorImpl.
     */
    override fun invoke(): Any = when (index) {
        // Branch 0 both returns the store's file and registers its path as in use, so invoking it
        // twice for the same store throws on the second call.
        0 -> resolveDiskFile(factory as SingleProcessDataStore<*>)
        // Branch 1 calls the supplied file producer once and rejects any file whose extension is
        // not preferences_pb.
        1 -> resolvePreferencesFile(factory as Function0<File>)
        2 -> resolveSavedState(factory as z0_2)

        3 -> {
            // Branch 3 compiles a new statement from the query text on every call, with no caching
            // here.
            val request = factory as SharedSQLiteStatement
            val sql = request.createQuery()
            val database = request.mDatabase as RoomDatabase
            // Both assertions run before the writable database is requested. A call from the main
            // thread, when the database does not allow it, or from inside a suspending transaction
            // therefore throws before any database is opened.
            database.assertNotMainThread()
            database.assertNotSuspendingTransaction()
            // Reading writableDatabase may open the database first, which is why the thread checks
            // above must come before it.
            database.getOpenHelper().writableDatabase.compileStatement(sql)
        }

        4 -> {
            val config = factory as FrameworkSQLiteOpenHelper
            // On API 23 and later, a named database marked for no-backup storage gets an absolute
            // path under getNoBackupFilesDir. For example, the name app.db becomes that directory
            // plus /app.db. Otherwise the bare name is passed on and SQLiteOpenHelper resolves it
            // in its default database directory. A null name, which SQLiteOpenHelper treats as an
            // in-memory database, always takes the else branch.
            val helper: SQLiteOpenHelper = if (Build.VERSION.SDK_INT >= 23 && config.name != null && config.useNoBackupDirectory) {
                val noBackupDir = config.context.getNoBackupFilesDir()
                val fullPath = File(noBackupDir, config.name).getAbsolutePath()
                OpenHelper(config.context, fullPath, FrameworkSQLiteOpenHelper.DBRefHolder(null), config.callback, config.allowDataLossOnRecovery)
            } else {
                OpenHelper(config.context, config.name, FrameworkSQLiteOpenHelper.DBRefHolder(null), config.callback, config.allowDataLossOnRecovery)
            }
            // The write-ahead logging flag is set right after construction, before the helper is
            // returned to anyone who could open the database.
            helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
            helper
        }

        // Branch 5 builds a new FlowWrapper around the captured source on each call.
        5 -> FlowWrapper(factory as FlowSource)

        6 -> {
            // Branch 6 fills the dialog's text views from DiscountInfoManager.currentOffer and
            // then stops its animation. Every view is reached with ?., so a view that is null is
            // skipped instead of crashing, and the other lines are still set.
            val dialog = factory as DiscountDialog
            val mode = DiscountDialog.MODE_NONE
            val vip = DiscountInfoManager.currentOffer
            dialog.titleView?.setText(vip.offerPrice)
            // The phrase comes from renderVipDuration. For example, duration 3 with unit Month
            // lowercases to month and gives "3" followed by the duration_months string.
            dialog.spikeView?.setText(dialog.context.getString(R.string.mi_str_seckill_vip, renderVipDuration(dialog, vip.duration, vip.durationUnit)))
            // The three format arguments are, in order, the phrase from renderNextVipDuration, the
            // offer price and the phrase from getEnglishVipDurationUnit. This order must match the
            // placeholders in mi_str_seckill_vip_info.
            dialog.nextView?.setText(dialog.context.getString(R.string.mi_str_seckill_vip_info, renderNextVipDuration(dialog, vip.duration, vip.durationUnit), vip.price, getEnglishVipDurationUnit(dialog, vip.duration, vip.durationUnit)))
            // The animation view is hidden and then paused. Both calls are skipped when the view
            // is null.
            dialog.animationView?.visibility = android.view.View.GONE
            dialog.animationView?.pauseAnimation()
            // Unit is returned because invoke must produce a value of type Any for every branch.
            Unit
        }

        7 -> {
            // Branch 7 logs the failure under the dialog's own tag and then passes the same dialog
            // to the static hideAnimation.
            LogHelper.log((factory as RalriTixDialog).logTag, "onFail")
            RalriTixDialog.hideAnimation(factory)
            Unit
        }

        // Branch 8 creates a new pager adapter for the fragment on every call.
        8 -> PresetPagerAdapter2(factory as PresetGroupFragment)

        9 -> {
            val metrics = DeviceUtils.getDisplaySize((factory as android.view.View).context)
            // The shorter screen side is used, so the result is the same in portrait and
            // landscape. On a 1080x2400 display the side is 1080; if dpToPx turns 28 dp into 84
            // px, the result is (1080 - 84) / 2 = 498.
            val side = if (metrics.x > metrics.y) metrics.y else metrics.x
            (side - DeviceUtils.dpToPx((factory as android.view.View).context, 28f)) / 2
        }

        10 -> {
            // Branch 10 does the same half-width math as branch 9, but takes the context from the
            // holder's itemView.
            val metrics = DeviceUtils.getDisplaySize((factory as SuitViewHolder).itemView.context)
            val side = if (metrics.x > metrics.y) metrics.y else metrics.x
            (side - DeviceUtils.dpToPx((factory as SuitViewHolder).itemView.context, 28f)) / 2
        }

        11 -> {
            // Branch 11 maps layout slot ids to the module that fills each slot, choosing one of
            // eleven fixed sets by the layout's variant. Every set fills layout_1 to layout_5, but
            // the totals differ: variants 1, 3 and 6 fill nine slots, variant 4 only five, and the
            // others seven or eight. A slot that is never put stays absent, so a lookup for it
            // returns null.
            val result = HashMap<Int, Any>()
            val variant = (factory as PresetWidgetLayout).variant
            val layout9 = R.id.layout_9
            val layout8 = R.id.layout_8
            val layout7 = R.id.layout_7
            val layout6 = R.id.layout_6
            val layout5 = R.id.layout_5
            val layout4 = R.id.layout_4
            val layout3 = R.id.layout_3
            val layout2 = R.id.layout_2
            val layout1 = R.id.layout_1
            // Variants 0 through 9 are listed. Any other value, including a negative one, gets the
            // last set.
            when (variant) {
                0 -> {
                    result.put(layout1, TimeModule())
                    // Each ImageModule pairs a drawable resource with a string key.
                    result.put(layout2, ImageModule(R.drawable.mw_icon_suit_7_img, "suit_10_img"))
                    result.put(layout3, ImageModule(R.drawable.mw_icon_suit_7_phone, "suit_10_img_phone"))
                    result.put(layout4, ImageModule(R.drawable.mw_icon_suit_7_camera, "suit_10_img_camera"))
                    result.put(layout5, PowerModule())
                    result.put(layout6, YearProgressModule())
                    result.put(layout7, StepsModule())
                }
                1 -> {
                    result.put(layout1, ImageModule(R.drawable.mw_suit_11_img, "suit_11_img"))
                    result.put(layout2, ImageModule(R.drawable.mw_suit_11_phone, "suit_11_img_phone"))
                    result.put(layout3, ImageModule(R.drawable.mw_suit_11_sms, "suit_11_img_sms"))
                    result.put(layout4, Suit11TimeWidget())
                    result.put(layout5, StepsWidget())
                    result.put(layout6, Suit11YearProgressWidget())
                    result.put(layout7, BatteryWidget())
                    result.put(layout8, ImageModule(R.drawable.mw_suit_11_memo, "suit_11_img_memo"))
                    result.put(layout9, ImageModule(R.drawable.mw_suit_11_camera, "suit_11_img_camera"))
                }
                2 -> {
                    // The integer passed to TimeWidget rises by one per variant, from 0 here to 8
                    // in the last set. Variants 0 and 1 use other time modules instead.
                    result.put(layout1, TimeWidget(0))
                    result.put(layout2, PowerWidget())
                    result.put(layout3, ImageModule(R.drawable.mw_icon_suit_1_layout_3, "suit_1_img_phone"))
                    result.put(layout4, ImageModule(R.drawable.mw_icon_suit_1_layout_4, "suit_1_img_sms"))
                    result.put(layout5, ImageModule(R.drawable.mw_icon_suit_1_layout_5, "suit_1_img_5"))
                    result.put(layout6, ImageModule(R.drawable.mw_icon_suit_1_layout_6, "suit_1_img_6"))
                    result.put(layout7, YearProgressWidget())
                }
                3 -> {
                    result.put(layout1, TimeWidget(1))
                    result.put(layout2, Suit2Layout2Widget())
                    result.put(layout3, ImageModule(R.drawable.mw_icon_suit_2_phone, "suit_2_img_phone"))
                    result.put(layout4, ImageModule(R.drawable.mw_icon_suit_2_message, "suit_2_img_sms"))
                    result.put(layout5, Suit2Layout5Widget())
                    result.put(layout6, ImageModule(R.drawable.mw_icon_suit_2_settings, "suit_2_img_settings"))
                    result.put(layout7, ImageModule(R.drawable.mw_icon_suit_2_takephoto, "suit_2_img_take_photo"))
                    result.put(layout8, ImageModule(R.drawable.mw_icon_suit_2_image_8, "suit_2_img_8"))
                    result.put(layout9, Suit2Layout9Widget())
                }
                4 -> {
                    result.put(layout1, TimeWidget(2))
                    result.put(layout2, ImageModule(R.drawable.mw_icon_suit_3_img_2, "suit_3_img_2"))
                    result.put(layout3, Suit3Layout3Widget())
                    result.put(layout4, Suit3Layout4Widget())
                    result.put(layout5, Suit3Layout5Widget())
                }
                5 -> {
                    result.put(layout1, TimeWidget(3))
                    result.put(layout2, Suit4Layout2Widget())
                    result.put(layout3, ImageModule(R.drawable.mw_icon_suit_4_settings, "suit_4_img_settings"))
                    result.put(layout4, ImageModule(R.drawable.mw_icon_suit_4_phone, "suit_4_img_phone"))
                    result.put(layout5, ImageModule(R.drawable.mw_icon_suit_4_sms, "suit_4_img_sms"))
                    result.put(layout6, ImageModule(R.drawable.mw_icon_suit_4_img_6, "suit_4_img_6"))
                    result.put(layout7, ImageModule(R.drawable.mw_icon_suit_4_img_7, "suit_4_img_7"))
                }
                6 -> {
                    result.put(layout1, TimeWidget(4))
                    result.put(layout2, ImageModule(R.drawable.mw_icon_suit_5_img_1, "suit_5_img_1"))
                    result.put(layout3, Suit5Layout3Widget())
                    result.put(layout4, Suit5Layout4Widget())
                    result.put(layout5, ImageModule(R.drawable.mw_icon_suit_5_sms, "suit_5_sms_4_4"))
                    result.put(layout6, ImageModule(R.drawable.mw_icon_suit_5_phone, "suit_5_phone_4_5"))
                    result.put(layout7, ImageModule(R.drawable.mw_icon_suit_5_img_2, "suit_5_img_2"))
                    result.put(layout8, ImageModule(R.drawable.mw_icon_suit_5_img_3, "suit_5_img_3"))
                    result.put(layout9, Suit5Layout9Widget())
                }
                7 -> {
                    result.put(layout1, TimeWidget(5))
                    result.put(layout2, ImageModule(R.drawable.mw_icon_suit_6_phone, "suit_6_img_phone"))
                    result.put(layout3, ImageModule(R.drawable.mw_icon_suit_6_sms, "suit_6_img_sms"))
                    result.put(layout4, ImageModule(R.drawable.mw_icon_suit_6_img_5, "suit_6_img_4"))
                    result.put(layout5, SwitchWidget())
                    result.put(layout6, DateWidget())
                    result.put(layout7, CountdownWidget())
                    result.put(layout8, Suit6PowerWidget())
                }
                8 -> {
                    result.put(layout1, TimeWidget(6))
                    result.put(layout2, ImageModule(R.drawable.mw_icon_suit_7_img_2, "suit_7_img_2"))
                    result.put(layout3, Suit7Layout3Widget())
                    result.put(layout4, Suit7Layout4Widget())
                    result.put(layout5, Suit7Layout5Widget())
                    result.put(layout6, ImageModule(R.drawable.mw_icon_suit_7_img_phone, "suit_7_img_phone"))
                    result.put(layout7, ImageModule(R.drawable.mw_icon_suit_7_img_sms, "suit_7_img_sms"))
                    result.put(layout8, Suit7Layout8Widget())
                }
                9 -> {
                    // In variant 9 and the last set, layout_1 holds a power widget, and the
                    // TimeWidget moves to layout_7.
                    result.put(layout1, Suit8Layout1Widget())
                    result.put(layout2, ImageModule(R.drawable.mw_icon_suit_8_img_2, "suit_8_img_2"))
                    result.put(layout3, ImageModule(R.drawable.mw_icon_suit_8_img_sms, "suit_8_img_sms"))
                    result.put(layout4, ImageModule(R.drawable.mw_icon_suit_8_img_phone, "suit_8_img_phone"))
                    result.put(layout5, Suit8Layout5Widget())
                    result.put(layout6, ImageModule(R.drawable.mw_icon_suit_8_img_6, "suit_8_img_6"))
                    result.put(layout7, TimeWidget(7))
                    result.put(layout8, ImageModule(R.drawable.mw_icon_suit_8_img_8, "suit_8_img_8"))
                }
                else -> {
                    result.put(layout1, Suit9Layout1Widget())
                    result.put(layout2, ImageModule(R.drawable.mw_icon_suit_9_img_2, "suit_9_img_2"))
                    result.put(layout3, ImageModule(R.drawable.mw_icon_suit_9_img_sms, "suit_9_img_sms"))
                    result.put(layout4, ImageModule(R.drawable.mw_icon_suit_9_img_phone, "suit_9_img_phone"))
                    result.put(layout5, Suit9Layout5Widget())
                    result.put(layout6, ImageModule(R.drawable.mw_icon_suit_9_img_6, "suit_9_img_6"))
                    result.put(layout7, TimeWidget(8))
                    result.put(layout8, ImageModule(R.drawable.mw_icon_suit_9_img_8, "suit_9_img_8"))
                }
            }
            // A new map and new module objects are built on every invoke, so two callers never
            // share module instances.
            result
        }

        12 -> {
            // Branch 12 builds a new item handler and adapter for the activity on every call.
            val itemFactory = SuitItemFactory(factory as WidgetSuitUseSetActivity, 2)
            SuitAdapter(itemFactory, null)
        }

        // Branch 13 converts 20 dp to pixels using the given context, so the result follows that
        // context's display density.
        13 -> DeviceUtils.dpToPx(factory as Context, 20f)

        // asList returns a fixed-size list backed by the array. Writes made through set change the
        // array, while add or remove throw.
        14 -> (factory as Array<*>).asList()

        15 -> {
            val builder = factory as PolymorphicSerializer<*>
            // The descriptor is named kotlinx.serialization.Polymorphic, has the OPEN polymorphic
            // kind and no type parameters. Its elements are added by the builder lambda passed as
            // builder.
            val descriptor = kotlinx.serialization.descriptors.buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN, *emptyArray(), builder = r_2(builder, 11))
            // The serializer's baseClass is attached to the descriptor, so the returned descriptor
            // carries the base class alongside the shared polymorphic name.
            ContextDescriptor(descriptor, builder.baseClass)
        }

        else -> {
            // This branch covers index 16 and any other unlisted index. It returns the hash that
            // hashCodeImpl computes over the descriptor and its type parameter descriptors.
            val descriptor = factory as SerialDescriptorImpl
            descriptor.hashCodeImpl(descriptor.typeParametersDescriptors)
        }
    }

    /**
     * Calls produceFile once and returns that same file after registering its absolute path in the
     * shared activeFiles set. The check and the add sit in one block synchronized on
     * activeFilesLock, so two threads cannot both pass the check for the same path. A second store
     * opening a path that is already registered gets an IllegalStateException from check. Nothing
     * in this method removes the path again.
     */
    private fun resolveDiskFile(container: SingleProcessDataStore<*>): File {
        val file = container.produceFile.invoke()
        // The absolute path is the key, so a relative path and its absolute form count as the same
        // file.
        val absolutePath = file.absolutePath
        synchronized(SingleProcessDataStore.activeFilesLock) {
            val activePaths = SingleProcessDataStore.activeFiles
            check(absolutePath !in activePaths) {
                ("There are multiple DataStores active for the same file: " +
                        file +
                        ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).")
            }
            activePaths.add(absolutePath)
        }
        return file
    }

    /**
     * Accepts only names whose text after the last dot is preferences_pb. For example,
     * settings.preferences_pb passes, while settings.pb fails. A name with no dot yields an empty
     * extension and also fails check with IllegalStateException. The producer is called exactly
     * once.
     */
    private inline fun resolvePreferencesFile(factory: Function0<File>): File {
        val file = factory()
        check(file.name.substringAfterLast('.', "") == "preferences_pb") {
            ("File extension for file: " +
                    file +
                    " does not match required extension for Preferences file: " + "preferences_pb")
        }
        return file
    }

    /**
     * Branch 2 passes the owner straight to DeviceUtils.getSavedStateHandlesVM and returns its
     * result.
     */
    private fun resolveSavedState(viewModel: z0_2) = DeviceUtils.getSavedStateHandlesVM(viewModel)

    /**
     * The unit is lowercased with a fixed locale, so Month and MONTH both match whatever the
     * device language is. For a monthly unit, a duration of 1 or less gives the one-month string,
     * and a duration of 3 gives "3" followed by duration_months. Every other unit, year included,
     * gives the one-week string.
     */
    private fun renderVipDuration(dialog: DiscountDialog, duration: Int, durationUnit: String): String {
        return when (durationUnit.lowercase(Locale.CHINA)) {
            "month" -> if (duration > 1) duration.toString() + dialog.context.getString(R.string.duration_months) else dialog.context.getString(R.string.mi_str_one_month)
            else -> dialog.context.getString(R.string.mi_str_one_week)
        }
    }

    /**
     * Follows the same rule as renderVipDuration, but returns the next-month and next-week strings
     * used in the dialog's second text line.
     */
    private fun renderNextVipDuration(dialog: DiscountDialog, duration: Int, durationUnit: String): String {
        return when (durationUnit.lowercase(Locale.CHINA)) {
            "month" -> if (duration > 1) duration.toString() + dialog.context.getString(R.string.duration_months) else dialog.context.getString(R.string.mi_str_next_month)
            else -> dialog.context.getString(R.string.mi_str_next_week)
        }
    }

    /**
     * Unlike the two helpers above, this one also matches year and returns mi_year for it.
     * Duration matters only for month units. Any unit other than month or year maps to mi_week.
     */
    private fun getEnglishVipDurationUnit(dialog: DiscountDialog, duration: Int, durationUnit: String): String {
        return when (durationUnit.lowercase(Locale.CHINA)) {
            "month" -> if (duration > 1) duration.toString() + dialog.context.getString(R.string.duration_months) else dialog.context.getString(R.string.mi_month)
            "year" -> dialog.context.getString(R.string.mi_year)
            else -> dialog.context.getString(R.string.mi_week)
        }
    }
}
