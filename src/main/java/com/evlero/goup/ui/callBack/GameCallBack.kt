package com.evlero.goup.ui.callBack

import com.evlero.goup.entity.games.Data

/**
 * Separate callbacks for opening, short-tapping and favouriting a game.
 */
interface GameCallBack {
    fun onGameClick(game: Data)
    fun onShortClick(game: Data)

    fun onFavClick(game: Data)


}
