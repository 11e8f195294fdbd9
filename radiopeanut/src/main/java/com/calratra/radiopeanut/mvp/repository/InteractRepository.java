/*
 * Exposes the interaction endpoints of ServiceApi as RxJava Observables: topic headers, post
 * lists, post configuration, posting, topic info and post detail. Each method calls
 * createRetrofitService(ServiceApi.class) on the injected IRepositoryManager and hands the
 * CommonParam straight through. The class keeps no state beyond that manager, so onDestroy has
 * nothing to release.
 */
package com.calratra.radiopeanut.mvp.repository;

import com.calratra.radiopeanut.app.ServiceApi;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.modle.interaction.NewPostList;
import com.calratra.radiopeanut.mvp.modle.interaction.PostConfig;
import com.calratra.radiopeanut.mvp.modle.interaction.PostDetail;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicHead;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;

import io.reactivex.rxjava3.core.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class InteractRepository implements IModel {
    public static final int USERS_PER_PAGE = 10;
    /**
     * Supplied once by the constructor and used by every method to obtain the ServiceApi service.
     */
    private IRepositoryManager mManager;

    public InteractRepository(IRepositoryManager iRepositoryManager) {
        this.mManager = iRepositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<TopicHead> getTopicHead(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getTopicHead(param);
    }

    public Observable<NewPostList> getPostLists(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getPostLists(param);
    }

    /**
     * Wraps PostConfig in ResponseBase, unlike the list calls above, which return bare models.
     */
    public Observable<ResponseBase<PostConfig>> getPostConfig(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getPostConfig(param);
    }

    /**
     * Carries no typed payload; callers receive only an untyped ResponseBase for a new post.
     */
    public Observable<ResponseBase> sendNewPost(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).sendNewPost(param);
    }

    public Observable<NewPostList> getTopicPostLists(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getTopicPostLists(param);
    }

    public Observable<TopicItem> getTopicInfo(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getTopicInfo(param);
    }

    /**
     * Keeps the getPostDetial spelling of the ServiceApi method it forwards to, so renaming one
     * side alone breaks compilation.
     */
    public Observable<PostDetail> getPostDetial(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getPostDetial(param);
    }

}
