/*
 * Declares the Retrofit client contract for the app's server. It covers sign-up and login,
 * identity checks, wallet payments and withdrawals, follows and favourites, circles, albums,
 * voices, chat groups, tours, hotels, restaurant bookings and service orders. Retrofit builds the
 * implementation at runtime, and each method becomes one HTTP request whose relative path comes
 * from its annotation. Each argument goes into the query string, form body, multipart parts, path
 * segments or a converted body, as its parameter annotation says. Nothing is stored here: user
 * ids, tokens and time values are passed as arguments on each call that needs them.
 */
package net.fennotia.ziyoumao.http;

import com.tubb.calendarselector.library.HotelCalendarPriceBean;
import com.tubb.calendarselector.service.ServicePriceBean;

import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.model.AddFriendBean;
import net.fennotia.ziyoumao.model.AddlabelBean;
import net.fennotia.ziyoumao.model.AllCityBean;
import net.fennotia.ziyoumao.model.AuthBean;
import net.fennotia.ziyoumao.model.BannerBaan;
import net.fennotia.ziyoumao.model.BgmBean;
import net.fennotia.ziyoumao.model.CatFriendBean;
import net.fennotia.ziyoumao.model.CatVoiceBean;
import net.fennotia.ziyoumao.model.ChatTopBean;
import net.fennotia.ziyoumao.model.CircleDetailBean;
import net.fennotia.ziyoumao.model.CityBean;
import net.fennotia.ziyoumao.model.CityListBean;
import net.fennotia.ziyoumao.model.ClassBean;
import net.fennotia.ziyoumao.model.CommentHeadBean;
import net.fennotia.ziyoumao.model.CommunityBean;
import net.fennotia.ziyoumao.model.FollowBean;
import net.fennotia.ziyoumao.model.FriendTravelNoteBean;
import net.fennotia.ziyoumao.model.FunctionBean;
import net.fennotia.ziyoumao.model.GoodManageBean;
import net.fennotia.ziyoumao.model.GroupBean;
import net.fennotia.ziyoumao.model.GroupDetailBean;
import net.fennotia.ziyoumao.model.GroupFileListBean;
import net.fennotia.ziyoumao.model.GroupInfoBean;
import net.fennotia.ziyoumao.model.GroupMemoBean;
import net.fennotia.ziyoumao.model.GuideInfoBean;
import net.fennotia.ziyoumao.model.HomeTourBean;
import net.fennotia.ziyoumao.model.HotelCommentBean;
import net.fennotia.ziyoumao.model.HotelImageBean;
import net.fennotia.ziyoumao.model.HotelInfoBean;
import net.fennotia.ziyoumao.model.HotelManageCommentBean;
import net.fennotia.ziyoumao.model.HotelOrderBean;
import net.fennotia.ziyoumao.model.HotelOrderDetailsBean;
import net.fennotia.ziyoumao.model.HotelPriceBean;
import net.fennotia.ziyoumao.model.HotelRoomListBean;
import net.fennotia.ziyoumao.model.HotelRoomsInfoBean;
import net.fennotia.ziyoumao.model.HotelTeamBean;
import net.fennotia.ziyoumao.model.HotelTeamSetBean;
import net.fennotia.ziyoumao.model.HotelTypeBean;
import net.fennotia.ziyoumao.model.HxFriendBean;
import net.fennotia.ziyoumao.model.IndexAllClassBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.LabelBean;
import net.fennotia.ziyoumao.model.LabelCustomBean;
import net.fennotia.ziyoumao.model.MyCatShepBean;
import net.fennotia.ziyoumao.model.MyRestOrderBean;
import net.fennotia.ziyoumao.model.NearbyPeopleBean;
import net.fennotia.ziyoumao.model.NoteMoreCommentBean;
import net.fennotia.ziyoumao.model.NotificationBean;
import net.fennotia.ziyoumao.model.OwnResourceBean;
import net.fennotia.ziyoumao.model.PhotoBean;
import net.fennotia.ziyoumao.model.PhotoDetaiBean;
import net.fennotia.ziyoumao.model.PhotoDetailsInfoBean;
import net.fennotia.ziyoumao.model.PhotoListBean;
import net.fennotia.ziyoumao.model.PhotoNameBean;
import net.fennotia.ziyoumao.model.PicCommentBean;
import net.fennotia.ziyoumao.model.PicSecondCommentBean;
import net.fennotia.ziyoumao.model.PublishServiceBean;
import net.fennotia.ziyoumao.model.PublishServiceTypeBean;
import net.fennotia.ziyoumao.model.ReserveBean;
import net.fennotia.ziyoumao.model.RestTimeBean;
import net.fennotia.ziyoumao.model.RestauantDetailBean;
import net.fennotia.ziyoumao.model.RestauantListBean;
import net.fennotia.ziyoumao.model.RoomStatusManageBean;
import net.fennotia.ziyoumao.model.RoomTypeBean;
import net.fennotia.ziyoumao.model.SearchCircleBean;
import net.fennotia.ziyoumao.model.SearchHotelBean;
import net.fennotia.ziyoumao.model.ServiceBean;
import net.fennotia.ziyoumao.model.ServiceContactBean;
import net.fennotia.ziyoumao.model.ServiceDetailBean;
import net.fennotia.ziyoumao.model.ServiceOrderBean;
import net.fennotia.ziyoumao.model.ServicePriceListBean;
import net.fennotia.ziyoumao.model.ServicesEntity;
import net.fennotia.ziyoumao.model.ShareToLinkBean;
import net.fennotia.ziyoumao.model.ShowFansBean;
import net.fennotia.ziyoumao.model.TourCommentBean;
import net.fennotia.ziyoumao.model.TourInsuranceBean;
import net.fennotia.ziyoumao.model.TourListBean;
import net.fennotia.ziyoumao.model.TourOrderBean;
import net.fennotia.ziyoumao.model.TourOrderDetailBean;
import net.fennotia.ziyoumao.model.TourPriceBean;
import net.fennotia.ziyoumao.model.TourStatusBean;
import net.fennotia.ziyoumao.model.TourThreeBean;
import net.fennotia.ziyoumao.model.TradeRecordBean;
import net.fennotia.ziyoumao.model.TravelNoteCommentBean;
import net.fennotia.ziyoumao.model.UnReadCountBean;
import net.fennotia.ziyoumao.model.UserBean;
import net.fennotia.ziyoumao.model.UserDetailInfoBean;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.model.UserInfoShowBean;
import net.fennotia.ziyoumao.model.VersionBean;
import net.fennotia.ziyoumao.model.WalletInfoBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpService {
    /**用户一下注册登陆相关**/
    /*****发送验证码*****/
    @GET("ApiUser/GetVerificationCode")
    Call<JsonBean> GetVerificationCode(@Query("Phone")String phone, @Query("Time")String time);

    /***验证码验证***/
    @POST("ApiUser/CheckVerificationCode")
    Call<JsonBean> CheckVerificationCode(@Query("Phone")String phone, @Query("Code")String code);

    /***用户注册***/
    @POST("ApiUser/PhoneRegister")
    Call<JsonBean> PhoneRegister(@Query("Phone")String phone, @Query("Password")String password);

    /***忘记密码***/
    @FormUrlEncoded
    @POST("ApiUser/ResetPassword")
    Call<JsonBean> ResetPassword(@Query("Phone")String phone, @Query("Password")String password,@Field("skey") String skey);

    /***登陆***/
    @POST("ApiUser/PhoneLogin?DeviceType=Android")
    Call<UserInfoBean> PhoneLogin(@Query("Phone")String phone, @Query("Password")String password, @Query("VersionCode")String VersionCode, @Query("Time")String Time);

    /*****第三方登陆*****/
    @FormUrlEncoded
    @POST("ApiUser/Login")
    Call<UserInfoBean> Login(@Field("HeadImgUrl")String HeadImgUrl, @Field("NickName")String NickName,
                             @Field("OpenId")String OpenId, @Field("LastLoginVersion")String LastLoginVersion,
                             @Field("LastLoginIp")String LastLoginIp);

    /*****退出登陆*****/
    @POST("ApiUser/LoginOut")
    Call<JsonBean> LoginOut(@Query("UserId") String UserId, @Query("Token")String Token);

    /******绑定手机*****/
    @FormUrlEncoded
    @POST("ApiUser/BindPhone")
    Call<JsonBean> BindPhone(@Query("Phone") String phone,@Query("Code") String code,@Query("UserId") String userId,@Query("Token") String token,@Field("skey") String skey);

    /**
     * Form-encoded POST in which each map entry becomes one field, so the caller decides the whole
     * field set, while Token goes in the query string. Retrofit rejects a null map, a null key or
     * a null value with IllegalArgumentException when the request is built. It URL-encodes keys
     * and values itself, so values must be passed unencoded; for example, a value of "a b" is sent
     * as "a+b". MergeContact, WalletPay, Merge, Add, MergeHotelRoom, PreOrder and AddTourOrder use
     * the same FieldMap shape, some of them without the Token query.
     */
    @FormUrlEncoded
    @POST("ApiService/SubmitServiceInfo")
    Call<JsonBean> SubmitServiceInfo(@FieldMap Map<String, String> permission, @Query("Token") String token);

    /*******************认证部分************************/
    /*****获取认证信息*****/
    @GET("ApiAuth/GetAuthById")
    Call<AuthBean> GetAuthById(@Query("AuthType") String AuthType, @Query("UserId") String UserId, @Query("Token") String Token,@Query("Time")String Time);

    /*****提交认证信息*****/
    @FormUrlEncoded
    @POST("ApiAuth/SubmitAuthInfo")
    Call<JsonBean> SubmitAuthInfo(@Field("RealName") String RealName,@Field("RecommendCode") String RecommendCode,@Field("Years") String Years,
                                  @Field("authType") String authType,@Field("UserId") String UserId,@Field("Token") String Token);
    /*****提交认证信息（自动通过）*****/
    @FormUrlEncoded
    @POST("ApiAuth/SubmitAuthInfoAutoPass")
    Call<JsonBean> SubmitAuthInfoAutoPass(@Field("RealName") String RealName,@Field("RecommendCode") String RecommendCode,@Field("authType") String authType,
                                          @Field("Years") String Years,@Field("UserId") String UserId,@Field("Token") String Token);

    /*****修改认证信息（修改图片使用）****/
    @Multipart
    @POST("ApiAuth/UpdateAuthImage")
    Call<JsonBean> UpdateAuthImage(@Part("description") RequestBody description, @Part MultipartBody.Part file, @Query("imgType")String imgType, @Query("authType")String authType,
                                   @Query("UserId")String UserId, @Query("Token")String Token);
     /*****获取认证费用****/
    @GET("ApiAuth/GetCertificationFee")
    Call<JsonBean> GetCertificationFee(@Query("Time")String time);

    /***获取三层关系****/
    @GET("ApiAuth/GetThreeLayers")
    Call<MyCatShepBean> GetThreeLayers(@Query("UserId")String UserId,@Query("Token")String Token,@Query("Time")String Time);

    /**
     * 获取专属客服列表
     * @param UserId
     * @param Token
     * @return
     */
    @GET("ApiContact/GetContactsByUserId")
    Call<ServiceContactBean> GetContactsByUserId(@Query("UserId")String UserId, @Query("Token")String Token);

    /**
     * 删除客服
     * @param DelId
     * @param UserId
     * @param Token
     * @return
     */
    @GET("ApiContact/DelContact")
    Call<JsonBean> DelContact(@Query("DelId")String DelId,@Query("UserId")String UserId,@Query("Token")String Token);

    /*****保存客服*****/
    @FormUrlEncoded
    @POST("ApiContact/MergeContact")
    Call<JsonBean> MergeContact(@FieldMap Map<String, String> map,@Query("Token")String Token);

    /**
     * 获取某一层级的好友
     * @param Layer
     * @param UserId
     * @param Token
     * @return
     */
    @GET("ApiAuth/GetLayerFriends")
    Call<CatFriendBean> GetLayerFriends(@Query("Layer") String Layer,@Query("UserId") String UserId,@Query("Token") String Token);

    /**
     * 微信ten支付预下单
     * @param UserId
     * @param Token
     * @param Purpose
     * @param Explain
     * @param fee
     * @return
     */
    @FormUrlEncoded
    @POST("ApiWallet/TenPrePay")
    Call<ResponseBody> TenPrePay(@Field("Purpose") String Purpose,@Field("Explain") String Explain,@Field("fee") String fee,@Field("UserId") String UserId,@Field("Token") String Token,@Field("skey") String skey);

    /******预下单（关联订单、支付密码）*********/
    @FormUrlEncoded
    @POST("ApiWallet/TenPrePay")
    Call<ResponseBody> TenPrePay(@Field("Purpose") String Purpose,@Field("Explain") String Explain,@Field("fee") String fee,@Field("refOrder") String refOrder,@Field("UserId") String UserId,@Field("Token") String Token,@Field("Password") String payPassword);
    /**
     * 获取钱包信息
     * @param UserId
     * @param Token
     * @return
     */
    @GET("ApiWallet/GetWalletInfo")
    Call<WalletInfoBean> GetWalletInfo(@Query("UserId") String UserId, @Query("Token")String Token,@Query("Time")String time);

    /**
     * 混合支付接口（钱包支付使用）
     * @return
     */
    @FormUrlEncoded
    @POST("ApiWallet/WalletPay")
    Call<JsonBean> WalletPay(@FieldMap Map<String, String> permission);

    /*****申请提现*****/
    @FormUrlEncoded
    @POST("WalletWithdrawals/ApplyWithDrawals")
    Call<JsonBean> ApplyWithDrawals(@Field("Password")String Password,@Field("Account")String Account,@Field("Type")String Type,@Field("NickName")String NickName,
                                    @Field("Money")String Money,@Field("UserId")String UserId,@Field("Token")String Token,@Field("skey")String skey);

    /**
     * 修改头像
     * @param description
     * @param file
     * @param imgType
     * @param UserId
     * @param Token
     * @return
     */
    @Multipart
    @POST("ApiUser/UpdateUserImg")
    Call<JsonBean> UpdateUserImg(@Part("description") RequestBody description, @Part MultipartBody.Part file, @Query("imgType")String imgType,@Query("UserId")String UserId,@Query("Token")String Token);

    /*****判断旧密码是否正确*****/
    @POST("ApiWallet/CheckOldPayPassword")
    Call<JsonBean> CheckOldPayPassword(@Query("Password")String Password,@Query("UserId")String UserId,@Query("Token")String Token);

       /*****重置密码*****/
    @POST("ApiWallet/ResetPayPassword")
    Call<JsonBean> ResetPayPassword(@Query("Password")String Password,@Query("UserId")String UserId,@Query("Token")String Token);

    /****根据用户id获取陪玩信息****/
    @GET("ApiUser/GetById/{userId}")
    Call<UserInfoBean> GetById(@Path("userId") String userId, @Query("Token")String Token,@Query("Time")String time);

    /*****获取指南码数据接口*****/
    @GET("ApiUser/GetUserInfo")
    Call<GuideInfoBean> GetUserInfo(@Query("UserId")String UserId,@Query("FollowUserId")String FollowUserId,@Query("Time")String time);

    /*****获取用户详细信息*****/
    @GET("ApiUser/GetUserDetailsInfo")
    Call<UserDetailInfoBean> GetUserDetailsInfo(@Query("UserId")String UserId,@Query("Token")String Token);

    /*****关注接口*****/
    @POST("ApiFollow/SureFollow")
    Call<JsonBean> SureFollow(@Query("UserId")String UserId,@Query("FollowUserId")String FollowUserId,@Query("Time")String Time);

    /*****取关注接口*****/
    @POST("ApiFollow/CancelFollow")
    Call<JsonBean> CancelFollow(@Query("UserId")String UserId,@Query("FollowUserId")String FollowUserId,@Query("Time")String Time);
      /*****获取关注列表接口*****/
    @GET("ApiUser/GetFans")
    Call<FollowBean> GetFans(@Query("Size")String Size,@Query("Index")String Index,@Query("Type")String Type,@Query("UserId")String UserId,@Query("Token")String Token);

    /*****获取关注和粉丝*****/
    @GET("AttentionAndFans/GetAttentionAndFans")
    Call<ShowFansBean> GetAttentionAndFans(@Query("Index")String Index,@Query("Size")String Size,@Query("Type")String Type,@Query("UserId")String UserId,@Query("CurUserId")String CurUserId);

    /*****移除粉丝*****/
    @POST("ApiUser/RemoveFans")
    Call<JsonBean> RemoveFans(@Query("FollowUserId")String FollowUserId,@Query("UserId")String UserId);

    /*****收藏接口*****/
    @POST("ApiCollect/SureCollect")
    Call<JsonBean> SureCollect(@Query("UserId")String UserId,@Query("CollectId")String CollectId,@Query("CollectType")String CollectType,@Query("Time")String Time);

    /*****取消收藏*****/
    @POST("ApiCollect/CancelCollect")
    Call<JsonBean> CancelCollect(@Query("UserId")String UserId,@Query("CollectId")String CollectId,@Query("CollectType")String CollectType,@Query("Time")String Time);

     /*****获取收藏*****/
    @FormUrlEncoded
    @POST("Share/GetServices")
    Call<ServicesEntity> GetServices(@Field("Index") String Index, @Field("Size") String Size,@Field("CityId") String CityId,@Field("strCon") String strCon,@Field("Time") String Time);

    /*****添加标签*****/
    @POST("ApiLabel/AddLabel")
    Call<AddlabelBean> AddLabel(@Body LabelCustomBean label,@Query("UserId")String userId,@Query("Token")String token);

    /*****删除标签*****/
    @POST("ApiLabel/DelLabel/{Id}")
    Call<JsonBean> DelLabel(@Path("Id")String id,@Query("UserId")String UserId,@Query("Token")String Token);

    /*****获取基本信息*****/
    @GET("ApiBasic/GetBasicInfo")
    Call<ClassBean> GetBasicInfo(@Query("Pid")String pid);

    /*****获取圈子信息*****/
    @GET("ApiBasic/GetCircleInfo")
    Call<ClassBean> GetCircleClass(@Query("CircleId")String circleId, @Query("Type")String type);

    /******保存已选择的圈子****/
    @POST("ApiBasic/SaveCircles")
    Call<JsonBean> SaveCircles(@Query("CircleIds")String circleIds,@Query("UserId")String UserId,@Query("Token")String Token);

    /******获取用户标签*****/
    @GET("ApiLabel/GetUserLabels")
    Call<LabelBean> GetUserLabels(@Query("UserId")String UserId);

    /******保存已选标签*****/
    @POST("ApiLabel/SaveSelectedLabel")
    Call<JsonBean> SaveSelectedLabel(@Query("Labels")String Labels,@Query("UserId")String UserId,@Query("Token")String Token);

    /*****上传陪玩信息*****/
    @FormUrlEncoded
    @POST("ApiUser/UpdateUserInfo")
    Call<JsonBean> UpdateUserInfo(@Field("NickName") String NickName,@Field("Introduce") String Introduce,@Field("Sex") String Sex,@Field("Phone") String Phone,
                                  @Field("Province") String Province,@Field("City") String City,@Field("Area") String Area,@Field("Birthday") String Birthday,
                                  @Field("Age") String Age,@Field("Emotion") String Emotion,@Field("Photos") String Photos,@Field("Id") String Id,@Field("Token") String Token);

    /*****设置用户忙碌状态*****/
    @FormUrlEncoded
    @POST("ApiUser/SetUserStatus")
    Call<JsonBean> SetUserStatus(@Field("Busy")String Busy,@Field("UserId")String UserId,@Field("Token")String Token);

    /*****************发现部分**************************/
    /*****获取热搜陪玩TOP3****/
    @GET("ApiService/GetAllClass")
    Call<IndexAllClassBean> GetAllClass();

    /*****获取轮播图*****/
    @GET("ApiBanner/GetBanners")
    Call<BannerBaan> GetBanners(@Query("Type")String Type);

    /*****获取功能列表*****/
    @GET("ApiFunction/GetFunctions")
    Call<FunctionBean> GetFunctions(@Query("Index")String Index,@Query("Size")String Size);

    /*****获取陪玩列表****/
    @POST("ApiUser/GetNearByUser")
    @FormUrlEncoded
    Call<NearbyPeopleBean> GetNearByUser(@Field("Index") String Index, @Field("Size") String Size,@Field("lat")String lat,@Field("lon")String lon,@Field("Sex")String Sex,
                                         @Field("Status")String Status,@Field("AgeLower")String AgeLower,@Field("AgeUpper")String AgeUpper,
                                         @Field("SearchType") String SearchType,@Field("SearchId") String SearchId,@Field("UserId") String UserId);

    /*****获取陪玩详情数据***/
    @GET("ApiUser/GetUserInfoById")
    Call<UserInfoShowBean> GetUserInfoById(@Query("UserId")String UserId,@Query("Lat")String Lat,@Query("Lon")String Lon,@Query("CurUserId")String CurUserId);

    /******获取陪玩前列表封面*****/
    @FormUrlEncoded
    @POST("ApiUser/GetUserPhotoInfo")
    Call<UserBean> GetUserPhotoInfo(@Field("GroupId")String GroupId,@Field("ContactUserIds") String ContactUserIds,@Field("UserId") String UserId,@Field("Token") String Token);
    /*****获取好友备注信息（标签）******/
    @FormUrlEncoded
    @POST("ApiUser/GetGroupUserPhotoInfo")
    Call<GroupMemoBean> GetGroupUserPhotoInfo(@Field("GroupId") String GroupId,@Field("UserId") String UserId,@Field("ContactUserIds") String ContactUserIds,@Field("Token") String Token);

    /******获取商品列表内容*****/
    @POST("ApiResource/GetResources")
    @FormUrlEncoded
    Call<OwnResourceBean> GetResources(@Field("Index") String Index, @Field("Size") String Size,@Field("Type") String Type,@Field("strCon") String strCon,
                                       @Field("Lat")String Lat,@Field("Lon") String Lon,@Field("UserId") String UserId);

    /*****获取陪玩服务列表****/
   @GET("ApiService/GetUserServicesList")
    Call<ServicesEntity> GetUserServicesList(@Query("Size") String Size,@Query("Index")String Index,@Query("UserId")String UserId,@Query("Time")String Time);

    /******获取陪玩服务内容****/
    @GET("ApiService/GetServiceById/{id}")
    Call<PublishServiceBean> GetServiceById(@Path("id") String id,@Query("Time")String Time);

    /*****获取七天行程****/
    @GET("ApiCircle/GetTravelAlbum")
    Call<FriendTravelNoteBean> GetTravelAlbum(@Query("Index")String index, @Query("Size")String Size,@Query("SignId")String SignId,@Query("UserId")String UserId);
      /*****获取动态信息*****/
    @GET("ApiCircle/GetCircleDynamicDetails")
    Call<FriendTravelNoteBean> GetCircleDynamicDetails(@Query("DetailsId")String DetailsId, @Query("UserId") String UserId);

    /*****删除个人痕迹******/
    @GET("ApiCircle/DeleteSign")
    Call<JsonBean> DeleteSign(@Query("SignId")String SignId,@Query("UserId")String UserId,@Query("Token")String Token);

    /*****获取圈子列表******/
    @GET("ApiBasic/GetCircleInfo")
    Call<CommunityBean> GetCircleInfo(@Query("UserId")String UserId,@Query("Token")String Token);

    /******获取圈子头部、给圈子加好友*****/
    @GET("ApiCircle/GetCircleHead")
    Call<CircleDetailBean> GetCircleHead(@Query("Index")String Index,@Query("Size")String Size,@Query("CircleId")String CircleId,@Query("UserId")String UserId);

    /*****获取圈子动态数据****/
    @GET("ApiCircle/GetCircleDynamic")
    Call<FriendTravelNoteBean> GetCircleDynamic(@Query("Index")String index, @Query("Size")String Size,@Query("CircleId")String CircleId,@Query("Type")String Type,@Query("Lat")String LAt,@Query("Lon")String Lon,@Query("UserId")String UserId);

    /******查询圈子******/
    @POST("ApiBasic/SearchCircleInfo")
    Call<CommunityBean> SearchCircleInfo(@Body SearchCircleBean bean);

    /*****获取圈子签到*****/
    @GET("ApiCircle/GetCircleSign")
    Call<PhotoListBean> GetCircleSign(@Query("Index")String Index,@Query("Size")String Size,@Query("UserId")String UserId,@Query("Token")String Token);

    /*****获取更多评论*****/
    @GET("ApiCircle/GetDynamicSubComments")
    Call<NoteMoreCommentBean> GetDynamicSubComments(@Query("Index")String Index,@Query("Size")String Size,@Query("CommentId")String CommentId);

    /*****获取回复评论*****/
    @GET("ApiCircle/GetDynamicComments")
    Call<TravelNoteCommentBean> GetDynamicComments(@Query("TravelId")String TravelId,@Query("Index")String Index,@Query("Size")String Size);

    /*****增加听课*****/
    @POST("ApiVoice/AddListenCount")
    Call<JsonBean> AddListenCount(@Query("VoiceId")String VoiceId);

    /*****获取签到图片****/
    @GET("ApiPhoto/GetAlbumPhotoById")
    Call<PhotoDetaiBean> GetAlbumPhotoById(@Query("PhotoId")String PhotoId,@Query("UserId")String UserId);

    /*****获取回复的评论****/
    @GET("ApiPhoto/GetPhotoComments")
    Call<PicCommentBean> GetPhotoComments(@Query("ContentId")String ContentId,@Query("Index")String Index,@Query("Size")String Size);

    /*****获取二级评论*****/
    @GET("ApiPhoto/GetSubPhotoComments")
    Call<PicSecondCommentBean> GetSubPhotoComments(@Query("Index")String Index,@Query("Size")String Size,@Query("CommentId")String CommentId);

    /*****获取音频信息*****/
    @POST("ApiVoice/GetOwnVoices")
    @FormUrlEncoded
    Call<CatVoiceBean> GetOwnVoices(@Field("Index")String Index,@Field("Size")String Size,@Field("Type")String Type,@Field("Title")String Title,@Field("UserId")String UserId);

    /**
     * 夜聊接口
     * @param Index
     * @param Size
     * @param VoiceType
     * @param Title
     * @param UserId
     * @return
     */
    @POST("ApiVoice/GetVoices")
    @FormUrlEncoded
    Call<CatVoiceBean> GetVoices(@Field("Index")String Index,@Field("Size")String Size,@Field("Type")String VoiceType,@Field("Title")String Title,@Field("UserId")String UserId);

    /**
     * 获取圈子中的声音
     * @param Index
     * @param Size
     * @param Type
     * @param Title
     * @param UserId
     * @return
     */
    @POST("ApiVoice/GetOwnVoicesByCircleId")
    @FormUrlEncoded
    Call<CatVoiceBean> GetOwnVoicesByCircleId(@Field("Index")String Index,@Field("Size")String Size,@Field("Type")String Type,@Field("Title")String Title,@Field("UserId")String UserId);

    /*****获取群聊信息****/
    @GET("ApiUser/GetGroupDetails")
    Call<GroupDetailBean> GetGroupDetails(@Query("GroupId")String GroupId,@Query("UserId")String UserId,@Query("Token")String Token);

    /*****商品管理*****/
    @GET("ApiService/GetServicesByStatus")
    Call<GoodManageBean> GetServicesByStatus(@Query("Index")String Index, @Query("Size")String Size, @Query("Status")String Status, @Query("UserId")String UserId, @Query("Token")String Token,@Query("Time")String Time);

    /*****获取商品分类*****/
    @GET("ApiService/GetAllManagerClass")
    Call<IndexAllClassBean> GetAllManagerClass(@Query("UserId") String UserId, @Query("Token")String Token);

    /****获取价格列表*****/
    @FormUrlEncoded
    @POST("ApiTour/GetTourPriceList")
    Call<ServicePriceListBean> GetTourPriceList(@Field("UserId") String UserId, @Field("Token")String Token);

    /****保存设置的价格****/
    @FormUrlEncoded
    @POST("ApiTour/SetTourPrice")
    Call<JsonBean> SetTourPrice(@Field("TourId") String TourId,@Field("dtStart") String dtStart,@Field("dtEnd") String dtEnd,
                                @Field("isWeekSet") String isWeekSet,@Field("AdultPrice") String AdultPrice,@Field("AdultWeekPrice") String AdultWeekPrice,
                                @Field("ChildrenPrice") String ChildrenPrice,@Field("ChildrenWeekPrice") String ChildrenWeekPrice);

    /****保存设置的状态***/
    @FormUrlEncoded
    @POST("ApiTour/SetTourStatus")
    Call<JsonBean> SetTourStatus(@Field("TourId") String TourId,@Field("Ymd") String Ymd,@Field("Status") String Status,@Field("UserId") String UserId,@Field("Token") String Token);

    /****获取所有城市****/
    @GET("ApiCity/GetAllCitys")
    Call<List<AllCityBean>> GetAllCitys(@Query("Time")String Time);

    /****根据国家Id获取城市****/
    @GET("ApiCity/GetAllCitysByCountryId")
    Call<List<CityBean>> GetAllCitysByCountryId(@Query("CountryId")String CountryId,@Query("Time")String Time);

    /****上架****/
    @FormUrlEncoded
    @POST("ApiTour/OnShelf")
    Call<JsonBean> OnShelf(@Field("Id")String id,@Field("UserId")String UserId,@Field("Token")String Token);

    /***下架****/
    @FormUrlEncoded
    @POST("ApiTour/OffShelf")
    Call<JsonBean> OffShelf(@Field("Id")String id,@Field("UserId")String UserId,@Field("Token")String Token);

    /****获取自己的行程****/
    @FormUrlEncoded
    @POST("ApiTour/GetOwnTours")
    Call<TourPriceBean> GetOwnTours(@Field("Index")String Index,@Field("Size")String Size,@Field("Status")String Status,@Field("UserId")String UserId,@Field("Token")String Token);

    /****保存行程****/
    @FormUrlEncoded
    @POST("ApiTour/MergeTour")
    Call<JsonBean> MergeTour(@Field("Id")String Id,@Field("Title")String Title,@Field("SubTitle")String SubTitle,@Field("BannerJsons")String BannerJsons,
                             @Field("Price")Float Price,@Field("Type")String Type,@Field("TripJsons")String TripJsons,@Field("RecommendJsons")String RecommendJsons,
                             @Field("FeeJsons")String FeeJsons,@Field("Notice")String Notice,@Field("TimeAddressJsons")String TimeAddressJsons,@Field("Label")String Label,
                             @Field("From")String From,@Field("To")String To,@Field("CreateUser")String CreateUser,@Field("Cycle")String Cycle,@Query("Token")String Token);

    /****根据TourId获取价格****/
    @GET("ApiTour/GetTourPrice")
    Call<ServicePriceBean> GetTourPrice(@Query("TourId")String TourId, @Query("Count")String Count, @Query("YearMonth")String YearMonth);

    /****陪玩地球首页商品搜索****/
    @FormUrlEncoded
    @POST("Share/GetServicesList")
    Call<ServicesEntity> GetServicesList(@Field("Size")String Size,@Field("Index")String Index,@Field("Sex")String Sex,@Field("Car")String Car,@Field("Dyz")String Dyz,
                                         @Field("WorkingYears")String WorkingYears,@Field("Sort")String Sort,@Field("CityId")String CityId,@Field("strCon")String strCon,@Field("Time")String Time);

    /******获取商品详情*****/
    @GET("ApiService/GetServiceDetailsById")
    Call<ServiceDetailBean> GetServiceDetailsById(@Query("UserId")String UserId,@Query("ServiceId")String ServiceId,@Query("Time")String Time);

    /******发布商品--获取商品类型******/
    @GET("ApiService/GetServiceTypeByRoleId")
    Call<PublishServiceTypeBean> GetServiceTypeByRoleId(@Query("RoleId")String Id,@Query("Time")String Time);

    /*****获取城市的简短信息****/
    @GET("ApiCommonCity/GetSimpleCitys")
    Call<CityListBean> GetSimpleCitys();

    /****获取分享文字*****/
    @GET("ApiService/GetShareToLink")
    Call<ShareToLinkBean> GetShareToLink(@Query("ShareId")String ShareId,@Query("ShareType")String ShareType);

    /****获取该商品的保险****/
    @GET("ApiTour/GetInsurance")
    Call<TourInsuranceBean> GetInsurance();

    /*****获取陪玩封面******/
    @POST("ApiPhoto/GetAlbums")
    @FormUrlEncoded
    Call<PhotoBean> GetAlbums(@Field("Index")String Index, @Field("Size")String Size, @Field("strCon")String strCon, @Field("UserId")String Userid,@Field("AuthorId")String AuthorId);

    /*****获取音乐素材******/
    @POST("ApiPhoto/GetMusics")
    @FormUrlEncoded
    Call<BgmBean> GetMusics(@Field("Index")String Index, @Field("Size")String Size, @Field("strCon")String strCon);

    /*****删除图集******/
    @POST("ApiPhoto/DelPhotoByIds")
    Call<JsonBean> DelPhotoByIds(@Query("Ids")String delId, @Query("UserId")String UserId,@Query("Token")String Token);

    /*****设置相片集封面****/
    @POST("ApiPhoto/SetCoverMap")
    Call<JsonBean> SetCoverMap(@Query("PhotoId")String PhotoId,@Query("AlbumId")String AlbumId);
    /******设置图集首图******/
    @FormUrlEncoded
    @POST("ApiPhoto/SetFirstPhoto")
    Call<JsonBean> SetFirstPhoto(@Field("AlbumId")String AlbumId,@Field("PhotoId")String PhotoId,@Field("UserId")String UserId,@Field("Token")String Token);
     /*****克隆相片集******/
    @FormUrlEncoded
    @POST("ApiPhoto/ClonAlbum")
    Call<JsonBean> ClonAlbum(@Field("AlbumId")String AlbumId,@Field("UserId")String UserId,@Field("Token")String Token);

    /******删除相片集******/
    @FormUrlEncoded
    @POST("ApiPhoto/DeleteAlbumById")
    Call<JsonBean> DeleteAlbumById(@Field("AlbumId")String AlbumId,@Field("UserId")String UserId,@Field("Token")String Token);

    /*****获取相册详情******/
    @GET("ApiPhoto/GetAlbumPhotos")
    Call<PhotoDetaiBean> GetAlbumPhotos(@Query("AlbumId")String AlbumId,@Query("Index")String Index,@Query("Size")String Size,@Query("UserId")String UserId,@Query("Token")String Token);

    /******获取拍摄法则******/
    @GET("ApiPhoto/GetAlbumInfo")
    Call<PhotoDetailsInfoBean> GetAlbumInfo(@Query("AlbumId")String AlbumId,@Query("UserId")String UserId,@Query("Token")String Token);

    /*****获取相片名单****/
    @GET("ApiPhoto/GetAlbumNames")
    Call<PhotoNameBean> GetAlbumNames(@Query("UserId")String UserId,@Query("Token")String UserToken);

    /*****图片上传*****/
    @POST("ApiPhoto/UploadImg")
    @Multipart
    Call<JsonBean> UploadImg(@Part("description") RequestBody description, @Part MultipartBody.Part photo, @Query("AlbumId")String AlbumId, @Query("SubAlbumId")String SubAlbumId,@Query("UserId")String UserId);

    /*****音乐上传*****/
    @POST("ApiVoice/UploadVoice")
    @Multipart
    Call<JsonBean> UploadVoice(@Part("description") RequestBody description,@Part MultipartBody.Part voice,@Query("UserId")String UserId,@Query("Token")String UserToken);

    /*****删除声音*****/
    @POST("ApiVoice/DelVoice/{Id}")
    Call<JsonBean> DelVoice(@Path("Id")String id,@Query("UserId")String UserId,@Query("Token")String Token);

    /******图片上传*****/
    @POST("ApiPhoto/UploadCoverMap")
    @Multipart
    Call<JsonBean> UploadCoverMap(@Part("description") RequestBody description,@Part MultipartBody.Part cover,@Query("UserId")String UserId);

    /******创建图集（封面）******/
    @POST("ApiPhoto/MergePhotoAlbum")
    @FormUrlEncoded
    Call<JsonBean> MergePhotoAlbum(@Field("Id")String id, @Field("Name")String name,@Field("Introduce")String introduce,@Field("Photo")String Photo,
                                         @Field("Music")String Music,@Field("Author")String Author,@Field("Power")String Power,
                                         @Field("PowerSet")String PowerSet,@Query("ProductId")String ProductId,@Query("Token")String Token);

    /*****图片绑定****/
    @POST("ApiPhoto/MergePhotoTitle")
    @FormUrlEncoded
    Call<JsonBean> MergePhotoTitle(@Field("AlbumId")String AlbumId,@Field("Title")String Title);

    /*****保存图集标题*******/
    @FormUrlEncoded
    @POST("ApiPhoto/MergePhotoTitleOut")
    Call<JsonBean> MergePhotoTitleOut(@Field("AlbumId")String AlbumId, @Field("Title")String Title,@Field("date")String date,@Field("UserId")String UserId,@Field("Token")String Token);

    /*****上传多张图片****/
    @POST("ApiTravel/UploadMultTravelImage")
    @Multipart
    Call<List<JsonBean>> UploadMultTravelImage(@Part("description") String descripition, @PartMap Map<String, RequestBody> maps,@Query("UserId")String UserId,@Query("Token")String Token);

    /*****设计一个访问远程图片或者资源的接口*****/
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /******获取版本信息*****/
    @GET("Version/GetLastVersion")
    Call<VersionBean> GetLastVersion(@Query("ClientType") String ClientType, @Query("VersionCode") String VersionCode, @Query("Time") String Time);

    /********商品上传--上传商品图片******/
    @Multipart
    @POST("ApiService/UpLoadServiceImage")
    Call<JsonBean> UpLoadServiceImage(@Part("description")RequestBody description, @Part MultipartBody.Part file, @Query("UserId")String UserId);

    /*****获取钱包全部消费记录*****/
    @FormUrlEncoded
    @POST("ApiWallet/GetWalletRecords")
    Call<TradeRecordBean> GetWalletRecords(@Field("Index")String Index,@Field("Size")String Size,@Field("UserId")String UserId,@Field("Token")String Token);

    /**
     * 获取别人的资源
     */
    @FormUrlEncoded
    @POST("ApiResource/GetOwnResources")
    Call<OwnResourceBean> GetOwnResources(@Field("Index")String Index,@Field("Size")String Size,@Field("Type")String Type,@Field("strCon")String UserId,@Field("UserId")String UserId1);

    /******获取个人资源******/
    @FormUrlEncoded
    @POST("ApiResource/GetOwnResourcesByCircleId")
    Call<OwnResourceBean> GetOwnResourcesByCircleId(@Field("Index")String Index, @Field("Size")String Size, @Field("Type")String Type, @Field("strCon")String strCon, @Field("UserId")String UserId);

    /***资源上传功能部分****/
    /********声音上传内容*****/
    @FormUrlEncoded
    @POST("ApiVoice/MergeVoice")
    Call<JsonBean> MergeVoice(@Field("Id")String Id,@Field("Title")String Title,@Field("VoiceUrl") String VoiceUrl,
                              @Field("Password") String Password,@Field("Fee") String Fee,@Field("TotalLength") String TotalLength,
                              @Field("TotalSize") String TotalSize,@Field("Type") String Type,@Field("IsOwn") String IsOwn,@Field("PublishUser") String PublishUser);

/******上传行程图片*****/
    @Multipart
    @POST("ApiTour/UploadTourImage")
    Call<JsonBean> UploadTourImage(@Part("description")RequestBody description, @Part MultipartBody.Part file, @Query("UserId")String UserId,@Query("Token")String Token);

    /*****上传地址*****/
    @FormUrlEncoded
    @POST("ApiResource/Merge")
    Call<JsonBean> Merge(@FieldMap Map<String, String> map);

    /********删除相应的资源******/
    @GET("ApiResource/DeleteResourcesById/{Id}")
    Call<JsonBean> DeleteResourcesById(@Path("Id")String id,@Query("UserId")String UserId,@Query("Token")String Token);

    /**********根据Id获取商品信息*******/
    @GET("ApiResource/GetResourcesById/{Id}")
    Call<OwnResourceBean> GetResourcesById(@Path("Id")String id,@Query("UserId")String UserId);

     /****获取酒店信息****/
    @GET("ApiHotel/GetHotelByUserId")
    Call<HotelInfoBean> GetHotelByUserId(@Query("UserId")String UserId,@Query("Token")String Token);

    /********保存痕迹标题****/
    @FormUrlEncoded
    @POST("ApiCircle/MergeSign")
    Call<JsonBean> MergeSign(@Field("SignId")String SignId,@Field("SignTitle")String SignTitle,@Field("UserId")String UserId,@Field("Token")String Token);

    /******上传图片****/
    @Multipart
    @POST("ApiGroup/UploadTravelImage")
    Call<JsonBean> UploadTravelImage(@Part("description") RequestBody description, @Part MultipartBody.Part file,@Query("UserId") String UserId,@Query("Token") String Token);

    /*****上传行程******/
    @FormUrlEncoded
    @POST("ApiTravel/Add")
    Call<JsonBean> Add(@FieldMap Map<String, String> map, @Query("Token") String Token);

    /******获取公开消息*****/
    @GET("ApiTravel/GetPublicTravels")
    Call<FriendTravelNoteBean> GetPublicTravels(@Query("Size")String Size, @Query("Index")String index,@Query("VisitorUserId")String VisitorUserId);

    /*****获取好友信息****/
    @GET("ApiTravel/GetFriendsTravels")
    Call<FriendTravelNoteBean> GetFriendsTravels(@Query("Size")String Size, @Query("Index")String index,@Query("VisitorUserId")String VisitorUserId);

    /*****获取私密信息*****/
    @GET("ApiTravel/GetPowerTravels")
    Call<FriendTravelNoteBean> GetPowerTravels(@Query("Size")String Size, @Query("Index")String index,@Query("VisitorUserId")String VisitorUserId);

    /******根据Id获取行程信息*****/
    @GET("ApiTravel/GetTravels")
    Call<FriendTravelNoteBean> GetTravels(@Query("UserId")String UserId,@Query("Size")String Size, @Query("Index")String index,@Query("isOwn")String isOwn,@Query("VisitorUserId")String VisitorUserId,@Query("Time")String Time);

    /******删除行程*****/
    @POST("ApiTravel/DelTravelById")
    Call<JsonBean> DelTravelById(@Query("TravelId")String TravelId,@Query("UserId")String UserId,@Query("Token")String Token);

    /*****添加动态评论*****/
    @FormUrlEncoded
    @POST("ApiTravel/AddTravelComment")
    Call<JsonBean> AddTravelComment(@Query("Type")String Type,@Field("Comment")String Comment,@Field("TravelId")String TravelId,@Query("ReceiveUserId")String ReceiveUserId,@Field("CommentTime")String CommentTime,@Field("UserId")String UserId,@Query("Token")String Token);

    /*****发表点赞*****/
    @FormUrlEncoded
    @POST("ApiTravel/AddTravelZan")
    Call<JsonBean> AddTravelZan(@Field("ContentId")String ContentId,@Field("ZanType")String ZanType,@Field("UserId")String UserId,@Query("Token")String Token);

    /*****发起申请入群****/
    @POST("ApiGroup/ApplyJoinGroup")
    @FormUrlEncoded
    Call<JsonBean> ApplyJoinGroup(@Field("GroupId")String GroupId, @Field("UserNames")String UserNames);

    /****分享添加记录****/
    @POST("ApiTravel/TravelShare")
    Call<JsonBean> TravelShare(@Query("TravelId")String TravelId);

    /*****举报*****/
    @POST("Share/Report")
    @FormUrlEncoded
    Call<JsonBean> Report(@Field("ReportType")String ReportType, @Field("ReportContentId")String ReportContentId, @Field("Content")String Content, @Field("UserId")String UserId, @Field("Token")String Token);

    /*****添加群文件*****/
    @FormUrlEncoded
    @POST("ApiGroup/MergeGroupFile")
    Call<JsonBean> MergeGroupFile(@Field("GroupId")String GroupId,@Field("FileName") String FileName,@Field("FileSize") String FileSize,
                              @Field("FilePath")String FilePath,@Field("LocalPath")String LocalPath,@Field("UserId")String UserId,
                              @Query("Token")String Token);

    /*****上传群文件*****/
    @Multipart
    @POST("ApiGroup/UploadGroupFile")
    Call<JsonBean> UploadGroupFile(@Part MultipartBody.Part file,@PartMap Map<String, Object> params);

    @POST("ApiGroup/UploadGroupFile")
    Call<JsonBean> UploadGroupFile(@Body RequestBody body);

    @Multipart
    @POST("ApiGroup/UploadGroupFile")
    Call<JsonBean> UploadGroupFile(@Part("description") RequestBody description, @Part MultipartBody.Part file,@Query("UserId")String UserId,@Query("Token")String Token);

    /******通过群Id获取文件*****/
    @FormUrlEncoded
    @POST("ApiGroup/GetGroupFile")
    Call<GroupFileListBean> GetGroupFile(@Field("Index")String Index, @Field("Size")String Size,@Field("GroupId")String GroupId,
                                         @Field("SearchKey")String SearchKey, @Field("UserId")String UserId,@Field("Token")String Token);

    /*****删除群文件****/
    @GET("ApiGroup/DeleteGroupFile")
    Call<JsonBean> DeleteGroupFile(@Query("FileId")String FileId,@Query("UserId")String UserId, @Query("Token")String Token);

    /*****获取群通知****/
    @GET("ApiUser/GetGroupoNotice")
    Call<JsonBean> GetGroupoNotice(@Query("GroupId")String GroupId);

    /*****图片点赞*****/
    @POST("ApiPhoto/AddPhotoZan")
    @FormUrlEncoded
    Call<JsonBean> AddPhotoZan(@Field("ContentId")String ContentId,@Field("ZanType")String ZanType,@Field("UserId")String UserId,@Query("Token")String Token);

    /*****圈子评论******/
    @FormUrlEncoded
    @POST("ApiPhoto/AddSysComment")
    Call<JsonBean> AddSysComment(@Query("Type")String Type,@Field("Comment")String Comment,
                                   @Field("ContentId")String ContentId,@Query("ReceiveUserId")String ReceiveUserId,
                                   @Query("CommentTime")String CommentTime,@Field("UserId")String UserId,
                                   @Query("Token")String Token);

    /*****删除群****/
    @POST("ApiGroup/DeleteGroup")
    Call<JsonBean> DeleteGroup(@Query("GroupId")String GroupId, @Query("Time")String Time);

    /*****保存群信息*****/
    @FormUrlEncoded
    @POST("ApiGroup/MergeGroup")
    Call<JsonBean> MergeGroup(@Field("GroupId")String GroupId,@Field("GroupName")String GroupName,@Field("GroupPhoto")String GroupPhoto,
                              @Field("GroupMemo")String GroupMemo,@Field("Id")String Id, @Field("GroupCreateTime")String GroupCreateTime);

    /*****获取群简要信息*****/
    @FormUrlEncoded
    @POST("ApiGroup/GetGroupByIds")
    Call<GroupInfoBean> GetGroupByIds(@Field("GroupIds")String GroupIds);

    /*****搜索群*****/
    @FormUrlEncoded
    @POST("ApiGroup/GetGroups")
    Call<GroupBean> GetGroups(@Field("Index")String Index,@Field("Size")String Size,@Field("GroupCon")String GroupCon);

    /******添加好友*****/
    @FormUrlEncoded
    @POST("ApiUser/MergeFriend")
    Call<JsonBean> MergeFriend(@Field("FriendUserId")String FriendUserId,@Field("Memo")String Memo,@Field("UserId")String UserId);


    /****获取聊天群总信息*****/
    @GET("ApiUser/GetChatCard")
    Call<JsonBean> GetChatCard(@Query("Type")String Type, @Query("GroupId")String Memo,
                               @Query("UserId")String UserId,@Query("Token")String Token);

    /*****获取置顶会话*****/
    @GET("ApiUser/GetConversationTops")
    Call<ChatTopBean> GetConversationTops(@Query("UserId")String UserId);

    /*****设置会话置顶*****/
    @POST("ApiUser/SetConversationTop")
    Call<JsonBean> SetConversationTop(@Query("UserId")String UserId,@Query("ConversationId")String ConversationId,@Query("Type")String Type);

    /*****获取群好友*****/
    @FormUrlEncoded
    @POST ("ApiUser/GetHxFriendsList")
    Call<HxFriendBean> GetHxFriendsList(@Field("ContactUserIds")String ContactUserIds, @Field("UserId")String UserId, @Field("Token")String Token);

    /*****修改群成员权限*****/
    @POST("ApiUser/MergeGroupJoinPower")
    Call<JsonBean> MergeGroupJoinPower(@Query("GroupId")String GroupId, @Query("Power")String Power,
                                       @Query("UserId")String UserId, @Query("Token")String Token);

    /*****修改群成员备注****/
    @FormUrlEncoded
    @POST("ApiUser/MergeGroupUserMemo")
    Call<JsonBean> MergeGroupUserMemo(@Field("GroupId")String GroupId,@Field("UserId")String UserId,@Field("Memo")String Memo);

    /*****修改群公告****/
    @FormUrlEncoded
    @POST("ApiUser/MergeGroupNotice")
    Call<JsonBean> MergeGroupNotice(@Field("GroupId")String GroupId,@Field("Notice")String Notice);

    /**
     * 圈子中的陪玩列表(获取群组中好友的信息)
     * @param ContactUserIds
     * @param UserId
     * @param Token
     * @return
     */
    @FormUrlEncoded
    @POST("ApiUser/GetUserPhotoInfo")
    Call<UserBean> GetUserPhotoInfo(@Field("ContactUserIds") String ContactUserIds,@Field("UserId") String UserId,@Field("Token") String Token);

    /*****搜索好友******/
    @POST("ApiUser/GetSearchUser")
    @FormUrlEncoded
    Call<AddFriendBean> GetSearchUser(@Field("Index") String Index, @Field("Size") String Size, @Field("StrCon") String StrCon,@Field("UserId") String UserId,@Field("Token") String Token);

    /*****预约*****/
    @POST("ApiYue/MergeYue")
    @FormUrlEncoded
    Call<JsonBean> MergeYue(@Field("YuYueId")String YuYueId,@Field("YuYueTime")String YuYueTime, @Field("AgencyId")String AgencyId, @Field("Guide")String Guide,@Field("Phone")String
            Phone, @Field("Area")String Area, @Field("PersonCount")String PersonCount, @Field("Flavor")String Flavor,
                            @Field("Price")String Price, @Field("RestaurantId")String RestaurantId,@Field("UserId")String UserId,@Query("Token")String Token);

    /*****获取预约列表*****/
    @POST("ApiYue/GetYues")
    @FormUrlEncoded
    Call<MyRestOrderBean> GetYues(@Field("Index") String Index,@Field("Size")String Size,@Field("strCon") String strCon,@Field("UserId") String UserId,@Field("Token") String TOken);

    /******根据Id获取预约******/
    @POST("ApiYue/GetYueById")
    @FormUrlEncoded
    Call<MyRestOrderBean> GetYueById(@Field("Id") String Id,@Field("UserId") String UserId,@Field("Token") String TOken);

    /*****取消预约*****/
    @POST("ApiYue/CancelYue")
    @FormUrlEncoded
    Call<MyRestOrderBean> CancelYue(@Field("Id") String Id,@Field("UserId") String UserId,@Field("Token") String TOken);

    /****获取时间段****/
    @GET("ApiYue/GetRestaurantSetting/{Id}")
    Call<RestTimeBean> GetRestaurantSetting(@Path("Id") String Id);

    /*****获取商家信息*****/
    @FormUrlEncoded
    @POST("ApiYue/GetStore")
    Call<RestauantListBean> GetStore(@Field("Index") String Index, @Field("Size")String Size,@Field("strCon") String strCon,
                                     @Field("Type")String Type, @Field("State") String State);

    /****获取商店信息*****/
    @FormUrlEncoded
    @POST("ApiYue/GetStoreById")
    Call<RestauantDetailBean> GetStoreById(@Field("Id") String Id,@Field("UserId") String UserId,@Field("Token") String TOken);

    /*****预播支付*****/
   @FormUrlEncoded
   @POST("ApiVoice/PreVoiceOrder")
    Call<JsonBean> PreVoiceOrder(@Field("VoiceId") String VoiceId,@Field("OrderAmount") String OrderAmount,@Field("ListenUser") String ListenUser);

    /******加密支付******/
    @FormUrlEncoded
    @POST("ApiVoice/PwdVoiceOrder")
    Call<JsonBean> PwdVoiceOrder(@Field("VoiceId")String VoiceId, @Field("Password")String Password, @Field("ListenUser")String ListenUser);

    /****获取热门行程****/
    @GET("ApiTour/GetHotTour")
    Call<HomeTourBean> GetHotTour(@Query("Index") String Index, @Query("Size")String Size);

    /*****获取所有信息*****/
    @GET("ApiMessage/GetMsgs")
    Call<NotificationBean> GetMsgs(@Query("Index") String Index, @Query("Size")String Size,@Query("SkipCount")String SkipCount,
                                    @Query("UserId")String UserId,@Query("Token")String Token);
    /*****获取所有的通知*****/
    @GET("ApiMessage/GetUnReadMsg")
    Call<NotificationBean> GetUnReadMsg(@Query("UserId")String UserId,@Query("Token")String Token);

    /*****获取未读信息******/
    @GET("ApiMessage/GetUnreadMsgCount")
    Call<UnReadCountBean> GetUnreadMsgCount(@Query("UserId")String UserId,@Query("Token")String Token);

    /*****接单*****/
    @FormUrlEncoded
    @POST("ApiTour/ReceiveTourOrder")
    Call<JsonBean> ReceiveTourOrder(@Field("OrderId")String OrderId,@Field("UserId")String UserId,@Field("Token")String Token);

    /*****拒绝接单*****/
    @FormUrlEncoded
    @POST("ApiTour/RefuseTourOrder")
    Call<JsonBean> RefuseTourOrder(@Field("OrderId")String OrderId,@Field("UserId")String UserId,@Field("Token")String Token);

    /*****完成订单*****/
    @FormUrlEncoded
    @POST("ApiTour/FinishTourOrder")
    Call<JsonBean> FinishTourOrder(@Field("OrderId")String OrderId,@Field("UserId")String UserId,@Field("Token")String Token);

    /*****取消*****/
    @FormUrlEncoded
    @POST("ApiTour/CancelTourOrder")
    Call<JsonBean> CancelTourOrder(@Field("OrderId")String OrderId,@Field("UserId")String UserId,@Field("Token")String Token);

    /*****获取行程价格*****/
    @GET("ApiTour/GetSimpleTourPrice")
    Call<TourThreeBean> GetSimpleTourPrice(@Query("TourId")String TourId);

    /*****生成酒店*****/
    @FormUrlEncoded
    @POST("ApiHotel/MergeHotel")
    Call<JsonBean> MergeHotel(@Field("Id")String id,@Field("HotelName")String HotelName, @Field("HotelAddress")String HotelAddress, @Field("HotelAddressDetails")String HotelAddressDetails,@Field("Phone")String
            Phone, @Field("Latitude")String Latitude, @Field("Longitude")String Longitude, @Field("Star")String Star,
                              @Field("HotelType")String HotelType, @Field("RoomIds")String RoomIds,@Field("Brand_Id")String Brand_Id,
                              @Field("ImageUrls")String ImageUrls,@Field("Label")String Label,@Field("Memo")String Memo,
                              @Field("UserId")String UserId,@Query("Token")String TOken);

    /*****创建房间****/
    @FormUrlEncoded
    @POST("ApiHotel/MergeHotelRoom")
    Call<JsonBean> MergeHotelRoom(@FieldMap Map<String, String> permission, @Query("Token")String TOken);

    /*****上传酒店图片*****/
    @POST("ApiHotel/UploadMultHotelImage")
    @Multipart
    Call<List<JsonBean>> UploadMultHotelImage( @Part("description") String descripition, @PartMap Map<String, RequestBody> maps,@Query("UserId")String UserId,@Query("Token")String Token);

    /*****保存相片*****/
    @FormUrlEncoded
    @POST("ApiHotel/MergeHotelRoomImages")
    Call<JsonBean> MergeHotelRoomImages(@Field("ImageType")String ImageType, @Field("Id")String id,@Field("Urls")String Urls, @Field("UserId")String UserId,@Field("Token")String  Token);
    /*****
     *
     * 获取酒店类型
     */
    @GET("ApiHotel/GetHotelPropertys")
    Call<HotelTypeBean> GetHotelPropertys();

    /*******获取房间类型*****/
    @GET("ApiHotel/GetHotelRoomType")
    Call<RoomTypeBean> GetHotelRoomType(@Query("UserId")String TOken);

    /******获取所有的房间*********/
    @GET("ApiHotel/GetHotelRooms")
    Call<HotelRoomListBean> GetHotelRooms(@Query("UserId")String UserId,@Query("Token")String Token);

    /*****获取房间信息*****/
    @GET("ApiHotel/GetHotelRoomsInfo")
    Call<HotelRoomsInfoBean> GetHotelRoomsInfo(@Query("HotelId")String HotelId,@Query("InDate")String InDate,@Query("OutDate")String OutDate,@Query("searchType")String searchType);

    /*****获取房间详情*****/
    @GET("ApiHotel/GetHotelRoomText")
    Call<HotelPriceBean> GetHotelRoomText(@Query("UserId")String UserId,@Query("Token")String userToken);

    /****
     * 设置房间价格*/
    @FormUrlEncoded
    @POST("ApiHotel/SetRoomPrice")
    Call<JsonBean> SetRoomPrice(@Field("RoomId")String RoomId, @Field("dtStart")String dtStart,@Field("dtEnd")String dtEnd,
                                @Field("isWeekSet")String isWeekSet, @Field("Price")String Price, @Field("WeekPrice")String WeekPrice);

    /*****获取房间价格*****/
    @GET("ApiHotel/GetHotelRoomPrice")
    Call<HotelCalendarPriceBean> GetHotelRoomPrice(@Query("RoomId")String RoomId, @Query("Count")String Count, @Query("YearMonth")String YearMonth);

    /*****搜索酒店****/
    @POST("ApiHotel/GetHotels")
    @FormUrlEncoded
    Call<SearchHotelBean> GetHotels(@Field("Size")String Size, @Field("Index")String Index, @Field("hotelName")String hotelName, @Field("dateStart")String dateStart,
                                    @Field("dateEnd") String dateEnd, @Field("priceLower")String priceLower, @Field("priceHeiger")String priceHeiger, @Field("lat")String lat,
                                    @Field("lon")String lon, @Field("hotelStar")String hotelStar, @Field("hotelType")String hotelType, @Field("brandId")String brandId,
                                    @Field("searchType")String searchType, @Field("roomCount")String roomCount);

    /*****获取酒店图片******/
    @GET("ApiHotel/GetHotelImages")
    Call<HotelImageBean> GetHotelImages(@Query("UserId")String UserId,@Query("Token")String Token);

    /*****获取房间每日状态*****/
    @GET("ApiHotel/GetHotelRoomDayStatus")
    Call<RoomStatusManageBean> GetHotelRoomDayStatus(@Query("Date")String Date,@Query("Size")String Size,@Query("UserId")String UserId);

    /*****获取酒店评价*****/
    @GET("ApiHotel/GetHotelComments")
    Call<HotelManageCommentBean> GetHotelComments(@Query("Index")String Index, @Query("Size")String Size, @Query("Status")String Status,@Query("UserId")String UserId,@Query("Token")String Token);

    /******设置房间状态*****/
    @POST("ApiHotel/SetHotelRoomStatus")
    Call<JsonBean> SetHotelRoomStatus(@Query("RoomDate")String RoomDate, @Query("HotelId")String HotelId, @Query("RoomId")String RoomId, @Query("Status")String Status,
                                      @Query("UserId")String UserId,@Query("Token")String Token);

    /*****获取团队切割信息****/
    @GET("ApiTeamRoom/GetTeamRoomInfo")
    Call<HotelTeamBean> GetTeamRoomInfo(@Query("UserId")String UserId,@Query("Token")String Token);

    /*******
     * 保存团队房信息*/
    @POST("ApiTeamRoom/MergeTeamRoom")
    Call<JsonBean> MergeTeamRoom(@Body HotelTeamSetBean setBean);

    /*****酒店订单*****/
    @GET("ApiHotel/GetHotelOrders")
    Call<HotelOrderBean> GetHotelOrders(@Query("Index")String Index, @Query("Size")String Size,@Query("Status")String Status,@Query("IsOwn")String Isown,@Query("UserId")String UserId,@Query("Token")String Token);

    /*****获取保存的酒店订单详情*****/
    @GET("ApiHotel/GetHotelOrderDetails")
    Call<HotelOrderDetailsBean> GetHotelOrderDetails(@Query("OrderId")String UserType, @Query("UserId")String UserId, @Query("Token")String TOKen);

    /*****获取酒店的所有的评价****/
    @GET("ApiHotel/GetAllHotelComments")
    Call<HotelCommentBean> GetAllHotelComments(@Query("HotelId")String HotelId, @Query("Index")String Index, @Query("Size")String Size);

    /*****订单处理*****/
    @POST("ApiHotel/QuXiaoOrder")
    Call<JsonBean> QuXiaoOrder(@Query("OrderId")String OrderId,@Query("UserId")String UserId,@Query("Token")String Token);

    /*****酒店预下单****/
    @POST("ApiHotel/PreHotelOrder")
    Call<JsonBean> PreHotelOrder(@Body ReserveBean reserveBean,@Query("Token")String UserId);

    /*****接受订单*****/
    @POST("ApiHotel/JieShouOrder")
    Call<JsonBean> JieShouOrder(@Query("OrderId")String OrderId,@Query("UserId")String UserId,@Query("Token")String Token);
    /**
     * Like JieShouOrder above and the two calls below, this posts to a hotel order action with
     * OrderId, UserId and Token only in the query string. There is no body parameter, so Retrofit
     * still sends a POST with an empty body, since that method requires one. If an argument is
     * null, its key is left out of the URL rather than sent with an empty value, so a null token
     * reaches the server as a missing parameter.
     */
    @POST("ApiHotel/JuJueOrder")
    Call<JsonBean> JuJueOrder(@Query("OrderId")String OrderId,@Query("UserId")String UserId,@Query("Token")String Token);
    /**
     * Same query-only request shape as the surrounding hotel order calls; only the path segment
     * differs, so the server tells these actions apart by endpoint name alone, and each returns
     * the generic JsonBean. Retrofit URL-encodes query values, so reserved characters in an id are
     * escaped before sending; for example, an OrderId of "a&b" goes out as "a%26b" and cannot
     * split into two parameters.
     */
    @POST("ApiHotel/RuZhuOrder")
    Call<JsonBean> RuZhuOrder(@Query("OrderId")String OrderId,@Query("UserId")String UserId,@Query("Token")String Token);
    /**
     * Takes the same three String arguments in the same order as the other hotel order actions.
     * Because all three are Strings, swapping two of them at a call site still compiles and sends
     * each value under the wrong key. The rating and reply calls below send their text as form
     * fields instead of query parameters.
     */
    @POST("ApiHotel/ChaoShiRuZhuOrder")
    Call<JsonBean> ChaoShiRuZhuOrder(@Query("OrderId")String OrderId,@Query("UserId")String UserId,@Query("Token")String Token);

    /*****评价酒店订单*****/
    @FormUrlEncoded
    @POST("ApiHotel/PingLunOrder")
    Call<JsonBean> PingLunOrder(@Field("OrderId")String OrderId,@Field("Star")String Star,@Field("Comment")String Comment,@Field("UserId")String UserId,@Field("Token")String Token);

    /*****回复酒店的评价*****/
    @FormUrlEncoded
    @POST("ApiHotel/ReplyComment")
    Call<JsonBean> ReplyComment(@Field("Id")String UserType, @Field("Comment")String Comment, @Field("UserId")String UserId, @Field("Token")String TOKen);

    /*****获取订单信息*****/
    @GET("ApiOrders/GetOrders")
    Call<ServiceOrderBean> GetOrders(@Query("Index")String Index, @Query("Size")String Size,@Query("Status")String Status,@Query("Type")String Type,@Query("UserId")String UserId,@Query("Token")String Token);

    /**
     * Posts OrderId, UserId and Token as query parameters with an empty body. It shares the
     * ApiOrders prefix with GetOrders above and with the calls that follow, which differ only in
     * the leading letter and action name of the path. As with the other query-only calls, a null
     * argument is left out of the URL instead of being sent empty.
     */
    @POST("ApiOrders/C_DeleteOrder")
    Call<JsonBean> C_DeleteOrder(@Query("OrderId")String OrderId, @Query("UserId")String UserId, @Query("Token")String Token);
    /**
     * Unlike the query-only order calls around it, this sends every value, Token included, as a
     * form field, so the free-text Comment and the Star value go in the request body. Form
     * encoding turns spaces into plus signs and percent-encodes non-ASCII text as UTF-8; for
     * example, a Comment of "great trip" is sent as Comment=great+trip. A null field is skipped
     * rather than sent empty.
     */
    @POST("ApiOrders/C_SureService")
    @FormUrlEncoded
    Call<JsonBean> C_SureService(@Field("OrderId")String OrderId, @Field("Star")String Star, @Field("Comment")String Comment, @Field("UserId")String UserId, @Field("Token")String Token);
    /**
     * Has the same three query parameters as B_CancelOrder below, and only the path differs. A
     * call that picks the wrong one of the pair sends identical arguments to the other endpoint
     * without any compile-time error. The body is empty, as in the other query-only POSTs here.
     */
    @POST("ApiOrders/C_CancelOrder")
    Call<JsonBean> C_CancelOrder(@Query("OrderId")String OrderId, @Query("UserId")String UserId, @Query("Token")String Token);
    /**
     * Query-only POST matching C_CancelOrder above in arguments and in order; the first path
     * segment after ApiOrders/ is the only thing that separates the two requests.
     */
    @POST("ApiOrders/B_CancelOrder")
    Call<JsonBean> B_CancelOrder(@Query("OrderId")String OrderId, @Query("UserId")String UserId, @Query("Token")String Token);
    /**
     * Confirms through a query-only POST carrying just OrderId, UserId and Token. C_SureService
     * above, by contrast, also takes Star and Comment and sends them as form fields, so this call
     * carries no rating or text.
     */
    @POST("ApiOrders/B_SureOrder")
    Call<JsonBean> B_SureOrder(@Query("OrderId")String OrderId, @Query("UserId")String UserId, @Query("Token")String Token);
    /**
     * Form-encoded like C_SureService, with Comment in the body rather than the URL, so long or
     * non-ASCII complaint text is not limited by URL length or query escaping. All four values,
     * Token included, are form fields, and a null one is left out of the body.
     */
    @POST("ApiOrders/C_ComplaintService")
    @FormUrlEncoded
    Call<JsonBean> C_ComplaintService(@Field("OrderId")String OrderId, @Field("Comment")String Comment, @Field("UserId")String UserId, @Field("Token")String Token);

    /*****获取行程订单******/
    @FormUrlEncoded
    @POST("ApiTour/GetSimpleTourOrder")
    Call<TourOrderBean> GetSimpleTourOrder(@Field("Index")String Index, @Field("Size")String Size, @Field("Status")String Status, @Field("UserType")String UserType, @Field("UserId")String UserId, @Field("Token")String AToken);

    /****预下单****/
    @FormUrlEncoded
    @POST("ApiOrders/PreOrder")
    Call<JsonBean> PreOrder(@FieldMap Map<String,String> orderMap, @Query("Token")String Token);

    /*****添加行程订单*****/
    @FormUrlEncoded
    @POST("ApiTour/AddTourOrder")
    Call<JsonBean> AddTourOrder(@FieldMap Map<String,String> orderMap, @Query("Token")String Token);

    /**
     * Multipart upload that takes a description part and a prebuilt MultipartBody.Part for the
     * image, and sends UserId in the query string. Unlike UploadTourImage and UploadTravelImage,
     * it carries no Token parameter. The file part's own headers set the field name and filename
     * that the server sees.
     */
    @Multipart
    @POST("ApiTour/UploadCommentImage")
    Call<JsonBean> UploadCommentImage(@Part("description")RequestBody description, @Part MultipartBody.Part file, @Query("UserId")String UserId);

    @FormUrlEncoded
    @POST("ApiTour/GoForTourComment")
    Call<JsonBean> GoForTourComment(@Field("OrderId")String OrderId,@Field("Star")String Star,@Field("Comment")String Comment,
                                    @Field("Images")String Images,@Field("CreateTime")String CreateTime,@Field("UserId")String UserId,@Query("Token")String Token);

    /*****获取所有的评论*****/
    @GET("ApiTour/GetTourComments")
    Call<TourCommentBean> GetTourComments(@Query("Index")String Index, @Query("Size")String Size, @Query("TourId")String Type, @Query("Status")String UserId);

    /*****获取头部评论*****/
    @GET("ApiTour/GetTourCommentHead")
    Call<CommentHeadBean> GetTourCommentHead(@Query("TourId")String TourId);

    /*****获取行程日期状态*****/
    @GET("ApiTour/GetTourDateStatus")
    Call<TourStatusBean> GetTourDateStatus(@Query("Ymd")String Index, @Query("Size")String Size, @Query("UserId")String UserId);

    /*****根据Id获取相应的数据*****/
    @GET("ApiTour/GetTourById/{Id}")
    Call<ServiceBean> GetTourById(@Path("Id")String Id);

    @FormUrlEncoded
    @POST("ApiTour/GetTourOrderDetails")
    Call<TourOrderDetailBean> GetTourOrderDetails(@Field("OrderId")String OrderId, @Field("UserType")String UserType, @Field("UserId")String UserId, @Field("Token")String TOKen);

    /*****地球发现*****/
    @POST("ApiTour/GetTours")
    @FormUrlEncoded
    Call<TourListBean> GetTours(@Field("Index")String Index, @Field("Size")String Size, @Field("City")String City, @Field("strCon")String strCon, @Field("Cycle")String Cycle);

}
