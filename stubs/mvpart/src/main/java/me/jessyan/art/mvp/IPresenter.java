// Stand-in for MVPArt's IPresenter (me.jessyan.art.mvp).
package me.jessyan.art.mvp;

public interface IPresenter {
    void onDestroy();
}
