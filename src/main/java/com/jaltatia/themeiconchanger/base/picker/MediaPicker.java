/*
 * Starts MediaPickerActivity with the picker options packed into Intent extras, and defines the
 * constants and callback types shared by that activity and its callers. A caller creates a
 * Builder, sets options, then calls start. start writes the extras, puts the item-click listener
 * and result callback in static fields of MediaPickerActivity, and then starts it. The counts,
 * data type, function and crop ratio use -1 to mean not set. Unset counts, an empty group id and
 * an empty source are left out of the Intent, while data type, function and crop ratio are always
 * written.
 */
package com.jaltatia.themeiconchanger.base.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jaltatia.themeiconchanger.base.picker.activity.MediaPickerActivity;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：媒体选择器
 */
public class MediaPicker {
    /**
     * Keys for the Intent extras; start writes only the data type, count, group id, from,
     * function, single select, crop ratio and widget background keys.
     */
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_DATA_TYPE = "data_type";
    public static final String EXTRA_MAX_COUNT = "max_count";
    public static final String EXTRA_MIN_COUNT = "min_count";
    public static final String EXTRA_DEF_SELECT_COUNT = "def_select_count";
    public static final String EXTRA_MULTIPLE_DIR = "multiple_dir";
    public static final String EXTRA_SINGLE_SELECT = "single_select";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_CROP_RATIO = "crop_ratio";
    public static final String EXTRA_FOR_WIDGET_BACKGROUND = "for_widget_bg";
    public static final String EXTRA_FUNCTION = "function";
    public static final String EXTRA_GROUP_ID = "group_id";

    /**
     * Receives the picked items, possibly null; start hands it to the activity through
     * MediaPickerActivity.resultCallback.
     */
    public interface IMediaPickerCallback {
        void onResult(@Nullable List<PickerInfo> list);
    }

    /**
     * 功能描述：媒体数据类型
     */
    public interface PickerDataType {
        /**
         * 视频
         */
        int VIDEO = 0;
        /**
         * 图片
         */
        int IMAGE = 1;

        /**
         * 视频和图片
         */
        int VIDEO_AND_IMAGE = 2;

        /**
         * 压缩包
         */
        int ZIP = 3;

        /**
         * gif
         */
        int GIF = 4;

        /**
         * 广告
         */
        int AD = 5;

        /**
         * 无效
         */
        int INVALID = -1;
    }

    /**
     * Values sent as EXTRA_FUNCTION; the Builder starts with INVALID (-1), and start writes the
     * value even when it was never set.
     */
    public interface PickerFunction {
        /**
         * 编辑
         */
        int EDIT = 0;
        /**
         * 转换GIF
         */
        int TO_GIF = 1;
        /**
         * 拼图
         */
        int STITCH = 2;

        /**
         * 压缩
         */
        int COMPRESS = 3;
        /**
         * 选择
         */
        int SELECT = 4;
        /**
         * 无效
         */
        int INVALID = -1;
    }

    /**
     * 功能描述：选择器初始化回调
     */
    public interface OnPickerInitListener {
        /**
         * 选择器创建完成回调
         * @param cgNodeList 媒体列表
         */
        void onPickerCreated(ArrayList<PickerInfo> cgNodeList);
    }

    /**
     * 功能描述：Item选择接口
     */
    public interface OnItemClickListener {
        /**
         * Item选择回调
         * @param list 已选择item列表
         * @param item 当前点击的item
         * @param isSelect 是否选中
         * @param currentSelect 最近选择
         * @param groupId 分组id
         * @return true:同意选择  false:拦截处理
         */
        boolean onItemClick(List<PickerInfo> list, PickerInfo item, boolean isSelect, boolean currentSelect, String groupId);
    }

    /**
     * 功能描述：选择器构建器
     */
    public static class Builder{
        /**
         * Defaults to empty, so start omits EXTRA_FROM unless a non-empty source is set.
         */
        private String from = "";
        private Context context;
        /**
         * dataType, minCount, maxCount, function and cropRatioWH start at -1, meaning not set.
         */
        private int dataType;
        private int minCount;
        private int maxCount;
        private boolean singleSelect;
        private OnItemClickListener itemClickListener;
        private float cropRatioWH;
        private boolean forWidgetBackground;
        private int function;//功能
        private String groupId;
        /**
         * Not sent in the Intent; start passes it through a static field of the activity.
         */
        private IMediaPickerCallback callback;
        /**
         * singleSelect starts true, so the picker is single-select unless setMultiSelect(true) or
         * setSingleSelect(false) is called.
         */
        public Builder(Context ctx){
            context = ctx;
            dataType = -1;
            minCount = -1;
            maxCount = -1;
            function = -1;
            singleSelect = true;
            cropRatioWH = -1;
            groupId = "";
        }

