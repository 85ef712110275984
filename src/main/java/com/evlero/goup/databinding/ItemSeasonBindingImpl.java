/*
 * Binds a season entry to three text views in a LinearLayout row, which show a user name, a
 * numeric id and a total-points string. The setters record which inputs changed as bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * object lock and writes all three views in one pass. Only the data variable reaches the views,
 * and the callback is stored but never read here.
 */
package com.evlero.goup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSeasonBindingImpl extends ItemSeasonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemSeasonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 view slots from the root, and the private constructor
        // casts these slots into view fields by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSeasonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textName.setTag(null);
        this.textNum.setTag(null);
        this.textPoint.setTag(null);
        setRootTag(root);
        // This runs last so that every view field is assigned before the first bind is scheduled.
        // It replaces the all-ones initial flag value with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 means rebind everything, and it passes the 0x6 test in executeBindings (0x4
                // & 0x6 = 0x4), so all three views get written.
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

    /**
     * Ids 1 and 2 select callback and data. Any other id returns false and changes nothing, and a
     * value of the wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setCallback((com.evlero.goup.ui.callBack.GameCallBack) variable);
        }
        else if (2 == variableId) {
            setData((com.evlero.goup.entity.season.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallback(@Nullable com.evlero.goup.ui.callBack.GameCallBack Callback) {
        // Unlike setData, no dirty bit or rebind follows, because executeBindings never reads the
        // callback.
        this.mCallback = Callback;
    }
    public void setData(@Nullable com.evlero.goup.entity.season.Data Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 marks data as changed. For example, flags of 0 become 0x2, which passes the
            // 0x6 test at the next bind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are tracked, so a field change never
        // forces a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock. Setters called while the views are
            // being written then raise fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataUser_name = null;
        com.evlero.goup.entity.season.Data data = mData;
        java.lang.String dataTotal_pointsJavaLangString = null;
        int dataId = 0;
        java.lang.String dataIdJavaLangString = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With null data, textName gets null and textNum gets "0". An absent total_points
                // shows as empty text.
                if (data != null) {
                    // read data.user_name
                    dataUser_name = data.getUser_name();
                    // read data.total_points
                    dataTotal_pointsJavaLangString = data.getTotal_points();
                    // read data.id
                    dataId = data.getId();
                }


                // read String.valueOf(data.total_points)
                dataTotal_pointsJavaLangString = dataTotal_pointsJavaLangString == null ? "" : java.lang.String.valueOf(dataTotal_pointsJavaLangString);
                // read String.valueOf(data.id)
                dataIdJavaLangString = java.lang.String.valueOf(dataId);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, dataUser_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNum, dataIdJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPoint, dataTotal_pointsJavaLangString);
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
