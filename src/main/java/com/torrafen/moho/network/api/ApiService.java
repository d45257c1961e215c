/*
 * Declares the app server's REST endpoints as Retrofit methods; ApiClient.init() turns this
 * interface into a live implementation whose calls return RxJava Observables. Relative paths
 * resolve against BASE_URL, while three methods carry absolute URLs that Retrofit sends to their
 * own host unless ApiClient's interceptor rewrites it. A request is issued only when its
 * Observable is subscribed, and the JSON reply is read by Gson, mostly into a ResultData wrapper.
 * Wherever an access token is sent it goes in the access_token query parameter, whether the other
 * values travel in the query string or in a form body.
 */
package com.torrafen.moho.network.api;

import android.support.annotation.Nullable;

import com.torrafen.moho.data.pojo.ClassItem;
import com.torrafen.moho.data.pojo.ClassTopicDetail;
import com.torrafen.moho.data.pojo.Comment;
import com.torrafen.moho.data.pojo.DiscoverActivityItem;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.data.pojo.HomeListReceive;
import com.torrafen.moho.data.pojo.Message;
import com.torrafen.moho.data.pojo.MyClass;
import com.torrafen.moho.data.pojo.MyClassRoom;
import com.torrafen.moho.data.pojo.NewMsgNotice;
import com.torrafen.moho.data.pojo.QiniuToken;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.ServiceProvider;
import com.torrafen.moho.data.pojo.ShareInfo;
import com.torrafen.moho.data.pojo.TaskDate;
import com.torrafen.moho.data.pojo.TaskList;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.pojo.UserDetail;
import com.torrafen.moho.data.pojo.VersionInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    /**
     * Ends in a slash, so a relative path such as UserEveries/quickLogin resolves to
     * .../api/UserEveries/quickLogin; ApiClient also compares its own BASE_URL with this constant
     * to decide whether to redirect hosts or Qiniu uploads.
     */
    public static final String BASE_URL = "https://app-server.example:3002/api/";


    /**
     * The whole login payload goes in one form field, info, with no token; the reply is parsed
     * into ResultData of User, the same type autoLogin returns.
     */
    @FormUrlEncoded
    @POST("UserEveries/quickLogin")
    Observable<ResultData<User>> quickLogin(
            @Field("info") String info
    );

    /**
     * Sends only the phone number, with no access token, and gets a plain string back inside
     * ResultData.
     */
    @FormUrlEncoded
    @POST("LoginVerifies/getCode")
    Observable<ResultData<String>> sendVerificationCode(
            @Field("phoneNum") String phoneNum
    );

    /**
     * Form-encoded POST: the token rides in the URL query while phoneNum and validCode go in the
     * request body.
     */
    @FormUrlEncoded
    @POST("UserEveries/bindPhone")
    Observable<ResultData<String>> bindPhone(
            @Query("access_token") String token,
            @Field("phoneNum") String phoneNum,
            @Field("validCode") String validCode
    );

    /**
     * Same shape as setNickName: token in the query, a single form field in the body, a string
     * result.
     */
    @FormUrlEncoded
    @POST("UserEveries/setHeadUrl")
    Observable<ResultData<String>> setHeadUrl(
            @Query("access_token") String token,
            @Field("url") String url
    );
    @FormUrlEncoded
    @POST("UserEveries/setName")
    Observable<ResultData<String>> setNickName(
            @Query("access_token") String token,
            @Field("nickName") String nickName
    );

    /**
     * A GET keyed only by the stored token that returns the same ResultData of User as quickLogin.
     */
    @GET("UserEveries/autoLogin")
    Observable<ResultData<User>> autoLogin(
            @Query("access_token") String token
    );

    /**
     * The Java parameter cId is sent as the form field cId next to the token in the query.
     */
    @FormUrlEncoded
    @POST("UserEveries/UserBindGeTuiCId")
    Observable<ResultData<String>> bindPushClientId(
            @Query("access_token") String token,
            @Field("cId") String cId
    );

    @GET("ServiceProviders/getList")
    Observable<ResultData<List<ServiceProvider>>> getServiceProviders(
            @Query("access_token") String token
    );

    /**
     * Unlike most endpoints the reply is parsed straight into VersionInfo, with no ResultData
     * wrapper, and no token is sent.
     */
    @GET("Publics/getParentVersion")
    Observable<VersionInfo> getParentVersion();

    /*=====================Classes=======================*/
    @GET("Classes/getAllClasses")
    Observable<ResultData<ArrayList<MyClassRoom>>> getAllClasses(
            @Query("access_token") String token
    );


    /*====================== Class Codes ===================*/
    @GET("Classes/getClassInfoByCode")
    Observable<ResultData<ClassItem>> getClassInfoByCode(
            @Query("access_token") String token,
            @Query("cCode") String cCode
    );

    /**
     * cCode is the same kind of value getClassInfoByCode takes in its query; here it and type go
     * in the form body.
     */
    @FormUrlEncoded
    @POST("Classes/joinClass")
    Observable<ResultData<String>> joinClass(
            @Query("access_token") String token,
            @Field("cCode") String cCode,
            @Field("type") String type
    );

    /**
     * Returns the created ClassItem rather than the plain string most write calls return.
     */
    @FormUrlEncoded
    @POST("Classes/addClass")
    Observable<ResultData<ClassItem>> addClass(
            @Query("access_token") String token,
            @Field("className") String className,
            @Field("sId") String sId
    );

    /*========================== Classes User =======================*/
    @GET("UserEveries/getClass")
    Observable<ResultData<List<ClassItem>>> getUserClasses(
            @Query("access_token") String token
    );

    @POST("Classes/delClassUser")
    Observable<ResultData<String>> removeClassUsers(
    	    @Query("uIds") String uIds,
            @Query("cIds") String cIds,
            @Query("cuTypes") String cuTypes,
            @Query("access_token") String token
    );

    @GET("UserEveries/getInfo")
    Observable<ResultData<UserDetail>> getUserDetail(
            @Query("access_token") String token
    );

    /**
     * Java and wire names differ here: name is sent as babyName.
     */
    @FormUrlEncoded
    @POST("UserEveries/bindUserInfo")
    Observable<ResultData<String>> bindBabyInfo(
            @Query("access_token") String token,
            @Field("babyName") String name,
            @Field("relation") String relation
    );

    /**
     * Only the two card image URLs are sent as form fields; the images themselves are not part of
     * this request.
     */
    @FormUrlEncoded
    @POST("Teachers/apply")
    Observable<ResultData<String>> applyTeacher(
            @Query("access_token") String token,
            @Field("name") String name,
            @Field("cardFrontUrl") String cardFrontUrl,
            @Field("cardBackUrl") String cardBackUrl,
            @Field("sId") String sId
    );

    /**
     * Logging out is a GET carrying just the token; the reply is a string result.
     */
    @GET("UserEveries/exit")
    Observable<ResultData<String>> exitUser(
            @Query("access_token") String token
    );

    /**
     * pgId is an int; Retrofit writes it as decimal text, so it reaches the server the same way as
     * the String pgId of getProgramShareInfo.
     */
    @GET("Programs/getRecommendList")
    Observable<ResultData<List<DiscoverColumnItem>>> getRecommendPrograms(
            @Query("pgId") int pgId
    );

    /**
     * Same path as getProgramInfoWithToken but without the access_token parameter, so the request
     * carries no token at all.
     */
    @GET("Programs/getInfo")
    Observable<ResultData<DiscoverColumnItem>> getProgramInfo(
            @Query("pgId") int pgId
    );

    @GET("Programs/getSimpleInfo")
    Observable<ResultData<DiscoverColumnItem>> getProgramSimpleInfo(
            @Query("pgId") int pgId
    );

    @GET("Programs/getInfo")
    Observable<ResultData<DiscoverColumnItem>> getProgramInfoWithToken(
            @Query("access_token") String token,
            @Query("pgId") int pgId
    );


    /**
     * Paired with visitProgram on the same path; only this variant adds the token.
     */
    @GET("Programs/visit")
    Observable<ResultData<String>> visitProgramWithToken(
            @Query("access_token") String token,
            @Query("pgId") int pgId
    );

    @GET("Programs/visit")
    Observable<ResultData<String>> visitProgram(
            @Query("pgId") int pgId
    );

    /**
     * An absolute URL, so Retrofit ignores BASE_URL and uses this HTTPS host and port;
     * ApiClient.toBaseHost redirects it only when moho.api.url names another server whose host
     * differs.
     */
    @GET("https://203.0.113.10:3001/api/Programs/getShareInfo")
    Observable<ResultData<ShareInfo>> getProgramShareInfo(
            @Query("pgId") String pgId,
            @Query("access_token") String token
    );

    /**
     * Also absolute but plain http; when redirected, toBaseHost replaces scheme, host and port and
     * keeps the /api/Programs/getList path and query.
     */
    @GET("http://203.0.113.10:3001/api/Programs/getList")
    Observable<ResultData<List<DiscoverColumnItem>>> getDiscoverPrograms(
            @Query("order") String order,
            @Query("page") int page
    );

    /**
     * The three string filters are dropped from the query by Retrofit when null, while page, an
     * int, is always sent.
     */
    @GET("http://203.0.113.10:3001/api/Activities/getList")
    Observable<ResultData<List<DiscoverActivityItem>>> getActivityList(
            @Query("type") String type,
            @Query("state") String state,
            @Query("spId") String spId,
            @Query("page") int page
    );

    /**
     * Takes no arguments and no token and resolves against BASE_URL.
     */
    @GET("ProgramTops/getList")
    Observable<ResultData<List<DiscoverColumnItem>>> getTopPrograms();


    /* Program history */
    @GET("ProgramHistories/getList")
    Observable<ResultData<List<DiscoverColumnItem>>> getProgramHistoryList(
            @Query("access_token") String token
    );

    /**
     * Four methods post to ProgramHistories/addHistory: this one sends only pgId,
     * addProgramHistory adds the token, and the other two add playTime.
     */
    @FormUrlEncoded
    @POST("ProgramHistories/addHistory")
    Observable<ResultData<String>> addProgramHistorySimple(
            @Field("pgId") int pgId
    );

    @FormUrlEncoded
    @POST("ProgramHistories/addHistory")
    Observable<ResultData<String>> addProgramHistory(
            @Query("access_token") String token,
            @Field("pgId") int pgId
    );

    /**
     * playTime is a String passed through unchanged in the form body.
     */
    @FormUrlEncoded
    @POST("ProgramHistories/addHistory")
    Observable<ResultData<String>> addProgramHistoryWithPlayTime(
            @Query("access_token") String token,
            @Field("pgId") int pgId,
            @Field("playTime") String playTime
    );

    /**
     * Despite its name it posts to addHistory, sending pgId and playTime but no token.
     */
    @FormUrlEncoded
    @POST("ProgramHistories/addHistory")
    Observable<ResultData<String>> updateProgramPlayTime(
            @Field("pgId") int pgId,
            @Field("playTime") String playTime
    );

    /**
     * Takes its ids as one String, pgIds, unlike the single int pgId used when adding history.
     */
    @FormUrlEncoded
    @POST("ProgramHistories/delHistory")
    Observable<ResultData<String>> deleteProgramHistory(
            @Query("access_token") String token,
            @Field("pgIds") String pgIds
    );

    /* Program Subscribe */
    @FormUrlEncoded
    @POST("ProgramSubscribes/subscribeProgram")
    Observable<ResultData<String>> subscribeProgram(
            @Query("access_token") String token,
            @Field("pgId") int pgId
    );

    /**
     * Subscribing sends one int pgId, while cancelling sends a String pgIds, the same shape as
     * deleteProgramHistory.
     */
    @FormUrlEncoded
    @POST("ProgramSubscribes/cancelSubscribe")
    Observable<ResultData<String>> cancelSubscription(
            @Query("access_token") String token,
            @Field("pgIds") String pgIds
    );

    @GET("ProgramSubscribes/getList")
    Observable<ResultData<List<DiscoverColumnItem>>> getSubscribedPrograms(
            @Query("access_token") String token
    );

    /* QiNiu Yun */
    @GET("LoginVerifies/getVideoToken")
    Observable<ResultData<QiniuToken>> getVideoToken(
            @Query("access_token") String token
    );

    /**
     * Like getVideoToken, returns one QiniuToken for the given access token.
     */
    @GET("LoginVerifies/getAudioToken")
    Observable<ResultData<QiniuToken>> getAudioToken(
            @Query("access_token") String token
    );

    /**
     * Returns a list of QiniuToken where the other token calls return one; num is sent as the
     * query parameter num.
     */
    @GET("LoginVerifies/getPhotosToken")
    Observable<ResultData<List<QiniuToken>>> getPhotosToken(
            @Query("access_token") String token,
            @Query("num") int num
    );

    @GET("LoginVerifies/getHeadPicToken")
    Observable<ResultData<QiniuToken>> getHeadPicToken(
            @Query("access_token") String token
    );

    /* Task Template*/
    @FormUrlEncoded
    @POST("TaskTemplates/addTaskTemplate")
    Observable<ResultData<String>> addTaskTemplate(
            @Query("access_token") String token,
            @Field("ttTitle") String title,
            @Field("ttContent") String content,
            @Field("ttType") String ttType,
            @Field("tmdDurations") String durations,
            @Field("urls") String urls,
            @Field("tmdShootTimes") String tmdShootTimes,
            @Field("tmdShootDevices") String tmdShootDevices,
            @Field("tmdShootAddrs") String tmdShootAddrs
    );

    /**
     * Deletion is a GET here, so tmCode travels in the URL query along with the token.
     */
    @GET("TaskTemplates/delTaskTemplate")
    Observable<ResultData<String>> deleteTaskTemplate(
            @Query("access_token") String token,
            @Query("tmCode") String tmCode
    );

    /**
     * Takes tmCode plus the same eight form fields as addTaskTemplate, all sent as strings.
     */
    @FormUrlEncoded
    @POST("TaskTemplates/editTaskTemplate")
    Observable<ResultData<String>> editTaskTemplate(
            @Query("access_token") String token,
            @Field("tmCode") String tmCode,
            @Field("ttTitle") String title,
            @Field("ttContent") String content,
            @Field("ttType") String ttType,
            @Field("tmdDurations") String durations,
            @Field("urls") String urls,
            @Field("tmdShootTimes") String tmdShootTimes,
            @Field("tmdShootDevices") String tmdShootDevices,
            @Field("tmdShootAddrs") String tmdShootAddrs
    );

    /**
     * Java and wire names differ: urls is sent as utUrls and durations as utDurations.
     */
    @FormUrlEncoded
    @POST("UserTasks/teacherAdd")
    Observable<ResultData<String>> addTeacherTask(
            @Query("access_token") String token,
            @Field("ttId") String ttId,
            @Field("cIds") String cIds,
            @Field("utType") String utType,
            @Field("utTitle") String utTitle,
            @Field("utContent") String utContent,
            @Field("utUrls") String urls,
            @Field("utDurations") String durations
    );

    /**
     * Uses the same utContent, utUrls and utDurations fields as addTeacherTask but is keyed by
     * utId instead of ttId and cIds.
     */
    @FormUrlEncoded
    @POST("UserTasks/userAdd")
    Observable<ResultData<String>> addUserTask(
            @Query("access_token") String token,
            @Field("utId") String utId,
            @Field("utContent") String utContent,
            @Field("utUrls") String urls,
            @Field("utDurations") String durations
    );

    /**
     * utId is a String here but an int in visitTask and likeUserTask; for the same number both
     * produce the same query text.
     */
    @GET("UserTasks/getJoinList")
    Observable<ResultData<TaskList>> getJoinedTask(
            @Query("utId") String utId,
            @Query("access_token") String token
    );

    /**
     * Three methods post to ShareLogs: this one sends type and contentId as form fields,
     * sendShareData sends a single data field, and addShareLog puts everything in the query
     * string.
     */
    @FormUrlEncoded
    @POST("ShareLogs")
    Observable<ResultData<String>> recordShare(
            @Query("access_token") String token,
            @Field("type") String type,
            @Field("contentId") String contentId
    );

    @GET("UserEveries/getShareContent")
    Observable<ResultData<ShareInfo>> getShareContent(
            @Query("contentId") String contentId,
            @Query("type") String type,
            @Query("access_token") String token
    );

    /**
     * A GET that records a visit, with utId as an int.
     */
    @GET("UserTasks/visit")
    Observable<ResultData<String>> visitTask(
            @Query("utId") int utId,
            @Query("access_token") String token
    );

    /**
     * theDate is passed as a String exactly as the caller formats it.
     */
    @GET("UserTasks/getUserDatesFromMonth")
    Observable<ResultData<ArrayList<TaskDate>>> getUserDatesFromMonth(
            @Query("theDate") String theDate,
            @Query("access_token") String token
    );

    /**
     * The whole share record goes in one form field, data.
     */
    @FormUrlEncoded
    @POST("ShareLogs")
    Observable<ResultData<String>> sendShareData(
            @Query("access_token") String token,
            @Field("data") String data
    );

    /**
     * The form field is named utId even though it is the delete call for tasks.
     */
    @FormUrlEncoded
    @POST("UserTasks/delTasks")
    Observable<ResultData<String>> deleteTasks(
            @Query("access_token") String token,
            @Field("utId") String utId
    );

    /* Class details */
    @FormUrlEncoded
    @POST("ClassMedia/addMedia")
    Observable<ResultData<String>> addClassMedia(
            @Query("access_token") String token,
            @Field("cId") String cId,
            @Field("cmDescribe") String cmDescribe,
            @Field("cmType") String cmType,
            @Field("cmDuration") String cmDuration,
            @Field("urls") String urls
    );

    /**
     * cId is an int here and in getClassMembers but a String in getTimeLine and getNewTask;
     * Retrofit renders either as text.
     */
    @GET("UserTasks/getClassList")
    Observable<ResultData<ArrayList<TaskList>>> getClassTaskList(
            @Query("cId") int cId,
            @Query("page") int page,
            @Query("date") String date,
            @Query("access_token") String token
    );

    @GET("UserTasks/getMyList")
    Observable<ResultData<ArrayList<TaskList>>> getMyTaskList(
            @Query("page") int page,
            @Nullable @Query("date") String date,
            @Query("access_token") String token
    );

    @GET("TimeLines/getList")
    Observable<ResultData<ArrayList<HomeListReceive>>> getTimeLine(
            @Query("cId") String cId,
            @Query("page") int page,
            @Query("access_token") String token
    );

    /**
     * Returns a NewMsgNotice rather than a task list; getNewMyTaskList takes the same two
     * parameters and returns the list.
     */
    @GET("UserTasks/getNewTask")
    Observable<ResultData<NewMsgNotice>> getNewTask(
            @Query("access_token") String token,
            @Query("cId") String cId
    );

    @GET("UserTasks/getNewMyTaskList")
    Observable<ResultData<List<TaskList>>> getNewMyTaskList(
            @Query("access_token") String token,
            @Query("cId") String cId
    );

    /**
     * The path prefix is Userlikes, shared with favorClassMediaDetail and likeClassMedia, while
     * likeProgram uses ParentLikes.
     */
    @GET("Userlikes/likeUserTask")
    Observable<ResultData<String>> likeUserTask(
            @Query("utId") int utId,
            @Query("access_token") String token
    );

    /**
     * Paged by an int page like getClassTaskList, but with cId as a String.
     */
    @GET("UserTasks/getUserTaskList")
    Observable<ResultData<List<TaskList>>> getUserTaskList(
            @Query("access_token") String token,
            @Query("cId") String cId,
            @Query("page") int page
    );

    /*====================Class Details===========*/
    @GET("ClassMedia/getInfoFromCode")
	Observable<ResultData<ClassTopicDetail>> getClassMediaByCode(
            @Query("cmCode") String cmCode,
            @Query("access_token") String token
    );

    /**
     * Form-encoded POST with cmCode in the body, whereas getClassMediaByCode sends cmCode in the
     * query.
     */
    @FormUrlEncoded
    @POST("ClassMedia/delMedia")
	Observable<ResultData<String>> deleteClassMedia(
            @Query("access_token") String token,
            @Field("cmCode") String cmCode
    );


    /*=====================message=======================*/
    @GET("UserMessages/getList")
    Observable<ResultData<List<Message>>> getUserMessages(
            @Query("access_token") String token,
            @Query("page") int page
    );

    /*=======================class members===============*/
    @GET("Classes/getClassUserAndTeacher")
    Observable<ResultData<ArrayList<MyClass>>> getClassMembers(
            @Query("cId") int cId,
            @Query("access_token") String token
    );
    /*======================Comment======================*/
    @GET("UserComments/getCommentList")
    Observable<ResultData<ArrayList<Comment>>> getCommentList(
            @Query("ucType") String ucType,
            @Query("ucObj") int ucObj,
            @Query("page") int page,
            @Query("access_token") String token
    );

    /*====================Comment======================*/
    @POST("UserComments/addComment")
    Observable<ResultData<Comment>> addComment(
            @Query("ucType") String ucType,
            @Query("ucObj") int ucObj,
            @Query("ucContents") String ucContents,
            @Query("ucBackId") String ucBackId,
            @Query("access_token") String token
    );

    /**
     * A bodyless POST; unlike the other string results, the reply is parsed as a list of strings.
     */
    @POST("UserComments/delComment")
    Observable<ResultData<ArrayList<String>>> deleteComment(
            @Query("ucId") String ucId,
            @Query("access_token") String token
    );

    /**
     * A GET that records a favourite, keyed by the int cmdId.
     */
    @GET("Userlikes/favorClassMediaDetail")
    Observable<ResultData<String>> favorClassMediaDetail(
            @Query("cmdId") int cmdId,
            @Query("access_token") String token
    );

    /**
     * Keyed by the int cmId, while deleteClassMedia and getClassMediaByCode use the String cmCode.
     */
    @GET("Userlikes/likeClassMedia")
    Observable<ResultData<String>> likeClassMedia(
            @Query("cmId") int cmId,
            @Query("access_token") String token
    );

    /**
     * A bodyless POST: type, contentId and the token are all query parameters, and Retrofit sends
     * an empty request body.
     */
    @POST("ShareLogs")
    Observable<ResultData<String>> addShareLog(
            @Query("type") String type,
            @Query("contentId") int contentId,
            @Query("access_token") String token
    );

    /**
     * Form-encoded POST with pgId in the body and the token in the query, like the other program
     * write calls.
     */
    @FormUrlEncoded
    @POST("ParentLikes/likeProgram")
    Observable<ResultData<String>> likeProgram(
            @Field("pgId") int pgId,
            @Query("access_token") String token
    );

}
