/*
 * Builds, once per process, a fixed catalogue of fill colors (single-color entries and multi-stop
 * gradients, each with an integer id) and answers lookups against it. Construction fills the
 * palette list and copies its single-color entries into a sublist. It then fills a separate
 * background list with ids 300 to 347. Last, it indexes TRANSPARENT and both lists by id in a map,
 * and this step must come last because it reads the other lists. The public lookups scan the
 * palette in list order, so the first match wins, and they fall back to GradientColor.WHITE; the
 * private overloads take the list to search and return null instead.
 */
package com.jaltatia.themeiconchanger.widget.edit.color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The only instance is created lazily by getsInstance. Because the constructor is private, every
 * caller shares the same four collections.
 */
public class MwGradientColorHelper {
    /**
     * Stays null until the first getsInstance call, then holds the single helper for the rest of
     * the process.
     */
    private static MwGradientColorHelper sInstance;

    /**
     * Holds every palette entry in insertion order, which is the order every scan follows. The 81
     * is only an initial capacity: the list grows past it, because init adds well over 81 entries.
     */
    private final List<GradientColor> gradientColorList = new ArrayList<>(81);
    /**
     * Holds the subset of gradientColorList whose color array has exactly one value, in palette
     * order. It is rebuilt at the end of init from the finished palette, so it is only complete
     * after init returns.
     */
    private final List<GradientColor> solidColorList = new ArrayList<>(81);
    /**
     * Holds the background choices, ids 300 to 347. These ids lie above every palette id, so they
     * cannot collide with palette entries in allColorMap.
     */
    private final List<GradientColor> bgColorList = new ArrayList<>(48);
    /**
     * Maps id to entry for TRANSPARENT, the palette and the background list. A later put with an
     * existing id replaces the earlier value, so the filling order in initColorMap decides which
     * entry wins on a shared id.
     */
    private final Map<Integer, GradientColor> allColorMap = new HashMap<>(200);

