/*
 * Bundles several unrelated jobs behind one class with four Object fields. Each constructor
 * decides what those fields hold, and so which methods can run without a ClassCastException. The
 * mode-0 path, reached through the lazily built singleton, fills four things: a catalogue of
 * gradient and solid-colour entries, a single-colour subset, a 300-range default list, and an id
 * map. findPalette then searches the catalogue. Other constructors set the fields up as a serial
 * job runner, a chained Task queue, a view-transition cancel hook, RolloutAssignment and
 * UploadCallback builders, a WorkInitializer provider, a dependency map for topological ordering,
 * or a reader of a SQLite table's foreign keys.
 */
package ui.gradient;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SimpleArrayMap;
import androidx.core.os.CancellationSignal;
import androidx.core.util.Pools;
import androidx.fragment.app.g_2;

import app.support.util.RolloutAssignment;
import app.support.util.RolloutVariant;

import com.applovin.impl.adview.t_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import p2.UploadCallback;

import javax.inject.Provider;

import app.theme.widget.ProductDetailsParamsBuilder;

import handlers.WallpaperHandler;

import t8.SerialTask;

// Holds four untyped slots; what they contain depends on the constructor used.
public final class ColorManager implements CancellationSignal.OnCancelListener, Provider {

    /**
     * Shared instance created by getInstance with mode 0; it is public and not final, so other
     * code can replace it, and findPalette then reads that object's items instead.
     */
    public static ColorManager instance;
    /**
     * Mode 0: the full catalogue list; mode 2: a pool of 10; mode 8: the pool's work queue;
     * Executor constructor: the executor that runs chained tasks; view constructor: the view;
     * database constructor: the list of foreign keys found.
     */
    public Object items;
    /**
     * Mode 0: the single-colour subset; mode 2: the dependency map read by visitTopological; mode
     * 8: the one-thread pool; Executor constructor: the current tail Task; view constructor: the
     * parent ViewGroup; database constructor: the compiled foreign-key pattern.
     */
    public Object executor;
    /**
     * Mode 0: the default list filled by populateDefaultPalettes; mode 2: a list of strings; mode
     * 8: the deque of waiting jobs; Executor constructor: the lock object; view constructor: the
     * g_2 callback; database constructor: the table name.
     */
    public Object queue;
    /**
     * Mode 0: the id-to-entry map; mode 2: a set of strings; mode 8: the job now running, or null;
     * Executor constructor: a ThreadLocal; view constructor: the transition implementation;
     * database constructor: the database.
     */
    public Object lookup;

    /**
     * Stores the four values as given with no checks; build, buildSpec and get rely on this form,
     * so the argument types must match the casts those methods make, or a ClassCastException
     * surfaces only when they run.
     */
    public ColorManager(Object items, Object executor, Object queue, Object lookup) {
        this.items = items;
        this.executor = executor;
        this.queue = queue;
        this.lookup = lookup;
    }

