/*
 * Bottom sheet that shows a vertical, divided list whose rows come from an adapter built with this
 * dialog. A Builder collects two labels and two click handlers and hands them to the private
 * constructor. That constructor first chains to the view-building constructor and only then copies
 * the builder values. Static getters at the end expose those values to other classes.
 */
package com.jaltatia.themeiconchanger.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaltatia.themeiconchanger.R;

import j4.ShareImportAdapter;

public class MiShareImportDialog extends BottomSheetDialog {
    private String mFirstText;
    private String mSecondText;
    private View.OnClickListener mFirstClickListener;
    private View.OnClickListener mSecondClickListener;

    private MiShareImportDialog(Context context) {
        super(context);
        // With a null context the sheet is left empty: no layout, list or adapter is set up.
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.mi_share_dialog_content, null);
        setContentView(view);
        ((View) view.getParent()).setBackgroundColor(0);
        RecyclerView recyclerView = view.findViewById(R.id.share_dialog_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created before the builder values are copied. Reading the labels or
        // listeners during construction would give null.
        ShareImportAdapter adapter = new ShareImportAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, RecyclerView.VERTICAL));
    }

    private MiShareImportDialog(Context context, Builder builder) {
        // Chaining builds the views first, then the builder values are assigned.
        this(context);
        this.mFirstClickListener = Builder.getFirstClickListener(builder);
        this.mSecondClickListener = Builder.getSecondClickListener(builder);
        this.mFirstText = Builder.getFirstText(builder);
        this.mSecondText = Builder.getSecondText(builder);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Collects optional labels and listeners; any left unset stay null in the built dialog. Each
     * setter returns the same builder so calls can be chained.
     */
    public static class Builder {
        private Context context;
        private String mFirstText;
        private String mSecondText;
        private View.OnClickListener mFirstClickListener;
        private View.OnClickListener mSecondClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder firstText(String text) {
            this.mFirstText = text;
            return this;
        }

        public Builder secondText(String text) {
            this.mSecondText = text;
            return this;
        }

        public Builder firstOnclickListener(View.OnClickListener clickListener) {
            this.mFirstClickListener = clickListener;
            return this;
        }

        public Builder secondOnclickListener(View.OnClickListener clickListener) {
            this.mSecondClickListener = clickListener;
            return this;
        }

        /**
         * The builder's context is passed to the dialog, so a null context yields an empty sheet.
         */
        public MiShareImportDialog build() {
            return new MiShareImportDialog(context,this);
        }

        /**
         * These static getters are how the dialog's constructor reads the builder's private
         * fields.
         */
        public static View.OnClickListener getFirstClickListener( Builder builder){
            return builder.mFirstClickListener;
        }

        public static View.OnClickListener getSecondClickListener( Builder builder){
            return builder.mSecondClickListener;
        }

        public static String getFirstText( Builder builder){
            return builder.mFirstText;
        }

        public static String getSecondText( Builder builder){
            return builder.mSecondText;
        }
    }

    /**
     * Static accessors let the adapter read these private fields.
     */
    public static View.OnClickListener getFirstClickListener( MiShareImportDialog dialog){
        return dialog.mFirstClickListener;
    }

    public static View.OnClickListener getSecondClickListener( MiShareImportDialog dialog){
        return dialog.mSecondClickListener;
    }

    public static String getFirstText( MiShareImportDialog dialog){
        return dialog.mFirstText;
    }

    public static String getSecondText( MiShareImportDialog dialog){
        return dialog.mSecondText;
    }
}
