/*
 * Exposes ServiceApi endpoints for radio, channels, programs, live rooms, collections and
 * engagement as RxJava Observables. Every method obtains the ServiceApi service from the injected
 * IRepositoryManager at call time and forwards its argument unchanged. All but
 * getInteractiveAnchor and anchorHome take a CommonParam; those two pass primitive values instead.
 * Responses arrive as a bare model, as ResponseBase wrapping a typed payload, or as an untyped
 * ResponseBase for calls such as likes, collections and view counts. No state is held besides the
 * manager, so onDestroy is empty.
 */
package com.calratra.radiopeanut.mvp.repository;

import com.calratra.radiopeanut.app.ServiceApi;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.modle.LiveStatus;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorHomeEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.InteractiveAnchorEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.ProgramList;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioList;
import com.calratra.radiopeanut.mvp.modle.mine.CollectRadio;
import com.calratra.radiopeanut.mvp.modle.radio.Channel;
import com.calratra.radiopeanut.mvp.modle.radio.MoreVirtualRadio;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.modle.radio.VirtualRadioHomeEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.PreviewData;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.UserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class RadioRepository implements IModel {

    /**
     * Public page-size constant of 10; getInteractiveAnchor below passes its own size of 20
     * instead of this value.
     */
    public static final int USERS_PER_PAGE = 10;
    private IRepositoryManager mManager;

    public RadioRepository(IRepositoryManager iRepositoryManager) {
        this.mManager = iRepositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * getRadioIndex and getRadioList both yield RadioList and differ only in the ServiceApi method
     * they call.
     */
    public Observable<RadioList> getRadioIndex(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getRadioIndex(param);
    }

    public Observable<RadioList> getRadioList(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getRadioList(param);
    }

    public Observable<MoreVirtualRadio> getMoreVirtualRadio(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getMoreVirtualRadio(param);
    }

    /**
     * Returns a list of RadioInfo inside ResponseBase, whereas getMoreVirtualRadio above returns a
     * MoreVirtualRadio model without that wrapper.
     */
    public Observable<ResponseBase<List<RadioInfo>>> getMoreOtherRadio(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getMoreOtherRadio(param);
    }

    public Observable<ProgramList> getProgramList(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getProgramList(param);
    }

    public Observable<ResponseBase<Channel>> getOtherRadio(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getOtherRadio(param);
    }

    public Observable<ResponseBase<List<BaseCard>>> getChannelItemList(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getChannelItemList(param);
    }

    /**
     * Untyped ResponseBase: no payload model is parsed from this call's response.
     */
    public Observable<ResponseBase> customChannelList(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).customChannelList(param);
    }

    public Observable<ResponseBase<VirtualRadioHomeEntity>> getVirtualRadioHome(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getVirtualRadioHome(param);
    }

    /**
     * Only the page number comes from the caller, and the size is fixed at 20. Example:
     * getInteractiveAnchor(3) sends 3 and 20 to ServiceApi.getInteractiveAnchor.
     */
    public Observable<InteractiveAnchorEntity> getInteractiveAnchor(int page) {
        return mManager.createRetrofitService(ServiceApi.class).getInteractiveAnchor(page,20);
    }

    /**
     * Takes the type id as a long and passes it directly, with no CommonParam to build.
     */
    public Observable<AnchorHomeEntity> anchorHome(long typeId) {
        return mManager.createRetrofitService(ServiceApi.class).anchorHome(typeId);
    }

    /**
     * enterLiveRoomNew returns EnterLiveInfo bare, and autoLogin returns UserInfo inside
     * ResponseBase. Both models come from the ui.ydzb.data package, so changes there reach these
     * signatures.
     */
    public Observable<EnterLiveInfo> enterLiveRoomNew(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).enterLiveRoomNew(params);
    }

    public Observable<ResponseBase<UserInfo>> autoLogin(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).autoLogin(params);
    }

    /**
     * getCollectRadios reads collections, while addCollect and delCollect below change them. Those
     * two reuse the ServiceApi methods that ShortVideoRepository also calls.
     */
    public Observable<ResponseBase<CollectRadio>> getCollectRadios(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getCollectRadios(param);
    }

    public Observable<NextLive> getLastLive(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getLastLive(param);
    }

    /**
     * Shares ServiceApi.addLike with ShortVideoRepository's like methods; only the CommonParam
     * each caller builds tells the requests apart.
     */
    public Observable<ResponseBase> addLike(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).addLike(param);
    }

    public Observable<ResponseBase> delCollect(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).delCollect(param);
    }

    public Observable<ResponseBase> addCollect(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).addCollect(param);
    }

    /**
     * getPreviewLiveState and getLiveStatus return different models, PreviewData and LiveStatus,
     * from separate ServiceApi calls.
     */
    public Observable<PreviewData> getPreviewLiveState(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getPreviewLiveState(param);
    }

    public Observable<LiveStatus> getLiveStatus(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getLiveStatus(param);
    }
    /**
     * addDownTime, addViews and addNewsShare each return an untyped ResponseBase, so no payload is
     * parsed from their responses.
     */
    public Observable<ResponseBase> addDownTime(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).addDownTime(params);
    }
    /**
     * ShortVideoRepository.addViews calls this same ServiceApi method.
     */
    public Observable<ResponseBase> addViews(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).addViews(param);
    }
    public Observable<ResponseBase> addNewsShare(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).addNewsShare(param);
    }

}
