// Stand-in for MVPArt's BasePresenter (me.jessyan.art.mvp), written from program A's callers: holds the model the
// subclass passes in and releases it on onDestroy.
package me.jessyan.art.mvp;

public class BasePresenter<M extends IModel> implements IPresenter {
    protected M mModel;

    /**
     * This stub never joins the event bus, unlike MVPArt's.
     */
    public BasePresenter(M model) {
        this.mModel = model;
    }

    @Override
    public void onDestroy() {
        if (mModel != null) mModel.onDestroy();
        this.mModel = null;
    }
}
