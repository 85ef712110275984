/*
 * Declares the base binding for a team row. It holds the follow image and two text views, plus the
 * bindable player data and team callback, and leaves setting those to a subclass. Static factories
 * inflate R.layout.item_team or bind an existing view of it, and the overloads without a component
 * pass DataBindingUtil's default component.
 */
package com.evlero.goup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlero.goup.R;
import com.evlero.goup.entity.player.Data;
import com.evlero.goup.ui.callBack.TeamCallBack;

public abstract class ItemTeamBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageFollow;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textNum;

  @Bindable
  protected Data mData;

  @Bindable
  protected TeamCallBack mCallback;

  protected ItemTeamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageFollow, TextView textName, TextView textNum) {
    // The view fields are final and assigned only here, so one binding stays tied to the views of
    // a single row.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFollow = imageFollow;
    this.textName = textName;
    this.textNum = textNum;
  }

  public abstract void setData(@Nullable Data data);

  @Nullable
  public Data getData() {
    // Returns the last value given to setData, or null before any call.
    return mData;
  }

  public abstract void setCallback(@Nullable TeamCallBack callback);

  @Nullable
  public TeamCallBack getCallback() {
    return mCallback;
  }

  @NonNull
  public static ItemTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTeamBinding>inflateInternal(inflater, R.layout.item_team, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the row view itself.
    return ViewDataBinding.<ItemTeamBinding>inflateInternal(inflater, R.layout.item_team, null, false, component);
  }

  public static ItemTeamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTeamBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from item_team, since bind looks the binding up
    // for that layout id.
    return (ItemTeamBinding)bind(component, view, R.layout.item_team);
  }
}