        public Builder setCallback(IMediaPickerCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 设置裁剪的比例宽高
         * @param ratioWH 比例宽高   ，如3:4 ，只需要填 3/4即可
         * @return this
         */
        public Builder setCropRatio(float ratioWH){
            // Sent as given; if never set, the default -1 is still written to EXTRA_CROP_RATIO.
            cropRatioWH = ratioWH;
            return this;
        }

        /**
         * 设置显示的媒体类型
         * @param type PickerDataType
         * @return this
         */
        public Builder setDataType(int type){
            dataType = type;
            return this;
        }

        /**
         * 是否是为了小部件背景
         * @param forWidgetBackground 是为了小部件背景
         * @return this
         */
        public Builder setForWidgetBackground(boolean forWidgetBackground){
            this.forWidgetBackground = forWidgetBackground;
            return this;
        }

        /**
         * 设置来自哪里
         * @param from from
         * @return this
         */
        public Builder setFrom(String from){
            this.from = from;
            return this;
        }

        /**
         * 设置功能，拼图时默认最少选择2个
         * @param function {@link PickerFunction}
         * @return this
         */
        public Builder setFunction(int function){
            this.function = function;
            // Fills minCount only while it is unset: setMinCount(3) then setFunction(STITCH) keeps
            // 3, but setFunction(STITCH) then setMinCount(1) leaves 1.
            if (function == PickerFunction.STITCH) {
                if (minCount == -1) {
                    minCount = 2;
                }
            }
            return this;
        }

        /**
         * 设置组Id
         * @param groupId groupId
         * @return this
         */
        public Builder setGroupId(String groupId){
            this.groupId = groupId;
            return this;
        }

        /**
         * 设置最大选择个数
         * @param max max
         * @return this
         */
        public Builder setMaxCount(int max){
            maxCount = max;
            return this;
        }

        /**
         * 设置最少选择个数
         * @param min min
         * @return this
         */
        public Builder setMinCount(int min){
            minCount = min;
            return this;
        }

        /**
         * 设置是否多选
         * @param multiSelect 多选
         * @return this
         */
        public Builder setMultiSelect(boolean multiSelect){
            // setMultiSelect and setSingleSelect write the same field, so the later call wins.
            singleSelect = !multiSelect;
            return this;
        }

        /**
         * 选择item 回调
         * @param listener 选择
         * @return this
         */
        public Builder setOnItemClickListener(OnItemClickListener listener){
            itemClickListener = listener;
            return this;
        }

        /**
         * 设置是否单选
         * @param single 单选
         * @return this
         */
        public Builder setSingleSelect(boolean single){
            singleSelect = single;
            return this;
        }

        /**
         * 开始选择
         */
        public void start(){
            Intent intent = new Intent(context, MediaPickerActivity.class);
            // An activity started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android throws when starting it.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_DATA_TYPE, dataType);
            // -1 marks an unset count, and in that case the extra is left out of the Intent.
            if (minCount != -1) {
                intent.putExtra(EXTRA_MIN_COUNT, minCount);
            }
            if (maxCount != -1) {
                intent.putExtra(EXTRA_MAX_COUNT, maxCount);
            }
            if (!TextUtils.isEmpty(groupId)) {
                intent.putExtra(EXTRA_GROUP_ID, groupId);
            }
            if (!TextUtils.isEmpty(from)) {
                intent.putExtra(EXTRA_FROM, from);
            }
            intent.putExtra(EXTRA_FUNCTION, function);
            intent.putExtra(EXTRA_SINGLE_SELECT, singleSelect);
            intent.putExtra(EXTRA_CROP_RATIO, cropRatioWH);
            // A widget background forces single select, overwriting the value written just above
            // whatever setMultiSelect asked for.
            if (forWidgetBackground) {
                intent.putExtra(EXTRA_SINGLE_SELECT, true);
            }
            intent.putExtra(EXTRA_FOR_WIDGET_BACKGROUND, forWidgetBackground);
            if (itemClickListener != null) {
                // The listener and callback reach the activity through static fields rather than
                // the Intent, because plain objects like these cannot travel as extras; the method
                // references adapt them to the field types.
                MediaPickerActivity.selectionFilter = itemClickListener::onItemClick;
            }
            if (callback != null) {
                MediaPickerActivity.resultCallback = callback::onResult;
            }
            context.startActivity(intent);
        }
    }
}
