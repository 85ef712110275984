/*
 * Binds a player row to seven views: the player order, an avatar image, the name, a country image,
 * the total points and a follow icon whose drawable depends on whether the player is a friend. The
 * setters record changed inputs as bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears the bits under the lock, reads the player fields once and writes the views in a
 * single pass. Clicks on the follow icon go through the generated OnClickListener back to
 * _internalCallbackOnClick, which hands the current player to the current TeamCallBack.
 */
package com.evlero.goup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evlero.goup.R;

public class ItemTeamBindingImpl extends ItemTeamBinding implements com.evlero.goup.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView imageAvatar;
    @NonNull
    private final android.widget.ImageView imageCountry;
    @NonNull
    private final android.widget.TextView textPoints;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemTeamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 7 slots, with slot 0 as the root layout. The base class receives slots
        // 6, 3 and 1 as imageFollow, textName and textNum.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemTeamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.imageFollow.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageAvatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.imageAvatar.setTag(null);
        this.imageCountry = (android.widget.ImageView) bindings[4];
        this.imageCountry.setTag(null);
        this.textPoints = (android.widget.TextView) bindings[5];
        this.textPoints.setTag(null);
        this.textName.setTag(null);
        this.textNum.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.evlero.goup.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that attaches the click listener, and it also passes the 0x6
                // test, so it fills every view as well.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 select callback and data, and any other id returns false.
        if (1 == variableId) {
            setCallback((com.evlero.goup.ui.callBack.TeamCallBack) variable);
        }
        else if (2 == variableId) {
            setData((com.evlero.goup.entity.player.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallback(@Nullable com.evlero.goup.ui.callBack.TeamCallBack Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x1 is set, but neither branch of executeBindings tests it, so a new callback
            // changes no view. Clicks read mCallback at the moment they happen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setData(@Nullable com.evlero.goup.entity.player.Data Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 passes the 0x6 test, so the next bind rereads all the player fields.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means changes made while the views are
            // written raise new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evlero.goup.ui.callBack.TeamCallBack callback = mCallback;
        java.lang.String dataImg = null;
        android.graphics.drawable.Drawable AppCompatResourcesGetDrawableImageFollowContextDataIs_friendImageFollowContextR_drawable_unfollowImageFollowContextR_drawable_add = null;
        java.lang.String dataPlayer_orderJavaLangString = null;
        boolean dataIs_friend = false;
        int dataTotal_points = 0;
        java.lang.String dataTotal_pointsJavaLangString = null;
        com.evlero.goup.entity.player.Data data = mData;
        java.lang.String dataCountry_img = null;
        int dataPlayer_order = 0;
        java.lang.String dataUsername = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With null data every local keeps its default: username and both image strings
                // are null, is_friend is false and both numbers are 0. The texts then show "0" and
                // the icon uses the add drawable.
                if (data != null) {
                    // read data.img
                    dataImg = data.getImg();
                    // read data.player_order
                    dataPlayer_order = data.getPlayer_order();
                    // read data.is_friend
                    dataIs_friend = data.is_friend();
                    // read data.total_points
                    dataTotal_points = data.getTotal_points();
                    // read data.country_img
                    dataCountry_img = data.getCountry_img();
                    // read data.username
                    dataUsername = data.getUsername();
                }


                // read String.valueOf(data.player_order)
                dataPlayer_orderJavaLangString = java.lang.String.valueOf(dataPlayer_order);
            if((dirtyFlags & 0x6L) != 0) {
                if(dataIs_friend) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read data.is_friend() ? @drawable/unfollow : @drawable/add
                AppCompatResourcesGetDrawableImageFollowContextDataIs_friendImageFollowContextR_drawable_unfollowImageFollowContextR_drawable_add = dataIs_friend ? androidx.appcompat.content.res.AppCompatResources.getDrawable(imageFollow.getContext(), R.drawable.unfollow) : androidx.appcompat.content.res.AppCompatResources.getDrawable(imageFollow.getContext(), R.drawable.add);
                // read String.valueOf(data.total_points)
                dataTotal_pointsJavaLangString = java.lang.String.valueOf(dataTotal_points);
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // This is attached only on a full invalidate, because the listener object never
            // changes and looks up the callback when clicked.
            this.imageFollow.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Friends get the unfollow drawable and everyone else gets add, each loaded through
            // AppCompatResources with the follow icon's own context.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageFollow, AppCompatResourcesGetDrawableImageFollowContextDataIs_friendImageFollowContextR_drawable_unfollowImageFollowContextR_drawable_add);
            // The avatar and country images go to the app's own adapters as the raw img and
            // country_img strings, which may be null.
            com.evlero.goup.common.CustomBindingAdapter.setImage1(this.imageAvatar, dataImg);
            com.evlero.goup.common.CustomBindingAdapter.setImage(this.imageCountry, dataCountry_img);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPoints, dataTotal_pointsJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, dataUsername);
            // textNum shows player_order and textPoints shows total_points, both as decimal
            // strings, so 12 becomes "12".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNum, dataPlayer_orderJavaLangString);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback
        com.evlero.goup.ui.callBack.TeamCallBack callback = mCallback;
        // data
        com.evlero.goup.entity.player.Data data = mData;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        // sourceId is not checked because 1 is the only id issued. When no callback is set, the
        // click is ignored.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            // data may be null if no player was bound, and the callback receives whatever mData
            // holds at click time.
            callback.onFrinedClick(data);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): data
        flag 2 (0x4L): null
        flag 3 (0x8L): data.is_friend() ? @drawable/unfollow : @drawable/add
        flag 4 (0x10L): data.is_friend() ? @drawable/unfollow : @drawable/add
    flag mapping end*/
}
