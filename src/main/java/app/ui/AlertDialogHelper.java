/*
 * Holds the state of an alert dialog built on an AppCompatDialog. This covers the texts, icons,
 * list and custom view to show, the views once they are bound, and the layout resources read from
 * the alertDialogStyle theme attribute. The constructor reads those resources once and requests a
 * window with no title feature; Android only honours that request before the dialog's content is
 * set. setButton turns each click listener into a Message on a handler that holds the dialog
 * weakly. EventHandler's mode 0 turns that message back into an onClick call with the dialog and
 * the button constant. The static helpers adjust views of the button bar and the scroll
 * indicators.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.NestedScrollView;

import com.jaltatia.themeiconchanger.R;

public final class AlertDialogHelper {
	public CharSequence title;
	public CharSequence message;
	/**
	 * 0 means no resource icon. buildDialog sets this back to 0 whenever it stores a Drawable
	 * icon.
	 */
	public int iconId;
	public Drawable icon;
	public CharSequence positiveButtonText;
	public Drawable positiveButtonIcon;
	public CharSequence negativeButtonText;
	public Drawable negativeButtonIcon;
	public CharSequence neutralButtonText;
	public Drawable neutralButtonIcon;
	public ListView listView;
	public View customView;
	/**
	 * -1 means no list item is checked until buildDialog copies the builder's checkedItem.
	 */
	public int checkedItem;
	/**
	 * Bound to the dialog, so every button message built by setButton is dispatched through
	 * EventHandler mode 0.
	 */
	public final EventHandler buttonMessageHandler;
	public Message positiveButtonMessage;
	public Message negativeButtonMessage;
	public Message neutralButtonMessage;
	public ListAdapter listAdapter;
	public NestedScrollView scrollView;
	public final int dialogLayout;
	public final int listLayout;
	public final int singleChoiceItemLayout;
	public final int listItemLayout;
	public final int buttonIconDimen;
	public TextView titleView;
	public TextView messageView;
	public ImageView iconView;
	public Button positiveButton;
	public Button negativeButton;
	public Button neutralButton;
	public final Window window;
	public final AppCompatDialog dialog;
	public final Context context;
	public final boolean showDialogTitle;
	public final ButtonHandler buttonHandler;

	public AlertDialogHelper(final Context context, final AppCompatDialog dialog, final Window window) {
		this.iconId = 0;
		this.checkedItem = -1;
		this.buttonHandler = new ButtonHandler(this);
		this.context = context;
		this.dialog = dialog;
		this.window = window;
		// The handler uses the no-argument Handler constructor, so it binds to the looper of the
		// thread running this constructor.
		this.buttonMessageHandler = new EventHandler(dialog);
		// Resource ids default to 0 when the style omits them.
		final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
		this.dialogLayout = obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_android_layout, 0);
		obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_buttonPanelSideLayout, 0);
		this.listLayout = obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_listLayout, 0);
		obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_multiChoiceItemLayout, 0);
		this.singleChoiceItemLayout = obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_singleChoiceItemLayout, 0);
		this.listItemLayout = obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_listItemLayout, 0);
		this.showDialogTitle = obtainStyledAttributes.getBoolean(R.styleable.AlertDialog_showTitle, true);
		this.buttonIconDimen = obtainStyledAttributes.getDimensionPixelSize(R.styleable.AlertDialog_buttonIconDimen, 0);
		obtainStyledAttributes.recycle();
		// The window's own title bar is off.
		dialog.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * The cast requires the button's parent to be a LinearLayout, or it throws ClassCastException.
	 * The button gets half a unit of weight and is centred horizontally.
	 */
	public static void centerButton(final Button button) {
		final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)button.getLayoutParams();
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams.weight = 0.5f;
		button.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
	}

	/**
	 * view is the scrolling content. view2 is VISIBLE (0) only while view can scroll up (direction
	 * -1), and view3 only while it can scroll down (1). Otherwise each becomes INVISIBLE (4),
	 * which keeps its space in the layout. Null indicators are skipped.
	 */
	public static void updateScrollArrows(final View view, final View view2, final View view3) {
		final int n = 4;
		int visibility = 0;
		if (view2 != null) {
			int visibility2;
			if (view.canScrollVertically(-1)) {
				visibility2 = 0;
			}
			else {
				visibility2 = 4;
			}
			view2.setVisibility(visibility2);
		}
		if (view3 != null) {
			if (!view.canScrollVertically(1)) {
				visibility = n;
			}
			view3.setVisibility(visibility);
		}
	}

	/**
	 * With view null, view2 is returned, inflated first if it is a ViewStub. Otherwise view2 is
	 * detached from its parent and view is returned, inflated if it is a stub. A ViewStub can be
	 * inflated only once, so each stub may pass through here only once. With both null, the result
	 * is null.
	 */
	public static ViewGroup resolveContainer(final View view, final View view2) {
		if (view == null) {
			return (ViewGroup)((view2 instanceof ViewStub) ? ((ViewStub)view2).inflate() : view2);
		}
		if (view2 != null) {
			final ViewParent parent = view2.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup)parent).removeView(view2);
			}
		}
		return (ViewGroup)((view instanceof ViewStub) ? ((ViewStub)view).inflate() : view);
	}

	/**
	 * n must be BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL (-3), and any other
	 * value throws. A null listener stores a null message, and every call clears that button's
	 * icon. Example: setButton(-2, "Cancel", l) stores "Cancel" and a message with what -2 and obj
	 * l in the negative fields.
	 */
	public final void setButton(final int n, final CharSequence charSequence, final DialogInterface.OnClickListener onClickListener) {
		Message obtainMessage;
		if (onClickListener != null) {
			obtainMessage = this.buttonMessageHandler.obtainMessage(n, (Object)onClickListener);
		}
		else {
			obtainMessage = null;
		}
		if (n != -3) {
			if (n != -2) {
				if (n != -1) {
					throw new IllegalArgumentException("Button does not exist");
				}
				this.positiveButtonText = charSequence;
				this.positiveButtonMessage = obtainMessage;
				this.positiveButtonIcon = null;
			}
			else {
				this.negativeButtonText = charSequence;
				this.negativeButtonMessage = obtainMessage;
				this.negativeButtonIcon = null;
			}
		}
		else {
			this.neutralButtonText = charSequence;
			this.neutralButtonMessage = obtainMessage;
			this.neutralButtonIcon = null;
		}
	}
}