    /**
     * Returns the shared helper and builds it on the first call. The outer null test skips locking
     * once the instance exists, and the inner test stops a second thread that waited on the lock
     * from building a second helper.
     */
    public static MwGradientColorHelper getsInstance() {
        if (sInstance == null) {
            synchronized (MwGradientColorHelper.class) {
                // Rechecked under the lock: two threads can both pass the outer test, and only the
                // first to enter may construct the helper.
                if (sInstance == null) {
                    sInstance = new MwGradientColorHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Runs the three fill steps in a fixed order: palette, then background list, then the id map
     * that reads both.
     */
    private MwGradientColorHelper() {
        init();
        initBgColorList();
        // Must follow init and initBgColorList, because the map is built by iterating the lists
        // those two methods fill. If it ran earlier, the map would hold only TRANSPARENT.
        initColorMap();
    }

    /**
     * Fills the palette and then derives solidColorList from it. Each list is cleared first, so
     * running this again replaces the entries instead of duplicating them.
     */
    private void init() {
        gradientColorList.clear();
        // WHITE and BLACK are shared constants rather than new objects, so lookups that hit them
        // return the same instances the fallbacks use.
        gradientColorList.add(GradientColor.WHITE);
        gradientColorList.add(new GradientColor(3, GradientDirection.NONE,
                new String[]{"#A1A1A1"}));
        gradientColorList.add(GradientColor.BLACK);
        // Two-stop gradients take their colors in the order given; the color-array lookup in
        // findColor(List, int...) compares arrays in that same order.
        gradientColorList.add(new GradientColor(4, GradientDirection.ANGLE_323,
                new String[]{"#F3F3CA", "#2BB1F4"}));
        gradientColorList.add(new GradientColor(5, GradientDirection.ANGLE_323,
                new String[]{"#AFE9DE", "#F6B5B6"}));
        gradientColorList.add(new GradientColor(6, GradientDirection.ANGLE_323,
                new String[]{"#D2AEF7", "#2DA999"}));
        gradientColorList.add(new GradientColor(7, GradientDirection.ANGLE_323,
                new String[]{"#C7E0A1", "#F48EAC"}));
        gradientColorList.add(new GradientColor(8, GradientDirection.ANGLE_323,
                new String[]{"#BCFCFC", "#FAABED"}));
        gradientColorList.add(new GradientColor(9, GradientDirection.ANGLE_323,
                new String[]{"#FAF727", "#37FEF7"}));
        gradientColorList.add(new GradientColor(10, GradientDirection.ANGLE_323,
                new String[]{"#A5DE72", "#1AB5AB"}));
        gradientColorList.add(new GradientColor(11, GradientDirection.ANGLE_323,
                new String[]{"#FFA300", "#FF2CB2"}));
        gradientColorList.add(new GradientColor(12, GradientDirection.ANGLE_323,
                new String[]{"#00CFE0", "#EE0EF4"}));
        // Ids 13, 14 and 16 carry three or more stops and use ANGLE_180 or ANGLE_0 instead of
        // ANGLE_323. Like every multi-value entry, they stay out of solidColorList.
        gradientColorList.add(new GradientColor(13, GradientDirection.ANGLE_180,
                new String[]{"#096EFD", "#FF525A", "#FF6A00"}));
        gradientColorList.add(new GradientColor(14, GradientDirection.ANGLE_0,
                new String[]{"#E0ACE3", "#6ADDFF", "#00E364"}));
        gradientColorList.add(new GradientColor(15, GradientDirection.ANGLE_323,
                new String[]{"#409899", "#C03162"}));
        gradientColorList.add(new GradientColor(16, GradientDirection.ANGLE_0,
                new String[]{"#E02020", "#FA6400", "#F7B500", "#6DD400", "#0091FF", "#6236FF", "#B620E0"}));
        gradientColorList.add(new GradientColor(17, GradientDirection.ANGLE_323,
                new String[]{"#FDD83B", "#FEA400"}));
        gradientColorList.add(new GradientColor(18, GradientDirection.ANGLE_323,
                new String[]{"#0BCBFC", "#3F5AFF"}));
        gradientColorList.add(new GradientColor(19, GradientDirection.ANGLE_323,
                new String[]{"#8BA3FF", "#6734FF"}));
        // This entry passes a fourth argument after its two stops; what the constructor does with
        // it is decided by GradientColor.
        gradientColorList.add(new GradientColor(20, GradientDirection.ANGLE_323,
                new String[]{"#FAFAFA", "#F0F0F0"}, "#C5C5C5"));
        gradientColorList.add(new GradientColor(21, GradientDirection.ANGLE_323,
                new String[]{"#6B6B6B", "#000000"}));
        // From id 22 onward every entry is a single color with direction NONE, so each one also
        // lands in solidColorList.
        gradientColorList.add(new GradientColor(22, GradientDirection.NONE, new String[]{"#FBEDBE"}));
        gradientColorList.add(new GradientColor(23, GradientDirection.NONE, new String[]{"#EED38D"}));
        gradientColorList.add(new GradientColor(24, GradientDirection.NONE, new String[]{"#FFC7A6"}));
        gradientColorList.add(new GradientColor(25, GradientDirection.NONE, new String[]{"#F3856F"}));
        gradientColorList.add(new GradientColor(26, GradientDirection.NONE, new String[]{"#FEEDE6"}));
        gradientColorList.add(new GradientColor(27, GradientDirection.NONE, new String[]{"#FECCCD"}));
        gradientColorList.add(new GradientColor(28, GradientDirection.NONE, new String[]{"#F39DBC"}));
        gradientColorList.add(new GradientColor(29, GradientDirection.NONE, new String[]{"#996784"}));
        gradientColorList.add(new GradientColor(30, GradientDirection.NONE, new String[]{"#DCEAEA"}));
        gradientColorList.add(new GradientColor(31, GradientDirection.NONE, new String[]{"#B1E2E1"}));
        gradientColorList.add(new GradientColor(32, GradientDirection.NONE, new String[]{"#A0CEDB"}));
        gradientColorList.add(new GradientColor(33, GradientDirection.NONE, new String[]{"#63BFCF"}));
        gradientColorList.add(new GradientColor(34, GradientDirection.NONE, new String[]{"#D6EAFF"}));
        gradientColorList.add(new GradientColor(35, GradientDirection.NONE, new String[]{"#B7DFFF"}));
        gradientColorList.add(new GradientColor(36, GradientDirection.NONE, new String[]{"#84D0FF"}));
        gradientColorList.add(new GradientColor(37, GradientDirection.NONE, new String[]{"#EFEDB5"}));
        gradientColorList.add(new GradientColor(38, GradientDirection.NONE, new String[]{"#D8C87D"}));
        gradientColorList.add(new GradientColor(39, GradientDirection.NONE, new String[]{"#B9E9A7"}));
        gradientColorList.add(new GradientColor(40, GradientDirection.NONE, new String[]{"#DDECB4"}));
        gradientColorList.add(new GradientColor(41, GradientDirection.NONE, new String[]{"#BCC99E"}));
        gradientColorList.add(new GradientColor(42, GradientDirection.NONE, new String[]{"#F3EBDF"}));
        gradientColorList.add(new GradientColor(43, GradientDirection.NONE, new String[]{"#DAD7D0"}));
        gradientColorList.add(new GradientColor(44, GradientDirection.NONE, new String[]{"#A48E83"}));
        gradientColorList.add(new GradientColor(45, GradientDirection.NONE, new String[]{"#755546"}));
        gradientColorList.add(new GradientColor(46, GradientDirection.NONE, new String[]{"#FFDC09"}));
        gradientColorList.add(new GradientColor(47, GradientDirection.NONE, new String[]{"#F9C400"}));
        gradientColorList.add(new GradientColor(48, GradientDirection.NONE, new String[]{"#D78100"}));
        gradientColorList.add(new GradientColor(49, GradientDirection.NONE, new String[]{"#FFAB73"}));
        gradientColorList.add(new GradientColor(50, GradientDirection.NONE, new String[]{"#FB7023"}));
        gradientColorList.add(new GradientColor(51, GradientDirection.NONE, new String[]{"#DA3D00"}));
        gradientColorList.add(new GradientColor(52, GradientDirection.NONE, new String[]{"#FF9494"}));
        gradientColorList.add(new GradientColor(53, GradientDirection.NONE, new String[]{"#FF5858"}));
        gradientColorList.add(new GradientColor(54, GradientDirection.NONE, new String[]{"#ED8EFB"}));
        gradientColorList.add(new GradientColor(55, GradientDirection.NONE, new String[]{"#BE38F6"}));
        gradientColorList.add(new GradientColor(56, GradientDirection.NONE, new String[]{"#5D23B7"}));
        gradientColorList.add(new GradientColor(57, GradientDirection.NONE, new String[]{"#D9C7F9"}));
        gradientColorList.add(new GradientColor(58, GradientDirection.NONE, new String[]{"#9D7AF7"}));
        gradientColorList.add(new GradientColor(59, GradientDirection.NONE, new String[]{"#6734FF"}));
        gradientColorList.add(new GradientColor(60, GradientDirection.NONE, new String[]{"#2CAEFF"}));
        gradientColorList.add(new GradientColor(61, GradientDirection.NONE, new String[]{"#106EFF"}));
        gradientColorList.add(new GradientColor(62, GradientDirection.NONE, new String[]{"#0644CA"}));
        gradientColorList.add(new GradientColor(63, GradientDirection.NONE, new String[]{"#81E9EB"}));
        gradientColorList.add(new GradientColor(64, GradientDirection.NONE, new String[]{"#35EFF2"}));
        gradientColorList.add(new GradientColor(65, GradientDirection.NONE, new String[]{"#047784"}));
        gradientColorList.add(new GradientColor(66, GradientDirection.NONE, new String[]{"#59D973"}));
        gradientColorList.add(new GradientColor(67, GradientDirection.NONE, new String[]{"#17873F"}));
        gradientColorList.add(new GradientColor(68, GradientDirection.NONE, new String[]{"#F3FE84"}));
        gradientColorList.add(new GradientColor(69, GradientDirection.NONE, new String[]{"#C7F700"}));
        gradientColorList.add(new GradientColor(70, GradientDirection.NONE, new String[]{"#708F07"}));
        gradientColorList.add(new GradientColor(71, GradientDirection.NONE, new String[]{"#FB6B23"}));
        gradientColorList.add(new GradientColor(72, GradientDirection.NONE, new String[]{"#F50000"}));
        gradientColorList.add(new GradientColor(73, GradientDirection.NONE, new String[]{"#EA81FA"}));
        gradientColorList.add(new GradientColor(74, GradientDirection.NONE, new String[]{"#B488FD"}));
        gradientColorList.add(new GradientColor(75, GradientDirection.NONE, new String[]{"#8A5EFD"}));
        gradientColorList.add(new GradientColor(76, GradientDirection.NONE, new String[]{"#84B2FF"}));
        gradientColorList.add(new GradientColor(77, GradientDirection.NONE, new String[]{"#85FBFD"}));
        gradientColorList.add(new GradientColor(78, GradientDirection.NONE, new String[]{"#24FCFF"}));
        gradientColorList.add(new GradientColor(79, GradientDirection.NONE, new String[]{"#65FADA"}));
        gradientColorList.add(new GradientColor(80, GradientDirection.NONE, new String[]{"#24E6B7"}));
        gradientColorList.add(new GradientColor(81, GradientDirection.NONE, new String[]{"#A08880"}));
        gradientColorList.add(new GradientColor(82, GradientDirection.NONE, new String[]{"#BEF0E2"}));
        gradientColorList.add(new GradientColor(83, GradientDirection.NONE, new String[]{"#817CF1"}));
        gradientColorList.add(new GradientColor(84, GradientDirection.NONE, new String[]{"#FFAD99"}));
        // Ids are not contiguous (85 to 87, 92, 98 to 103 and others never appear), so an id
        // cannot be used as a list index. findColorById returns WHITE for a skipped id such as 85.
        gradientColorList.add(new GradientColor(88, GradientDirection.NONE, new String[]{"#95CC45"}));
        gradientColorList.add(new GradientColor(89, GradientDirection.NONE, new String[]{"#D5ACAE"}));
        gradientColorList.add(new GradientColor(90, GradientDirection.NONE, new String[]{"#5DD6FF"}));
        gradientColorList.add(new GradientColor(91, GradientDirection.NONE, new String[]{"#DB3CFF"}));
        gradientColorList.add(new GradientColor(93, GradientDirection.NONE, new String[]{"#4680CE"}));
        gradientColorList.add(new GradientColor(94, GradientDirection.NONE, new String[]{"#68EAFF"}));
        gradientColorList.add(new GradientColor(95, GradientDirection.NONE, new String[]{"#595B73"}));
        gradientColorList.add(new GradientColor(96, GradientDirection.NONE, new String[]{"#5A5B73"}));
        gradientColorList.add(new GradientColor(97, GradientDirection.NONE, new String[]{"#010623"}));
        gradientColorList.add(new GradientColor(104, GradientDirection.NONE, new String[]{"#1D9BEE"}));
        gradientColorList.add(new GradientColor(105, GradientDirection.NONE, new String[]{"#B932FF"}));
        gradientColorList.add(new GradientColor(106, GradientDirection.NONE, new String[]{"#FB8532"}));
        gradientColorList.add(new GradientColor(107, GradientDirection.NONE, new String[]{"#DF1E7F"}));
        gradientColorList.add(new GradientColor(108, GradientDirection.NONE, new String[]{"#E9524A"}));
        gradientColorList.add(new GradientColor(109, GradientDirection.NONE, new String[]{"#2AC89E"}));
        gradientColorList.add(new GradientColor(111, GradientDirection.NONE, new String[]{"#DD835F"}));
        gradientColorList.add(new GradientColor(112, GradientDirection.NONE, new String[]{"#3CFFE2"}));
        gradientColorList.add(new GradientColor(113, GradientDirection.NONE, new String[]{"#002129"}));
        gradientColorList.add(new GradientColor(114, GradientDirection.NONE, new String[]{"#2BC547"}));
        gradientColorList.add(new GradientColor(115, GradientDirection.NONE, new String[]{"#FF6565"}));
        gradientColorList.add(new GradientColor(116, GradientDirection.NONE, new String[]{"#F7F6F1"}));
        gradientColorList.add(new GradientColor(117, GradientDirection.NONE, new String[]{"#FAF5E9"}));
        gradientColorList.add(new GradientColor(118, GradientDirection.NONE, new String[]{"#FFE5E6"}));
        gradientColorList.add(new GradientColor(119, GradientDirection.NONE, new String[]{"#30313D"}));
        gradientColorList.add(new GradientColor(120, GradientDirection.NONE, new String[]{"#3160A9"}));
        gradientColorList.add(new GradientColor(121, GradientDirection.NONE, new String[]{"#565656"}));
        gradientColorList.add(new GradientColor(122, GradientDirection.NONE, new String[]{"#E0939F"}));
        gradientColorList.add(new GradientColor(125, GradientDirection.NONE, new String[]{"#F86375"}));
        gradientColorList.add(new GradientColor(126, GradientDirection.NONE, new String[]{"#7DB0E6"}));
        gradientColorList.add(new GradientColor(127, GradientDirection.NONE, new String[]{"#FFEEF1"}));
        gradientColorList.add(new GradientColor(128, GradientDirection.NONE, new String[]{"#00FAFB"}));
        gradientColorList.add(new GradientColor(129, GradientDirection.NONE, new String[]{"#D4EDF8"}));
        // Ids 128 and 130 share the same color. Any lookup by color returns 128, because it comes
        // first in the list, and 130 can be reached only by id.
        gradientColorList.add(new GradientColor(130, GradientDirection.NONE, new String[]{"#00FAFB"}));
        gradientColorList.add(new GradientColor(131, GradientDirection.NONE, new String[]{"#D3EDFA"}));
        gradientColorList.add(new GradientColor(133, GradientDirection.NONE, new String[]{"#CBFF23"}));
        gradientColorList.add(new GradientColor(134, GradientDirection.NONE, new String[]{"#A06956"}));
        gradientColorList.add(new GradientColor(135, GradientDirection.NONE, new String[]{"#4A46F3"}));
        gradientColorList.add(new GradientColor(136, GradientDirection.NONE, new String[]{"#18EDB4"}));
        gradientColorList.add(new GradientColor(137, GradientDirection.NONE, new String[]{"#F0F0FF"}));
        gradientColorList.add(new GradientColor(138, GradientDirection.NONE, new String[]{"#E5EDF6"}));
        gradientColorList.add(new GradientColor(139, GradientDirection.NONE, new String[]{"#943EF4"}));
        gradientColorList.add(new GradientColor(140, GradientDirection.NONE, new String[]{"#3B347A"}));
        gradientColorList.add(new GradientColor(141, GradientDirection.NONE, new String[]{"#0B0A4E"}));
        gradientColorList.add(new GradientColor(143, GradientDirection.NONE, new String[]{"#4542B9"}));
        gradientColorList.add(new GradientColor(144, GradientDirection.NONE, new String[]{"#F1BCD0"}));
        gradientColorList.add(new GradientColor(145, GradientDirection.NONE, new String[]{"#FFBD8A"}));
        gradientColorList.add(new GradientColor(146, GradientDirection.NONE, new String[]{"#FFD5D7"}));
        gradientColorList.add(new GradientColor(147, GradientDirection.NONE, new String[]{"#C8D4A3"}));
        gradientColorList.add(new GradientColor(148, GradientDirection.NONE, new String[]{"#4386B6"}));
        gradientColorList.add(new GradientColor(149, GradientDirection.NONE, new String[]{"#955F43"}));
        gradientColorList.add(new GradientColor(150, GradientDirection.NONE, new String[]{"#65A771"}));
        gradientColorList.add(new GradientColor(151, GradientDirection.NONE, new String[]{"#F8F0E8"}));
        gradientColorList.add(new GradientColor(152, GradientDirection.NONE, new String[]{"#E98686"}));
        gradientColorList.add(new GradientColor(153, GradientDirection.NONE, new String[]{"#FFF3DC"}));
        gradientColorList.add(new GradientColor(154, GradientDirection.NONE, new String[]{"#E1F2F5"}));
        gradientColorList.add(new GradientColor(155, GradientDirection.NONE, new String[]{"#588D95"}));
        gradientColorList.add(new GradientColor(156, GradientDirection.NONE, new String[]{"#4E5120"}));
        gradientColorList.add(new GradientColor(157, GradientDirection.NONE, new String[]{"#F4E9DF"}));
        gradientColorList.add(new GradientColor(158, GradientDirection.NONE, new String[]{"#F28DB0"}));
        gradientColorList.add(new GradientColor(159, GradientDirection.NONE, new String[]{"#BFD6A9"}));
        gradientColorList.add(new GradientColor(160, GradientDirection.NONE, new String[]{"#00E1BF"}));
        gradientColorList.add(new GradientColor(161, GradientDirection.NONE, new String[]{"#5387f5"}));
        gradientColorList.add(new GradientColor(162, GradientDirection.NONE, new String[]{"#54e000"}));
        gradientColorList.add(new GradientColor(163, GradientDirection.NONE, new String[]{"#424242"}));
        gradientColorList.add(new GradientColor(164, GradientDirection.NONE, new String[]{"#E3E3DF"}));


        // The sublist is derived instead of listed by hand, so adding a single-color palette entry
        // above makes it selectable by color with no second edit.
        solidColorList.clear();
        for (GradientColor item : gradientColorList) {
            // The null test skips entries with no color array. Whether WHITE and BLACK join the
            // sublist depends on the length of their own color arrays.
            if (item.getColors() != null && item.getColors().length == 1) {
                solidColorList.add(item);
            }
        }
    }

    /**
     * Background colors are separate objects with their own ids. Many repeat a palette color (300
     * uses the same value as palette id 25), but they never equal a palette entry by id.
     */
    private void initBgColorList() {
        bgColorList.clear();
        // No lookup in this class searches this list, so a background id such as 300 passed to
        // findColorById gets WHITE.
        bgColorList.add(new GradientColor(300, GradientDirection.NONE, new String[]{"#F3856F"}));
        bgColorList.add(new GradientColor(301, GradientDirection.NONE, new String[]{"#FB7023"}));
        bgColorList.add(new GradientColor(302, GradientDirection.NONE, new String[]{"#84D0FF"}));
        bgColorList.add(new GradientColor(303, GradientDirection.NONE, new String[]{"#6734FF"}));
        bgColorList.add(new GradientColor(304, GradientDirection.NONE, new String[]{"#9D7AF7"}));
        bgColorList.add(new GradientColor(305, GradientDirection.NONE, new String[]{"#D9C7F9"}));
        bgColorList.add(new GradientColor(306, GradientDirection.NONE, new String[]{"#ED8EFB"}));
        bgColorList.add(new GradientColor(307, GradientDirection.NONE, new String[]{"#63BFCF"}));
        bgColorList.add(new GradientColor(308, GradientDirection.NONE, new String[]{"#B9E9A7"}));
        bgColorList.add(new GradientColor(309, GradientDirection.NONE, new String[]{"#DDECB4"}));
        bgColorList.add(new GradientColor(310, GradientDirection.NONE, new String[]{"#FFDC09"}));
        bgColorList.add(new GradientColor(311, GradientDirection.NONE, new String[]{"#F9C400"}));
        bgColorList.add(new GradientColor(312, GradientDirection.NONE, new String[]{"#EED38D"}));
        bgColorList.add(new GradientColor(313, GradientDirection.NONE, new String[]{"#FFAB73"}));
        bgColorList.add(new GradientColor(314, GradientDirection.NONE, new String[]{"#FFC7A6"}));
        bgColorList.add(new GradientColor(315, GradientDirection.NONE, new String[]{"#FBEDBE"}));
        bgColorList.add(new GradientColor(316, GradientDirection.NONE, new String[]{"#D8C87D"}));
        bgColorList.add(new GradientColor(317, GradientDirection.NONE, new String[]{"#EFEDB5"}));
        bgColorList.add(new GradientColor(318, GradientDirection.NONE, new String[]{"#BCC99E"}));
        bgColorList.add(new GradientColor(319, GradientDirection.NONE, new String[]{"#F3EBDF"}));
        bgColorList.add(new GradientColor(320, GradientDirection.NONE, new String[]{"#DAD7D0"}));
        bgColorList.add(new GradientColor(321, GradientDirection.NONE, new String[]{"#708F07"}));
        bgColorList.add(new GradientColor(322, GradientDirection.NONE, new String[]{"#59D973"}));
        bgColorList.add(new GradientColor(323, GradientDirection.NONE, new String[]{"#5D23B7"}));
        bgColorList.add(new GradientColor(324, GradientDirection.NONE, new String[]{"#106EFF"}));
        bgColorList.add(new GradientColor(325, GradientDirection.NONE, new String[]{"#BE38F6"}));
        bgColorList.add(new GradientColor(326, GradientDirection.NONE, new String[]{"#0644CA"}));
        bgColorList.add(new GradientColor(327, GradientDirection.NONE, new String[]{"#81E9EB"}));
        bgColorList.add(new GradientColor(328, GradientDirection.NONE, new String[]{"#35EFF2"}));
        bgColorList.add(new GradientColor(329, GradientDirection.NONE, new String[]{"#047784"}));
        bgColorList.add(new GradientColor(330, GradientDirection.NONE, new String[]{"#17873F"}));
        bgColorList.add(new GradientColor(331, GradientDirection.NONE, new String[]{"#F3FE84"}));
        bgColorList.add(new GradientColor(332, GradientDirection.NONE, new String[]{"#C7F700"}));
        bgColorList.add(new GradientColor(333, GradientDirection.NONE, new String[]{"#DCEAEA"}));
        bgColorList.add(new GradientColor(334, GradientDirection.NONE, new String[]{"#B1E2E1"}));
        bgColorList.add(new GradientColor(335, GradientDirection.NONE, new String[]{"#A0CEDB"}));

        bgColorList.add(new GradientColor(336, GradientDirection.NONE, new String[]{"#DA3D00"}));
        bgColorList.add(new GradientColor(337, GradientDirection.NONE, new String[]{"#FF9494"}));
        bgColorList.add(new GradientColor(338, GradientDirection.NONE, new String[]{"#FF5858"}));
        bgColorList.add(new GradientColor(339, GradientDirection.NONE, new String[]{"#FEEDE6"}));
        bgColorList.add(new GradientColor(340, GradientDirection.NONE, new String[]{"#FECCCD"}));
        bgColorList.add(new GradientColor(341, GradientDirection.NONE, new String[]{"#F39DBC"}));
        bgColorList.add(new GradientColor(342, GradientDirection.NONE, new String[]{"#996784"}));
        bgColorList.add(new GradientColor(343, GradientDirection.NONE, new String[]{"#D78100"}));
        bgColorList.add(new GradientColor(344, GradientDirection.NONE, new String[]{"#A48E83"}));
        bgColorList.add(new GradientColor(345, GradientDirection.NONE, new String[]{"#755546"}));
        bgColorList.add(new GradientColor(346, GradientDirection.NONE, new String[]{"#8075D5"}));
        bgColorList.add(new GradientColor(347, GradientDirection.NONE, new String[]{"#ADD1FF"}));
    }


    /**
     * Rebuilds the id map from scratch. The clear makes a repeat call replace the old contents
     * instead of merging into them.
     */
    private void initColorMap() {
        allColorMap.clear();
        // TRANSPARENT is put first, so a palette or background entry with the same id would
        // replace it.
        allColorMap.put(GradientColor.TRANSPARENT.getId(), GradientColor.TRANSPARENT);
        // Reads the list through the getter; this local shadows the field of the same name.
        List<GradientColor> gradientColorList = getGradientColorList();
        if (gradientColorList != null) {
            for (GradientColor color : gradientColorList) {
                if (color != null) {
                    allColorMap.put(color.getId(), color);
                }
            }
        }

        // Background entries are put after the palette, so on a shared id the background entry
        // would be the one kept.
        List<GradientColor> bgColorList = getBgColorList();
        if (bgColorList != null) {
            for (GradientColor color : bgColorList) {
                if (color != null) {
                    allColorMap.put(color.getId(), color);
                }
            }
        }
    }

    /**
     * Maps a caller-supplied entry to a palette entry. A null argument, or no equal palette entry,
     * gives WHITE. When contains finds an equal entry, the argument itself is returned, not the
     * stored palette object.
     */
    @NonNull
    public GradientColor findColor(GradientColor color) {
        if (color == null) {
            return GradientColor.WHITE;
        }

        // getsInstance returns this same helper, so this reads the field's list.
        List<GradientColor> gradientColorList = MwGradientColorHelper.getsInstance().getGradientColorList();
        // ArrayList.contains tests with color.equals(item), so what counts as a match is decided
        // by GradientColor's equals.
        if (gradientColorList.contains(color)) {
            return color;
        }

        // This second scan tests with item.equals(color); it is reached only when contains found
        // no match.
        GradientColor newColor = null;
        for (GradientColor item : gradientColorList) {
            if (Objects.equals(item, color)) {
                newColor = item;
                break;
            }
        }
        // WHITE doubles as the "not found" result, so a caller cannot tell a real white selection
        // from a miss.
        return newColor == null ? GradientColor.WHITE : newColor;

    }


    /**
     * Finds the first entry whose whole color array equals the given values. Length and order must
     * match, so the values {a, b} do not match an entry stored as {b, a}. A null list, a null
     * argument or no match gives null.
     */
    @Nullable
    private GradientColor findColor(List<GradientColor> gradientColorList, int... colors) {
        if (colors == null) {
            return null;
        }

        GradientColor gradientColor = null;

        if (gradientColorList != null) {
            for (GradientColor item : gradientColorList) {
                // Arrays.equals on int arrays compares element by element, and two null arrays
                // also count as equal.
                if (Arrays.equals(item.getColors(), colors)) {
                    gradientColor = item;
                    break;
                }
            }
        }

        return gradientColor;
    }

    /**
     * Looks up a single color value among the solid entries only, so a gradient whose first stop
     * equals the value is never returned. No match gives WHITE.
     */
    @NonNull
    public GradientColor findColor(@ColorInt int color) {
        // Searching the solid sublist rather than the palette is what keeps gradients out. For the
        // shared value of ids 128 and 130, this returns 128.
        List<GradientColor> gradientColorList = MwGradientColorHelper.getsInstance().getSolidColorList();
        GradientColor newColor = null;
        if (gradientColorList != null) {
            for (GradientColor item : gradientColorList) {
                // isEmpty is checked before getFirstColor, so entries without any color are
                // skipped instead of being read.
                if (item != null && !item.isEmpty() && item.getFirstColor() == color) {
                    newColor = item;
                    break;
                }
            }
        }

        return newColor == null ? GradientColor.WHITE : newColor;
    }

    /**
     * Linear search of the palette by id; background ids 300 to 347 and TRANSPARENT are not
     * searched. An unknown id gives WHITE.
     */
    @NonNull
    public GradientColor findColorById(int id) {
        List<GradientColor> gradientColorList = MwGradientColorHelper.getsInstance().getGradientColorList();

        GradientColor newColor = null;
        if (gradientColorList != null) {
            for (GradientColor item : gradientColorList) {
                if (item != null && item.getId() == id) {
                    newColor = item;
                    break;
                }
            }
        }


        // As with findColor, WHITE here can mean a found white entry or a miss.
        return newColor == null ? GradientColor.WHITE : newColor;
    }

    /**
     * Accepts either an id or a color value in the same int and matches an entry whose id equals
     * it or whose first color equals it. The scan stops at the first hit in palette order, so when
     * a value matches the id of one entry and the first color of another, the earlier entry is
     * returned.
     */
    @NonNull
    public GradientColor findColorByIdOrColor(int idOrColor) {
        List<GradientColor> gradientColorList = MwGradientColorHelper.getsInstance().getGradientColorList();
        GradientColor newColor = null;
        if (gradientColorList != null) {
            for (GradientColor item : gradientColorList) {
                // Gradients match on their first stop only, so a multi-stop entry can be returned
                // for a plain color value.
                if (item != null && (item.getId() == idOrColor || item.getFirstColor() == idOrColor)) {
                    newColor = item;
                    break;
                }
            }
        }

        return newColor == null ? GradientColor.WHITE : newColor;
    }

    /**
     * List-taking variant of findColor(GradientColor) that returns null on a null argument or no
     * match, rather than WHITE. The list must be non-null, because contains is called on it
     * without a check.
     */
    @Nullable
    private GradientColor findColor(List<GradientColor> gradientColorList, GradientColor color) {
        if (color == null) {
            return null;
        }

        // A hit returns the argument rather than the stored element, as in the public overload.
        if (gradientColorList.contains(color)) {
            return color;
        }

        GradientColor gradientColor = null;

        for (GradientColor item : gradientColorList) {
            if (Objects.equals(item, color)) {
                gradientColor = item;
                break;
            }
        }

        return gradientColor;
    }


    /**
     * Returns the first entry in the given list whose first color equals the value. Unlike the
     * public findColor(int), it does not limit itself to single-color entries, so passing the full
     * palette can return a gradient. A null list or no match gives null.
     */
    @Nullable
    private GradientColor findColor(List<GradientColor> gradientColorList, @ColorInt int color) {
        if (gradientColorList == null) {
            return null;
        }

        GradientColor newColor = null;
        for (GradientColor item : gradientColorList) {
            // The null and isEmpty guards let the list hold null or colorless entries without
            // stopping the scan.
            if (item != null && !item.isEmpty() && item.getFirstColor() == color) {
                newColor = item;
                break;
            }
        }

        return newColor;
    }

    /**
     * Returns the helper's own palette list, not a copy, so anything a caller adds or removes
     * changes every later lookup.
     */
    public List<GradientColor> getGradientColorList() {
        return gradientColorList;
    }

    /**
     * Also the live sublist. It is not rebuilt when the palette list changes after init, so edits
     * made through getGradientColorList do not reach it.
     */
    public List<GradientColor> getSolidColorList() {
        return solidColorList;
    }

    /**
     * Returns the live background list. The id map was filled from it during construction and is
     * not refreshed by later edits.
     */
    public List<GradientColor> getBgColorList() {
        return bgColorList;
    }
}
