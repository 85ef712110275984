/*
 * Maps a layout resource id to the binding class for that layout, wrapping a view that is already
 * inflated. Each case builds a new binding over the given view with the supplied component. The
 * switch is the only lookup, so a layout that needs a binding must have a case here.
 */
package com.evlero.goup;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evlero.goup.databinding.CheckListItemBindingImpl;
import com.evlero.goup.databinding.ItemAwaredBindingImpl;
import com.evlero.goup.databinding.ItemFavBindingImpl;
import com.evlero.goup.databinding.ItemGamesBindingImpl;
import com.evlero.goup.databinding.ItemGiftBindingImpl;
import com.evlero.goup.databinding.ItemMyawardsBindingImpl;
import com.evlero.goup.databinding.ItemNotificationBindingImpl;
import com.evlero.goup.databinding.ItemSeasonBindingImpl;
import com.evlero.goup.databinding.ItemTeamBindingImpl;

/**
 * Makes the binding of a data-bound layout from its id; DataBindingUtil calls it.
 */
public class DataBinderMapperImpl {

  /**
   * The view must be the root inflated from layoutId, because each binding casts the views it
   * collects on that assumption.
   */
  public static ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    switch (layoutId) {
      case R.layout.check_list_item: return new CheckListItemBindingImpl(component, view);
      case R.layout.item_awared: return new ItemAwaredBindingImpl(component, view);
      case R.layout.item_fav: return new ItemFavBindingImpl(component, view);
      case R.layout.item_games: return new ItemGamesBindingImpl(component, view);
      case R.layout.item_gift: return new ItemGiftBindingImpl(component, view);
      case R.layout.item_myawards: return new ItemMyawardsBindingImpl(component, view);
      case R.layout.item_notification: return new ItemNotificationBindingImpl(component, view);
      case R.layout.item_season: return new ItemSeasonBindingImpl(component, view);
      case R.layout.item_team: return new ItemTeamBindingImpl(component, view);
    }
    // Any id without a case falls through to null, so callers must handle a null result.
    return null;
  }
}
