package com.evlero.goup.ui.callBack

import com.evlero.goup.entity.games.Data

/**
 * Separate callbacks for opening a game, pinning it as a shortcut and favouriting it.
 */
interface GameCallBack {
    fun onGameClick(game: Data)
    fun onShortClick(game: Data)

    fun onFavClick(game: Data)


}
