/*
 * Declares the server calls the app makes, which Retrofit turns into HTTP POST requests with
 * form-encoded fields named by each @Field. Each path is relative, so it resolves against the base
 * URL of the Retrofit instance that builds this interface. A returned Call sends nothing until it
 * is executed or enqueued. Calls typed ResponseBody give the caller the raw body to read, and the
 * others are converted into SignupInfo, AllBloodDonorInfo, DonorInfo or BasicInfo.
 */
package com.prilelor.isuers;

import com.prilelor.isuers.ModelClassAllBloodDonorInfo.AllBloodDonorInfo;
import com.prilelor.isuers.ModelClassBasicInfo.BasicInfo;
import com.prilelor.isuers.ModelClassDonorInfo.DonorInfo;
import com.prilelor.isuers.ModelClassSignupInfo.SignupInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {

    /**
     * Sends the five sign-up fields, and the reply has the same SignupInfo type that login
     * returns.
     */
    @FormUrlEncoded
    @POST("registration")
    Call<SignupInfo> registration(@Field("email")String email,
                                                @Field("password")String password,
                                                @Field("batch")String batch,
                                                @Field("name")String name,
                                                @Field("department")String department);
    @FormUrlEncoded
    @POST("login")
    Call<SignupInfo>login(@Field("email")String email,
                                        @Field("password")String password);

    /**
     * The app's version string goes in a single field, and the reply is left as a raw body.
     */
    @FormUrlEncoded
    @POST("version_check")
    Call<ResponseBody> version_check(@Field("version") String version);

    /**
     * Users are picked by the int id, which is sent as its decimal text in the form.
     */
    @FormUrlEncoded
    @POST("blood_donor_registration")
    Call<ResponseBody>blood_donor_registration(@Field("id")int id,
                                                              @Field("blood_group")String blood_group,
                                                              @Field("phone_no")String phone_no,
                                                              @Field("location")String location);

    /**
     * Takes a single blood group and returns the donor list for that group.
     */
    @FormUrlEncoded
    @POST("get_all_donar")
    Call<AllBloodDonorInfo>get_all_donar(@Field("blood_group")String blood_group);

    @FormUrlEncoded
    @POST("donor_info")
    Call<DonorInfo>donor_info(@Field("id")int id);

    /**
     * id selects the user to change, while updated_id is a separate text field sent alongside it.
     */
    @FormUrlEncoded
    @POST("update_basic_info")
    Call<ResponseBody>update_basic_info(@Field("id")int id,
                                                       @Field("updated_name")String updated_name,
                                                       @Field("updated_email")String updated_email,
                                                       @Field("updated_batch")String updated_batch,
                                                       @Field("updated_id")String updated_id);

    /**
     * last_donate_date is sent as plain text, in whatever format the caller passes.
     */
    @FormUrlEncoded
    @POST("update_other_info")
    Call<ResponseBody>update_other_info(@Field("id") int id,
                                                       @Field("updated_blood_group")String updated_blood_group,
                                                       @Field("updated_location")String updated_location,
                                                       @Field("updated_phone")String updated_phone,
                                                       @Field("last_donate_date")String last_donate_date);

    @FormUrlEncoded
    @POST("basic_info")
    Call<BasicInfo>basic_info(@Field("id")int id);

}
