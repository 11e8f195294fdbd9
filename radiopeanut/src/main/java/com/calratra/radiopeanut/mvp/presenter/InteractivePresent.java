/*
 * Presenter that turns view requests into CommonRepository calls for the app's interactive and
 * community features: live and anchor lists, circle posts and topics, comments, likes,
 * collections, follows, private letters, uploads, reports, posters, agreements and shares. Most
 * methods follow one path. The method reads the target IView from the caller's Message and runs a
 * repository observable on the IO scheduler. It delivers on the Android main thread, binds the
 * subscription to the view through bindAutoDispose, and answers through a MyResponse built with
 * the shared RxErrorHandler. Results travel back by mutating that same Message: what 1001 or 1002
 * for the outcome, obj for the payload, arg1 for a per-request tag and arg2 for totals or paging
 * cursors, then handleMessageToTarget hands it to the view. cropImage instead does local bitmap
 * work, and the Map overload of sendComment only fills in request fields.
 */
package com.calratra.radiopeanut.mvp.presenter;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.calratra.radiopeanut.app.MyResponse;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.ActionSignResult;
import com.calratra.radiopeanut.mvp.modle.AggrementData;
import com.calratra.radiopeanut.mvp.modle.CircleTopicEntity;
import com.calratra.radiopeanut.mvp.modle.CommentResult;
import com.calratra.radiopeanut.mvp.modle.LastLiveInfo;
import com.calratra.radiopeanut.mvp.modle.LetterSettingRsp;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.ShowPoster;
import com.calratra.radiopeanut.mvp.modle.TypeEnum;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.interaction.ActiveRspEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.ActivityInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorFmEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorHomeEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorMessageEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorProgramEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.DiscloseConfigInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.InteractiveAnchorEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.InteractiveList;
import com.calratra.radiopeanut.mvp.modle.interaction.LetterSettingEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.MsgDetailEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.MsgListRsp;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicDetailEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.UploadSig;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.repository.CommonRepository;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.PreviewData;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleListEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleResponseEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.picture.ShareUploadResult;
import com.yalantis.ucrop.util.BitmapLoadUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.MsgException;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.art.utils.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MultipartBody;

/**
 * Keeps no per-request state of its own; all request context lives in the Message each call
 * receives, so concurrent requests each need their own Message.
 */
public class InteractivePresent extends BasePresenter<CommonRepository> {
    /**
     * Taken from the AppComponent and handed to every MyResponse subscriber created here.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * Builds the CommonRepository through the component's repository manager and passes it to
     * BasePresenter, which exposes it as mModel for every request method; the error handler comes
     * from the same component.
     */
    public InteractivePresent(AppComponent manager) {
        super((CommonRepository) manager.repositoryManager().createRepository(CommonRepository.class));
        mErrorHandler = manager.rxErrorHandler();
    }

