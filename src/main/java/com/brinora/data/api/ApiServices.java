package com.brinora.data.api;

import com.brinora.data.model.CommonParser;
import com.brinora.data.model.CommunicationHistoryModel;
import com.brinora.data.model.CommunicationModel;
import com.brinora.data.model.EI_PM_OperationModel;
import com.brinora.data.model.EditEmailModel;
import com.brinora.data.model.EditprofileModel;
import com.brinora.data.model.EditprofileSaveModel;
import com.brinora.data.model.ExploreServiceModel;
import com.brinora.data.model.GalleryModel;
import com.brinora.data.model.HoroscopeGenerationModel;
import com.brinora.data.model.HoroscopeModel;
import com.brinora.data.model.LoginModel;
import com.brinora.data.model.LoginOTPMODEL;
import com.brinora.data.model.MemberShipDetailModel;
import com.brinora.data.model.PaymentDoorstepModel;
import com.brinora.data.model.PhoneDetailModel;
import com.brinora.data.model.ProfileActionModel;
import com.brinora.data.model.ProfileInfoModel;
import com.brinora.data.model.ReportAbuseModel;
import com.brinora.data.model.SearchResultsModel;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.data.model.WeddingServiceModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * The server's services. Each call posts the named form fields (WebServiceUrlParameters) to the
 * path of its service code (UrlGenerator); the answer type is the model the callers read.
 */
public interface ApiServices {

    @FormUrlEncoded
    @POST
    Call<String> getStringData(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<CommonParser> getCommonAPI(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<LoginModel> getLogin(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<LoginOTPMODEL> getOTP(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<ProfileInfoModel> getProfileInfo(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<SearchResultsModel> getMatches(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<ViewProfileModelNew> getViewProfileNew(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<EI_PM_OperationModel> doSendInterest(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<ProfileActionModel> doShortlist(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<PhoneDetailModel> getPhoneno(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<PhoneDetailModel> getOtpResendSavePhoneNo(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<ReportAbuseModel> getReportAbuse(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<HoroscopeModel> getHoroscopeData(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<HoroscopeModel> doGenerateHoroscope(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<HoroscopeGenerationModel> getHoroPrefill(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<String> getAstroDetails(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<CommonParser> doGenerateAstro(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<CommunicationModel> getCommunicationProfiles(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<CommunicationHistoryModel> getCommunicationHistory(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<String> getChatInterestStatus(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<GalleryModel> getAllPhotos(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<EditprofileModel> getEditProfileData(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<EditprofileSaveModel> doSaveEditProfile(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<EditprofileSaveModel> doSaveRegisterPP(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<EditEmailModel> doEmailChange(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<WeddingServiceModel> getWeddingService(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<ExploreServiceModel> getExploreService(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<MemberShipDetailModel> getMemberShipDetails(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<PaymentDoorstepModel> doDoorStepPayment(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<String> generatePayTMChecksum(@Url String url, @FieldMap Map<String, String> fields);

    /** One file (RetrofitConnect.addImageFile) with the fields added by RetrofitConnect.addField. */
    @Multipart
    @POST
    Call<String> uploadImageFile(@Url String url, @PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part file);

    /** Several files (RetrofitConnect.addMutliImageFile) with the fields added by RetrofitConnect.addField. */
    @Multipart
    @POST
    Call<String> uploadImageFiles(@Url String url, @PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);
}
