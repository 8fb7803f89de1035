/*
 * A holder of two fields, an int mask and an Object table, that each constructor fills for one
 * use. The matching methods cast table back to that use's type. With an IntervalListener it builds
 * a LocaleListWrapper dialog from the collected parameters. With a BillingFlowExtras array it
 * caches interned substrings, and with a TypeEntry array it maps Type objects by identity. With an
 * ArrayList it returns synchronized read-only snapshots. With a compress format it turns bitmaps
 * into bytes, with a bottom sheet behavior it sets a state, and with a ConfigMode it yields a
 * Config. A method that does not match the constructor used fails with ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.bumptech.glide.load.Options;
import app.task.BillingFlowExtras;
import config.Config;
import config.ConfigMode;
import model.Element;
import registry.TypeEntry;
import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import transcoding.Transformer;
import com.bumptech.glide.load.engine.Resource;

public final class MultiTypeHolder implements Transformer, AccessibilityViewCommand
{

	/**
	 * Its meaning follows the use: bucket mask (capacity - 1), compression quality, sheet state,
	 * theme id or a counter.
	 */
	public int mask;
	public Object table;

	public MultiTypeHolder(final Object table, final int mask) {
		this.initFields(table, mask);
	}

	public MultiTypeHolder(Context context) {
		this(context, LocaleListWrapper.resolveTheme(context, 0));
	}

	public MultiTypeHolder(final Context context, final int n) {
		// The builder parameters get a context themed by the resolved theme. mask keeps the raw n,
		// which buildDialog passes on to the dialog.
		this.table = new IntervalListener((Context)new ContextThemeWrapper(context, LocaleListWrapper.resolveTheme(context, n)));
		this.mask = n;
	}

	/**
	 * In kinds that index with it, capacity must be a power of two for capacity - 1 to reach every
	 * bucket. Example: 16 gives mask 15, so hash 37 lands in bucket 37 & 15 = 5. Kind 8 keeps
	 * capacity unchanged in mask.
	 */
	public MultiTypeHolder(int capacity, int kind) {
		switch(kind) {
			case 3:
				this.mask = capacity - 1;
				this.table = new TypeEntry[capacity];
				return;
			case 8:
				this.table = new ArrayList();
				this.mask = capacity;
				break;
			default:
				this.mask = capacity - 1;
				this.table = new BillingFlowExtras[capacity];
				// Preloads two keys with fixed hashes. Lookups hit these entries only when callers
				// pass the same hash values.
				this.internSubstring(0, 4, 1185263, "$ref");
				this.internSubstring(0, 5, 62680954, "@type");
		}
	}

	public MultiTypeHolder(int mask, Element[] array) {
		this.mask = mask;
		this.table = array;
	}

	public MultiTypeHolder(int kind) {
		this.initDefaults(kind);
	}

	public final LocaleListWrapper buildDialog() {
		// Only non-null builder fields are copied into the dialog's AlertDialogHelper, so unset
		// fields keep the helper's defaults.
		final IntervalListener params = (IntervalListener)this.table;
		final LocaleListWrapper mListWrapper = new LocaleListWrapper(params.context, this.mask);
		final AlertDialogHelper mAlert = mListWrapper.alert;
		final View customTitleView = params.customTitleView;
		// A custom title view is stored as customView, and title and icon are then ignored.
		if (customTitleView != null) {
			mAlert.customView = customTitleView;
		}
		else {
			final CharSequence title = params.title;
			if (title != null) {
				mAlert.title = title;
				final TextView titleView = mAlert.titleView;
				// The view may not be bound yet, so the text is set on it only when it exists.
				if (titleView != null) {
					titleView.setText(title);
				}
			}
			final Drawable icon = params.icon;
			if (icon != null) {
				mAlert.icon = icon;
				mAlert.iconId = 0;
				final ImageView iconView = mAlert.iconView;
				if (iconView != null) {
					iconView.setVisibility(View.VISIBLE);
					mAlert.iconView.setImageDrawable(icon);
				}
			}
		}
		final CharSequence message = params.message;
		if (message != null) {
			mAlert.message = message;
			final TextView messageView = mAlert.messageView;
			if (messageView != null) {
				messageView.setText(message);
			}
		}
		final CharSequence positiveText = params.positiveButtonText;
		if (positiveText != null) {
			mAlert.setButton(-1, positiveText, params.positiveButtonListener);
		}
		final CharSequence negativeText = params.negativeButtonText;
		if (negativeText != null) {
			mAlert.setButton(-2, negativeText, params.negativeButtonListener);
		}
		if (params.adapter != null) {
			// The list is built only when an adapter was given; singleChoice picks the item
			// layout.
			final ListView recycleListView = (ListView)params.inflater.inflate(mAlert.listLayout, null);
			int itemLayout;
			if (params.singleChoice) {
				itemLayout = mAlert.singleChoiceItemLayout;
			}
			else {
				itemLayout = mAlert.listItemLayout;
			}
			Object adapter;
			if ((adapter = params.adapter) == null) {
				adapter = new LocaleCompat(params.context, itemLayout);
			}
			mAlert.listAdapter = (ListAdapter)adapter;
			mAlert.checkedItem = params.checkedItem;
			if (params.onClickListener != null) {
				// Clicks go to a listener that receives both the builder parameters and the
				// helper.
				recycleListView.setOnItemClickListener(new SizeItemClickListener(0, params, mAlert));
			}
			if (params.singleChoice) {
				// 1 is ListView.CHOICE_MODE_SINGLE.
				recycleListView.setChoiceMode(1);
			}
			mAlert.listView = recycleListView;
		}
		mListWrapper.setCancelable(((IntervalListener)this.table).cancelable);
		// Cancel-on-outside-touch is only turned on for a cancelable dialog, never off here.
		if (((IntervalListener)this.table).cancelable) {
			mListWrapper.setCanceledOnTouchOutside(true);
		}
		// Clears any cancel and dismiss listeners already on the dialog.
		mListWrapper.setOnCancelListener(null);
		mListWrapper.setOnDismissListener(null);
		final DialogInterface.OnKeyListener onKeyListener = ((IntervalListener)this.table).onKeyListener;
		if (onKeyListener != null) {
			mListWrapper.setOnKeyListener(onKeyListener);
		}
		return mListWrapper;
	}

	private void initDefaults(final int n) {
		switch (n) {
			default: {
				this.initFields(Bitmap.CompressFormat.JPEG, 100);
				break;
			}
			case 11: {
				this.mask = 0;
				break;
			}
			case 9: {
				this.table = ConfigMode.DEFAULT;
				break;
			}
		}
	}

	private void initFields(final Object table, final int mask) {
		this.table = table;
		this.mask = mask;
	}

	/**
	 * Keeps one interned string per bucket, at index hash & mask. A hit needs the same hash,
	 * length and characters. Any other string in an occupied bucket comes back as a fresh copy and
	 * the entry is not replaced, so each bucket keeps its first occupant. When length equals
	 * s.length() the whole of s is used, so offset must then be 0.
	 */
	public final String internSubstring(final int offset, final int length, final int hash, final String s) {
		final int index = this.mask & hash;
		final BillingFlowExtras entry = ((BillingFlowExtras[])this.table)[index];
		if (entry != null) {
			if (hash == entry.hash && length == entry.chars.length && s.regionMatches(offset, entry.symbol, 0, length)) {
				return entry.symbol;
			}
			final char[] chars = new char[length];
			s.getChars(offset, length + offset, chars, 0);
			return new String(chars);
		}
		String substring = s;
		if (length != s.length()) {
			final char[] chars = new char[length];
			s.getChars(offset, length + offset, chars, 0);
			substring = new String(chars);
		}
		final String intern = substring.intern();
		((BillingFlowExtras[])this.table)[index] = new BillingFlowExtras(intern, hash);
		return intern;
	}

	/**
	 * The copy is made under the lock, so later changes to the list do not show in the returned
	 * read-only view.
	 */
	public final synchronized List snapshot() {
		return Collections.unmodifiableList(new ArrayList<>((List) this.table));
	}

	/**
	 * Shares the object's lock with snapshot.
	 */
	public final synchronized void bumpVersion() {
		++this.mask;
	}

	/**
	 * Keys match only by identity, not equals, so only the exact Type object stored is found. Each
	 * bucket's chain is walked through next.
	 */
	public final Object getInstanceCreator(final Type type) {
		final int index = System.identityHashCode(type) & this.mask;
		for (TypeEntry entry = ((TypeEntry[])this.table)[index]; entry != null; entry = entry.next) {
			if (type == entry.type) {
				return entry.value;
			}
		}
		return null;
	}

	/**
	 * An existing key has its value replaced in place; a new key is prepended to its bucket's
	 * chain. The array never grows, so chains only get longer.
	 */
	public final void putInstanceCreator(final Type type, final Object o) {
		final int identityHashCode = System.identityHashCode(type);
		final int mask = this.mask;
		for (TypeEntry entry = ((TypeEntry[])this.table)[identityHashCode & mask]; entry != null; entry = entry.next) {
			if (type == entry.type) {
				entry.value = o;
				return;
			}
		}
		final TypeEntry[] table = (TypeEntry[])this.table;
		table[identityHashCode & mask] = new TypeEntry(type, o, identityHashCode, table[identityHashCode & mask]);
	}

	public static MultiTypeHolder createDefault() {
		// Kind 9 stores ConfigMode.DEFAULT and leaves mask at its default 0.
		return new MultiTypeHolder(9);
	}

	@Override
	public final Resource transform(final Resource response2, final Options requestContext) {
		// table is the format and mask the quality (0 to 100), JPEG at 100 for the default kind.
		// The source resource is recycled once its bytes are written.
		final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		((Bitmap)response2.get()).compress((Bitmap.CompressFormat)this.table, this.mask, byteArrayOutputStream);
		response2.recycle();
		return new BytesResource(byteArrayOutputStream.toByteArray());
	}

	@Override
	public final boolean perform(final View view, final AccessibilityViewCommand.CommandArguments arguments) {
		((BottomSheetBehavior)this.table).setState(this.mask);
		return true;
	}

	public final Config toConfig() {
		return new Config(this.mask, (ConfigMode)this.table);
	}
}
