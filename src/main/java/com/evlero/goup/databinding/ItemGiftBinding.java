/*
 * Abstract base that exposes the title and value views and holds both bindable variables, the gift
 * Data and the GiftCallBack. The subclass wires them to the row.
 */
package com.evlero.goup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evlero.goup.entity.gift.Data;
import com.evlero.goup.ui.callBack.GiftCallBack;

/**
 * Binding for the gift row: title and value; a tap on the row goes to the callback.
 */
public abstract class ItemGiftBinding extends ViewDataBinding {
  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textValue;

  @Bindable
  protected Data mData;

  /**
   * Read when the row is tapped, not when it is bound, so it can be set before or after the data.
   */
  @Bindable
  protected GiftCallBack mCallback;

  /**
   * The parameter order is textTitle, then textValue.
   */
  protected ItemGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textTitle, TextView textValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
    this.textValue = textValue;
  }

  public abstract void setData(@Nullable Data data);

  public abstract void setCallback(@Nullable GiftCallBack callback);
}
