/*
 * Turns touches on the collage render target into calls on CollageLayoutController. One finger
 * selects a picture, drags it, swaps it with another, or drags the scale button; two fingers scale
 * and rotate the picked picture. The selected id mPicId (-1 none, SCALE_BUTTON_SELECT for the
 * button) and the flags isMoveImage, isScaleImage, isExchangeImage and isMoveLong persist across
 * the events of one gesture and reset on release. onTouch wraps each MotionEvent in the shared
 * mEvent before dispatching on pointer count.
 */
package com.jaltatia.themeiconchanger.widget.render;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.jaltatia.themeiconchanger.widget.tools.PointsCaculation;
import com.jaltatia.themeiconchanger.widget.tools.PwMotion;
import com.jaltatia.themeiconchanger.widget.tools.PwMotionHigh;
import com.jaltatia.themeiconchanger.widget.view.Params;

/**
 * Description:一个用于处理触摸相关的监听事件
 */
public class CollageTouchClickListener implements View.OnTouchListener, View.OnLongClickListener {
    /**
     * Returned by getScaleButtonDown when the scale button is hit, and kept apart from -1, which
     * means nothing was hit.
     */
    public static final int SCALE_BUTTON_SELECT = -2;
    private CollageLayoutController jigsawMainController;
    /**
     * A single wrapper is reused. handleSingleMouseMove reads it directly, so it depends on
     * onTouch having set the current event first.
     */
    private PwMotion mEvent = new PwMotionHigh();
    private Params imageViewParams; //选中时所有的参数
    private boolean isMoveImage = false; //当前是等待移动 or 上一次按下操作 即放大前传递此标志
    private boolean isScaleImage = false;
    private boolean isExchangeImage = false;
    private boolean isMoveLong = false;

    //双指操作用到的变量
    private double startScale = 0d; //按下的时候记录当前的初始图片缩放倍数
    private double orignDistance = 0d; //图片初始的对角线长度，用于在双指操作时确定缩放倍数
    private double firstDistance; //双指操作按下时的距离，用于在双指操作时确定缩放倍数
    private double pointsAngle; //双指操作时初始角度
    private double curPointsAngle;

    private Point lastPoint = new Point();
    private Point firstPoint = new Point();

    private int mPicId = -1;//备份选中的图片，用于交换

    /**
     * A release within this many milliseconds of the press counts as a tap even if the finger
     * moved far.
     */
    public static final int CLICK_TIME = 150; //判断为单击操作的标志;
    private long startTime = 0;

    /**
     * 所有图片允许点击，是否允许移动由此决定
     */
    private boolean mAllowMoved = true;

    public CollageTouchClickListener(CollageLayoutController jigsawMainController) {
        // The controller's Params are captured at construction and used until setImageViewParams
        // replaces them.
        imageViewParams = jigsawMainController.getmImageViewParams();
        this.jigsawMainController = jigsawMainController;
    }

    private void handleMuiltyTouchEvent(PwMotion event) {
        int eventAction = event.getAction();
        double distance = PointsCaculation.caculateTwoPointsDis(event);
        // A single-finger swap still under way when a second finger lands is ended with target -1.
        if (isExchangeImage) {
            isExchangeImage = false;
            jigsawMainController.handleImageUp(mPicId, -1);
        }
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN: {
                mPicId = jigsawMainController.getContainsIndex(event.getX(), event.getY());
                if (mPicId == -1) {
                    break;
                }
                isMoveImage = false;
                isScaleImage = true;
                firstDistance = distance;
                // Baselines for the whole pinch: the starting scale, the finger distance and the
                // cell diagonal.
                startScale = imageViewParams.scale[mPicId];
                orignDistance = PointsCaculation.caculateTwoPointsDis(0, 0, imageViewParams.width[mPicId],
                        imageViewParams.height[mPicId]);
                pointsAngle = PointsCaculation.caculateTwoPointsAngle(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isScaleImage && mPicId != -1) {
                    // Scale grows with the change in finger spread relative to the cell diagonal.
                    // For example, start 1, diagonal 500 and a spread from 200 to 300 give 1.2.
                    float scale = (float) (startScale + ((distance - firstDistance) / orignDistance));
                    imageViewParams.setScaleValue(mPicId, scale);
                    curPointsAngle = PointsCaculation.caculateTwoPointsAngle(event);
                    // Only the angle change since the previous move is passed, and the baseline
                    // then moves forward to the current angle.
                    imageViewParams.setRotateValue(mPicId, curPointsAngle - pointsAngle);
                    pointsAngle = curPointsAngle;
                    jigsawMainController.handleBitmapMove(mPicId, 0, 0);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                isMoveImage = false;
                isScaleImage = false;
                isMoveLong = false;
                break;
            }
        }
    }

