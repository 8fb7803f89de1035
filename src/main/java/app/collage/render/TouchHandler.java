/*
 * Turns touches on the collage into edits on CollageRenderer. One finger can tap a cell to open
 * its edit panel, pan the photo, or drag it onto another cell to swap. If findPhotoAt returns -2,
 * moving resizes the selected photo by distance from its center instead. Two fingers pinch-zoom
 * the cell under the gesture. State carries across calls: pressed, dragging, moved, pinching,
 * pressedIndex, downPoint (reset on each move, so deltas are incremental) and downTime. Every call
 * returns false, so the event is never consumed.
 */
package app.collage.render;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.libraries.SignInCallback;
import helper.ViewHelper;
import app.jigsaw.util.Collections2;

public final class TouchHandler implements View.OnTouchListener,
		View.OnLongClickListener {
	public final CollageLayout template;
	public final CollageRenderer editor;
	/**
	 * Finger distance when the pinch began.
	 */
	public double pinchStartDistance;
	/**
	 * Diagonal of the pinched cell. Finger-distance change is divided by it to get a scale change.
	 */
	public double startSpan;
	public boolean pressed;
	public boolean pinching;
	public boolean dragging;
	public boolean moved;
	public boolean canDrag;
	/**
	 * Cell scale when the pinch began.
	 */
	public double startScale;
	/**
	 * Last processed position, updated after each move so that pan and drag deltas are per event.
	 */
	public final Point downPoint;
	/**
	 * Position at touch down, kept for the whole gesture for the 20-pixel moved threshold.
	 */
	public final Point lastPoint;
	public final SignInCallback gestureTracker = new SignInCallback(23);
	/**
	 * Cell under the touch from findPhotoAt. -1 means no cell, and -2 selects the resize path.
	 */
	public int pressedIndex;

	public long downTime;

	public TouchHandler(CollageRenderer editor) {
		this.pressed = false;
		this.pinching = false;
		this.dragging = false;
		this.moved = false;
		this.startScale = 0.0D;
		this.startSpan = 0.0D;
		this.downPoint = new Point();
		this.lastPoint = new Point();
		this.pressedIndex = -1;
		this.downTime = 0L;
		this.canDrag = true;

		this.template = editor.layout;
		this.editor = editor;
	}

	@Override
	public boolean onLongClick(View view) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.editor.activity.needsRedraw = true;
		// Set before any tracker getter, since they read this event.
		this.gestureTracker.value = event;

		int i;
		int index;
		if (event.getPointerCount() == 1) {
			int action = this.gestureTracker.getPointerAction();
			// Action codes 0, 2 and 1 are compared as MotionEvent's ACTION_DOWN, ACTION_MOVE and
			// ACTION_UP values.
			if (action == 0) {
				this.pressed = true;
				this.pinching = false;
				this.moved = false;

				this.downPoint.x = (int) this.gestureTracker.getX2();
				this.downPoint.y = (int) this.gestureTracker.getY2();

				this.lastPoint.x = (int) this.gestureTracker.getX2();
				this.lastPoint.y = (int) this.gestureTracker.getY2();

				this.pressedIndex = this.editor.findPhotoAt(
						this.gestureTracker.getX2(),
						this.gestureTracker.getY2());

				if (this.pressedIndex != -2) {
					if (this.pressedIndex != -2) {
						if (this.pressedIndex != -1) {
							this.editor.layout.getClass();
						}

						// Any result other than -2, including -1, goes to setSelectedPhoto.
						this.editor.setSelectedPhoto(this.pressedIndex);
					}
				} else if (this.pressedIndex == -2) {
					index = (int) this.gestureTracker.getX2();
					i = (int) this.gestureTracker.getY2();
					int rotateIndex = -1;
					for (int i2 = 0; i2 < this.editor.photoViews.length; i2++) {
						if (this.editor.photoViews[i2].getSelected()) {
							rotateIndex = i2;
							break;
						}
					}

					// These three values let each move work out a new size. zoom is the start
					// distance from the finger to the cell center, pivotY is the photo bitmap's
					// diagonal and pivotX is that diagonal times the view's current scale rate.
					if (rotateIndex != -1) {
						Math.atan2(
								this.editor.layout.centerY[rotateIndex] - i,
								this.editor.layout.centerX[rotateIndex] - index);

						this.editor.zoom = Collections2.distance(
								index,
								i,
								this.editor.layout.centerX[rotateIndex],
								this.editor.layout.centerY[rotateIndex]);

						this.editor.pivotY = Collections2.distance(
								0,
								0,
								this.editor.photoBitmaps[rotateIndex]
										.getWidth(),
								this.editor.photoBitmaps[rotateIndex]
										.getHeight());

						this.editor.pivotX = this.editor.photoViews[rotateIndex]
								.getScaleRate() * this.editor.pivotY;
					}
				}

				if (this.editor.activity != null) {
					this.editor.activity.hideBackgroundEditor();
					this.editor.activity.hideGapEditor();
				}

				// Start time of the touch, used on release to tell a quick tap from a move.
				this.downTime = System.currentTimeMillis();
			} else if (action == 2) {
				// Moves count only after a single-finger down, and only while canDrag is set.
				if (this.pressed && this.canDrag) {
					index = this.editor.findPhotoAt(
							this.gestureTracker.getX2(),
							this.gestureTracker.getY2());

					// A drag starts once findPhotoAt gives a different result from the pressed
					// cell, even -1 off the cells, unless the gesture is a resize. It lasts until
					// release or a second finger.
					if (index != this.pressedIndex
							&& this.pressedIndex != -2) {
						this.dragging = true;
					}

					if (this.dragging) {
						int fromIndex;
						if (this.editor.activeIndex != -1) {
							fromIndex = this.editor.activeIndex;
							this.editor.photoViews[fromIndex]
									.setEditModel(false);
							this.editor.activeIndex = -1;
						}

						this.editor.clearTextBackgrounds();
						fromIndex = this.pressedIndex;
						// Deltas from downPoint are per event, and they are added to the preview's
						// margins below.
						i = (int) (this.gestureTracker.getX2() - (float) this.downPoint.x);
						int fy = (int) (this.gestureTracker.getY2() - (float) this.downPoint.y);
						if (fromIndex != -1) {
							this.editor.activity.hideEditModelLayout();
							this.editor.touchHandler.canDrag = true;
							this.editor.scrollView.interceptEnabled = false;

							// The preview is built once per drag. It takes the layer's view, the
							// photo's bitmap and matrix, the cell's start corner and size, and
							// then the original photo is hidden. With no layer, the drag is
							// cancelled.
							if (this.editor.borderView == null) {
								CollageCell layer = null;
								if (this.editor.layout.layers != null
										&& fromIndex >= 0
										&& fromIndex < this.editor.layout.layers.length) {
									layer = this.editor.layout.layers[fromIndex];
								}
								if (layer != null) {
									this.editor.borderView = layer
											.createView(this.editor.activity);
								} else {
									this.editor.borderView = null;
									this.dragging = false;
									return false;
								}
								this.editor.borderView
										.setImageBitmap(this.editor.photoBitmaps[fromIndex]);
								this.editor.borderView
										.setImageMatrix(this.editor.photoViews[fromIndex]
												.getImageMatrix());
								this.editor.contentLayout.addView(
										this.editor.borderView,
										 ViewHelper.createLayoutParams(
												 this.editor.layout.startRects[fromIndex],
												 this.editor.layout.widths[fromIndex],
												this.editor.layout.heights[fromIndex]));

								this.editor.photoViews[fromIndex]
										.setImageVisible(false);
							}

							// Hover highlighting: off the cells clears the old highlight, and over
							// the origin cell or a new cell highlights it. Staying over the same
							// other cell changes nothing.
							if (index == -1) {
								if (this.editor.hoverIndex != -1) {
									this.editor.photoViews[this.editor.hoverIndex]
											.setMouseOver(false);
								}
							} else if (index == fromIndex) {
								if (this.editor.hoverIndex != -1) {
									this.editor.photoViews[this.editor.hoverIndex]
											.setMouseOver(false);
								}

								this.editor.photoViews[index].setMouseOver(true);
							} else if (index != this.editor.hoverIndex) {
								if (this.editor.hoverIndex != -1) {
									this.editor.photoViews[this.editor.hoverIndex]
											.setMouseOver(false);
								}

								this.editor.photoViews[index].setMouseOver(true);
								this.editor.layout.getClass();
							}

							this.editor.hoverIndex = index;
							this.editor.layout.getClass();
							// Semi-transparent preview, at 180 of 255.
							this.editor.borderView.setAlpha(180);
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.editor.borderView
									.getLayoutParams();

							params.leftMargin += i;
							params.topMargin += fy;
							this.editor.borderView.setLayoutParams(params);
							this.editor.contentLayout.invalidate();
						}
					} else if (this.pressedIndex != -2) {
							// Not dragging and pressed on a cell, so the photo is panned by the
							// per-event delta.
							this.editor.translatePhoto(
									this.pressedIndex,
									(int) (this.gestureTracker.getX2() - (float) this.downPoint.x),
									(int) (this.gestureTracker.getY2() - (float) this.downPoint.y));
						} else if (this.pressedIndex == -2) {
						i = (int) this.gestureTracker.getX2();
						index = (int) this.gestureTracker.getY2();

						int rotateIndex = -1;
						for (int i2 = 0; i2 < this.editor.photoViews.length; i2++) {
							if (this.editor.photoViews[i2].getSelected()) {
								rotateIndex = i2;
								break;
							}
						}

						if (rotateIndex != -1) {
							double distance = Collections2.distance(
									i,
									index,
									this.editor.layout.centerX[rotateIndex],
									this.editor.layout.centerY[rotateIndex]);

							Math.atan2(
									this.editor.layout.centerY[rotateIndex] - index,
									this.editor.layout.centerX[rotateIndex] - i);
							this.editor.layout.getClass();

							// New size = start view size + twice the change in distance from the
							// center. It is then divided by the bitmap diagonal and the fit scale,
							// and clamped. For example, zoom 100, pivotX 500, pivotY 1000,
							// fitScale 0.5 and a distance now of 150 give 600, then 0.6, then 1.2,
							// which is inside [1,2].
							double pivot = (distance - this.editor.zoom) * 2.0D
									+ this.editor.pivotX;

							float scale = (float) (pivot / this.editor.pivotY);
							scale /= this.editor.layout.fitScales[rotateIndex];
							this.editor.layout.scales[rotateIndex] = scale;
							if (scale > this.editor.layout.maxScales[rotateIndex]) {
								this.editor.layout.scales[rotateIndex] = this.editor.layout.maxScales[rotateIndex];
							}

							if (scale < this.editor.layout.minScales[rotateIndex]) {
								this.editor.layout.scales[rotateIndex] = this.editor.layout.minScales[rotateIndex];
							}

							// A zero translation re-applies the photo's transform with the new
							// scale.
							this.editor.translatePhoto(rotateIndex, 0, 0);
						}
					}

					this.downPoint.x = (int) this.gestureTracker.getX2();
					this.downPoint.y = (int) this.gestureTracker.getY2();
					// lastPoint is not updated during moves, so moved is set once the finger gets
					// more than 20 from where it went down.
					if (!this.moved
							&& Collections2.distance(this.downPoint.x,
									this.downPoint.y, this.lastPoint.x,
									this.lastPoint.y) > 20.0D) {
						this.moved = true;
					}
				}
			} else if (action == 1) {
				long timeGap = System.currentTimeMillis() - this.downTime;
				// A tap is a release that did not drag and either never moved past the threshold
				// or came within 150 ms.
				if ((!this.moved || timeGap < 150L) && !this.dragging
						&& this.pressed) {
					index = this.pressedIndex;
					i = (int) ((MotionEvent) this.gestureTracker.value)
							.getRawX();
					int rawY = (int) ((MotionEvent) this.gestureTracker.value)
							.getRawY();

					if (index >= 0) {
						if (index != this.editor.activeIndex) {
							if (this.editor.activeIndex != -1
									&& this.editor.activeIndex < this.editor.photoViews.length) {
								this.editor.photoViews[this.editor.activeIndex]
										.setEditModel(false);
							}

							// The edit panel is centered on the raw tap x and clamped to [0,
							// editPanelWidth]. For example, a raw x of 500 and a panel 300 wide
							// give 350.
							int leftPosition = i
									- this.editor.activity.jigsawEditModelLayout
											.getWidth() / 2;

							if (leftPosition > this.editor.activity.editPanelWidth) {
								leftPosition = this.editor.activity.editPanelWidth;
							} else if (leftPosition < 0) {
								leftPosition = 0;
							}

							this.editor.activity.editLayoutParams.leftMargin = leftPosition;
							this.editor.activity.editLayoutParams.topMargin = rawY;
							this.editor.activity.jigsawEditModelLayout
									.setLayoutParams(this.editor.activity.editLayoutParams);
							this.editor.activity.jigsawEditModelLayout
									.setVisibility(View.VISIBLE);
							this.editor.activity.jigsawEditModelLayout
									.invalidate();

							if (this.editor.activeIndex < this.editor.photoViews.length
									&& index < this.editor.photoViews.length) {
								this.editor.activeIndex = index;
								this.editor.photoViews[index]
										.setEditModel(true);
							}

							this.editor.contentLayout.invalidate();
						} else {
							this.editor.activity.hideEditModelLayout();
						}
					} else {
						this.editor.activity.hideEditModelLayout();
					}

					this.editor.touchHandler.canDrag = true;
					this.editor.scrollView.interceptEnabled = false;
				}

				this.pressed = false;
				this.pinching = false;

				if (this.dragging) {
					int touchIndex = this.editor.findPhotoAt(
							this.gestureTracker.getX2(),
							this.gestureTracker.getY2());

					// Drop: the dragged cell is swapped with whatever is under the finger, which
					// may be -1.
					this.editor.swapPhotos(this.pressedIndex, touchIndex);
				}

				this.dragging = false;
				this.moved = false;
			}
		} else if (((MotionEvent) this.gestureTracker.value).getPointerCount() == 2) {
			index = this.gestureTracker.getPointerAction();

			// Finger distance between pointers 0 and 1, recomputed on each two-finger event.
			double newSpan = Collections2
					.distance((int) ((MotionEvent) this.gestureTracker.value)
							.getX(0),
							(int) ((MotionEvent) this.gestureTracker.value)
									.getY(0),
							(int) ((MotionEvent) this.gestureTracker.value)
									.getX(1),
							(int) ((MotionEvent) this.gestureTracker.value)
									.getY(1));

			// A second finger cancels a drag in progress, swapping with -1.
			if (this.dragging) {
				this.dragging = false;
				this.editor.swapPhotos(this.pressedIndex, -1);
			}

			// Same codes as above. A pinch starts on the cell under the gesture point, and pressed
			// is cleared so the gesture is not later treated as a tap.
			if (index == 0) {
				this.pressedIndex = this.editor.findPhotoAt(
						this.gestureTracker.getX2(),
						this.gestureTracker.getY2());

				if (this.pressedIndex != -1) {
					this.pressed = false;
					this.pinching = true;
					this.pinchStartDistance = newSpan;
					this.startScale = this.template.scales[this.pressedIndex];
					this.startSpan = Collections2.distance(
							0,
							0,
							this.template.widths[this.pressedIndex],
							this.template.heights[this.pressedIndex]);

					Math.atan2((int) ((MotionEvent) this.gestureTracker.value)
							.getY(1) - (int) ((MotionEvent) this.gestureTracker.value)
							.getY(0), (int) ((MotionEvent) this.gestureTracker.value)
							.getX(1) - (int) ((MotionEvent) this.gestureTracker.value)
							.getX(0));
				}
			} else if (index == 2) {
				if (this.pinching && this.pressedIndex != -1) {
					// Scale = start scale + finger-distance change / cell diagonal. For example,
					// start 1, a 300x400 cell (diagonal 500) and fingers spreading by 100 give
					// 1.2, clamped to the cell's limits.
					float scale = (float) ((newSpan - this.pinchStartDistance)
							/ this.startSpan + this.startScale);

					this.template.scales[this.pressedIndex] = scale;
					if (scale > this.template.maxScales[this.pressedIndex]) {
						this.template.scales[this.pressedIndex] = this.template.maxScales[this.pressedIndex];
					}

					if (scale < this.template.minScales[this.pressedIndex]) {
						this.template.scales[this.pressedIndex] = this.template.minScales[this.pressedIndex];
					}
					Math.atan2((int) ((MotionEvent) this.gestureTracker.value)
							.getY(1) - (int) ((MotionEvent) this.gestureTracker.value)
							.getY(0), (int) ((MotionEvent) this.gestureTracker.value)
							.getX(1) - (int) ((MotionEvent) this.gestureTracker.value)
							.getX(0));

					this.editor.translatePhoto(this.pressedIndex, 0, 0);
				}
			} else if (index == 1) {
				// Lifting a finger ends the pinch, and the remaining finger does nothing until a
				// new down.
				this.pressed = false;
				this.pinching = false;
				this.moved = false;
			}
		}

		return false;
	}

}
