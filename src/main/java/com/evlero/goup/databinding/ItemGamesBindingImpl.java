/*
 * Binds a games Data item to the item_games views and routes three click targets to a
 * GameCallBack: the container to onGameClick, the favourite icon to onFavClick and the pin
 * animation to onShortClick. Setters set dirty bits and request a rebind. executeBindings
 * snapshots and clears those bits, then derives the image url, the name, a favourite drawable from
 * in_favourite and one visibility from allow_play. The three listeners are built once with source
 * ids 1 to 3 and attached only on a full refresh. They are dispatched through one handler that
 * reads the current callback and data when clicked.
 */
package com.evlero.goup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlero.goup.R;
import com.evlero.goup.generated.callback.OnClickListener;

@SuppressWarnings("unchecked")
public class ItemGamesBindingImpl extends ItemGamesBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the video player's id to slot 7 of the 8-slot bindings array so mapBindings can
        // fill that slot by id lookup.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.videoplayer, 7);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ItemGamesBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemGamesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 container, 1 game image, 2 animationView, 3 favourite icon, 4 animationPin, 5
        // name, 6 price, 7 video player; the casts below depend on this order.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (cn.jzvd.JZVideoPlayerStandard) bindings[7]
            );
        this.animationPin.setTag(null);
        this.animationView.setTag(null);
        this.imageFavourtite.setTag(null);
        this.imageGames.setTag(null);
        this.linGames.setTag(null);
        this.textName.setTag(null);
        this.textPrice.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 3);
        mCallback2 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit 0x4 satisfies both the 0x6 data mask and the 0x4 listener
                // mask, so the next pass rebuilds every view, listener wiring included.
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
            setCallback((com.evlero.goup.ui.callBack.GameCallBack) variable);
        }
        else if (2 == variableId) {
            setData((com.evlero.goup.entity.games.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallback(@Nullable com.evlero.goup.ui.callBack.GameCallBack Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Changing only the callback sets 0x1, which no mask in executeBindings tests.
            // hasPendingBindings reports true until the scheduled pass clears the bit, yet no view
            // changes, because clicks read mCallback live.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setData(@Nullable com.evlero.goup.entity.games.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so mutating the current Data object does not refresh
        // the views; call setData again or invalidateAll.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits inside one lock means a setter that runs while views are
            // being written sets its bit afresh and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int animationViewAndroidVis = 0;
        int textPriceAndroidVis = 0;
        com.evlero.goup.ui.callBack.GameCallBack callback = mCallback;
        com.evlero.goup.entity.games.Data data = mData;
        java.lang.String dataMain_img = null;
        boolean dataAllow_play = false;
        boolean dataInFavourite = false;
        android.graphics.drawable.Drawable androidxAppCompatContentResResourcesGetDrawableImageFavourtiteContextDataInFavouriteR_drawable_ic_favoriteDataInFavouriteR_drawable_ic_favorite_border = null;
        java.lang.String dataName = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // Null data leaves allow_play and in_favourite false, giving the outlined
                // favourite drawable, a VISIBLE animation and price, a null name and a null image
                // url.
                if (data != null) {
                    // read data.allow_play
                    dataAllow_play = data.getAllow_play();
                    // read data.in_favourite
                    dataInFavourite = data.getIn_favourite();
                    // read data.main_img
                    dataMain_img = data.getMain_img();
                    // read data.name
                    dataName = data.getName();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(dataInFavourite) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(dataAllow_play) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read data.allow_play ? View.GONE : View.VISIBLE
                animationViewAndroidVis = dataAllow_play ? android.view.View.GONE : android.view.View.VISIBLE;
                // read data.in_favourite ? @drawable/ic_favorite : @drawable/ic_favorite_border
                androidxAppCompatContentResResourcesGetDrawableImageFavourtiteContextDataInFavouriteR_drawable_ic_favoriteDataInFavouriteR_drawable_ic_favorite_border = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.imageFavourtite.getContext(), dataInFavourite ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
                // read data.allow_play ? View.GONE : View.VISIBLE
                textPriceAndroidVis = dataAllow_play ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Listener wiring depends on no variable, so it runs only on the first pass and after
        // invalidateAll, when bit 0x4 is set.
        if ((dirtyFlags & 0x4L) != 0) {

            this.animationPin.setOnClickListener(mCallback4);
            this.imageFavourtite.setOnClickListener(mCallback3);
            this.linGames.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // animationView and textPrice receive the same value: allow_play true hides both with
            // GONE, false shows both with VISIBLE.
            this.animationView.setVisibility(animationViewAndroidVis);
            // The drawable is resolved from imageFavourtite's own context on every data pass:
            // in_favourite true picks R.drawable.ic_favorite, false picks ic_favorite_border.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageFavourtite, androidxAppCompatContentResResourcesGetDrawableImageFavourtiteContextDataInFavouriteR_drawable_ic_favoriteDataInFavouriteR_drawable_ic_favorite_border);
            com.evlero.goup.common.CustomBindingAdapter.setImage(this.imageGames, dataMain_img);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, dataName);
            this.textPrice.setVisibility(textPriceAndroidVis);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.evlero.goup.ui.callBack.GameCallBack callback_2 = mCallback;
        // callback
        com.evlero.goup.ui.callBack.GameCallBack callback_3 = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull_2 = false;
        // callback != null
        boolean callbackJavaLangObjectNull_3 = false;
        // callback
        com.evlero.goup.ui.callBack.GameCallBack callback = mCallback;
        // data
        com.evlero.goup.entity.games.Data data_3 = mData;
        // data
        com.evlero.goup.entity.games.Data data_1 = mData;
        // data
        com.evlero.goup.entity.games.Data data = mData;


        // Each branch rereads mCallback and mData, so the handler sees assignments made after the
        // last binding pass; an id other than 1, 2 or 3 does nothing.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // callback != null
                 callbackJavaLangObjectNull_3 = false;
                // callback
                 callback = mCallback;
                // data
                 data_3 = mData;



                callbackJavaLangObjectNull_3 = (callback) != (null);
                if (callbackJavaLangObjectNull_3) {








                    // A click on the pin animation; data is forwarded even when null.
                    callback.onShortClick(data_3);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // callback
                 callback_3 = mCallback;
                // data
                 data_1 = mData;
                // callback != null
                 callbackJavaLangObjectNull_2 = false;



                callbackJavaLangObjectNull_2 = (callback_3) != (null);
                if (callbackJavaLangObjectNull_2) {






                    // The icon does not flip here; it changes only on the next binding pass after
                    // setData or invalidateAll.
                    callback_3.onFavClick(data_1);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // callback
                 callback_2 = mCallback;
                // data
                 data = mData;
                // callback != null
                 callbackJavaLangObjectNull = false;



                callbackJavaLangObjectNull = (callback_2) != (null);
                if (callbackJavaLangObjectNull) {






                    // A click anywhere on the container reaches onGameClick with the current data,
                    // possibly null.
                    callback_2.onGameClick(data);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): data
        flag 2 (0x4L): null
        flag 3 (0x8L): data.allow_play ? View.GONE : View.VISIBLE
        flag 4 (0x10L): data.allow_play ? View.GONE : View.VISIBLE
        flag 5 (0x20L): data.in_favourite ? @drawable/ic_favorite : @drawable/ic_favorite_border
        flag 6 (0x40L): data.in_favourite ? @drawable/ic_favorite : @drawable/ic_favorite_border
    flag mapping end*/
}
