/*
 * Binds a games Data item to the item_fav views and sends clicks to a GameCallBack: the container
 * goes to onGameClick and the favourite icon to onFavClick. Setters record dirty bits and request
 * a rebind. executeBindings snapshots the bits and derives the image url, the name and the shared
 * visibility of the animation and price views from data.allow_play, then writes the affected
 * views. Both listeners share one handler that tells them apart by their construction source id
 * and reads the current callback and data at click time.
 */
package com.evlero.goup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlero.goup.R;
import com.evlero.goup.generated.callback.OnClickListener;

@SuppressWarnings("unchecked")
public class ItemFavBindingImpl extends ItemFavBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the video player's id to slot 6 of the 7-slot bindings array so mapBindings fills
        // that slot by id; the constructor then casts bindings[6] to JZVideoPlayerStandard.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.videoplayer, 6);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ItemFavBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemFavBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 container, 1 game image, 2 animation, 3 price, 4 favourite icon, 5 name, 6
        // video player; each cast must match the view type at its slot.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (cn.jzvd.JZVideoPlayerStandard) bindings[6]
            );
        this.animationView.setTag(null);
        this.imageFavourtite.setTag(null);
        this.imageGames.setTag(null);
        this.linGames.setTag(null);
        this.textName.setTag(null);
        this.textPrice.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 2);
        mCallback6 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; it matches both the 0x6 data mask and the 0x4
                // listener mask, so the first pass attaches listeners and fills every data view.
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
        // Id 1 is the callback and id 2 the data; any other id changes nothing and is reported
        // with false.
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
            // A callback change alone sets only 0x1, which no mask in executeBindings tests, so no
            // view is rewritten.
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
        // No observable fields are tracked, so mutating the current Data does not refresh the
        // views until setData or invalidateAll is called.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evlero.goup.ui.callBack.GameCallBack callback = mCallback;
        com.evlero.goup.entity.games.Data data = mData;
        java.lang.String dataMain_img = null;
        int textPriceAndroidVis = 0;
        boolean dataAllow_play = false;
        int animationViewAndroidVis = 0;
        java.lang.String dataName = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // Null data leaves allow_play false, so the result is a null name, a null image
                // url and both the animation and the price VISIBLE.
                if (data != null) {
                    // read data.allow_play
                    dataAllow_play = data.getAllow_play();
                    // read data.main_img
                    dataMain_img = data.getMain_img();
                    // read data.name
                    dataName = data.getName();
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
                textPriceAndroidVis = dataAllow_play ? android.view.View.GONE : android.view.View.VISIBLE;
                // read data.allow_play ? View.GONE : View.VISIBLE
                animationViewAndroidVis = dataAllow_play ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // The listeners depend on no variable, so they are attached only when the full-refresh bit
        // is set: on the first pass and after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.imageFavourtite.setOnClickListener(mCallback7);
            this.linGames.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // animationView and textPrice always get the same value: allow_play true gives GONE
            // (8) for both, false gives VISIBLE (0).
            this.animationView.setVisibility(animationViewAndroidVis);
            com.evlero.goup.common.CustomBindingAdapter.setImage(this.imageGames, dataMain_img);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, dataName);
            this.textPrice.setVisibility(textPriceAndroidVis);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // data
        com.evlero.goup.entity.games.Data data = mData;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback != null
        boolean callbackJavaLangObjectNull1 = false;
        // callback
        com.evlero.goup.ui.callBack.GameCallBack callback = mCallback;


        // sourceId is the id given to OnClickListener in the constructor: 2 for the favourite
        // icon, 1 for the container; an unknown id matches no case and does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // callback != null
                 callbackJavaLangObjectNull1 = false;
                // callback
                 callback = mCallback;
                // data
                 data = mData;



                callbackJavaLangObjectNull1 = (callback) != (null);
                if (callbackJavaLangObjectNull1) {








                    // data may still be null if setData was never called or was given null; it is
                    // forwarded as is.
                    callback.onFavClick(data);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // data
                 data = mData;
                // callback
                 callback = mCallback;
                // callback != null
                 callbackJavaLangObjectNull = false;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {






                    // A click on the container reaches onGameClick with the data current at click
                    // time.
                    callback.onGameClick(data);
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
    flag mapping end*/
}
