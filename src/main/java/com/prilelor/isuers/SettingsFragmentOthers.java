/*
 * Shows and edits the current user's blood-donor details, which open only after the server reports
 * the user as a donor. Creation hides the fields and the save button, reads the user id from
 * SettingsActivity and asks the API for basic info. A donor gets the fields shown and a second
 * request fills them from donor info, and text watchers attached after that fill reveal the save
 * button on the first edit. Saving posts all four field texts with the same id, and every call is
 * an asynchronous Retrofit enqueue whose failures show nothing.
 */
package com.prilelor.isuers;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.prilelor.isuers.ModelClassBasicInfo.BasicInfo;
import com.prilelor.isuers.ModelClassDonorInfo.DonorInfo;

import es.dmoral.toasty.Toasty;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsFragmentOthers extends Fragment {
    View view;
    private EditText blood_grp_edit;
    private EditText location_edit;
    private EditText phone_edit;
    private EditText donate_date_edit;
    private Button save_others_edit;
    private int id;
    private boolean donate;
    LinearLayout others_layout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings_others, container, false);
        blood_grp_edit = view.findViewById(R.id.blood_grp_edit);
        location_edit = view.findViewById(R.id.location_edit);
        phone_edit = view.findViewById(R.id.phone_edit);
        donate_date_edit = view.findViewById(R.id.donate_date_edit);
        save_others_edit = view.findViewById(R.id.save_others_edit);
        others_layout = view.findViewById(R.id.others_layout);
        // Both stay hidden until the server confirms the user is a donor, and save stays hidden
        // until a field is edited.
        save_others_edit.setVisibility(View.GONE);
        others_layout.setVisibility(View.GONE);
        // The cast needs SettingsActivity as the host; any other activity throws
        // ClassCastException here, and the user id comes from that activity.
        final SettingsActivity activity = (SettingsActivity) getActivity();
        id = activity.id;

        // The donor request starts only inside this callback, so the two requests always run one
        // after the other and never together.
        RetrofitClient.getInstance().getApi().basic_info(id).enqueue(new Callback<BasicInfo>() {
            @Override
            public void onResponse(Call<BasicInfo> call, final Response<BasicInfo> response) {
                // getE() == 0 marks a successful reply. Any other value, or a reply without a
                // body, leaves the page hidden with no message.
                if(response.body() != null && response.body().getE() == 0){
                    // A NullPointerException while reading the nested reply, for example when
                    // getM() returns null, is swallowed, and the page stays hidden with no
                    // message.
                    try{
                        if(response.body().getM().getBloodDonate()) {
                            others_layout.setVisibility(View.VISIBLE);
                            // This second request reuses the same id, and it is sent again each
                            // time the fragment view is created.
                            RetrofitClient.getInstance().getApi().donor_info(id).enqueue(new Callback<DonorInfo>() {
                                @Override
                                public void onResponse(Call<DonorInfo> call, Response<DonorInfo> response) {
                                    if (response.body() != null && response.body().getE() == 0) {
                                        // If a null turns up partway through the fill, the fields
                                        // set before it keep their new text and the rest stay as
                                        // they were.
                                        try{
                                            DonorInfo donorInfo = response.body();
                                            blood_grp_edit.setText(donorInfo.getM().getBloodGroup());
                                            location_edit.setText(donorInfo.getM().getLocation());
                                            phone_edit.setText(donorInfo.getM().getContact());
                                            donate_date_edit.setText(donorInfo.getM().getLastDonateDate());
                                        }
                                        catch (NullPointerException ex){

                                        }
                                    }
                                    // The watchers are added after the setText calls, so the
                                    // server's own values do not reveal the save button. If they
                                    // were added before, the fill itself would show it. They are
                                    // added even when the donor reply failed, so a donor can still
                                    // type into empty fields and save.
                                    blood_grp_edit.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            // Any change at all, including deleting text, reveals
                                            // the button, and nothing hides it again afterwards.
                                            save_others_edit.setVisibility(View.VISIBLE);
                                        }
                                        @Override
                                        public void afterTextChanged(Editable s) {

                                        }
                                    });
                                    location_edit.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            save_others_edit.setVisibility(View.VISIBLE);
                                        }
                                        @Override
                                        public void afterTextChanged(Editable s) {

                                        }
                                    });
                                    phone_edit.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            save_others_edit.setVisibility(View.VISIBLE);
                                        }
                                        @Override
                                        public void afterTextChanged(Editable s) {

                                        }
                                    });
                                    donate_date_edit.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            save_others_edit.setVisibility(View.VISIBLE);
                                        }
                                        @Override
                                        public void afterTextChanged(Editable s) {

                                        }
                                    });
                                }
                                // On a network failure the fields stay visible but empty, and
                                // because no watchers were added, the save button can never
                                // appear.
                                @Override
                                public void onFailure(Call<DonorInfo> call, Throwable t) {

                                }
                            });
                        }
                        else{
                            // Users who are not donors see this message, and the fields and save
                            // button stay hidden.
                            Toasty.error(activity.getApplicationContext(), "Be a donor first to unlock others option!", Toast.LENGTH_LONG, true).show();
                        }

                    }
                    catch (NullPointerException ex){

                    }
                }
            }
            // On a network failure the whole page stays hidden with no message.
            @Override
            public void onFailure(Call<BasicInfo> call, Throwable t) {

            }
        });
        save_others_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current text of all four fields, changed or not, in the order group,
                // location, phone, date; an empty field goes up as an empty string.
                RetrofitClient.getInstance().getApi().update_other_info(id,blood_grp_edit.getText().toString(),location_edit.getText().toString(),phone_edit.getText().toString(),donate_date_edit.getText().toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // isSuccessful only checks for an HTTP 2xx status and never reads the
                        // body; error statuses and failures show nothing, and the save button
                        // stays visible either way.
                        if(response.isSuccessful()){
                            Toasty.success(activity.getBaseContext(), "Successfully updated!", Toast.LENGTH_LONG, true).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            }
        });

        return view;
    }


}
