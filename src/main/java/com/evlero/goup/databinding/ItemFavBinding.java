/*
 * Declares the typed view handle for the item_fav layout. It exposes the Lottie animation,
 * favourite icon, rounded game image, clickable LinearLayout container, name and price texts and
 * the JZ video player. A games Data item and a GameCallBack are its bindable variables. Every
 * inflate and bind overload resolves through ViewDataBinding against R.layout.item_fav, and the
 * subclass supplies setData and setCallback. getData and getCallback return the last assigned
 * values, which the views may not yet reflect.
 */
package com.evlero.goup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.jzvd.JZVideoPlayerStandard;

import com.airbnb.lottie.LottieAnimationView;
import com.evlero.goup.R;
import com.evlero.goup.entity.games.Data;
import com.evlero.goup.ui.callBack.GameCallBack;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemFavBinding extends ViewDataBinding {
  @Bindable
  protected Data mData;

  /**
   * Read by the subclass only when a click arrives, so replacing it takes effect without a view
   * refresh.
   */
  @Bindable
  protected GameCallBack mCallback;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView imageFavourtite;

  @NonNull
  public final RoundedImageView imageGames;

  @NonNull
  public final LinearLayout linGames;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final JZVideoPlayerStandard videoplayer;

  /**
   * The subclass passes these views in this parameter order, each cast from a fixed slot of its
   * bindings array; reordering here requires matching casts there.
   */
  protected ItemFavBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, ImageView imageFavourtite, RoundedImageView imageGames,
      LinearLayout linGames, TextView textName, TextView textPrice,
      JZVideoPlayerStandard videoplayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.imageFavourtite = imageFavourtite;
    this.imageGames = imageGames;
    this.linGames = linGames;
    this.textName = textName;
    this.textPrice = textPrice;
    this.videoplayer = videoplayer;
  }

  public abstract void setData(@Nullable Data data);

  @Nullable
  public Data getData() {
    return mData;
  }

  public abstract void setCallback(@Nullable GameCallBack callback);

  @Nullable
  public GameCallBack getCallback() {
    return mCallback;
  }

  @NonNull
  public static ItemFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false the parent only supplies layout
    // parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFavBinding>inflateInternal(inflater, R.layout.item_fav, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the caller must add the returned root to a container
    // itself.
    return ViewDataBinding.<ItemFavBinding>inflateInternal(inflater, R.layout.item_fav, null, false, component);
  }

  public static ItemFavBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFavBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view already inflated from item_fav; the cast assumes ViewDataBinding returns that
    // layout's binding.
    return (ItemFavBinding)bind(component, view, R.layout.item_fav);
  }
}
