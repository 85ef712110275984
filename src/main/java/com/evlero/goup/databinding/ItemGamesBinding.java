/*
 * Declares the typed view handle for the item_games layout. It holds two Lottie animations, a
 * favourite icon, the rounded game image, a clickable LinearLayout container, name and price texts
 * and the JZ video player. A games Data item and a GameCallBack are its bindable variables. All
 * inflate and bind overloads resolve through ViewDataBinding against R.layout.item_games, and the
 * subclass implements the setters so each assignment triggers a rebind. The set of views matches
 * the item_fav handle plus animationPin.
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

public abstract class ItemGamesBinding extends ViewDataBinding {
  @Bindable
  protected Data mData;

  @Bindable
  protected GameCallBack mCallback;

  /**
   * The subclass wires this view to a click handler, while animationView only gets a visibility
   * from the data.
   */
  @NonNull
  public final LottieAnimationView animationPin;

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
   * The order of the view parameters fixes which bindings-array slot the subclass must cast into
   * each field.
   */
  protected ItemGamesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationPin, LottieAnimationView animationView,
      ImageView imageFavourtite, RoundedImageView imageGames, LinearLayout linGames,
      TextView textName, TextView textPrice, JZVideoPlayerStandard videoplayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationPin = animationPin;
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
  public static ItemGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the deprecated overloads are the only ones taking an
    // explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGamesBinding>inflateInternal(inflater, R.layout.item_games, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the caller must add the returned root to a container.
    return ViewDataBinding.<ItemGamesBinding>inflateInternal(inflater, R.layout.item_games, null, false, component);
  }

  public static ItemGamesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGamesBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view already inflated from item_games; the cast assumes ViewDataBinding returns
    // that layout's binding.
    return (ItemGamesBinding)bind(component, view, R.layout.item_games);
  }
}