    /**
     * Any mode other than 1, 2, 7 or 8, including the 0 used by getInstance, takes the default
     * branch; modes 1 and 7 leave every field null.
     */
    public ColorManager(int mode) {
    switch(mode) {
        default -> {
            // These capacities are starting sizes only; the catalogue below adds well over 81
            // entries and the list simply grows.
            items = new ArrayList<>(81);
            executor = new ArrayList<>(81);
            queue = new ArrayList<>(48);
            lookup = new HashMap<>(200);

            ((List<Gradient>) items).clear();
            ((List<Gradient>) items).add(Gradient.WHITE);
            ((List<Gradient>) items).add(new Gradient(3, GradientAngle.NONE, "#A1A1A1"));
            ((List<Gradient>) items).add(Gradient.BLACK);
            ((List<Gradient>) items).add(new Gradient(4, GradientAngle.ANGLE_323, "#F3F3CA", "#2BB1F4"));
            ((List<Gradient>) items).add(new Gradient(5, GradientAngle.ANGLE_323, "#AFE9DE", "#F6B5B6"));
            ((List<Gradient>) items).add(new Gradient(6, GradientAngle.ANGLE_323, "#D2AEF7", "#2DA999"));
            ((List<Gradient>) items).add(new Gradient(7, GradientAngle.ANGLE_323, "#C7E0A1", "#F48EAC"));
            ((List<Gradient>) items).add(new Gradient(8, GradientAngle.ANGLE_323, "#BCFCFC", "#FAABED"));
            ((List<Gradient>) items).add(new Gradient(9, GradientAngle.ANGLE_323, "#FAF727", "#37FEF7"));
            ((List<Gradient>) items).add(new Gradient(10, GradientAngle.ANGLE_323, "#A5DE72", "#1AB5AB"));
            ((List<Gradient>) items).add(new Gradient(11, GradientAngle.ANGLE_323, "#FFA300", "#FF2CB2"));
            ((List<Gradient>) items).add(new Gradient(12, GradientAngle.ANGLE_323, "#00CFE0", "#EE0EF4"));
            // 3 colors
            ((List<Gradient>) items).add(new Gradient(13, GradientAngle.ANGLE_180, "#096EFD", "#FF525A", "#FF6A00"));
            ((List<Gradient>) items).add(new Gradient(14, GradientAngle.ANGLE_0, "#E0ACE3", "#6ADDFF", "#00E364"));

            ((List<Gradient>) items).add(new Gradient(15, GradientAngle.ANGLE_323, "#409899", "#C03162"));

            ((List<Gradient>) items).add(new Gradient(16, GradientAngle.ANGLE_0, "#E02020", "#FA6400", "#F7B500", "#6DD400", "#0091FF", "#6236FF", "#B620E0"));

            ((List<Gradient>) items).add(new Gradient(17, GradientAngle.ANGLE_323, "#FDD83B", "#FEA400"));

            ((List<Gradient>) items).add(new Gradient(18, GradientAngle.ANGLE_323, "#0BCBFC", "#3F5AFF"));

            ((List<Gradient>) items).add(new Gradient(19, GradientAngle.ANGLE_323, "#8BA3FF", "#6734FF"));

            ((List<Gradient>) items).add(new Gradient(new String[]{"#FAFAFA", "#F0F0F0"}));

            ((List<Gradient>) items).add(new Gradient(21, GradientAngle.ANGLE_323, "#6B6B6B", "#000000"));
            //solid
            ((List<Gradient>) items).add(new Gradient(22, GradientAngle.NONE, "#FBEDBE"));
            ((List<Gradient>) items).add(new Gradient(23, GradientAngle.NONE, "#EED38D"));
            ((List<Gradient>) items).add(new Gradient(24, GradientAngle.NONE, "#FFC7A6"));
            ((List<Gradient>) items).add(new Gradient(25, GradientAngle.NONE, "#F3856F"));
            ((List<Gradient>) items).add(new Gradient(26, GradientAngle.NONE, "#FEEDE6"));
            ((List<Gradient>) items).add(new Gradient(27, GradientAngle.NONE, "#FECCCD"));

            ((List<Gradient>) items).add(new Gradient(28, GradientAngle.NONE, "#F39DBC"));

            ((List<Gradient>) items).add(new Gradient(29, GradientAngle.NONE, "#996784"));

            ((List<Gradient>) items).add(new Gradient(30, GradientAngle.NONE, "#DCEAEA"));
            ((List<Gradient>) items).add(new Gradient(31, GradientAngle.NONE, "#B1E2E1"));

            ((List<Gradient>) items).add(new Gradient(32, GradientAngle.NONE, "#A0CEDB"));

            ((List<Gradient>) items).add(new Gradient(33, GradientAngle.NONE, "#63BFCF"));

            ((List<Gradient>) items).add(new Gradient(34, GradientAngle.NONE, "#D6EAFF"));
            ((List<Gradient>) items).add(new Gradient(35, GradientAngle.NONE, "#B7DFFF"));

            ((List<Gradient>) items).add(new Gradient(36, GradientAngle.NONE, "#84D0FF"));

            ((List<Gradient>) items).add(new Gradient(37, GradientAngle.NONE, "#EFEDB5"));

            ((List<Gradient>) items).add(new Gradient(38, GradientAngle.NONE, "#D8C87D"));

            ((List<Gradient>) items).add(new Gradient(39, GradientAngle.NONE, "#B9E9A7"));
            ((List<Gradient>) items).add(new Gradient(40, GradientAngle.NONE, "#DDECB4"));

            ((List<Gradient>) items).add(new Gradient(41, GradientAngle.NONE, "#BCC99E"));

            ((List<Gradient>) items).add(new Gradient(42, GradientAngle.NONE, "#F3EBDF"));
            ((List<Gradient>) items).add(new Gradient(43, GradientAngle.NONE, "#DAD7D0"));

            ((List<Gradient>) items).add(new Gradient(44, GradientAngle.NONE, "#A48E83"));

            ((List<Gradient>) items).add(new Gradient(45, GradientAngle.NONE, "#755546"));

            ((List<Gradient>) items).add(new Gradient(46, GradientAngle.NONE, "#FFDC09"));
            ((List<Gradient>) items).add(new Gradient(47, GradientAngle.NONE, "#F9C400"));

            ((List<Gradient>) items).add(new Gradient(48, GradientAngle.NONE, "#D78100"));

            ((List<Gradient>) items).add(new Gradient(49, GradientAngle.NONE, "#FFAB73"));

            ((List<Gradient>) items).add(new Gradient(50, GradientAngle.NONE, "#FB7023"));
            ((List<Gradient>) items).add(new Gradient(51, GradientAngle.NONE, "#DA3D00"));

            ((List<Gradient>) items).add(new Gradient(52, GradientAngle.NONE, "#FF9494"));
            ((List<Gradient>) items).add(new Gradient(53, GradientAngle.NONE, "#FF5858"));

            ((List<Gradient>) items).add(new Gradient(54, GradientAngle.NONE, "#ED8EFB"));

            ((List<Gradient>) items).add(new Gradient(55, GradientAngle.NONE, "#BE38F6"));
            ((List<Gradient>) items).add(new Gradient(56, GradientAngle.NONE, "#5D23B7"));

            ((List<Gradient>) items).add(new Gradient(57, GradientAngle.NONE, "#D9C7F9"));
            ((List<Gradient>) items).add(new Gradient(58, GradientAngle.NONE, "#9D7AF7"));

            ((List<Gradient>) items).add(new Gradient(59, GradientAngle.NONE, "#6734FF"));

            ((List<Gradient>) items).add(new Gradient(60, GradientAngle.NONE, "#2CAEFF"));

            ((List<Gradient>) items).add(new Gradient(61, GradientAngle.NONE, "#106EFF"));
            ((List<Gradient>) items).add(new Gradient(62, GradientAngle.NONE, "#0644CA"));

            ((List<Gradient>) items).add(new Gradient(63, GradientAngle.NONE, "#81E9EB"));
            ((List<Gradient>) items).add(new Gradient(64, GradientAngle.NONE, "#35EFF2"));
            ((List<Gradient>) items).add(new Gradient(65, GradientAngle.NONE, "#047784"));

            ((List<Gradient>) items).add(new Gradient(66, GradientAngle.NONE, "#59D973"));
            ((List<Gradient>) items).add(new Gradient(67, GradientAngle.NONE, "#17873F"));

            ((List<Gradient>) items).add(new Gradient(68, GradientAngle.NONE, "#F3FE84"));
            ((List<Gradient>) items).add(new Gradient(69, GradientAngle.NONE, "#C7F700"));

            ((List<Gradient>) items).add(new Gradient(70, GradientAngle.NONE, "#708F07"));

            ((List<Gradient>) items).add(new Gradient(71, GradientAngle.NONE, "#FB6B23"));

            ((List<Gradient>) items).add(new Gradient(72, GradientAngle.NONE, "#F50000"));

            ((List<Gradient>) items).add(new Gradient(73, GradientAngle.NONE, "#EA81FA"));

            ((List<Gradient>) items).add(new Gradient(74, GradientAngle.NONE, "#B488FD"));

            ((List<Gradient>) items).add(new Gradient(75, GradientAngle.NONE, "#8A5EFD"));

            ((List<Gradient>) items).add(new Gradient(76, GradientAngle.NONE, "#84B2FF"));

            ((List<Gradient>) items).add(new Gradient(77, GradientAngle.NONE, "#85FBFD"));

            ((List<Gradient>) items).add(new Gradient(78, GradientAngle.NONE, "#24FCFF"));

            ((List<Gradient>) items).add(new Gradient(79, GradientAngle.NONE, "#65FADA"));

            ((List<Gradient>) items).add(new Gradient(80, GradientAngle.NONE, "#24E6B7"));

            ((List<Gradient>) items).add(new Gradient(81, GradientAngle.NONE, "#A08880"));

            ((List<Gradient>) items).add(new Gradient(82, GradientAngle.NONE, "#BEF0E2"));
            ((List<Gradient>) items).add(new Gradient(83, GradientAngle.NONE, "#817CF1"));

            ((List<Gradient>) items).add(new Gradient(84, GradientAngle.NONE, "#FFAD99"));

            ((List<Gradient>) items).add(new Gradient(88, GradientAngle.NONE, "#95CC45"));
            ((List<Gradient>) items).add(new Gradient(89, GradientAngle.NONE, "#D5ACAE"));

            ((List<Gradient>) items).add(new Gradient(90, GradientAngle.NONE, "#5DD6FF"));

            ((List<Gradient>) items).add(new Gradient(91, GradientAngle.NONE, "#DB3CFF"));

            ((List<Gradient>) items).add(new Gradient(93, GradientAngle.NONE, "#4680CE"));
            ((List<Gradient>) items).add(new Gradient(94, GradientAngle.NONE, "#68EAFF"));

            ((List<Gradient>) items).add(new Gradient(95, GradientAngle.NONE, "#595B73"));
            ((List<Gradient>) items).add(new Gradient(96, GradientAngle.NONE, "#5A5B73"));

            ((List<Gradient>) items).add(new Gradient(97, GradientAngle.NONE, "#010623"));

            ((List<Gradient>) items).add(new Gradient(104, GradientAngle.NONE, "#1D9BEE"));
            ((List<Gradient>) items).add(new Gradient(105, GradientAngle.NONE, "#B932FF"));

            ((List<Gradient>) items).add(new Gradient(106, GradientAngle.NONE, "#FB8532"));

            ((List<Gradient>) items).add(new Gradient(107, GradientAngle.NONE, "#DF1E7F"));
            ((List<Gradient>) items).add(new Gradient(108, GradientAngle.NONE, "#E9524A"));

            ((List<Gradient>) items).add(new Gradient(109, GradientAngle.NONE, "#2AC89E"));

            ((List<Gradient>) items).add(new Gradient(111, GradientAngle.NONE, "#DD835F"));

            ((List<Gradient>) items).add(new Gradient(112, GradientAngle.NONE, "#3CFFE2"));

            ((List<Gradient>) items).add(new Gradient(113, GradientAngle.NONE, "#002129"));

            ((List<Gradient>) items).add(new Gradient(114, GradientAngle.NONE, "#2BC547"));

            ((List<Gradient>) items).add(new Gradient(115, GradientAngle.NONE, "#FF6565"));

            ((List<Gradient>) items).add(new Gradient(116, GradientAngle.NONE, "#F7F6F1"));
            ((List<Gradient>) items).add(new Gradient(117, GradientAngle.NONE, "#FAF5E9"));
            ((List<Gradient>) items).add(new Gradient(118, GradientAngle.NONE, "#FFE5E6"));
            ((List<Gradient>) items).add(new Gradient(119, GradientAngle.NONE, "#30313D"));
            ((List<Gradient>) items).add(new Gradient(120, GradientAngle.NONE, "#3160A9"));
            ((List<Gradient>) items).add(new Gradient(121, GradientAngle.NONE, "#565656"));
            ((List<Gradient>) items).add(new Gradient(122, GradientAngle.NONE, "#E0939F"));
            ((List<Gradient>) items).add(new Gradient(125, GradientAngle.NONE, "#F86375"));
            ((List<Gradient>) items).add(new Gradient(126, GradientAngle.NONE, "#7DB0E6"));
            ((List<Gradient>) items).add(new Gradient(127, GradientAngle.NONE, "#FFEEF1"));
            ((List<Gradient>) items).add(new Gradient(128, GradientAngle.NONE, "#00FAFB"));
            ((List<Gradient>) items).add(new Gradient(129, GradientAngle.NONE, "#D4EDF8"));
            ((List<Gradient>) items).add(new Gradient(130, GradientAngle.NONE, "#00FAFB"));
            ((List<Gradient>) items).add(new Gradient(131, GradientAngle.NONE, "#D3EDFA"));
            ((List<Gradient>) items).add(new Gradient(133, GradientAngle.NONE, "#CBFF23"));
            ((List<Gradient>) items).add(new Gradient(134, GradientAngle.NONE, "#A06956"));
            ((List<Gradient>) items).add(new Gradient(135, GradientAngle.NONE, "#4A46F3"));
            ((List<Gradient>) items).add(new Gradient(136, GradientAngle.NONE, "#18EDB4"));
            ((List<Gradient>) items).add(new Gradient(137, GradientAngle.NONE, "#F0F0FF"));
            ((List<Gradient>) items).add(new Gradient(138, GradientAngle.NONE, "#E5EDF6"));
            ((List<Gradient>) items).add(new Gradient(139, GradientAngle.NONE, "#943EF4"));
            ((List<Gradient>) items).add(new Gradient(140, GradientAngle.NONE, "#3B347A"));
            ((List<Gradient>) items).add(new Gradient(141, GradientAngle.NONE, "#0B0A4E"));
            ((List<Gradient>) items).add(new Gradient(143, GradientAngle.NONE, "#4542B9"));
            ((List<Gradient>) items).add(new Gradient(144, GradientAngle.NONE, "#F1BCD0"));
            ((List<Gradient>) items).add(new Gradient(145, GradientAngle.NONE, "#FFBD8A"));
            ((List<Gradient>) items).add(new Gradient(146, GradientAngle.NONE, "#FFD5D7"));
            ((List<Gradient>) items).add(new Gradient(147, GradientAngle.NONE, "#C8D4A3"));
            ((List<Gradient>) items).add(new Gradient(148, GradientAngle.NONE, "#4386B6"));
            ((List<Gradient>) items).add(new Gradient(149, GradientAngle.NONE, "#955F43"));
            ((List<Gradient>) items).add(new Gradient(150, GradientAngle.NONE, "#65A771"));
            ((List<Gradient>) items).add(new Gradient(151, GradientAngle.NONE, "#F8F0E8"));
            ((List<Gradient>) items).add(new Gradient(152, GradientAngle.NONE, "#E98686"));
            ((List<Gradient>) items).add(new Gradient(153, GradientAngle.NONE, "#FFF3DC"));
            ((List<Gradient>) items).add(new Gradient(154, GradientAngle.NONE, "#E1F2F5"));
            ((List<Gradient>) items).add(new Gradient(155, GradientAngle.NONE, "#588D95"));
            ((List<Gradient>) items).add(new Gradient(156, GradientAngle.NONE, "#4E5120"));
            ((List<Gradient>) items).add(new Gradient(157, GradientAngle.NONE, "#F4E9DF"));
            ((List<Gradient>) items).add(new Gradient(158, GradientAngle.NONE, "#F28DB0"));
            ((List<Gradient>) items).add(new Gradient(159, GradientAngle.NONE, "#BFD6A9"));
            ((List<Gradient>) items).add(new Gradient(160, GradientAngle.NONE, "#00E1BF"));
            ((List<Gradient>) items).add(new Gradient(161, GradientAngle.NONE, "#5387f5"));
            ((List<Gradient>) items).add(new Gradient(162, GradientAngle.NONE, "#54e000"));
            ((List<Gradient>) items).add(new Gradient(163, GradientAngle.NONE, "#424242"));
            ((List<Gradient>) items).add(new Gradient(164, GradientAngle.NONE, "#E3E3DF"));

            // simple colors
            ((List<Gradient>) executor).clear();
            // Copies into executor, in catalogue order, each entry whose colors array exists and
            // has exactly one element; entries with null colors or with two or more colors are
            // left out.
            for (Gradient data : ((List<Gradient>) items)) {
                if (data.colors != null && data.colors.length == 1) {
                    ((List<Gradient>) executor).add(data);
                }
            }
            // default
            populateDefaultPalettes();

            // lookup by id
            ((Map<Integer, Gradient>) lookup).clear();
            ((Map<Integer, Gradient>) lookup).put(Gradient.TRANSPARENT.type, Gradient.TRANSPARENT);
            // The map is filled in the order TRANSPARENT, catalogue, then defaults, and put
            // replaces on an equal key. So a catalogue entry sharing TRANSPARENT's type would
            // replace it, and a default entry would replace a catalogue entry of the same type.
            if (items != null) {
                for (Gradient data : ((List<Gradient>) items)) {
                    // Null entries are skipped so reading data.type cannot throw.
                    if (data != null) {
                        ((Map<Integer, Gradient>) lookup).put(data.type, data);
                    }
                }
            }
            // Relies on populateDefaultPalettes having just refilled queue; the default entries
            // become reachable through lookup, although findPalette scans items only.
            if (queue != null) {
                for (Gradient data : ((List<Gradient>) queue)) {
                    if (data != null) {
                        ((Map<Integer, Gradient>) lookup).put(data.type, data);
                    }
                }
            }
        }
        // Modes 1 and 7 assign nothing, so every slot stays null and any method casting a slot
        // will act on null.
        case 1 -> {}
        // Mode 2 prepares dependency ordering: executor is the map visitTopological reads, keyed
        // by node, each value an ArrayList of the nodes that must be output before it.
        case 2 -> {
            items = new Pools.SimplePool(10);
            executor =  new SimpleArrayMap();
            queue = new ArrayList<String>();
            lookup = new HashSet<String>();
        }
        case 7 -> {}
        // Mode 8 prepares enqueueJob: one core and one maximum thread, so work handed to the pool
        // runs one item at a time on that thread.
        case 8 -> {
            // Jobs waiting for their turn, taken oldest first by poll.
            queue = new ArrayDeque<SerialTask>();
            // Null means no job is running, so the first enqueueJob call starts its job at once.
            lookup = null;
            // The same unbounded queue object goes into items and into the pool, so items is the
            // pool's pending-runnable queue, and any runnable beyond the busy thread waits there.
            BlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue();
            items = linkedBlockingQueue;
            executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, linkedBlockingQueue);
        }
    }
}

    /**
     * Scans the singleton's catalogue list in order and returns the first entry whose type equals
     * id. A miss, an empty list or a null list yields Gradient.WHITE, never null. Only items is
     * searched, so an id present only in the default list or the lookup map also falls back to
     * WHITE. The first call also builds the singleton.
     */
    public static Gradient findPalette(int id) {
        Gradient product = null;
        final List<Gradient> productDatas = (List<Gradient>) ColorManager.getInstance().items;
        if (productDatas != null) {
            for (Gradient productData : productDatas) {
                if (productData != null && productData.type == id) {
                    product = productData;
                    break;
                }
            }
        }
        // For example, findPalette(22) returns the solid entry added with 22, while
        // findPalette(85) finds none of the numbered entries (85 to 87 are absent) and returns
        // WHITE, unless an entry built without an explicit id carries 85.
        return product == null ? Gradient.WHITE : product;
    }

    /**
     * Builds the mode-0 instance on first call. It checks instance once without the lock and again
     * inside the lock on ColorManager.class, so two threads that both saw null still create only
     * one. Later calls return the stored object directly.
     */
    public static ColorManager getInstance() {
        if (instance == null) {
            synchronized (ColorManager.class) {
                if (instance == null) {
                    instance = new ColorManager(0);
                }
            }
        }
        return instance;
    }

    // Runs queued jobs one after another on the single-thread executor.
    public final void enqueueJob(SerialTask job) {
        // Sets the job's back-reference before queuing, so by the time the job can start it
        // already points at this runner.
        job.owner = this;
        ((ArrayDeque<SerialTask>)queue).add(job);
        // lookup is the running-job slot: a job is started only when the slot is empty; otherwise
        // the new job just waits in the deque and this method starts nothing.
        if ((SerialTask)lookup == null) {
            // poll takes the oldest waiting job, which is the one just added only when the deque
            // was empty before. For example, with deque [A] and an empty slot, adding B starts A
            // and leaves [B].
            lookup = ((ArrayDeque<SerialTask>)queue).poll();
            if ((SerialTask)lookup != null) {
                ((SerialTask)lookup).executeOnExecutor((ThreadPoolExecutor)executor);
            }
        }
    }
    /**
     * Cancel hook for an instance from the view constructor. It stops the view's animation, then
     * has the parent end the view's transition, and only after both calls invokes a() on the g_2
     * callback. On any other instance the casts throw.
     */
    @Override
    public void onCancel() {
        ((View) items).clearAnimation();
        ((ViewGroup) executor).endViewTransition((View) items);
        ((g_2) queue).a();
    }

    /**
     * Checks all four slots and collects the name of every null one, each preceded by a space, so
     * a single exception lists every missing property. With only items and executor null, the text
     * is " rolloutVariant parameterKey" and the message reads "Missing required properties:
     * rolloutVariant parameterKey". When nothing is null, the values go to RolloutAssignment in
     * slot order.
     */
    public final RolloutAssignment build() {
        String missing = "";
        if (((RolloutVariant)items) == null) {
            missing = " rolloutVariant";
        }
        if (((String)executor) == null) {
            missing = missing.concat(" parameterKey");
        }
        if (((String)queue) == null) {
            missing = t_2.f(missing, " parameterValue");
        }
        if (((Long)lookup) == null) {
            missing = t_2.f(missing, " templateVersion");
        }
        if (missing.isEmpty()) {
            return new RolloutAssignment((RolloutVariant) items, (String) executor, (String) queue, (Long) lookup);
        } else {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
    }

    /**
     * Casts each slot to Integer and passes them to UploadCallback in slot order with no checks; a
     * slot holding another type throws ClassCastException here.
     */
    public final UploadCallback buildSpec() {
        return new UploadCallback((Integer) items, (Integer) executor, (Integer) queue, (Integer) lookup);
    }

    /**
     * Replaces the contents of queue with 48 solid entries, ids 300 to 347, many reusing catalogue
     * colour strings under new ids. Clearing first means repeated calls do not duplicate entries.
     * The constructor calls it before building lookup; a later call swaps the list contents but
     * leaves lookup holding the earlier entry objects.
     */
    public final void populateDefaultPalettes() {
        ((List<Gradient>) queue).clear();

        ((List<Gradient>) queue).add(new Gradient(300, GradientAngle.NONE, "#F3856F"));
        ((List<Gradient>) queue).add(new Gradient(301, GradientAngle.NONE, "#FB7023"));
        ((List<Gradient>) queue).add(new Gradient(302, GradientAngle.NONE, "#84D0FF"));
        ((List<Gradient>) queue).add(new Gradient(303, GradientAngle.NONE, "#6734FF"));
        ((List<Gradient>) queue).add(new Gradient(304, GradientAngle.NONE, "#9D7AF7"));
        ((List<Gradient>) queue).add(new Gradient(305, GradientAngle.NONE, "#D9C7F9"));
        ((List<Gradient>) queue).add(new Gradient(306, GradientAngle.NONE, "#ED8EFB"));
        ((List<Gradient>) queue).add(new Gradient(307, GradientAngle.NONE, "#63BFCF"));
        ((List<Gradient>) queue).add(new Gradient(308, GradientAngle.NONE, "#B9E9A7"));
        ((List<Gradient>) queue).add(new Gradient(309, GradientAngle.NONE, "#DDECB4"));
        ((List<Gradient>) queue).add(new Gradient(310, GradientAngle.NONE, "#FFDC09"));
        ((List<Gradient>) queue).add(new Gradient(311, GradientAngle.NONE, "#F9C400"));
        ((List<Gradient>) queue).add(new Gradient(312, GradientAngle.NONE, "#EED38D"));
        ((List<Gradient>) queue).add(new Gradient(313, GradientAngle.NONE, "#FFAB73"));
        ((List<Gradient>) queue).add(new Gradient(314, GradientAngle.NONE, "#FFC7A6"));
        ((List<Gradient>) queue).add(new Gradient(315, GradientAngle.NONE, "#FBEDBE"));
        ((List<Gradient>) queue).add(new Gradient(316, GradientAngle.NONE, "#D8C87D"));
        ((List<Gradient>) queue).add(new Gradient(317, GradientAngle.NONE, "#EFEDB5"));
        ((List<Gradient>) queue).add(new Gradient(318, GradientAngle.NONE, "#BCC99E"));
        ((List<Gradient>) queue).add(new Gradient(319, GradientAngle.NONE, "#F3EBDF"));
        ((List<Gradient>) queue).add(new Gradient(320, GradientAngle.NONE, "#DAD7D0"));
        ((List<Gradient>) queue).add(new Gradient(321, GradientAngle.NONE, "#708F07"));
        ((List<Gradient>) queue).add(new Gradient(322, GradientAngle.NONE, "#59D973"));
        ((List<Gradient>) queue).add(new Gradient(323, GradientAngle.NONE, "#5D23B7"));
        ((List<Gradient>) queue).add(new Gradient(324, GradientAngle.NONE, "#106EFF"));
        ((List<Gradient>) queue).add(new Gradient(325, GradientAngle.NONE, "#BE38F6"));
        ((List<Gradient>) queue).add(new Gradient(326, GradientAngle.NONE, "#0644CA"));
        ((List<Gradient>) queue).add(new Gradient(327, GradientAngle.NONE, "#81E9EB"));
        ((List<Gradient>) queue).add(new Gradient(328, GradientAngle.NONE, "#35EFF2"));
        ((List<Gradient>) queue).add(new Gradient(329, GradientAngle.NONE, "#047784"));
        ((List<Gradient>) queue).add(new Gradient(330, GradientAngle.NONE, "#17873F"));
        ((List<Gradient>) queue).add(new Gradient(331, GradientAngle.NONE, "#F3FE84"));
        ((List<Gradient>) queue).add(new Gradient(332, GradientAngle.NONE, "#C7F700"));
        ((List<Gradient>) queue).add(new Gradient(333, GradientAngle.NONE, "#DCEAEA"));
        ((List<Gradient>) queue).add(new Gradient(334, GradientAngle.NONE, "#B1E2E1"));
        ((List<Gradient>) queue).add(new Gradient(335, GradientAngle.NONE, "#A0CEDB"));
        ((List<Gradient>) queue).add(new Gradient(336, GradientAngle.NONE, "#DA3D00"));
        ((List<Gradient>) queue).add(new Gradient(337, GradientAngle.NONE, "#FF9494"));
        ((List<Gradient>) queue).add(new Gradient(338, GradientAngle.NONE, "#FF5858"));
        ((List<Gradient>) queue).add(new Gradient(339, GradientAngle.NONE, "#FEEDE6"));
        ((List<Gradient>) queue).add(new Gradient(340, GradientAngle.NONE, "#FECCCD"));
        ((List<Gradient>) queue).add(new Gradient(341, GradientAngle.NONE, "#F39DBC"));
        ((List<Gradient>) queue).add(new Gradient(342, GradientAngle.NONE, "#996784"));

        ((List<Gradient>) queue).add(new Gradient(343, GradientAngle.NONE, "#D78100"));
        ((List<Gradient>) queue).add(new Gradient(344, GradientAngle.NONE, "#A48E83"));
        ((List<Gradient>) queue).add(new Gradient(345, GradientAngle.NONE, "#755546"));

        ((List<Gradient>) queue).add(new Gradient(346, GradientAngle.NONE, "#8075D5"));
        ((List<Gradient>) queue).add(new Gradient(347, GradientAngle.NONE, "#ADD1FF"));
    }

    /**
     * Each slot must hold a Provider. All four are resolved on every call, and every call
     * returns a new WorkInitializer.
     */
    @Override
    public final Object get() {
        // Providers are resolved in slot order; if one throws, the later ones are not called and
        // nothing is built.
        Executor scheduledExecutor = (Executor) ((Provider) this.items).get();
        EventStore events = (EventStore) ((Provider) this.executor).get();
        WorkScheduler eventPublisher = (WorkScheduler) ((Provider) this.queue).get();
        SynchronizationGuard eventsLoggingTimer = (SynchronizationGuard) ((Provider) this.lookup).get();
        return WorkInitializer_Factory.newInstance(scheduledExecutor, events, eventPublisher, eventsLoggingTimer);
    }

    /**
     * Depth-first post-order walk that appends key to output only after every node listed for it
     * in the executor map, so each node follows what it depends on. output doubles as the done
     * set, and visited as the current path, so meeting a node already on the path means a cycle.
     * With a→[b], b→[c], visiting a appends c, b, a; with a→[b], b→[a], the second visit of a
     * throws.
     */
    public final void visitTopological(Object key, ArrayList output, HashSet visited) {
        // Finished nodes return at once, so a shared dependency appears once: with a→[b,c], b→[d],
        // c→[d], d is appended under b and skipped under c.
        if (output.contains(key)) {
            return;
        }
        if (visited.contains(key)) {
            String reason = "This graph contains cyclic dependencies";
            throw new RuntimeException(reason);
        }
        // Marks key as on the current path before descending into its dependencies.
        visited.add(key);
        // A key with no entry in the map has no dependencies and is appended straight away.
        ArrayList<Object> neighbors = (ArrayList<Object>) ((SimpleArrayMap) executor).getOrDefault(key, null);
        if (neighbors != null) {
            for (int i = 0, size = neighbors.size(); i < size; i++) {
                visitTopological(neighbors.get(i), output, visited);
            }
        }
        // Removing key from the path before appending lets another branch reach it later without a
        // false cycle report; the output check catches it instead.
        visited.remove(key);
        output.add(key);
    }

   // Chains the call after the previously queued one so calls run one at a time.
   public final Task enqueue(Callable callable) {
    // Locking on queue makes reading the tail and replacing it one step, so two callers cannot
    // both attach to the same tail.
    synchronized (this.queue) {
        // continueWith runs the continuation on the items executor once the current tail
        // completes, whether it succeeded or failed; the resulting Task is what the caller gets
        // back.
        Task continueWithTask = ((Task) this.executor).continueWith((Executor) this.items, new ProductDetailsParamsBuilder(18, this, callable));
        // The new tail is a further continuation of the caller's task, not that task itself, so
        // the next call waits for this call and its follow-up step.
        this.executor = continueWithTask.continueWith((Executor) this.items, new WallpaperHandler(this, 16));
        return continueWithTask;
    }
}

    /**
     * Same chaining as enqueue, but uses continueWithTask, whose continuation returns a Task; the
     * returned Task completes only when that inner Task does, so the next queued call also waits
     * for the inner work.
     */
    public final Task enqueueTask(Callable callable) {
        synchronized (this.queue) {
            Task task = ((Task)this.executor).continueWithTask((Executor) this.items, new ProductDetailsParamsBuilder(18, this, callable));
            // As in enqueue, the follow-up step becomes the tail under the same lock, while the
            // caller receives the earlier task.
            this.executor = task.continueWith((Executor) this.items, new WallpaperHandler(this, 16));
            return task;
        }
    }




    /**
     * The tail starts as an already completed Task, so the first enqueue can proceed at once;
     * queue is a bare lock object and lookup a ThreadLocal.
     */
    public ColorManager(Executor taskExecutor) {
        this.executor = Tasks.forResult(null);
        this.queue = new Object();
        this.lookup = new ThreadLocal();
        this.items = taskExecutor;
        // Every field is set before the runnable that receives this is handed to the executor, so
        // that runnable sees them filled.
        taskExecutor.execute(new androidx.activity.e_2(this, 16));
    }

    /**
     * Holds what onCancel uses: the view in items, its parent in executor and the g_2 callback in
     * queue, with the transition implementation kept in lookup.
     */
    public ColorManager(View view, ViewGroup parent, g_2 callback, androidx.fragment.app.FragmentTransitionImpl transitionImpl) {
        lookup = transitionImpl;
        items = view;
        executor = parent;
        queue = callback;
    }

    public ColorManager(kh.Database db, String tableName) throws SQLException {
        lookup = db;
        // Matches each CONSTRAINT … FOREIGN KEY (…) clause: group 1 is the optional identifier
        // after CONSTRAINT and is null when absent, group 2 the column list. DOTALL lets a clause
        // span lines and CASE_INSENSITIVE accepts any keyword case.
        executor = Pattern.compile("CONSTRAINT\\s*([A-Za-z_][A-Za-z\\d_]*)?\\s*FOREIGN\\s+KEY\\s*\\((.*?)\\)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        items = new ArrayList();

        // Null, empty or whitespace-only names are rejected before any statement is created, so
        // nothing needs closing on that path.
        if (tableName == null || tableName.trim().length() == 0) {
            throw new SQLException("Invalid table name: \'" + tableName + "\'");
        }

        queue = tableName;
        ArrayList<String> constraintNames = new ArrayList<String>();
        ResultSet rs = null;
        Statement stat = null;
        try {
            stat = ((kh.Database)lookup).connection.createStatement();
            // Both sides are compared through lower(), so the match ignores case; the name goes
            // through hh.SqlUtils.escape before being placed inside the quoted literal.
            String sql = new StringBuilder()
                    .append("select sql from sqlite_master where lower(name) = lower('")
                    .append(hh.SqlUtils.escape(tableName))
                    .append("')")
                    .toString();
            rs = stat.executeQuery(sql);
            // Only the first row is read; if no row matches, no names are collected and each key
            // found later gets a null name.
            if (rs.next()) {
                Pattern p = (Pattern)executor;
                Matcher m = p.matcher(rs.getString(1));
                while (m.find()) {
                    // Names are gathered in the order the clauses appear in the CREATE text; a
                    // match without an identifier adds null, which still takes a position.
                    constraintNames.add(m.group(1));
                }
            }
        } finally {
            // Close failures are swallowed so they cannot replace the query's own exception or
            // result; the ResultSet is closed before its Statement.
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ignored) {
                }
            }
            if (stat != null) {
                try {
                    stat.close();
                } catch (SQLException ignored) {
                }
            }
        }
        Collections.reverse(constraintNames);

        int fkId = -1;
        int i = 0;
        Statement s2 = null;
        try {
            s2 = db.connection.createStatement();
            String pragma = new StringBuilder()
                    .append("pragma foreign_key_list(\'")
                    .append(hh.SqlUtils.escape(((String)queue).toLowerCase()))
                    .append("\')")
                    .toString();
            // rs is reused here; the first ResultSet was closed in the earlier finally block, and
            // this one is closed in the next.
            rs = s2.executeQuery(pragma);
            jh.ForeignKey key = null;
            while (rs.next()) {
                int id = rs.getInt(1);
                int sequence = rs.getInt(2);
                String pkTable = rs.getString(3);
                String colName = rs.getString(4);
                String refColName = rs.getString(5);
                String onUpdate = rs.getString(6);
                String onDelete = rs.getString(7);
                String match = rs.getString(8);
                String fkName = null;
                // When there are fewer names than keys, the extra keys get a null name instead of
                // an index error.
                if (constraintNames.size() > i) {
                    fkName = constraintNames.get(i);
                }
                // Rows with one id are the columns of one composite key and arrive together, so a
                // change of id opens a new ForeignKey. For example, rows (0,0,p,a,x), (0,1,p,b,y),
                // (1,0,q,c,z) yield two keys. The first gets constraintNames[0] with [a,b]→[x,y];
                // the second gets constraintNames[1] with [c]→[z].
                if (id != fkId) {
                    fkId = id;
                    key = new jh.ForeignKey(fkName, pkTable, (String)queue, onUpdate, onDelete);
                    ((List<jh.ForeignKey>)items).add(key);
                    i++;
                }
                // Each row adds one column pair to the current key; key is set by the time this
                // runs because the first row always opens one.
                key.columns.add(colName);
                key.referencedColumns.add(refColName);
            }
        } finally {
            // Catches Exception rather than SQLException, so any failure while closing is ignored
            // here.
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ignored) {
                }
            }
            if (s2 != null) {
                try {
                    s2.close();
                } catch (Exception ignored) {
                }
            }
        }
     }
}
