/*
 * Provides an overlay for editing collage text items in place. showEditor copies a
 * CollageTextView's text, font, color index and size index into an EditText and three tab panels,
 * then raises the soft keyboard. hideEditor hides the overlay, drops the keyboard and clears the
 * item selected in the host activity's renderer. setFlags enables the font, color and size tabs as
 * bits of a mask, and setPreStr opens the first enabled tab. Each tab's panel comes from a
 * ViewStub inflated on its first click, so fontList, sizeList, loadingFrame and colorViews stay
 * null until then.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.t2_2;
import androidx.appcompat.widget.v1_2;

import app.collage.ui.FontAdapter;
import app.collage.ui.StyledTextView;
import app.collage.ui.TextColorCircleView;
import app.collage.ui.TextEditorCallback;
import app.collage.ui.TextSizeAdapter;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.main.RunnableTask;
import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;

import app.common.DeviceUtils;

import app.collage.picker.CollageTextView;

import app.ui.EventHandler;
import app.ui.SizeItemClickListener;

import app.threading.BackgroundExecutor;

import l.LayoutListener;

import app.collage.render.CollageRenderer;

import app.libraries.SignInCallback;

import com.jaltatia.themeiconchanger.widget.model.CollageConstant;

public class TextEditorWidget extends LinearLayout implements android.view.View.OnTouchListener, android.view.View.OnClickListener {

    public final EventHandler keyboardHeightUpdater;
    public final SignInCallback touchHandler;
    public View blankArea;
    public EditText editText;
    public View contentOkButton;
    public ImageView styleToggleButton;
    public ImageView clearTextButton;
    public View fontButton;
    public View colorButton;
    public View sizeButton;
    public View textStylePanel;
    public View fontPanel;
    public View colorPanel;
    public View sizePanel;
    public View loadingFrame;
    public ListView fontList;
    public TextEditorCallback callback;
    /**
     * Set to 0 in the constructor and not read or changed anywhere else in this class.
     */
    public int fontIndex;
    /**
     * Holds the color value for defaultColorIndex; it changes only when that index falls within
     * the 22-entry color table.
     */
    public int defaultColor;
    public String defaultFontName;
    public int defaultSizeIndex;
    /**
     * -1 means no color is chosen; setDefaultColorIndex and the color grid build check that the
     * index is in 0..21 before using it.
     */
    public int defaultColorIndex;
    public View selectedColorView;
    public View activeView;
    /**
     * Filled once, on the first click of the color tab, with one circle view per table entry. Each
     * view's tag is its index in the table.
     */
    public View colorViews[];
    /**
     * Flipped by each click on the style toggle; picks whether the next click shows or hides the
     * keyboard.
     */
    public boolean keyboardShown;
    /**
     * Bitmask of enabled tabs, kept so setPreStr can choose which tab to open.
     */
    public int flags;

    static {
        DEFAULT_FLAGS = 0;
    }

    public TextEditorWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        fontIndex = 0;
        defaultColor = 0;
        selectedColorView = null;
        activeView = null;
        keyboardShown = false;
        defaultSizeIndex = 0;
        defaultColorIndex = -1;
        keyboardHeightUpdater = new EventHandler(this, 8);
        touchHandler = new SignInCallback(this);
        this.context = context;
        // The layout is attached to this view, so the findViewById calls below resolve its
        // children at once. The tab panels are ViewStubs and are not looked up here.
        LayoutInflater.from(getContext()).inflate(R.layout.collage_text_edit_activity, this, true);
        blankArea = findViewById(R.id.blank_area);
        editText = (EditText) findViewById(R.id.content);
        contentOkButton = findViewById(R.id.content_ok);
        styleToggleButton = (ImageView) findViewById(R.id.content_style);
        clearTextButton = (ImageView) findViewById(R.id.clear_text_btn);
        fontButton = findViewById(R.id.collage_text_font);
        colorButton = findViewById(R.id.collage_text_color);
        sizeButton = findViewById(R.id.collage_text_size);
        textStylePanel = findViewById(R.id.text_style_panel);
        blankArea.setOnClickListener(this);
        contentOkButton.setOnClickListener(this);
        styleToggleButton.setOnClickListener(this);
        clearTextButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        sizeButton.setOnClickListener(this);
        editText.addTextChangedListener(new v1_2(this, 6));
    }

    // Lets code outside this class reach the private setKeyboardHeight.
    public static void applyKeyboardHeight(TextEditorWidget widget, int height) {
        widget.setKeyboardHeight(height);
    }

    /**
     * Callers only need View methods (requestFocus, getWindowToken), so the wider return type is
     * enough.
     */
    private View getEditText() {
        return editText;
    }

    /**
     * An index outside 0..21, such as the initial -1, is still stored but leaves defaultColor
     * unchanged.
     */
    private void setDefaultColorIndex(int i) {
        defaultColorIndex = i;
        if (i >= 0 && i < 22) {
            defaultColor = CollageConstant.BG_COLOR_TEXT_DECORATION[i];
        }
    }

    /**
     * The font list exists only after the font tab has been opened. Before that, only the name is
     * kept.
     */
    private void setDefaultFontName(String s) {
        defaultFontName = s;
        if (fontList != null && fontList.getAdapter() != null && (fontList.getAdapter() instanceof FontAdapter)) {
            ((FontAdapter) fontList.getAdapter()).selectedId = -1;
            ((FontAdapter) fontList.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * If the size panel is not built yet, the index is stored and applied when the panel's adapter
     * is created on the first size-tab click.
     */
    private void setDefaultSizeIndex(int i) {
        defaultSizeIndex = i;
        if (sizeList != null && sizeList.getAdapter() != null && (sizeList.getAdapter() instanceof TextSizeAdapter)) {
            ((TextSizeAdapter) sizeList.getAdapter()).selectedIndex = defaultSizeIndex;
            ((TextSizeAdapter) sizeList.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Clamps the requested height between the style panel's minimum dimension and half the display
     * height. For example, with a 600 px minimum and a 1920 px display (cap 960), 300 becomes 600,
     * 1200 becomes 960 and 700 stays 700.
     */
    private void setKeyboardHeight(int i) {
        int i1 = i;
        if (i < getContext().getResources().getDimensionPixelSize(R.dimen.collage_text_style_panel_height)) {
            i1 = getContext().getResources().getDimensionPixelSize(R.dimen.collage_text_style_panel_height);
        }
        int i2 = i1;
        if (i1 > DeviceUtils.getDisplayHeight(getContext()) / 2) {
            i2 = DeviceUtils.getDisplayHeight(getContext()) / 2;
        }
        // The cast to LinearLayout.LayoutParams assumes the panel's parent is a LinearLayout.
        // Reusing the existing params keeps its width and weight.
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams) textStylePanel.getLayoutParams();
        layoutparams.height = i2;
        textStylePanel.setLayoutParams(layoutparams);
    }

    public final void hideEditor() {
        setVisibility(View.GONE);
        toggleKeyboard(false);
        // Puts back the style icon so the toggle starts from that look the next time the editor is
        // shown.
        styleToggleButton.setImageResource(R.drawable.collage_text_input_style_);
        if (callback != null) {
            // Assumes the callback is a CollageEditorActivity, because its collageHelper is read
            // directly.
            CollageRenderer collagerenderer = ((CollageEditorActivity) callback).collageHelper;
            // Removing the background and clearing showingBorder stops the item from being drawn
            // as selected after editing ends.
            if (collagerenderer.selectedItem != null) {
                ((View) (collagerenderer.selectedItem)).setBackgroundDrawable(null);
                collagerenderer.selectedItem.showingBorder = false;
            }
            collagerenderer.selectedItem = null;
            // Puts the renderer's scroll view back to its saved layout params. This is skipped
            // when either is null.
            if (collagerenderer.scrollView != null && collagerenderer.renderLayoutParams != null) {
                collagerenderer.scrollView.setLayoutParams(collagerenderer.renderLayoutParams);
            }
        }
    }

    public final void showEditor(CollageTextView collagetextview) {
        int j = 0;
        setVisibility(View.VISIBLE);
        // Runs first because it clicks the first enabled tab, which may inflate that panel. The
        // defaults set next then reach any list or adapter that now exists.
        setPreStr(collagetextview.getText().toString());
        setDefaultFontName(collagetextview.getCurrentFontId());
        // The scroll is tried only when the font list already has a FontAdapter and the item has a
        // non-empty font id.
        if (fontList != null && fontList.getAdapter() != null && (fontList.getAdapter() instanceof FontAdapter) && collagetextview.getCurrentFontId() != null && !collagetextview.getCurrentFontId().equals("")) {
            FontAdapter fontadapter = (FontAdapter) fontList.getAdapter();
            String s = collagetextview.getCurrentFontId();
            int i = -1;
            // Linear scan for the first item whose productName equals the id. For example, if that
            // id is the third item, i ends at 2. With no match, i stays -1 and is passed to the
            // scroll as is.
            do {
                if (j >= fontadapter.getCount()) {
                    break;
                }
                if (fontadapter.getItem(j).productName.equals(s)) {
                    i = j;
                    break;
                }
                j++;
            } while (true);
            fontList.smoothScrollToPosition(i);
        }
        setDefaultColorIndex(collagetextview.getCurrentColorIndex());
        setDefaultSizeIndex(collagetextview.getCurrentSizeIndex());
        getEditText().requestFocus();
        // Fetched lazily here, before toggleKeyboard(true), because toggleKeyboard uses the
        // manager without a null check.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService("input_method");
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 6));
        toggleKeyboard(true);
    }

    public InputMethodManager inputMethodManager;

    public final void toggleKeyboard(boolean flag) {
        if (flag) {
            // Toggling flips the current state rather than forcing the keyboard open.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            return;
        } else {
            // Hiding needs the window token of a view in the window, which the EditText provides.
            inputMethodManager.hideSoftInputFromWindow(getEditText().getWindowToken(), 0);
            return;
        }
    }

    /**
     * Uses loadingFrame, which is set only after the font panel has been inflated. The font-tab
     * branch of onClick makes this call only after inflating the panel.
     */
    public final void setLoading(boolean flag) {
        if (flag) {
            loadingFrame.setVisibility(View.VISIBLE);
            ImageView imageview = (ImageView) loadingFrame.findViewById(R.id.loading_image);
            AnimationDrawable animationdrawable1 = (AnimationDrawable) imageview.getDrawable();
            if (animationdrawable1 != null) {
                // Sets the same drawable back on the image before starting the animation. Stopping
                // reads the drawable again from the view, so no reference is kept between the two
                // calls.
                imageview.setImageDrawable(animationdrawable1);
                animationdrawable1.start();
            }
        } else {
            AnimationDrawable animationdrawable = (AnimationDrawable) ((ImageView) loadingFrame.findViewById(R.id.loading_image)).getDrawable();
            if (animationdrawable != null) {
                animationdrawable.stop();
            }
            loadingFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        return false;
    }

    @Override
    public final void onClick(View view) {
        // Both a tap outside the editor and the OK button close it. No separate confirm step
        // exists in this method.
        if (view.getId() == R.id.blank_area || view.getId() == R.id.content_ok) {
            hideEditor();
        } else if (view.getId() == R.id.content_style) {
            // When keyboardShown is true, the keyboard is raised and the style icon shown.
            // Otherwise the keyboard is hidden and the keyboard icon shown, so the icon names what
            // the next tap will bring up.
            if (keyboardShown) {
                styleToggleButton.setImageResource(R.drawable.collage_text_input_style_);
                toggleKeyboard(true);
            } else {
                styleToggleButton.setImageResource(R.drawable.collage_text_input_keyboard_);
                toggleKeyboard(false);
            }
            keyboardShown = !keyboardShown;
        } else if (view.getId() == R.id.clear_text_btn) {
            editText.setText("");
        } else if (view.getId() == R.id.collage_text_font) {
            // Only one of the three tab buttons is marked selected at a time. The other panels, if
            // already built, are made INVISIBLE rather than GONE.
            fontButton.setSelected(true);
            colorButton.setSelected(false);
            sizeButton.setSelected(false);
            // A ViewStub can be inflated only once, so the null check keeps this setup to the
            // first click. The loading animation starts before the background task is queued.
            if (fontPanel == null) {
                fontPanel = ((ViewStub) findViewById(R.id.stub_text_font_panel)).inflate();
                fontList = (ListView) fontPanel.findViewById(R.id.stub_listview);
                loadingFrame = fontPanel.findViewById(R.id.loading_frame);
                setLoading(true);
                BackgroundExecutor.execute(new RunnableTask(this, 11));
            }
            fontPanel.setVisibility(View.VISIBLE);
            if (colorPanel != null) {
                colorPanel.setVisibility(View.INVISIBLE);
            }
            if (sizePanel != null) {
                sizePanel.setVisibility(View.INVISIBLE);
            }
        } else if (view.getId() == R.id.collage_text_color) {
            fontButton.setSelected(false);
            colorButton.setSelected(true);
            sizeButton.setSelected(false);
            if (colorPanel == null) {
                colorPanel = ((ViewStub) findViewById(R.id.stub_text_color_panel)).inflate();
                LinearLayout linearlayout = (LinearLayout) colorPanel.findViewById(R.id.background_color_first_row);
                LinearLayout linearlayout1 = (LinearLayout) colorPanel.findViewById(R.id.background_color_second_row);
                LinearLayout linearlayout2 = (LinearLayout) colorPanel.findViewById(R.id.background_color_third_row);
                LinearLayout linearlayout3 = (LinearLayout) colorPanel.findViewById(R.id.background_color_forth_row);
                // Fixed at 22, matching the index range checked against
                // CollageConstant.BG_COLOR_TEXT_DECORATION elsewhere in this class.
                colorViews = new View[22];
                for (int i = 0; i < colorViews.length; i++) {
                    int i1 = CollageConstant.BG_COLOR_TEXT_DECORATION[i];
                    TextColorCircleView textcolorcircleview = new TextColorCircleView(this, context);
                    textcolorcircleview.color = CollageConstant.BG_COLOR_TEXT_DECORATION[i];
                    android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(0, -1, 1.0F);
                    textcolorcircleview.setLayoutParams(layoutparams);
                    textcolorcircleview.setTag(Integer.valueOf(i));
                    textcolorcircleview.setOnClickListener(new t2_2(this, 11));
                    colorViews[i] = textcolorcircleview;
                    // Marks the circle whose color equals the default color's value, so a repeated
                    // color value moves the mark to its last match.
                    if (defaultColorIndex >= 0 && defaultColorIndex < 22 && i1 == CollageConstant.BG_COLOR_TEXT_DECORATION[defaultColorIndex]) {
                        selectedColorView = colorViews[i];
                    }
                    // Splits the 22 circles into rows of 6, 5, 6 and 5: indices 0–5, 6–10, 11–16
                    // and 17–21. The first-row branch adds the same view either way.
                    if (i >= 0 && i < 6) {
                        if (defaultColorIndex >= 0 && defaultColorIndex < 22 && i1 == CollageConstant.BG_COLOR_TEXT_DECORATION[defaultColorIndex]) {
                            selectedColorView = colorViews[i];
                            linearlayout.addView(selectedColorView);
                        } else {
                            linearlayout.addView(colorViews[i]);
                        }
                    } else if (i >= 6 && i < 11) {
                        linearlayout1.addView(colorViews[i]);
                    } else if (i >= 11 && i < 17) {
                        linearlayout2.addView(colorViews[i]);
                    } else {
                        linearlayout3.addView(colorViews[i]);
                    }
                }

            }
            colorPanel.setVisibility(View.VISIBLE);
            if (fontPanel != null) {
                fontPanel.setVisibility(View.INVISIBLE);
            }
            if (sizePanel != null) {
                sizePanel.setVisibility(View.INVISIBLE);
            }
        } else if (view.getId() == R.id.collage_text_size) {
            fontButton.setSelected(false);
            colorButton.setSelected(false);
            sizeButton.setSelected(true);
            // The new adapter starts with defaultSizeIndex, so a size set by showEditor before
            // this panel existed is still shown.
            if (sizePanel == null) {
                sizePanel = ((ViewStub) findViewById(R.id.stub_text_size_panel)).inflate();
                sizeList = (ListView) sizePanel.findViewById(R.id.stub_listview);
                TextSizeAdapter textsizeadapter = new TextSizeAdapter(this);
                textsizeadapter.selectedIndex = defaultSizeIndex;
                sizeList.setAdapter(textsizeadapter);
                sizeList.setOnItemClickListener(new SizeItemClickListener(3, this, textsizeadapter));
            }
            sizePanel.setVisibility(View.VISIBLE);
            if (colorPanel != null) {
                colorPanel.setVisibility(View.INVISIBLE);
            }
            if (fontPanel != null) {
                fontPanel.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final Context context;
    public ListView sizeList;

    public void setCallback(TextEditorCallback texteditorcallback) {
        callback = texteditorcallback;
    }

    // Bit 0x1 shows the font tab, 0x10 the color tab, 0x100 the size tab.
    public void setFlags(int i) {
        flags = i;
        boolean flag = false;
        // Each enabled tab makes its view visible. A divider appears only when an earlier tab is
        // already enabled: with 0x11, font, split1 and color show; with 0x110, color, split2 and
        // size show.
        if ((i & 1) == 1) {
            findViewById(R.id.collage_font_view).setVisibility(View.VISIBLE);
            flag = true;
        }
        if ((i & 0x10) == 16) {
            if (flag) {
                findViewById(R.id.collage_split1).setVisibility(View.VISIBLE);
            }
            flag = true;
            findViewById(R.id.collage_color_view).setVisibility(View.VISIBLE);
        }
        // The 0x100 branch does not update flag because no tab follows size.
        if ((i & 0x100) == 256) {
            if (flag) {
                findViewById(R.id.collage_split2).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.collage_size_view).setVisibility(View.VISIBLE);
        }
    }

    public void setPreStr(String s) {
        editText.setText(s);
        Editable editable = editText.getText();
        // Puts the cursor after the last character of the loaded text.
        if (editable instanceof Editable) {
            Selection.setSelection(editable, editable.length());
        }
        // Opens the first enabled tab in the order font, color, size. For example, flags 0x110
        // click the color button. With no bits set, no tab is opened.
        if ((flags & 1) == 1) {
            fontButton.callOnClick();
        } else if ((flags & 0x10) == 16) {
            colorButton.callOnClick();
        } else if ((flags & 0x100) == 256) {
            sizeButton.callOnClick();
        }
    }

    public static final int DEFAULT_FLAGS;
}
