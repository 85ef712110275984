/*
 * Binds an award Data item to the item_awared views and sends clicks on the root LinearLayout to
 * AwaredCallBack.onAwaredClick. Setters record a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and writes only the
 * views whose inputs changed. The single click listener is built once in the constructor and
 * attached on the first pass. It reads the current callback and data when the click happens rather
 * than caching them.
 */
package com.evlero.goup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlero.goup.generated.callback.OnClickListener;

@SuppressWarnings("unchecked")
public class ItemAwaredBindingImpl extends ItemAwaredBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ItemAwaredBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array from the inflated tree: slot 0 is the root
        // LinearLayout, 1 the image and 2 the name text, and the private constructor's casts
        // depend on that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemAwaredBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.imageGames.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit: it matches both the 0x6 mask for data views and the
                // 0x4 mask for the listener, so the next pass rewrites every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setCallback((com.evlero.goup.ui.callBack.AwaredCallBack) variable);
        }
        else if (2 == variableId) {
            setData((com.evlero.goup.entity.award.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallback(@Nullable com.evlero.goup.ui.callBack.AwaredCallBack Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Only marks 0x1, which no mask in executeBindings tests, so a new callback updates no
            // view; clicks still use it because they read mCallback directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setData(@Nullable com.evlero.goup.entity.award.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changing the fields of the current Data object does
        // not refresh the views until setData or invalidateAll is called.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter running during this pass sets its bit
            // again for the following pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evlero.goup.ui.callBack.AwaredCallBack callback = mCallback;
        com.evlero.goup.entity.award.Data data = mData;
        java.lang.String dataName = null;
        java.lang.String dataImg = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With null data both strings stay null and are still pushed to the views, so the
                // name is cleared and setImage receives null.
                if (data != null) {
                    // read data.name
                    dataName = data.getName();
                    // read data.img
                    dataImg = data.getImg();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.evlero.goup.common.CustomBindingAdapter.setImage(this.imageGames, dataImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, dataName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.evlero.goup.ui.callBack.AwaredCallBack callback = mCallback;
        // data
        com.evlero.goup.entity.award.Data data = mData;



        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            // data is forwarded as is, null included.
            callback.onAwaredClick(data);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
