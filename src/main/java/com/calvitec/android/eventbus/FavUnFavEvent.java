/*
 * Mutable payload holding a boolean state, a list position, a parent position and a
 * dashboard-origin flag.
 */
package com.calvitec.android.eventbus;

public class FavUnFavEvent {

    private boolean isFav;
    private int position;
    private int parentPosition;
    private boolean isFromDashBoard;

    public boolean isFav() {
        return isFav;
    }

    /**
     * Each setter returns this so values can be chained onto one instance; unset fields keep Java
     * defaults (false, 0).
     */
    public FavUnFavEvent setFav(boolean fav) {
        isFav = fav;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public FavUnFavEvent setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public FavUnFavEvent setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
        return this;
    }

    public boolean isFromDashBoard() {
        return isFromDashBoard;
    }

    public FavUnFavEvent setFromDashBoard(boolean fromDashBoard) {
        isFromDashBoard = fromDashBoard;
        return this;
    }
}
