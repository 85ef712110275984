/*
 * Fills the notification row and forwards taps. Setters mark dirty bits and request a rebind.
 * executeBindings writes the date, message and title, and on the setup pass attaches one click
 * listener to the root. That listener calls back into _internalCallbackOnClick, which hands the
 * current data to the current callback, so both are read at tap time, not at bind time.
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
public class ItemNotificationBindingImpl extends ItemNotificationBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ItemNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 tagged views: the root, the title, the message and the date.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 1 is the title, 2 the message and 3 the date. They are passed in reverse to fit the
     * base constructor's date, message, title order. The listener is created once, with source id
     * 1.
     */
    private ItemNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDate.setTag(null);
        this.textMessage.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with the setup bit, so one full pass runs: the listener plus
                // the texts.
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
        // Id 1 sets the callback and id 2 the data; other ids return false.
        if (1 == variableId) {
            setCallback((com.evlero.goup.ui.callBack.NotificationCallBack) variable);
        }
        else if (2 == variableId) {
            setData((com.evlero.goup.entity.noti.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is not tested in executeBindings, so a new callback schedules a pass that changes no
     * view. Taps still use the new callback because the handler reads mCallback directly.
     */
    public void setCallback(@Nullable com.evlero.goup.ui.callBack.NotificationCallBack Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x2 refreshes the three texts; null data blanks them.
     */
    public void setData(@Nullable com.evlero.goup.entity.noti.Data Data) {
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
            // Bits are read and cleared together under the lock, so a setter that runs during this
            // pass leaves its bit for the next one.
            mDirtyFlags = 0;
        }
        com.evlero.goup.entity.noti.Data data = mData;
        java.lang.String dataTitle = null;
        java.lang.String dataMessage = null;
        java.lang.String dataNotifcations_date = null;

        // Mask 0x6 means data or setup. For example, after construction the flags are 0x4, so with
        // no data the three texts get null and the listener is attached.
        if ((dirtyFlags & 0x6L) != 0) {
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.message
                    dataMessage = data.getMessage();
                    // read data.notifcations_date
                    dataNotifcations_date = data.getNotifcations_date();
                }
        }
        // Only the setup bit attaches the listener, so data updates don't replace it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDate, dataNotifcations_date);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textMessage, dataMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, dataTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // callback
        com.evlero.goup.ui.callBack.NotificationCallBack callback = mCallback;
        // data
        com.evlero.goup.entity.noti.Data data = mData;

        // A tap with no callback does nothing. The data is passed even when it is null.
        if ((callback) != (null)) {

            callback.onNotificationClick(data);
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
