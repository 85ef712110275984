package com.evlero.goup.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evlero.goup.entity.useraw.Data;

/**
 * Binding for the user-award row: the award image is bound; the adapter fills the texts.
 */
public abstract class ItemMyawardsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageAward;

  /**
   * Set it through setData so the image reloads.
   */
  @Bindable
  protected Data mData;

  /**
   * _localFieldCount is 0 because the row watches no observable fields.
   */
  protected ItemMyawardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageAward) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageAward = imageAward;
  }

  public abstract void setData(@Nullable Data data);
}
