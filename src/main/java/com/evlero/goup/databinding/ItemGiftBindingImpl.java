/*
 * Fills the gift row and forwards taps. Setters mark a dirty bit and request a rebind.
 * executeBindings writes the title and value and, only on the setup pass, attaches one click
 * listener to the root. The listener reports back through _internalCallbackOnClick, which reads
 * the current callback and data at tap time.
 */
package com.evlero.goup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evlero.goup.generated.callback.OnClickListener;

/**
 * Flags: 0x1 callback, 0x2 data, 0x4 setup (attaches the row's click listener).
 */
public class ItemGiftBindingImpl extends ItemGiftBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public ItemGiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 tagged views: the root layout, the title and the value.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 1 is the title and slot 2 the value. The click listener is built once, with source id 1
     * and this binding as its target.
     */
    private ItemGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textTitle.setTag(null);
        this.textValue.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to only the setup bit, which both attaches the listener and
                // rebinds the texts.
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
        // Id 1 is the callback and id 2 the data; any other id is rejected with false.
        if (1 == variableId) {
            setCallback((com.evlero.goup.ui.callBack.GiftCallBack) variable);
        }
        else if (2 == variableId) {
            setData((com.evlero.goup.entity.gift.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, but executeBindings never tests that bit. Changing the callback therefore
     * schedules a pass that changes no view, and the new callback is still used because the tap
     * handler reads the field directly.
     */
    public void setCallback(@Nullable com.evlero.goup.ui.callBack.GiftCallBack Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x2 refreshes the texts; null data clears them.
     */
    public void setData(@Nullable com.evlero.goup.entity.gift.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and reset under the lock, so a setter that races this pass queues
            // another one.
            mDirtyFlags = 0;
        }
        com.evlero.goup.entity.gift.Data data = mData;
        java.lang.String dataTitle = null;
        java.lang.String dataValue = null;

        // Mask 0x6 means data or setup. For example, setData after setup leaves the flags at 0x2:
        // 0x2 & 0x6 is nonzero, so the texts update, but 0x2 & 0x4 is zero, so the listener is not
        // set again.
        if ((dirtyFlags & 0x6L) != 0) {
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.value
                    dataValue = data.getValue();
                }
        }
        // Only the setup pass attaches the listener, so it is set once per invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, dataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textValue, dataValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // callback
        com.evlero.goup.ui.callBack.GiftCallBack callback = mCallback;
        // data
        com.evlero.goup.entity.gift.Data data = mData;

        // With no callback the tap is ignored. The data is passed even if it is null, so the
        // callback must accept a null gift.
        if ((callback) != (null)) {

            callback.onGiftClick(data);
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
