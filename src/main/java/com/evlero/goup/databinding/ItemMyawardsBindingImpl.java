/*
 * Binds only the award image of the user-award row from a Data object. A setter marks a dirty bit
 * and asks for a rebind. executeBindings later reads the image url under those bits and hands it
 * to the Glide helper.
 */
package com.evlero.goup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Flags: 0x1 data, 0x2 setup. The texts are found by id and filled by the adapter.
 */
public class ItemMyawardsBindingImpl extends ItemMyawardsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemMyawardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 tagged views: the root layout and the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemMyawardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Tags are cleared after mapping so the views carry no binding tag. setRootTag then links
        // the root to this binding.
        this.imageAward.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with the setup bit, so the first pass runs even when no data
                // has been set.
                mDirtyFlags = 0x2L;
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
        // Only id 2, the data, is accepted; other ids return false.
        if (2 == variableId) {
            setData((com.evlero.goup.entity.useraw.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null data is allowed and clears the image on the next pass.
     */
    public void setData(@Nullable com.evlero.goup.entity.useraw.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is watched, so only the setter and invalidateAll cause rebinds.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under the lock keeps a setter that races this pass from being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evlero.goup.entity.useraw.Data data = mData;
        java.lang.String dataAwards_img = null;

        // Mask 0x3 means data or setup, and both reach the same code. For example, after setData
        // the flags are 0x1, and 0x1 & 0x3 is nonzero, so the url is read and the image is
        // reloaded.
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    // read data.awards_img
                    dataAwards_img = data.getAwards_img();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null url, which comes from null data, is still passed to Glide.
            com.evlero.goup.common.CustomBindingAdapter.setImage(this.imageAward, dataAwards_img);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