    private void handleSingleTouchEvent(PwMotion event) {
        int eventAction = event.getAction();
        if (eventAction == MotionEvent.ACTION_DOWN) {
            isMoveImage = true;
            isScaleImage = false;
            isMoveLong = false;
            //按下时需要设置一个当前的中心点
            lastPoint.x = (int) event.getX();
            lastPoint.y = (int) event.getY();
            firstPoint.x = (int) event.getX();
            firstPoint.y = (int) event.getY();
            // In free mode the scale button is tested first; pictures are tested only when it
            // returns -1.
            if (jigsawMainController.isFreeMode()) {
                if ((mPicId = jigsawMainController.getScaleButtonDown(event.getX(), event.getY())) == -1) {
                    mPicId = jigsawMainController.getContainsIndex(event.getX(), event.getY());
                }
            } else {
                mPicId = jigsawMainController.getContainsIndex(event.getX(), event.getY());
            }
            // A scale-button press goes to handleScaleButtonDown with the touch position. Any
            // other id, including -1, goes to handleMouseDown.
            if (mPicId != SCALE_BUTTON_SELECT) {
                jigsawMainController.handleMouseDown(mPicId);
            } else if (mPicId == SCALE_BUTTON_SELECT) {
                jigsawMainController.handleScaleButtonDown(mPicId, (int) event.getX(), (int) event.getY());
            }
            jigsawMainController.handleTouchDown();
            startTime = System.currentTimeMillis();
        } else if (eventAction == MotionEvent.ACTION_MOVE && isMoveImage) {
            // With moving disabled, drags are ignored, but taps and releases are still handled.
            if (!mAllowMoved) {
                return;
            }
            handleSingleMouseMove();
        } else if (eventAction == MotionEvent.ACTION_UP) {
            long endTime = System.currentTimeMillis();
            // A release counts as a tap if the finger never passed 20 px or was released within
            // CLICK_TIME. Edit mode is then set with screen coordinates unless a swap took place.
            if (!isMoveLong || (endTime - startTime) < CLICK_TIME) {
                if (!isExchangeImage && isMoveImage) {
                    //设置编辑模式
                    jigsawMainController.setEditMode(mPicId, (int) event.getRawX(), (int) event.getRawY());
                }
            }
            isMoveImage = false;
            isScaleImage = false;
            if (isExchangeImage) {
                // The swap target is the picture under the release point.
                int toSwapId = jigsawMainController.getContainsIndex(event.getX(), event.getY());
                jigsawMainController.handleImageUp(mPicId, toSwapId);
            }
            isExchangeImage = false;
            isMoveLong = false;
        }
    }

    private void handleSingleMouseMove() {
        //TODO 这里应该有个事件记录模块，实际只需要判断第一次
        int toSwapId = jigsawMainController.getContainsIndex(mEvent.getX(), mEvent.getY());
        // In template mode, leaving the starting picture's area marks a swap. The flag stays set
        // until release or until a second finger lands.
        if (toSwapId != mPicId // 发生了点与目标对象的交换
                && mPicId != SCALE_BUTTON_SELECT // 未选中缩放按钮
                && !jigsawMainController.isFreeMode() // 且不是自由模式
        ) {
            isExchangeImage = true;
        }
        if (isExchangeImage) {
            // 取消编辑状态
            jigsawMainController.cancelEditModel();
            // The swap drag gets both ids and the shift since the previous event.
            jigsawMainController.handleImageMove(mPicId, toSwapId, (int) (mEvent.getX() - lastPoint.x), (int) (mEvent.getY() - lastPoint.y));
        } else if (mPicId != SCALE_BUTTON_SELECT) {
            //在制定区域中移动
            jigsawMainController.handleBitmapMove(mPicId, (int) (mEvent.getX() - lastPoint.x)
                    , (int) (mEvent.getY() - lastPoint.y));
        } else if (mPicId == SCALE_BUTTON_SELECT) {
            jigsawMainController.handleScaleButtonMove(mPicId, (int) mEvent.getX(), (int) mEvent.getY());
        }
        // Updated after dispatch so the next move reports a shift relative to this one.
        lastPoint.x = (int) mEvent.getX();
        lastPoint.y = (int) mEvent.getY();
        //移动超过20 判断为移动
        if (!isMoveLong) { //前一步已经判断 则不需要判断 提高效率
            // The distance is measured from the press point. For example, from (100, 100) to (112,
            // 116) is exactly 20, which is not over the limit, so it still counts as a tap.
            double distanceLong = PointsCaculation.caculateTwoPointsDis(lastPoint.x, lastPoint.y, firstPoint.x, firstPoint.y);
            if (distanceLong > 20) {
                isMoveLong = true;
            }
        }
    }

    /**
     * Events with more than two pointers are ignored.
     */
    private void handleTouchEvent(PwMotion event) {
        if (event.getPointerCount() == 1) {
            handleSingleTouchEvent(event);
            //双指操作，需要两个手指同时按在屏幕上并保持，目前只支持缩放和旋转，不支持平移
        } else if (event.getPointerCount() == 2) {
            handleMuiltyTouchEvent(event);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch marks the layout as needing a save, even one that changes nothing.
        jigsawMainController.setIsNeedToSave(true);
        mEvent.setEvent(event);
        handleTouchEvent(mEvent);
        // Returning false lets the view's own touch handling, including long-click detection,
        // still run.
        return false;
    }

    /**
     * 设置图片参数
     *
     * @param imageViewParams
     */
    public void setImageViewParams(Params imageViewParams) {
        // Only gestures that start after this call use the new parameters; a pinch already under
        // way keeps its recorded baselines.
        this.imageViewParams = imageViewParams;
    }

    /**
     * 移动状态
     *
     * @param moveState
     */
    public void setMovedStatus(boolean moveState) {
        mAllowMoved = moveState;
    }

    @Override
    public boolean onLongClick(View v) {
        // The long press is not consumed.
        return false;
    }
}
