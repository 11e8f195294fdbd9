// Stand-in for MVPArt's IModel (me.jessyan.art.mvp).
package me.jessyan.art.mvp;

public interface IModel {
    void onDestroy();
}