    /**
     * Fetches one page of the interactive live list for liveType. arg1 is set to 1 before
     * subscribing, so both the success and the failure reply carry it.
     */
    public void getLiveList(Message msg, int page, int page_size, int liveType) {
        final IView iView = msg.getTarget();
        msg.arg1 = 1;
        // subscribeOn moves the network call onto the IO pool, observeOn brings callbacks back to
        // the main thread where the view may be touched, and bindAutoDispose disposes the
        // subscription with the view's lifecycle scope so replies after that are dropped.
        mModel.getInteractiveList(page, page_size, liveType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<Object>>>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase<List<Object>> data) {
                // On success obj is the raw list taken out of the ResponseBase envelope, not the
                // envelope itself.
                msg.what = 1001;
                msg.obj = data.data;
                msg.handleMessageToTarget();
            }

            // On failure the error first goes through MyResponse's own handling, then the view
            // gets what 1002 with obj left as the caller set it.
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Loads a page of interactive anchors. arg1 becomes 11 only inside onSuccess, so a failure
     * reply carries whatever arg1 the caller put on the Message.
     */
    public void getAnchorList(Message msg, int page) {
        final IView iView = msg.getTarget();
        mModel.getInteractiveAnchor(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .to(iView.bindAutoDispose()).subscribe(new MyResponse<InteractiveAnchorEntity>(mErrorHandler) {
            // obj is the whole InteractiveAnchorEntity rather than an unwrapped list.
            @Override
            public void onSuccess(InteractiveAnchorEntity data) {
                msg.what = 1001;
                msg.arg1 = 11;
                msg.obj = data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Loads one anchor's home data by id. Unlike getAnchorList, both outcomes are tagged with arg1
     * 11, so the handler can recognise the failure too.
     */
    public void getAnchorHome(Message msg, long id) {
        final IView iView = msg.getTarget();
        mModel.anchorHome(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose())
                .subscribe(new MyResponse<AnchorHomeEntity>(mErrorHandler) {
                    @Override
                    public void onSuccess(AnchorHomeEntity data) {
                        msg.what = 1001;
                        msg.arg1 = 11;
                        msg.obj = data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        msg.arg1 = 11;
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Fetches a page of an anchor's posts with the given page size and sort. Only the post list is
     * forwarded, and both outcomes carry arg1 11.
     */
    public void getAnchorActiveLsit(Message msg, long anchorId, int page, int pageSize, int sort) {
        final IView iView = msg.getTarget();
        mModel.anchorActiveList(anchorId, page, pageSize, sort).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .to(iView.bindAutoDispose()).subscribe(new MyResponse<CircleListEntity>(mErrorHandler) {
            @Override
            public void onSuccess(CircleListEntity data) {
                msg.what = 1001;
                msg.arg1 = 11;
                // The list is unwrapped here, whereas searchCircle forwards the whole
                // CircleListEntity, so handlers reading obj must know which request answered.
                msg.obj = data.getPosts();
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.arg1 = 11;
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Requests collected posts of the given type. arg1 11 is set up front, so it holds in both
     * callbacks.
     */
    public void getCollectPostList(Message msg, int type) {
        final IView iView = msg.getTarget();
        msg.arg1 = 11;
        mModel.getCollectPostList(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<CircleEntity>>>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase<List<CircleEntity>> data) {
                msg.what = 1001;
                msg.obj = data.data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Picks the endpoint by type. Any type below 3 (0, 1 or 2, say) calls anchorRadioList with
     * that type and ignores radioId. A type of 3 or more calls anchorFmList with radioId and
     * ignores type. Both branches reply with arg1 11.
     */
    public void getAnchorRadioList(Message msg, long anchorId, int page, int type, int radioId) {
        final IView iView = msg.getTarget();
        // There are no braces: each branch is one chained statement, so the else pairs with this
        // if.
        if (type < 3)
            mModel.anchorRadioList(anchorId, page, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<AnchorProgramEntity>>>(mErrorHandler) {
                @Override
                public void onSuccess(ResponseBase<List<AnchorProgramEntity>> data) {
                    msg.what = 1001;
                    msg.arg1 = 11;
                    msg.obj = data.data;
                    msg.handleMessageToTarget();
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    msg.arg1 = 11;
                    msg.what = 1002;
                    msg.handleMessageToTarget();
                }
            });
        else
            mModel.anchorFmList(anchorId, page, radioId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<AnchorFmEntity>>>(mErrorHandler) {
                @Override
                public void onSuccess(ResponseBase<List<AnchorFmEntity>> data) {
                    msg.what = 1001;
                    msg.arg1 = 11;
                    msg.obj = data.data;
                    // The envelope's max_id goes into arg2 as a cursor for the FM list; the type <
                    // 3 branch leaves arg2 untouched.
                    msg.arg2 = data.max_id;
                    msg.handleMessageToTarget();
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    msg.arg1 = 11;
                    msg.what = 1002;
                    msg.handleMessageToTarget();
                }
            });
    }

    /**
     * Loads a page of circle posts in the given sort order. obj is the post list taken from
     * CircleResponseEntity, and arg1 1 marks both outcomes.
     */
    public void getCircleTopicList(Message msg, int page, int sort) {
        final IView iView = msg.getTarget();
        mModel.getCircleList(page, sort).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .to(iView.bindAutoDispose()).subscribe(new MyResponse<CircleResponseEntity>(mErrorHandler) {
            @Override
            public void onSuccess(CircleResponseEntity data) {
                msg.what = 1001;
                msg.arg1 = 1;
                msg.obj = data.getPosts();
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.arg1 = 1;
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Fetches top-topic data without parameters. Both callbacks set arg1 2, which sets this reply
     * apart from the list requests that use 1.
     */
    public void getTopicTop(Message msg) {
        final IView iView = msg.getTarget();
        mModel.getTopicTop().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<CircleTopicEntity>(mErrorHandler) {

            @Override
            public void onSuccess(CircleTopicEntity data) {
                msg.what = 1001;
                msg.arg1 = 2;
                msg.obj = data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.arg1 = 2;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Uploads a video described by the CommonParam and returns the ShareUploadResult. arg1 17 is
     * preset, and a failure puts the exception message in obj for display.
     */
    public void uploadVideo(Message msg, CommonParam entity) {
        final IView iView = msg.getTarget();
        msg.arg1 = 17;
        mModel.uploadVideo(entity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ShareUploadResult>(mErrorHandler) {
            @Override
            public void onSuccess(ShareUploadResult data) {
                msg.what = 1001;
                msg.obj = data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.obj = t.getMessage();
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Loads a page of posts under topic id in the given sort order and forwards only the post
     * list. The id is logged at error level before the request starts.
     */
    public void getTopicDetailList(Message msg, long id, int page, int sort) {
        Log.e("tag", "------------id " + id);
        final IView iView = msg.getTarget();
        mModel.getTopicDetailList(id, page, sort).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<CircleResponseEntity>(mErrorHandler) {

            @Override
            public void onSuccess(CircleResponseEntity data) {
                msg.what = 1001;
                msg.arg1 = 1;
                msg.obj = data.getPosts();
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.arg1 = 1;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Searches topics by word in orderBy order and forwards the TopicEntity list from the envelope
     * with arg1 1.
     */
    public void getTopicList(Message msg, String word, int orderBy) {
        final IView iView = msg.getTarget();
        mModel.getTopicList(word, orderBy).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<TopicEntity>>>(mErrorHandler) {

            @Override
            public void onSuccess(ResponseBase<List<TopicEntity>> data) {
                msg.what = 1001;
                msg.arg1 = 1;
                msg.obj = data.data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.arg1 = 1;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Loads one topic's detail by id. arg1 2 is preset, unlike getTopicDetailList, which uses 1.
     */
    public void getTopicDetail(Message msg, long id) {
        final IView iView = msg.getTarget();
        msg.arg1 = 2;
        mModel.getTopicDetail(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<TopicDetailEntity>>(mErrorHandler) {

            @Override
            public void onSuccess(ResponseBase<TopicDetailEntity> data) {
                msg.what = 1001;
                msg.obj = data.data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Loads a page of activities in the given sort order. obj is the whole ActiveRspEntity, and
     * both outcomes carry arg1 1.
     */
    public void getActiveList(Message msg, int page, int sort) {
        final IView iView = msg.getTarget();
        mModel.getActiveList(page, sort).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ActiveRspEntity>(mErrorHandler) {

            @Override
            public void onSuccess(ActiveRspEntity data) {
                msg.what = 1001;
                msg.arg1 = 1;
                msg.obj = data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.arg1 = 1;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Fetches one activity's detail from the options. arg1 11 is written only on success, so a
     * failure reply keeps the caller's arg1.
     */
    public void getActivityDetail(Message msg, CommonParam option) {
        final IView iView = msg.getTarget();
        mModel.getActivityDetail(option).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<ActivityInfo>>(mErrorHandler) {

            @Override
            public void onSuccess(ResponseBase<ActivityInfo> data) {
                msg.what = 1001;
                msg.obj = data.data;
                msg.arg1 = 11;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Loads a comment list from an option map; obj is the whole CommentList, and arg2 holds the
     * total.
     */
    public void getCommentList(Message msg, CommonParam option) {
        final IView iView = msg.getTarget();
        // A zero arg1 counts as no tag set, so the default 1 applies only then and a caller can
        // preset its own tag.
        if (msg.arg1 == 0)
            msg.arg1 = 1;
        mModel.getCommentList(option).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<CommentList>(mErrorHandler) {

            @Override
            public void onSuccess(CommentList data) {
                msg.what = 1001;
                msg.obj = data;
                // arg2 is an int, so total is narrowed by the cast before it is stored.
                msg.arg2 = (int) data.total;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Makes the same kind of request keyed by id, page and sort. Here arg1 is forced to 1 and obj
     * is only data.data, the comment entries, while arg2 still carries the total.
     */
    public void getCommentList(Message msg, long id, int page, int sort) {
        final IView iView = msg.getTarget();
        msg.arg1 = 1;
        mModel.getCommentList(id, page, sort).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<CommentList>(mErrorHandler) {
            @Override
            public void onSuccess(CommentList data) {
                msg.what = 1001;
                msg.obj = data.data;
                msg.arg2 = (int) data.total;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Sends a like described by the options. arg1 defaults to 7 when the caller left it at 0, and
     * on success obj is whatever the envelope's data field holds.
     */
    public void addLikeComment(Message msg, CommonParam option) {
        final IView iView = msg.getTarget();
        if (msg.arg1 == 0)
            msg.arg1 = 7;
        mModel.addLike(option).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(mErrorHandler) {

            @Override
            public void onSuccess(ResponseBase data) {
                msg.what = 1001;
                msg.obj = data.data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Signs up for an activity. Both outcomes carry arg1 14, and a failure puts the exception
     * message in obj.
     */
    public void activitySign(Message msg, CommonParam option) {
        final IView iView = msg.getTarget();
        mModel.activitySign(option).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ActionSignResult>(mErrorHandler) {

            @Override
            public void onSuccess(ActionSignResult data) {
                msg.what = 1001;
                msg.obj = data;
                msg.arg1 = 14;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.arg1 = 14;
                msg.obj = t.getMessage();
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Posts a comment. arg1 defaults to 3 unless preset; success forwards the CommentResult and
     * failure forwards the exception message in obj.
     */
    public void sendComment(Message msg, CommonParam option) {
        final IView iView = msg.getTarget();
        if (msg.arg1 == 0)
            msg.arg1 = 3;
        mModel.sendComment(option).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<CommentResult>>(mErrorHandler) {

            @Override
            public void onSuccess(ResponseBase<CommentResult> data) {
                msg.what = 1001;
                msg.obj = data.data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.obj = t.getMessage();
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Fills the given raw map in place with identity fields. It only mutates the map it receives.
     */
    public void sendComment(Message msg, Map option) {
        // The preference lookup defaults to false, so when the key was never stored no devID is
        // added.
        if (SPUtils.getAnyByKey("foshan_pref_shenmegui_permission_grand", false)) {
            option.put("devID", AppUtil.getReqDeviceId());
        }
        // The login check guards the getUser().id read below; without a valid login, neither
        // sessionid nor uid is added.
        if (LoginManager.getInstance().isLoginValid()) {
            option.put("sessionid", LoginManager.getInstance().getUserSession());
            option.put("uid", LoginManager.getInstance().getUser().id);
        }
    }

    /**
     * Removes a collection. Neither outcome carries a payload, only what and arg1 2, which differs
     * from collect's 1.
     */
    public void delCollect(Message msg, CommonParam option) {
        final IView iView = msg.getTarget();
        mModel.delCollect(option).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(mErrorHandler) {

            @Override
            public void onSuccess(ResponseBase data) {
                msg.what = 1001;
                msg.arg1 = 2;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.arg1 = 2;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Adds a collection, with arg1 1 on both outcomes and no payload in obj.
     */
    public void collect(Message msg, CommonParam option) {
        final IView iView = msg.getTarget();
        mModel.addCollect(option).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase data) {
                msg.what = 1001;
                msg.arg1 = 1;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.arg1 = 1;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Calls onCollectClick and passes love straight through. arg1 defaults to 1; success sends no
     * payload and failure puts the error message in obj.
     */
    public void onFollowClick(Message msg, CommonParam option, boolean love) {
        final IView iView = msg.getTarget();
        if (msg.arg1 == 0)
            msg.arg1 = 1;
        mModel.onCollectClick(option, love).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(mErrorHandler) {

            @Override
            public void onSuccess(ResponseBase data) {
                msg.what = 1001;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.obj = t.getMessage();
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Has the same shape as onFollowClick but calls onAttentionClcik with follow; arg1 defaults to
     * 1 when unset.
     */
    public void onAttentionClick(Message msg, CommonParam option, boolean follow) {
        final IView iView = msg.getTarget();
        if (msg.arg1 == 0)
            msg.arg1 = 1;
        mModel.onAttentionClcik(option, follow).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(mErrorHandler) {

            @Override
            public void onSuccess(ResponseBase data) {
                msg.what = 1001;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.obj = t.getMessage();
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Loads the disclose configuration. Success replaces obj with the whole ResponseBase envelope
     * rather than its data.
     */
    public void getDiscloseConfig(Message msg) {
        final IView iView = msg.getTarget();
        // obj, not arg1, is preset to the Integer 1; a failure reply therefore still carries that
        // 1 in obj.
        msg.obj = 1;
        mModel.getDiscloseConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<DiscloseConfigInfo>>(mErrorHandler) {

            @Override
            public void onSuccess(ResponseBase<DiscloseConfigInfo> data) {
                msg.what = 1001;
                msg.obj = data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Loads one post by id. arg1 defaults to 1 unless preset, and success forwards the
     * CircleEntity from the envelope.
     */
    public void getPostDetail(Message msg, long postId) {
        final IView iView = msg.getTarget();
        if (msg.arg1 == 0)
            msg.arg1 = 1;
        mModel.getPostDetail(postId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<CircleEntity>>(mErrorHandler) {

            @Override
            public void onSuccess(ResponseBase<CircleEntity> data) {
                msg.what = 1001;
                msg.obj = data.data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Likes the item id of the given LikeType, with arg1 3 preset.
     */
    public void addLikeForType(Message msg, long id, TypeEnum.LikeType type) {
        final IView iView = msg.getTarget();
        msg.arg1 = 3;
        mModel.addLikeForType(id, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase data) {
                        msg.what = 1001;
                        msg.obj = data.data;
                        // The server's error_msg is shown through the view on success as well,
                        // before the message is delivered.
                        iView.showMessage(data.error_msg);
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        msg.what = 1002;
                        msg.obj = t.getMessage();
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Uploads image parts. arg1 defaults to 3; success forwards the UploadResult and failure the
     * error message.
     */
    public void upLoadImage(Message msg, List<MultipartBody.Part> imgs) {
        final IView iView = msg.getTarget();
        if (msg.arg1 == 0)
            msg.arg1 = 3;
        mModel.uploadImage(imgs).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<UploadResult>>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase<UploadResult> data) {
                msg.what = 1001;
                msg.obj = data.data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.obj = t.getMessage();
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Sends a letter made of multipart parts and passes isboss through to the repository. arg1
     * defaults to 2 unless preset, and success forwards the returned MsgDetailEntity.
     */
    public void letterAdd(Message msg, List<MultipartBody.Part> imgs, boolean isboss) {
        final IView iView = msg.getTarget();
        if (msg.arg1 == 0)
            msg.arg1 = 2;
        mModel.letterAdd(imgs, isboss).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<MsgDetailEntity>>(mErrorHandler) {

            @Override
            public void onSuccess(ResponseBase<MsgDetailEntity> data) {
                msg.what = 1001;
                msg.obj = data.data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.obj = t.getMessage();
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Submits a poster. arg1 2 is forced; success forwards the envelope's data and failure the
     * error message.
     */
    public void sendPoster(Message msg, CommonParam commonParam) {
        final IView iView = msg.getTarget();
        msg.arg1 = 2;
        mModel.sendPoster(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(mErrorHandler) {

            @Override
            public void onSuccess(ResponseBase data) {
                msg.what = 1001;
                msg.obj = data.data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.obj = t.getMessage();
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Requests an upload signature. arg1 21 is preset, and on success obj is the UploadSig itself.
     */
    public void getUploadSig(Message msg, CommonParam option) {
        final IView iView = msg.getTarget();
        msg.arg1 = 21;
        mModel.getUploadSig(option).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<UploadSig>(mErrorHandler) {

            @Override
            public void onSuccess(UploadSig data) {
                msg.what = 1001;
                msg.obj = data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Enters a live room; arg1 defaults to 3 when unset.
     */
    public void enterLiveRoomNew(Message msg, CommonParam commonParam) {
        final IView iView = msg.getTarget();
        if (msg.arg1 == 0)
            msg.arg1 = 3;
        // The stored registration id is added only when non-empty, so a device without one sends
        // no registration_id key. This mutates the caller's CommonParam.
        String key = SPUtils.getAnyByKey("foshan_key_jiguang_registerid", "");
        if (!TextUtils.isEmpty(key)) {
            commonParam.put("registration_id", key);
        }
        mModel.enterLiveRoomNew(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<EnterLiveInfo>(mErrorHandler) {
            @Override
            public void onSuccess(EnterLiveInfo data) {
                msg.what = 1001;
                msg.obj = data;
                msg.handleMessageToTarget();
            }

            // This onError skips super.onError, so the shared error handler is not invoked. Only a
            // MsgException's text goes into obj; any other error leaves obj as the caller set it.
            @Override
            public void onError(Throwable t) {
                if (t instanceof MsgException) {
                    msg.obj = t.getMessage();
                }
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Fetches a list of strings from getReportList with a fresh, empty CommonParam, so no caller
     * parameters are involved.
     */
    public void getReportList(Message msg) {
        final IView iView = msg.getTarget();
        mModel.getReportList(new CommonParam()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<String>>>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase<List<String>> data) {
                msg.what = 1001;
                msg.obj = data.data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Submits a report. On success obj is the envelope's data; failure sends only what 1002.
     */
    public void addReport(Message msg, CommonParam commonParam) {
        final IView iView = msg.getTarget();
        mModel.addReport(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase data) {
                msg.what = 1001;
                msg.obj = data.data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Deletes a post by id with arg1 17 preset, the same value uploadVideo uses.
     */
    public void deletePost(Message msg, long postId) {
        final IView iView = msg.getTarget();
        msg.arg1 = 17;
        mModel.deletePost(postId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase data) {
                        msg.what = 1001;
                        msg.obj = data.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Fetches the next live info and forwards the NextLive object whole.
     */
    public void getLastLive(Message msg, CommonParam commonParam) {
        final IView iView = msg.getTarget();
        // retryWhen sits before observeOn, so a failed request is resubscribed on the IO side
        // according to RetryWithDelay(3, 2), and onError runs only after those retries give up.
        mModel.getLastLive(commonParam).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<NextLive>(mErrorHandler) {
            @Override
            public void onSuccess(NextLive data) {
                msg.what = 1001;
                msg.obj = data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Searches circle posts with arg1 11 preset; obj is the whole CircleListEntity.
     */
    public void searchCircle(Message msg, CommonParam commonParam) {
        final IView iView = msg.getTarget();
        msg.arg1 = 11;
        mModel.searchCircle(commonParam).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<CircleListEntity>(mErrorHandler) {
            @Override
            public void onSuccess(CircleListEntity data) {
                msg.what = 1001;
                msg.obj = data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Loads records and puts the envelope's max_id into arg2. onError skips super.onError, so
     * failures bypass the shared handler and reach the view only as what 1002.
     */
    public void getRecordList(Message msg, CommonParam commonParam) {
        final IView iView = msg.getTarget();
        mModel.getRecordList(commonParam).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<InteractiveList>>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase<InteractiveList> data) {
                msg.what = 1001;
                // The ResponseBase payload is an InteractiveList, and that object's own data field
                // is the list forwarded as obj.
                msg.obj = data.data.data;
                msg.arg2 = data.max_id;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Queries a live's preview state and forwards the PreviewData whole; no arg1 tag is set.
     */
    public void getPreviewLiveState(Message msg, CommonParam param) {
        final IView iView = msg.getTarget();
        mModel.getPreviewLiveState(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<PreviewData>(mErrorHandler) {

            @Override
            public void onSuccess(PreviewData data) {
                msg.what = 1001;
                msg.obj = data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Blocks a user, with arg1 12 on both outcomes. Success forwards the server's error_msg text
     * as obj; failure shows the exception message through the view directly and sends no obj.
     */
    public void blockUser(Message msg, CommonParam param) {
        final IView iView = msg.getTarget();
        mModel.blockUser(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase data) {
                msg.what = 1001;
                msg.arg1 = 12;
                msg.obj = data.error_msg;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.arg1 = 12;
                iView.showMessage(t.getMessage());
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Loads a page of anchor messages, with arg1 1 preset, and forwards the list from the
     * envelope.
     */
    public void anchorMessageList(Message msg, int page) {
        final IView iView = msg.getTarget();
        msg.arg1 = 1;
        mModel.anchorMessageList(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<AnchorMessageEntity>>>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase<List<AnchorMessageEntity>> data) {
                msg.what = 1001;
                msg.obj = data.data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Calls userLetterRead for user_id. arg1 defaults to 2 when unset, and neither outcome carries
     * a payload.
     */
    public void userLetterRead(Message msg, String user_id) {
        final IView iView = msg.getTarget();
        if (msg.arg1 == 0)
            msg.arg1 = 2;
        mModel.userLetterRead(user_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(mErrorHandler) {

            @Override
            public void onSuccess(ResponseBase data) {
                msg.what = 1001;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Calls letterDel for user_id with arg1 5 forced; no payload is sent either way.
     */
    public void letterDel(Message msg, String user_id) {
        final IView iView = msg.getTarget();
        msg.arg1 = 5;
        mModel.letterDel(user_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(mErrorHandler) {

            @Override
            public void onSuccess(ResponseBase data) {
                msg.what = 1001;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Sends a text letter to user_id. synchronized holds the presenter's lock only while the
     * request is set up; the reply arrives later on the main thread outside the lock, so the
     * network calls themselves are not serialised.
     */
    public synchronized void letterAdd(Message msg, String user_id, String content, boolean isboss) {
        final IView iView = msg.getTarget();
        msg.arg1 = 2;
        mModel.letterAdd(user_id, content, isboss).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<MsgDetailEntity>>(mErrorHandler) {

            @Override
            public void onSuccess(ResponseBase<MsgDetailEntity> data) {
                msg.what = 1001;
                msg.obj = data.data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Loads a page of letters for user_id. startId is a nullable Long passed through unchanged.
     */
    public void letterDetail(Message msg, String user_id, int page, Long startId, boolean isboss) {
        final IView iView = msg.getTarget();
        msg.arg1 = 1;
        mModel.letterDetail(user_id, page, startId, isboss).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<MsgDetailEntity>>>(mErrorHandler) {

            @Override
            public void onSuccess(ResponseBase<List<MsgDetailEntity>> data) {
                msg.what = 1001;
                msg.obj = data.data;
                // The envelope's max_id goes into arg2 as the paging cursor for the caller.
                msg.arg2 = data.max_id;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Calls letterSetting with action passed through, retried per RetryWithDelay(3, 2). obj is
     * only the setting field of the response, and no arg1 is set.
     */
    public void letterSetting(Message msg, boolean action) {
        final IView iView = msg.getTarget();
        mModel.letterSetting(action).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose())
                .subscribe(new MyResponse<LetterSettingRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(LetterSettingRsp data) {
                        msg.what = 1001;
                        msg.obj = data.setting;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Calls letterFlush with query, flushId and isboss, with arg1 3 preset.
     */
    public void letterFlush(Message msg, String query, Long flushId, boolean isboss) {
        final IView iView = msg.getTarget();
        msg.arg1 = 3;
        mModel.letterFlush(query, flushId, isboss).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose())
                .subscribe(new MyResponse<MsgListRsp>(mErrorHandler) {

                    @Override
                    public void onSuccess(MsgListRsp data) {
                        msg.what = 1001;
                        msg.obj = data.data;
                        // arg2 receives the flush_id from the response, next to the list in obj.
                        msg.arg2 = data.flush_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Sends the background image value with arg1 2 preset; no payload comes back in either
     * outcome.
     */
    public void updateBackImage(Message msg, String value) {
        final IView iView = msg.getTarget();
        msg.arg1 = 2;
        mModel.updateBackImage(value).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {

                    @Override
                    public void onSuccess(ResponseBase data) {
                        msg.what = 1001;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Fetches letter image entries for query, bounded by startId and endId. arg1 defaults to 2
     * when unset.
     */
    public void letterLookImage(Message msg, String query, long startId, long endId) {
        final IView iView = msg.getTarget();
        if (msg.arg1 == 0)
            msg.arg1 = 2;
        mModel.letterLookImage(query, startId, endId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<MsgDetailEntity>>>(mErrorHandler) {

                    @Override
                    public void onSuccess(ResponseBase<List<MsgDetailEntity>> data) {
                        msg.what = 1001;
                        msg.obj = data.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Downscales the image at inputUri to the entity's limits and writes it as JPEG to outUri. The
     * work runs inside Observable.map on the IO scheduler. Unlike the request methods it is not
     * bound to the view's lifecycle, so it runs to completion even after the view is gone. Errors
     * are caught and stored in the returned ResponseBase rather than thrown.
     */
    public void cropImage(Message msg, Uri inputUri, Uri outUri, ContentResolver mContentResolver, LetterSettingEntity entity) {
        Observable.just(inputUri).map(uri -> {
            ResponseBase responseBase=new ResponseBase();
            Bitmap inputBitmap;
            int outWidth, outHeight;
            // The scale below divides getDefaultMin by the width and getDefaultMax by the height,
            // so min caps the width and max caps the height.
            int maxBitmapSize = entity.getDefaultMax();
            int minBitmapSize = entity.getDefaultMin();
            // Declared outside try so finally can close it; if decoding fails before it is opened,
            // it is still null at that point.
            OutputStream outputStream = null;
            try {
                inputBitmap = MediaStore.Images.Media.getBitmap(mContentResolver, inputUri);
                int inputWidth = inputBitmap.getWidth();
                int inputHeight = inputBitmap.getHeight();
                // Scaling applies when the width exceeds min or the height exceeds max; an image
                // within both limits is written at its own size.
                if (inputWidth > minBitmapSize || inputHeight > maxBitmapSize) {
                    // Taking the smaller ratio fits both bounds and keeps the aspect ratio. For
                    // example, with min 1000, max 2000 and a 3000x1500 input, the ratios are 0.333
                    // and 1.333, so scale is 0.333 and the output is 1000x500.
                    float scale = Math.min((float) minBitmapSize / inputWidth, (float) maxBitmapSize / inputHeight);
                    outWidth = Math.round(inputWidth * scale);
                    outHeight = Math.round(inputHeight * scale);
                    // Passing false turns off bilinear filtering, so scaling samples pixels
                    // without smoothing.
                    Bitmap outputBitmap = Bitmap.createScaledBitmap(inputBitmap, outWidth, outHeight, false);
                    // createScaledBitmap can return the source itself when the size is unchanged,
                    // so the source is recycled only when a new bitmap was made.
                    if (inputBitmap != outputBitmap) {
                        inputBitmap.recycle();
                    }
                    inputBitmap = outputBitmap;
                }
                outputStream = mContentResolver.openOutputStream(outUri);
                // Written at JPEG quality 100, then recycled at once because nothing else holds
                // it.
                inputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                inputBitmap.recycle();
            } catch (Exception e) {
                responseBase.error_code=1;
                responseBase.error_msg="裁剪失败";
            } finally {
                // Runs on success and failure alike, so an opened output stream is always closed.
                BitmapLoadUtils.close(outputStream);
            }
            return responseBase;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyResponse<ResponseBase>(mErrorHandler) {

            // Success is delivered as what 1001 with no obj.
            @Override
            public void onSuccess(ResponseBase data) {
                msg.what = 1001;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Fetches agreement data with retries per RetryWithDelay(3, 2). Both outcomes carry arg1 11,
     * and on success obj is the AggrementData.
     */
    public void getSubAggrement(Message msg, CommonParam param) {
        final IView iView = msg.getTarget();
        mModel.getSubAggrement(param).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<AggrementData>(mErrorHandler) {
            @Override
            public void onSuccess(AggrementData entity) {
                msg.what = 1001;
                msg.arg1 = 11;
                msg.obj = entity;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.arg1 = 11;
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Submits an application with the same retry policy. Both outcomes carry arg1 12, with no
     * payload.
     */
    public void sendApply(Message msg, CommonParam param) {
        final IView iView = msg.getTarget();
        mModel.sendApply(param).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase entity) {
                msg.what = 1001;
                msg.arg1 = 12;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.arg1 = 12;
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Sends the name check with retries. Both outcomes carry arg1 13 and no payload, so the only
     * answer is success or failure.
     */
    public void checkSubNmae(Message msg, CommonParam param) {
        final IView iView = msg.getTarget();
        mModel.checkSubNmae(param).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase entity) {
                msg.what = 1001;
                msg.arg1 = 13;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.arg1 = 13;
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }


    /**
     * Fetches last-live info for a host. obj is the LastLiveInfo from the envelope, and no arg1 is
     * set.
     */
    public void getLastLiveByHost(Message msg, CommonParam param) {
        final IView iView = msg.getTarget();
        mModel.getLastLiveByHost(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<LastLiveInfo>>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase<LastLiveInfo> entity) {
                msg.what = 1001;
                msg.obj = entity.data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Fetches content detail. obj is the BaseContent, and arg1 20 is written only on success.
     */
    public void getLinkDetail(Message msg, CommonParam param) {
        final IView iView = msg.getTarget();
        mModel.getLinkDetail(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<BaseContent>>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase<BaseContent> base) {
                msg.what = 1001;
                msg.obj = base.data;
                msg.arg1 = 20;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Fetches a ShopUrl object and forwards it whole as obj.
     */
    public void getShopUrl(Message msg, CommonParam param) {
        final IView iView = msg.getTarget();
        mModel.getShopUrl(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ShopUrl>(mErrorHandler) {

            @Override
            public void onSuccess(ShopUrl data) {
                msg.what = 1001;
                msg.obj = data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Records a share with retries, forwarding the whole envelope as obj.
     */
    public void addNewsShare(Message msg, CommonParam param) {
        final IView iView = msg.getTarget();
        mModel.addNewsShare(param).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase data) {
                msg.what = 1001;
                msg.obj = data;
                // TextUtils.isEmpty covers both null and "", so the fixed success text appears
                // when the server sent no message; otherwise the server's error_msg is shown.
                if (TextUtils.isEmpty(data.error_msg)) {
                    iView.showMessage("分享成功");
                } else {
                    iView.showMessage(data.error_msg);
                }
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Checks poster state. Success forwards the ShowPoster with arg1 100.
     */
    public void checkPoster(Message msg, CommonParam param) {
        final IView iView = msg.getTarget();
        mModel.checkPoster(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<ShowPoster>>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase<ShowPoster> data) {
                msg.what = 1001;
                msg.obj = data.data;
                msg.arg1 = 100;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // On failure the Message is recycled instead of delivered, so the view gets no
                // reply at all and the caller must not use msg after this point.
                msg.recycle();
            }
        });
    }

    /**
     * Reports a poster. Success carries arg1 101, next to checkPoster's 100, while a failure keeps
     * the caller's arg1.
     */
    public void reportPoster(Message msg, CommonParam param) {
        final IView iView = msg.getTarget();
        mModel.reportPoster(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase data) {
                msg.what = 1001;
                msg.obj = data.data;
                msg.arg1 = 101;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }
}
